/*
 * Wires the confirmation activity to its layout by looking up its three views from the source view
 * and routing clicks on the schedule and booking buttons to its onClick. unbind undoes this once
 * by clearing the fields and the listeners, and a second call throws.
 */
package com.dorletro.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;

public class BookSharedSuccessfulActivity_ViewBinding implements Unbinder {
  private BookSharedSuccessfulActivity target;

  /**
   * Kept only so unbind can detach the listener.
   */
  private View scheduleBtnView;

  private View bookingBtnView;

  @UiThread
  public BookSharedSuccessfulActivity_ViewBinding(BookSharedSuccessfulActivity target,
      View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view is not of the given class, so a
    // layout change shows up at bind time.
    target.backTv = Utils.findRequiredViewAsType(source, R.id.backTv, "field 'backTv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.scheduleBtn, "method 'onClick'");
    scheduleBtnView = view;
    // The debouncing listener drops repeated clicks in quick succession, so a double tap cannot
    // run finish and the event posts twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bookingBtn, "method 'onClick'");
    bookingBtnView = view;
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
    BookSharedSuccessfulActivity target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backTv = null;
    target.titleTv = null;
    target.timeTv = null;

    scheduleBtnView.setOnClickListener(null);
    scheduleBtnView = null;
    bookingBtnView.setOnClickListener(null);
    bookingBtnView = null;
  }
}
