/*
 * Connects the settings layout to SettingActivity. Twelve views are written into target fields,
 * and eight views get a debounced click listener that calls target.onClick, which dispatches on
 * the view id. Six of the clickable views have no field on the target and are held only here. The
 * switch and seek bar get no listeners here; SettingActivity.initEvent attaches those. unbind
 * nulls the target fields, detaches all eight listeners, and may run only once.
 */
package com.dorletro.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;

/**
 * 设置
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; unbind uses null here to reject a second call.
   */
  private SettingActivity target;

  /**
   * One field per clickable view, kept only so unbind can remove each listener. A clickable view
   * added to onClick's annotation needs a matching field here and in unbind.
   */
  private View proxyTvView;
  private View cancelTvView;
  private View timeLayoutView;
  private View noticeSetView;
  private View checkVersionView;
  private View signOutView;
  private View userAgreeView;
  private View privacyAgreeView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so every
    // target field is non-null once construction succeeds.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.dateTv, "field 'dateTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.addressTv, "field 'addressTv'", TextView.class);
    target.versionNameTv = Utils.findRequiredViewAsType(source, R.id.versionNameTv, "field 'versionNameTv'", TextView.class);
    target.needUpdateTv = Utils.findRequiredViewAsType(source, R.id.needUpdateTv, "field 'needUpdateTv'", TextView.class);
    target.proxyLayout = Utils.findRequiredViewAsType(source, R.id.proxyLayout, "field 'proxyLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.proxyTv, "field 'proxyTv' and method 'onClick'");
    target.proxyTv = Utils.castView(view, R.id.proxyTv, "field 'proxyTv'", TextView.class);
    proxyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All eight listeners forward to the same onClick; a view id that onClick's switch does
        // not list falls to its empty default.
        target.onClick(clicked);
      }
    });
    target.switchBtn = Utils.findRequiredViewAsType(source, R.id.switchBtn, "field 'switchBtn'", Switch.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.cancelTv, "field 'cancelTv' and method 'onClick'");
    target.cancelTv = Utils.castView(view, R.id.cancelTv, "field 'cancelTv'", TextView.class);
    cancelTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.cancelLayout = Utils.findRequiredViewAsType(source, R.id.cancelLayout, "field 'cancelLayout'", ViewGroup.class);
    // Only the click is bound. timeLayoutView is the only reference kept to this view.
    view = Utils.findRequiredView(source, R.id.timeLayout, "method 'onClick'");
    timeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.noticeSetTv, "method 'onClick'");
    noticeSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkVersionTv, "method 'onClick'");
    checkVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.signOutBtn, "method 'onClick'");
    signOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_agree, "method 'onClick'");
    userAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_agree, "method 'onClick'");
    privacyAgreeView = view;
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
    SettingActivity target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind hits the guard.
    this.target = null;

    target.titleTv = null;
    target.dateTv = null;
    target.timeTv = null;
    target.addressTv = null;
    target.versionNameTv = null;
    target.needUpdateTv = null;
    target.proxyLayout = null;
    target.proxyTv = null;
    target.switchBtn = null;
    target.seekBar = null;
    target.cancelTv = null;
    target.cancelLayout = null;

    // Detaching each listener drops the anonymous classes that capture target, so the views stop
    // referencing the activity.
    proxyTvView.setOnClickListener(null);
    proxyTvView = null;
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
    timeLayoutView.setOnClickListener(null);
    timeLayoutView = null;
    noticeSetView.setOnClickListener(null);
    noticeSetView = null;
    checkVersionView.setOnClickListener(null);
    checkVersionView = null;
    signOutView.setOnClickListener(null);
    signOutView = null;
    userAgreeView.setOnClickListener(null);
    userAgreeView = null;
    privacyAgreeView.setOnClickListener(null);
    privacyAgreeView = null;
  }
}
