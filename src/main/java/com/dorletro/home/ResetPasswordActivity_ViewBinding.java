/*
 * Binds ResetPasswordActivity's two input fields and its send-code label to the layout, and routes
 * taps on the label and on the next button to its onClick. unbind reverses all of this. Each
 * lookup is required, so a missing id or a view of another type fails at bind time with the quoted
 * description.
 */
package com.dorletro.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeEditText;
import com.syvaNo.weight.UnicodeTextView;

/**
 * ResetPasswordActivity的Butterknife注解
 */
public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  /**
   * Both clicked views are kept so that unbind can detach their listeners, including nextBtn,
   * which has no field on the activity.
   */
  private View viewGetCodeTv;
  private View viewNextBtn;

  @UiThread
  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.numberEt = Utils.findRequiredViewAsType(source, R.id.numberEt, "field 'numberEt'", UnicodeEditText.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.passwordEt, "field 'passwordEt'", UnicodeEditText.class);
    // getCodeTv is both a field and a click target, so it is found once and then cast to
    // UnicodeTextView.
    view = Utils.findRequiredView(source, R.id.getCodeTv, "field 'getCodeTv' and method 'onClick'");
    target.getCodeTv = Utils.castView(view, R.id.getCodeTv, "field 'getCodeTv'", UnicodeTextView.class);
    viewGetCodeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nextBtn, "method 'onClick'");
    viewNextBtn = view;
    // Both listeners call the same onClick, and the activity tells the two views apart by id.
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
    ResetPasswordActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numberEt = null;
    target.passwordEt = null;
    target.getCodeTv = null;

    viewGetCodeTv.setOnClickListener(null);
    viewGetCodeTv = null;
    viewNextBtn.setOnClickListener(null);
    viewNextBtn = null;
  }
}
