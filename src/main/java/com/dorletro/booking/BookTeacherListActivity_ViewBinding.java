/*
 * Looks up each view that the activity binds in the given source view and stores it on the
 * activity's fields. It also wires cancelBtn, filterBtn and reSetBtn to the activity's onClick
 * through debouncing listeners. unbind undoes all of this, and it can run only once.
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

public class BookTeacherListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind throw.
   */
  private BookTeacherListActivity target;

  /**
   * The three clickable views are kept only so unbind can detach their listeners.
   */
  private View cancelBtnView;
  private View filterBtnView;
  private View reSetBtnView;

  @UiThread
  public BookTeacherListActivity_ViewBinding(final BookTeacherListActivity target, View source) {
    this.target = target;

    View view;
    // Throws if a view is missing or has another type, naming the field in the message.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
    target.courseNameTv = Utils.findRequiredViewAsType(source, R.id.courseNameTv, "field 'courseNameTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.searchEt, "field 'searchEt'", EditText.class);
    target.courseInfoLayout = Utils.findRequiredViewAsType(source, R.id.courseInfoLayout, "field 'courseInfoLayout'", RelativeLayout.class);
    target.teacherRv = Utils.findRequiredViewAsType(source, R.id.teacherRv, "field 'teacherRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // cancelBtn is both a field and a click target, so it is found once, cast for the field and
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.cancelBtn, "field 'cancelBtn' and method 'onClick'");
    target.cancelBtn = Utils.castView(view, R.id.cancelBtn, "field 'cancelBtn'", ImageView.class);
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // filterBtn and reSetBtn have no field on the activity and only receive the click listener.
    view = Utils.findRequiredView(source, R.id.filterBtn, "method 'onClick'");
    filterBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.reSetBtn, "method 'onClick'");
    reSetBtnView = view;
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
    BookTeacherListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.courseNameTv = null;
    target.titleTv = null;
    target.searchEt = null;
    target.courseInfoLayout = null;
    target.teacherRv = null;
    target.refreshLayout = null;
    target.cancelBtn = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listeners.
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    filterBtnView.setOnClickListener(null);
    filterBtnView = null;
    reSetBtnView.setOnClickListener(null);
    reSetBtnView = null;
  }
}
