/*
 * Binds WordListFragment's recyclerView field to the layout's recyclerView view, and unbind clears
 * it; a second unbind throws because target is already null.
 */
package com.dorletro.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.RecyclerViewForScrollView;

public class WordListFragment_ViewBinding implements Unbinder {
  private WordListFragment target;

  @UiThread
  public WordListFragment_ViewBinding(WordListFragment target, View source) {
    this.target = target;

    // Throws if the layout has no recyclerView or that view is not a RecyclerViewForScrollView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerViewForScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WordListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
