/*
 * Connects StudyDetailVideoActivity's list and title fields to its layout. A missing or mistyped
 * view fails at bind time, and unbind clears both fields and refuses a second call.
 */
package com.dorletro.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;

public class StudyDetailVideoActivity_ViewBinding implements Unbinder {
  private StudyDetailVideoActivity target;

  @UiThread
  public StudyDetailVideoActivity_ViewBinding(StudyDetailVideoActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyDetailVideoActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.titleTv = null;
  }
}
