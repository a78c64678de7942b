/*
 * Binds PasswordSetActivity's title, password field and show-password toggle, and routes three
 * clickable views to its onClick. unbind detaches the listeners and nulls the bound fields, and it
 * may be called only once.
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

public class PasswordSetActivity_ViewBinding implements Unbinder {
  private PasswordSetActivity target;

  private View showPasswordView;

  private View enterBtnView;

  private View backView;

  /**
   * Lookups throw if an id is absent or the view has the wrong type. showPassword is found once
   * because it is both a field and a click target.
   */
  @UiThread
  public PasswordSetActivity_ViewBinding(final PasswordSetActivity target, View source) {
    this.target = target;

    View view;
    target.pageTitleTv = Utils.findRequiredViewAsType(source, R.id.pageTitleTv, "field 'pageTitleTv'", UnicodeTextView.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.passwordEt, "field 'passwordEt'", UnicodeEditText.class);
    view = Utils.findRequiredView(source, R.id.showPassword, "field 'showPassword' and method 'onClick'");
    target.showPassword = Utils.castView(view, R.id.showPassword, "field 'showPassword'", UnicodeTextView.class);
    showPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The enter and back views are bound only for clicks, so only this class keeps references to
    // them.
    view = Utils.findRequiredView(source, R.id.enterBtn, "method 'onClick'");
    enterBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.backTv, "method 'onClick'");
    backView = view;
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
    PasswordSetActivity target = this.target;
    // target is nulled first so that a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageTitleTv = null;
    target.passwordEt = null;
    target.showPassword = null;

    // Removing the listeners drops their captured reference to the activity.
    showPasswordView.setOnClickListener(null);
    showPasswordView = null;
    enterBtnView.setOnClickListener(null);
    enterBtnView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
