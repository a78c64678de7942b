/*
 * Fills RecommendCourseActivity's view fields from views found by id under the source view, and
 * routes clicks on cancelBtn and filterBtn to its onClick. The two clickable views are kept in
 * fields so unbind can remove their listeners. unbind then clears every field and can run only
 * once.
 */
package com.dorletro.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RecommendCourseActivity_ViewBinding implements Unbinder {
  private RecommendCourseActivity target;

  /**
   * Kept only so unbind can detach the click listener from this view.
   */
  private View cancelBtnView;

  private View filterBtnView;

  @UiThread
  public RecommendCourseActivity_ViewBinding(final RecommendCourseActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.searchEt, "field 'searchEt'", EditText.class);
    target.recommendCourseRV = Utils.findRequiredViewAsType(source, R.id.recommendCourseRV, "field 'recommendCourseRV'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // rootLayout is bound as a plain View, so no type check is made.
    target.rootLayout = Utils.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
    // cancelBtn is both a field and a click target, so it is found once and then cast to
    // ImageView.
    view = Utils.findRequiredView(source, R.id.cancelBtn, "field 'cancelBtn' and method 'onClick'");
    target.cancelBtn = Utils.castView(view, R.id.cancelBtn, "field 'cancelBtn'", ImageView.class);
    cancelBtnView = view;
    // The debouncing listener drops a quick repeat tap, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // filterBtn has no field in the activity; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.filterBtn, "method 'onClick'");
    filterBtnView = view;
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
    RecommendCourseActivity target = this.target;
    // Unbinding works only once: target is nulled first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.searchEt = null;
    target.recommendCourseRV = null;
    target.refreshLayout = null;
    target.rootLayout = null;
    target.cancelBtn = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    filterBtnView.setOnClickListener(null);
    filterBtnView = null;
  }
}
