/*
 * Attaches the login layout's views to a LoginActivity and sends seven clickable views to its
 * onClick. The constructor fills the activity's seven view fields from the root view and keeps
 * each clicked view privately. unbind detaches those listeners and nulls the fields, and it may be
 * called only once.
 */
package com.dorletro.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * A null value means unbind has already run.
   */
  private LoginActivity target;

  /**
   * These references exist so unbind can remove each listener; deleteView and the two agreement
   * views have no field on the activity.
   */
  private View getCodeView;

  private View wxLoginView;

  private View qqLoginView;

  private View loginBtnView;

  private View deleteView;

  private View userAgreeView;

  private View privacyAgreeView;

  /**
   * Any id missing from source, or bound to a view of the wrong type, makes construction throw
   * with a message naming the field or method, so the login layout must define every one of them.
   */
  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.userNameEt = Utils.findRequiredViewAsType(source, R.id.userNameEt, "field 'userNameEt'", EditText.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.codeEt, "field 'codeEt'", EditText.class);
    // getCodeTv is both a field and a click target, so it is found once and cast. The field is
    // what requestVerificationCode and the countdown enable, disable and relabel.
    view = Utils.findRequiredView(source, R.id.getCodeTv, "field 'getCodeTv' and method 'onClick'");
    target.getCodeTv = Utils.castView(view, R.id.getCodeTv, "field 'getCodeTv'", TextView.class);
    getCodeView = view;
    // The debouncing listener drops quick repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wxLoginTv, "field 'wxLoginTv' and method 'onClick'");
    target.wxLoginTv = Utils.castView(view, R.id.wxLoginTv, "field 'wxLoginTv'", ImageView.class);
    wxLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qqLoginTv, "field 'qqLoginTv' and method 'onClick'");
    target.qqLoginTv = Utils.castView(view, R.id.qqLoginTv, "field 'qqLoginTv'", ImageView.class);
    qqLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginBtn, "field 'loginBtn' and method 'onClick'");
    target.loginBtn = Utils.castView(view, R.id.loginBtn, "field 'loginBtn'", Button.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The agreement box gets no listener; LoginActivity only reads its checked state when logging
    // in.
    target.rbAgree = Utils.findRequiredViewAsType(source, R.id.rb_agree, "field 'rbAgree'", CheckBox.class);
    // The delete icon is bound only for clicks, so LoginActivity has no field for it.
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onClick'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_agree, "method 'onClick'");
    userAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_agree, "method 'onClick'");
    privacyAgreeView = view;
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
    LoginActivity target = this.target;
    // Nulling target before clearing makes a second unbind throw rather than run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userNameEt = null;
    target.codeEt = null;
    target.getCodeTv = null;
    target.wxLoginTv = null;
    target.qqLoginTv = null;
    target.loginBtn = null;
    target.rbAgree = null;

    // The listeners hold the activity through target, so they are removed before the view
    // references are dropped.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    wxLoginView.setOnClickListener(null);
    wxLoginView = null;
    qqLoginView.setOnClickListener(null);
    qqLoginView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    userAgreeView.setOnClickListener(null);
    userAgreeView = null;
    privacyAgreeView.setOnClickListener(null);
    privacyAgreeView = null;
  }
}
