/*
 * Connects BindSettingActivity's title and its two bind buttons to views found under source.
 * Clicks on those buttons and on backTv go through debouncing listeners to the activity's onClick.
 * unbind may run only once: it nulls the activity's view fields and detaches every listener, and a
 * second call throws IllegalStateException.
 */
package com.dorletro.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeButtonView;

public class BindSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which is how a second call is detected.
   */
  private BindSettingActivity target;

  /**
   * These views are kept only so unbind can remove their click listeners.
   */
  private View wxBindBtnView;
  private View qqBindBtnView;
  private View backTvView;

  @UiThread
  public BindSettingActivity_ViewBinding(BindSettingActivity target, View source) {
    this.target = target;

    // A missing view, or one of the wrong type, makes the lookup throw with this description in
    // the message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.wxBindBtn, "field 'wxBindBtn' and method 'onClick'");
    target.wxBindBtn = Utils.castView(view, R.id.wxBindBtn, "field 'wxBindBtn'", UnicodeButtonView.class);
    wxBindBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qqBindBtn, "field 'qqBindBtn' and method 'onClick'");
    target.qqBindBtn = Utils.castView(view, R.id.qqBindBtn, "field 'qqBindBtn'", UnicodeButtonView.class);
    qqBindBtnView = view;
    // Each debouncing listener ignores rapid repeat clicks and forwards the rest to onClick, which
    // tells the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // backTv has no field in the activity, so only its click handler is attached.
    view = Utils.findRequiredView(source, R.id.backTv, "method 'onClick'");
    backTvView = view;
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
    BindSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields releases the view tree, and removing the listeners below
    // drops the views' references back to the activity.
    target.titleTv = null;
    target.wxBindBtn = null;
    target.qqBindBtn = null;

    wxBindBtnView.setOnClickListener(null);
    wxBindBtnView = null;
    qqBindBtnView.setOnClickListener(null);
    qqBindBtnView = null;
    backTvView.setOnClickListener(null);
    backTvView = null;
  }
}
