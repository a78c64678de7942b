/*
 * Binds the courseware fragment's RecyclerView into its field, and unbind clears it. unbind may be
 * called only once.
 */
package com.dorletro.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.RecyclerViewForScrollView;

public class CoursewareListFramgent_ViewBinding implements Unbinder {
  private CoursewareListFramgent target;

  @UiThread
  public CoursewareListFramgent_ViewBinding(CoursewareListFramgent target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerViewForScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoursewareListFramgent target = this.target;
    // A second unbind fails loudly instead of clearing an already cleared field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
