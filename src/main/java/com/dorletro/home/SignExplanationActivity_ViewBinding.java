/*
 * Looks up the title text and the back icon in the layout and assigns them to
 * SignExplanationActivity's fields, and unbind nulls both. Each lookup is required and checked
 * against its type, so a missing id or a view of another type fails at bind time. No click
 * listener is set here, because the activity attaches its own.
 */
package com.dorletro.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;

/**
 * SignExplanationActivity的ButterKnife注解
 */
public class SignExplanationActivity_ViewBinding implements Unbinder {
  private SignExplanationActivity target;

  @UiThread
  public SignExplanationActivity_ViewBinding(SignExplanationActivity target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.backTv, "field 'backTv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignExplanationActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.backTv = null;
  }
}
