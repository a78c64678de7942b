/*
 * Connects BookOverseasTimeActivity's view fields to views found by id in the inflated layout and
 * routes clicks on the two week buttons to the activity's onClick. The constructor must run after
 * the layout exists, and unbind clears the fields and listeners again and may be called only once.
 */
package com.dorletro.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.dorletro.widget.SyncHorizontalScrollView;
import com.syvaNo.weight.RecyclerViewForScrollView;

public class BookOverseasTimeActivity_ViewBinding implements Unbinder {
  private BookOverseasTimeActivity target;

  private View lastWeekView;

  private View nextWeekView;

  @UiThread
  public BookOverseasTimeActivity_ViewBinding(final BookOverseasTimeActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes the lookup throw instead of leaving the field
    // null.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.dayTv = Utils.findRequiredViewAsType(source, R.id.dayTv, "field 'dayTv'", TextView.class);
    target.subjectRv = Utils.findRequiredViewAsType(source, R.id.subjectRv, "field 'subjectRv'", RecyclerViewForScrollView.class);
    target.dayScrollView = Utils.findRequiredViewAsType(source, R.id.dayScrollView, "field 'dayScrollView'", SyncHorizontalScrollView.class);
    target.dayLayout = Utils.findRequiredViewAsType(source, R.id.dayLayout, "field 'dayLayout'", LinearLayout.class);
    target.timeScrollView = Utils.findRequiredViewAsType(source, R.id.timeScrollView, "field 'timeScrollView'", SyncHorizontalScrollView.class);
    target.timeGridView = Utils.findRequiredViewAsType(source, R.id.timeGridView, "field 'timeGridView'", RecyclerView.class);
    target.left_icon = Utils.findRequiredViewAsType(source, R.id.left_icon, "field 'left_icon'", ImageView.class);
    target.right_icon = Utils.findRequiredViewAsType(source, R.id.right_icon, "field 'right_icon'", ImageView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    // lastWeekTv needs both a field and a click handler, so the view is found once and then cast
    // for the field.
    view = Utils.findRequiredView(source, R.id.lastWeekTv, "field 'lastWeekTv' and method 'onClick'");
    target.lastWeekTv = Utils.castView(view, R.id.lastWeekTv, "field 'lastWeekTv'", TextView.class);
    lastWeekView = view;
    // Debouncing drops a second click that arrives in quick succession, so a double tap moves only
    // one week.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // nextWeekTv has only a click handler and no field, so it is kept only to detach the listener
    // later.
    view = Utils.findRequiredView(source, R.id.nextWeekTv, "method 'onClick'");
    nextWeekView = view;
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
    BookOverseasTimeActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.dayTv = null;
    target.subjectRv = null;
    target.dayScrollView = null;
    target.dayLayout = null;
    target.timeScrollView = null;
    target.timeGridView = null;
    target.left_icon = null;
    target.right_icon = null;
    target.appBarLayout = null;
    target.lastWeekTv = null;

    // Removing the listeners stops the views from holding on to the activity after unbinding.
    lastWeekView.setOnClickListener(null);
    lastWeekView = null;
    nextWeekView.setOnClickListener(null);
    nextWeekView = null;
  }
}
