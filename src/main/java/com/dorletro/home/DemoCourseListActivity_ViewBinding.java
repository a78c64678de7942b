/*
 * Fills DemoCourseListActivity's four bound view fields from a root view and clears them again as
 * a ButterKnife Unbinder. The constructor resolves each id in source against the field's type;
 * unbind nulls those fields and forgets the target.
 */
package com.dorletro.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.RecyclerViewForScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DemoCourseListActivity_ViewBinding implements Unbinder {
  private DemoCourseListActivity target;

  @UiThread
  public DemoCourseListActivity_ViewBinding(DemoCourseListActivity target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing from source or has another type; the quoted field
    // name goes into that error message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.subjectScrollView = Utils.findRequiredViewAsType(source, R.id.subjectScrollView, "field 'subjectScrollView'", RecyclerViewForScrollView.class);
    target.courseListRv = Utils.findRequiredViewAsType(source, R.id.courseListRv, "field 'courseListRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DemoCourseListActivity target = this.target;
    // The target is dropped before its fields are nulled, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.refreshLayout = null;
    target.subjectScrollView = null;
    target.courseListRv = null;
  }
}
