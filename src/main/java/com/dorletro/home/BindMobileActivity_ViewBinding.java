/*
 * Connects BindMobileActivity to its layout. The constructor finds each required view by id in
 * source, stores four of them in the activity's fields, and gives five views a debouncing click
 * listener that calls the activity's onClick(). The clickable views are kept here so unbind() can
 * detach their listeners. unbind() then clears the fields and may run only once.
 */
package com.dorletro.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;

public class BindMobileActivity_ViewBinding implements Unbinder {
  private BindMobileActivity target;

  /**
   * Kept only so unbind() can remove the listener; no activity field refers to the back, complete,
   * delete or agreement views.
   */
  private View getCodeTvView;

  private View tvUserAgreeView;

  private View backTvView;

  private View completeBtnView;

  private View ivDeleteView;

  @UiThread
  public BindMobileActivity_ViewBinding(final BindMobileActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if a view is missing from the layout or has the wrong type, and
    // the message names the field or method.
    target.numberEt = Utils.findRequiredViewAsType(source, R.id.numberEt, "field 'numberEt'", EditText.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.codeEt, "field 'codeEt'", EditText.class);
    // getCodeTv is both a field and a click target, so it is found once, cast to TextView and also
    // kept for unbinding.
    view = Utils.findRequiredView(source, R.id.getCodeTv, "field 'getCodeTv' and method 'onClick'");
    target.getCodeTv = Utils.castView(view, R.id.getCodeTv, "field 'getCodeTv'", TextView.class);
    getCodeTvView = view;
    // Butter Knife's debouncing listener drops rapid repeated clicks before forwarding them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivLoginType = Utils.findRequiredViewAsType(source, R.id.iv_login_type, "field 'ivLoginType'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.backTv, "method 'onClick'");
    backTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.completeBtn, "method 'onClick'");
    completeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onClick'");
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_agree, "method 'onClick'");
    tvUserAgreeView = view;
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
    BindMobileActivity target = this.target;
    // target is cleared first, so a second unbind() fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numberEt = null;
    target.codeEt = null;
    target.getCodeTv = null;
    target.ivLoginType = null;

    // Removing the listeners drops their references to the activity.
    getCodeTvView.setOnClickListener(null);
    getCodeTvView = null;
    backTvView.setOnClickListener(null);
    backTvView = null;
    completeBtnView.setOnClickListener(null);
    completeBtnView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    tvUserAgreeView.setOnClickListener(null);
    tvUserAgreeView = null;
  }
}
