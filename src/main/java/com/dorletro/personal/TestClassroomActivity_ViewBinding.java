/*
 * Connects a TestClassroomActivity to its inflated view tree: the constructor assigns titleTv and
 * attaches click listeners to the two layouts that forward to onClick. unbind reverses each of
 * these steps so the views no longer point back at the activity. The constructor must run before
 * the activity reads titleTv, and unbind can succeed only once.
 */
package com.dorletro.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;

public class TestClassroomActivity_ViewBinding implements Unbinder {
  private TestClassroomActivity target;

  private View testLayoutView;

  private View proLayoutView;

  @UiThread
  public TestClassroomActivity_ViewBinding(final TestClassroomActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not a
    // TextView, so a layout without titleTv fails here.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.testLayout, "method 'onClick'");
    testLayoutView = view;
    // A DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.proLayout, "method 'onClick'");
    proLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TestClassroomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;

    testLayoutView.setOnClickListener(null);
    testLayoutView = null;
    proLayoutView.setOnClickListener(null);
    proLayoutView = null;
  }
}
