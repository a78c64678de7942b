/*
 * Binds CourseDetailEvaluationFragment's two layout fields from its view, and clears them on
 * unbind(), which throws if called twice. Neither view gets a listener, so unbinding only nulls
 * the fields.
 */
package com.dorletro.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;

public class CourseDetailEvaluationFragment_ViewBinding implements Unbinder {
  private CourseDetailEvaluationFragment target;

  @UiThread
  public CourseDetailEvaluationFragment_ViewBinding(CourseDetailEvaluationFragment target,
      View source) {
    this.target = target;

    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
    target.evaluationLayout = Utils.findRequiredViewAsType(source, R.id.evaluationLayout, "field 'evaluationLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailEvaluationFragment target = this.target;
    // target doubles as the bound flag: null means unbind() already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLayout = null;
    target.evaluationLayout = null;
  }
}
