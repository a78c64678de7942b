/*
 * Connects CouponIntroductionActivity's title field to its view, and clears that field in unbind.
 */
package com.dorletro.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;

public class CouponIntroductionActivity_ViewBinding implements Unbinder {
  private CouponIntroductionActivity target;

  @UiThread
  public CouponIntroductionActivity_ViewBinding(CouponIntroductionActivity target, View source) {
    this.target = target;

    // Throws when titleTv is missing from the layout or is not a TextView.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponIntroductionActivity target = this.target;
    // A second unbind throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
  }
}
