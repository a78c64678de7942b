/*
 * Wires SmallClassSelectCourseActivity to its layout. The constructor looks up each view by id,
 * stores it on the activity's fields and routes the cancel, create, create-new and filter buttons
 * to the activity's onClick. unbind reverses all of this. The clicked views are also kept in this
 * class so that unbind can detach their listeners.
 */
package com.dorletro.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SmallClassSelectCourseActivity_ViewBinding implements Unbinder {
  private SmallClassSelectCourseActivity target;

  private View cancelBtnView;

  private View createBtnView;

  private View createNewBtnView;

  private View filterBtnView;

  @UiThread
  public SmallClassSelectCourseActivity_ViewBinding(SmallClassSelectCourseActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing from
    // source, so each of these views must exist in the layout.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.searchEt, "field 'searchEt'", EditText.class);
    target.courseRV = Utils.findRequiredViewAsType(source, R.id.recommendCourseRV, "field 'courseRV'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rootLayout = Utils.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
    view = Utils.findRequiredView(source, R.id.cancelBtn, "field 'cancelBtn' and method 'onClick'");
    target.cancelBtn = Utils.castView(view, R.id.cancelBtn, "field 'cancelBtn'", ImageView.class);
    cancelBtnView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive right after one was handled, so a
    // rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.createBtn, "field 'createBtn' and method 'onClick'");
    target.createBtn = Utils.castView(view, R.id.createBtn, "field 'createBtn'", Button.class);
    createBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // createNewBtn and filterBtn have no fields on the activity; only their click listeners are
    // bound.
    view = Utils.findRequiredView(source, R.id.createNewBtn, "method 'onClick'");
    createNewBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filterBtn, "method 'onClick'");
    filterBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Must be called at most once; a second call throws because target is already null. It clears
   * the activity's view fields and detaches every listener set in the constructor, so the views no
   * longer reference the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    SmallClassSelectCourseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.searchEt = null;
    target.courseRV = null;
    target.refreshLayout = null;
    target.rootLayout = null;
    target.cancelBtn = null;
    target.createBtn = null;

    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    createBtnView.setOnClickListener(null);
    createBtnView = null;
    createNewBtnView.setOnClickListener(null);
    createNewBtnView = null;
    filterBtnView.setOnClickListener(null);
    filterBtnView = null;
  }
}
