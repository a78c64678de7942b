/*
 * Fills DemoCourseBookActivity's five bound view fields from a root view and clears them again as
 * a ButterKnife Unbinder. The constructor looks up each id in source and checks it against the
 * field's type; unbind nulls the same fields and drops the stored target.
 */
package com.dorletro.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.RecyclerViewForScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DemoCourseBookActivity_ViewBinding implements Unbinder {
  private DemoCourseBookActivity target;

  @UiThread
  public DemoCourseBookActivity_ViewBinding(DemoCourseBookActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or has another type; the quoted field
    // name goes into that error message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.courseNameTv = Utils.findRequiredViewAsType(source, R.id.courseNameTv, "field 'courseNameTv'", TextView.class);
    target.dayTabLayout = Utils.findRequiredViewAsType(source, R.id.dayTabLayout, "field 'dayTabLayout'", TabLayout.class);
    target.timeRv = Utils.findRequiredViewAsType(source, R.id.timeRv, "field 'timeRv'", RecyclerViewForScrollView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DemoCourseBookActivity target = this.target;
    // The target is nulled before the fields, so a second unbind call is caught here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.courseNameTv = null;
    target.dayTabLayout = null;
    target.timeRv = null;
    target.refreshLayout = null;
  }
}
