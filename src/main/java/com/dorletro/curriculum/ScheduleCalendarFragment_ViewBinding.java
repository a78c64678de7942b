/*
 * Connects a ScheduleCalendarFragment to its inflated layout in the way ButterKnife's Unbinder
 * does. The constructor looks up each required view under source by id and stores it, cast to the
 * field's type, on the fragment. It also routes clicks on tv_left and tv_right to the fragment's
 * onClick. unbind undoes this once, nulling the fragment's view fields and detaching both
 * listeners.
 */
package com.dorletro.curriculum;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.dorletro.widget.DrawableUnicodeBtn;
import com.syvaNo.weight.RecyclerViewForScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ScheduleCalendarFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
   */
  private ScheduleCalendarFragment target;

  /**
   * Kept only so unbind can remove the click listener set on this view; tvRight serves the same
   * purpose.
   */
  private View tvLeft;

  private View tvRight;

  @UiThread
  public ScheduleCalendarFragment_ViewBinding(final ScheduleCalendarFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view has another type,
    // so the layout must contain all seven of these views.
    target.gv_calendar = Utils.findRequiredViewAsType(source, R.id.gv_calendar, "field 'gv_calendar'", RecyclerViewForScrollView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llCutCourse = Utils.findRequiredViewAsType(source, R.id.ll_cut_course, "field 'llCutCourse'", LinearLayout.class);
    target.tvCutTitle = Utils.findRequiredViewAsType(source, R.id.tv_cut_title, "field 'tvCutTitle'", TextView.class);
    target.rvSchedule = Utils.findRequiredViewAsType(source, R.id.rv_schedule, "field 'rvSchedule'", RecyclerViewForScrollView.class);
    target.stateTipsIvBtn = Utils.findRequiredViewAsType(source, R.id.stateTipsIvBtn, "field 'stateTipsIvBtn'", DrawableUnicodeBtn.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onClick'");
    tvLeft = view;
    // The debouncing listener drops clicks that follow one another too quickly, so rapid taps do
    // not call target.onClick several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onClick'");
    tvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleCalendarFragment target = this.target;
    // A second unbind call fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gv_calendar = null;
    target.tv_date = null;
    target.refreshLayout = null;
    target.llCutCourse = null;
    target.tvCutTitle = null;
    target.rvSchedule = null;
    target.stateTipsIvBtn = null;

    // Clearing the listener drops the anonymous class's reference to the fragment.
    tvLeft.setOnClickListener(null);
    tvLeft = null;
    tvRight.setOnClickListener(null);
    tvRight = null;
  }
}
