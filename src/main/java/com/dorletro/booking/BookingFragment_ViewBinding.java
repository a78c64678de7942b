/*
 * Binds BookingFragment's view fields to views in the inflated layout and routes clicks on its
 * three clickable views to the fragment's onClick. The constructor finds each required view by id,
 * casting it where a concrete type is declared. It also keeps the three clickable views so unbind
 * can detach their listeners. unbind nulls every bound field and listener, and it can run only
 * once.
 */
package com.dorletro.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.RecyclerViewForScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BookingFragment_ViewBinding implements Unbinder {
  private BookingFragment target;

  /**
   * Kept only so unbind can remove the click listeners after the fragment's fields are cleared.
   */
  private View moreBtnView;
  private View changeTvView;
  private View toBuyBtnView;

  @UiThread
  public BookingFragment_ViewBinding(final BookingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout, and the description string
    // names the field in that error.
    target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.myCourseRV = Utils.findRequiredViewAsType(source, R.id.myCourseRV, "field 'myCourseRV'", RecyclerViewForScrollView.class);
    target.recommendCourseRV = Utils.findRequiredViewAsType(source, R.id.recommendCourseRV, "field 'recommendCourseRV'", RecyclerViewForScrollView.class);
    target.recommendTeacherRV = Utils.findRequiredViewAsType(source, R.id.recommendTeacherRV, "field 'recommendTeacherRV'", RecyclerViewForScrollView.class);
    view = Utils.findRequiredView(source, R.id.moreBtn, "field 'moreBtn' and method 'onClick'");
    target.moreBtn = Utils.castView(view, R.id.moreBtn, "field 'moreBtn'", TextView.class);
    moreBtnView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a rapid
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", ViewGroup.class);
    target.courseTypeLayout = Utils.findRequiredViewAsType(source, R.id.courseTypeLayout, "field 'courseTypeLayout'", RelativeLayout.class);
    target.recommendCourseLayout = Utils.findRequiredViewAsType(source, R.id.recommendCourseLayout, "field 'recommendCourseLayout'", RelativeLayout.class);
    target.recommendTeacherLayout = Utils.findRequiredViewAsType(source, R.id.recommendTeacherLayout, "field 'recommendTeacherLayout'", RelativeLayout.class);
    target.teacherLoading = Utils.findRequiredViewAsType(source, R.id.teacherLoading, "field 'teacherLoading'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.changeTv, "field 'changeTv' and method 'onClick'");
    target.changeTv = Utils.castView(view, R.id.changeTv, "field 'changeTv'", TextView.class);
    changeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toBuyBtn, "field 'toBuyBtn' and method 'onClick'");
    target.toBuyBtn = Utils.castView(view, R.id.toBuyBtn, "field 'toBuyBtn'", Button.class);
    toBuyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookingFragment target = this.target;
    // Clearing target first makes a second unbind throw here instead of running the clearing steps
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.refreshLayout = null;
    target.myCourseRV = null;
    target.recommendCourseRV = null;
    target.recommendTeacherRV = null;
    target.moreBtn = null;
    target.rootLayout = null;
    target.courseTypeLayout = null;
    target.recommendCourseLayout = null;
    target.recommendTeacherLayout = null;
    target.teacherLoading = null;
    target.changeTv = null;
    target.toBuyBtn = null;

    // Removing the listeners stops the retained views from calling back into the fragment once it
    // is unbound.
    moreBtnView.setOnClickListener(null);
    moreBtnView = null;
    changeTvView.setOnClickListener(null);
    changeTvView = null;
    toBuyBtnView.setOnClickListener(null);
    toBuyBtnView = null;
  }
}
