/*
 * Binds CourseDetailMessageFragment's nine view fields from its view and sends clicks on inputEt,
 * commonBtn and moreLayout to the fragment's onClick(View), which switches on the view id. The
 * three clickable views are also kept in private fields, so unbind() can detach their listeners
 * after the fragment's fields are nulled. parentLayout is not set here; the fragment takes it from
 * its host.
 */
package com.dorletro.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CourseDetailMessageFragment_ViewBinding implements Unbinder {
  private CourseDetailMessageFragment target;

  /**
   * Saved copies of the three clickable views, used only by unbind().
   */
  private View inputEtView;

  private View commonBtnView;

  private View moreLayoutView;

  /**
   * Every lookup is required, so the layout must hold all nine ids even in more mode, where the
   * fragment only hides titleTv, inputLayout and moreLayout.
   */
  @UiThread
  public CourseDetailMessageFragment_ViewBinding(final CourseDetailMessageFragment target,
      View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.inputLayout = Utils.findRequiredViewAsType(source, R.id.inputLayout, "field 'inputLayout'", ViewGroup.class);
    target.messageRv = Utils.findRequiredViewAsType(source, R.id.messageRv, "field 'messageRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.inputEt, "field 'inputEt' and method 'onClick'");
    target.inputEt = Utils.castView(view, R.id.inputEt, "field 'inputEt'", EditText.class);
    inputEtView = view;
    // The debouncing base class drops a repeat tap on inputEt that lands before the main thread's
    // next pass, instead of letting it open a second input window.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.commonBtn, "field 'commonBtn' and method 'onClick'");
    target.commonBtn = Utils.castView(view, R.id.commonBtn, "field 'commonBtn'", TextView.class);
    commonBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.noDataHintTv = Utils.findRequiredViewAsType(source, R.id.noDataHintTv, "field 'noDataHintTv'", TextView.class);
    target.moreNumTv = Utils.findRequiredViewAsType(source, R.id.moreNumTv, "field 'moreNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.moreLayout, "field 'moreLayout' and method 'onClick'");
    target.moreLayout = Utils.castView(view, R.id.moreLayout, "field 'moreLayout'", ViewGroup.class);
    moreLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  /**
   * Throws on a second call. After the first call the fragment's bound fields are null, so any
   * later callback that touches them would fail.
   */
  @Override
  @CallSuper
  public void unbind() {
    CourseDetailMessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.inputLayout = null;
    target.messageRv = null;
    target.inputEt = null;
    target.commonBtn = null;
    target.noDataHintTv = null;
    target.moreNumTv = null;
    target.moreLayout = null;
    target.refreshLayout = null;

    // Detaching the listeners drops their references to the fragment.
    inputEtView.setOnClickListener(null);
    inputEtView = null;
    commonBtnView.setOnClickListener(null);
    commonBtnView = null;
    moreLayoutView.setOnClickListener(null);
    moreLayoutView = null;
  }
}
