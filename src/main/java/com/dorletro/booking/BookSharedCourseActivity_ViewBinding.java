/*
 * Connects BookSharedCourseActivity to its layout: the constructor finds each bound view by id in
 * source, assigns it to the activity's field, and sends clicks on the filter, skip, reset and
 * clear buttons to the activity's onClick. unbind reverses this by clearing the fields and
 * removing the click listeners.
 */
package com.dorletro.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BookSharedCourseActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private BookSharedCourseActivity target;

  /**
   * The click-bound views are kept so unbind can remove their listeners.
   */
  private View cancelBtnView;

  private View reSetBtnView;

  private View filterBtnView;

  private View skipBtnView;

  @UiThread
  public BookSharedCourseActivity_ViewBinding(final BookSharedCourseActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, and the description
    // string names the field in that error.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.searchEt, "field 'searchEt'", EditText.class);
    target.courseRV = Utils.findRequiredViewAsType(source, R.id.recommendCourseRV, "field 'courseRV'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rootLayout = Utils.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
    // The clear button is both a bound field and a click target, so it is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.cancelBtn, "field 'cancelBtn' and method 'onClick'");
    target.cancelBtn = Utils.castView(view, R.id.cancelBtn, "field 'cancelBtn'", ImageView.class);
    cancelBtnView = view;
    // The debouncing listener drops a click that arrives right after another, so a double tap
    // triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.courseInfoLayout = Utils.findRequiredViewAsType(source, R.id.courseInfoLayout, "field 'courseInfoLayout'", RelativeLayout.class);
    target.infoTv = Utils.findRequiredViewAsType(source, R.id.infoTv, "field 'infoTv'", TextView.class);
    // The filter, skip and reset buttons only need clicks, so no activity field is set for them.
    view = Utils.findRequiredView(source, R.id.filterBtn, "method 'onClick'");
    filterBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.skipBtn, "method 'onClick'");
    skipBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reSetBtn, "method 'onClick'");
    reSetBtnView = view;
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
    BookSharedCourseActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.searchEt = null;
    target.courseRV = null;
    target.refreshLayout = null;
    target.rootLayout = null;
    target.cancelBtn = null;
    target.courseInfoLayout = null;
    target.infoTv = null;

    // Removing the listeners stops the buttons from holding a reference to the activity.
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    filterBtnView.setOnClickListener(null);
    filterBtnView = null;
    skipBtnView.setOnClickListener(null);
    skipBtnView = null;
    reSetBtnView.setOnClickListener(null);
    reSetBtnView = null;
  }
}
