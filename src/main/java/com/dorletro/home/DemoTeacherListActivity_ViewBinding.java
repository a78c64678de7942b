/*
 * Connects DemoTeacherListActivity's six view fields to views in a layout: the constructor looks
 * up each id in source and casts it, and unbind clears those fields again. Binding must come
 * before the activity touches any of these fields, and unbind may run only once.
 */
package com.dorletro.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.RecyclerViewForScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DemoTeacherListActivity_ViewBinding implements Unbinder {
  private DemoTeacherListActivity target;

  @UiThread
  public DemoTeacherListActivity_ViewBinding(DemoTeacherListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // missing any of these ids fails here rather than later with a null field.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    // The layout id typeScrollView is bound to the field teacherTypeRv.
    target.teacherTypeRv = Utils.findRequiredViewAsType(source, R.id.typeScrollView, "field 'teacherTypeRv'", RecyclerViewForScrollView.class);
    target.teacherRv = Utils.findRequiredViewAsType(source, R.id.teacherRv, "field 'teacherRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.courseInfoLayout = Utils.findRequiredViewAsType(source, R.id.courseInfoLayout, "field 'courseInfoLayout'", RelativeLayout.class);
    target.courseNameTv = Utils.findRequiredViewAsType(source, R.id.courseNameTv, "field 'courseNameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DemoTeacherListActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so afterwards this binding no longer
    // holds the activity.
    this.target = null;

    target.titleTv = null;
    target.teacherTypeRv = null;
    target.teacherRv = null;
    target.refreshLayout = null;
    target.courseInfoLayout = null;
    target.courseNameTv = null;
  }
}
