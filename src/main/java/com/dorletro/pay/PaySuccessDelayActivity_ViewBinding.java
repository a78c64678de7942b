/*
 * Binds the payment-wait activity's views and button click, and releases them again. The
 * constructor looks each view up by id, failing if one is missing or of another type, and routes
 * bt_next clicks through a debouncing listener to onClicked, so rapid repeat taps are dropped.
 * unbind clears the fields and the listener once; a second call throws IllegalStateException.
 */
package com.dorletro.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

public class PaySuccessDelayActivity_ViewBinding implements Unbinder {
  private PaySuccessDelayActivity target;

  private View btNextView;

  @UiThread
  public PaySuccessDelayActivity_ViewBinding(final PaySuccessDelayActivity target, View source) {
    this.target = target;

    View view;
    target.tvDelay = Utils.findRequiredViewAsType(source, R.id.tv_delay2next, "field 'tvDelay'", UnicodeTextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_money_total, "field 'tvTotal'", UnicodeTextView.class);
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'btNext' and method 'onClicked'");
    target.btNext = Utils.castView(view, R.id.bt_next, "field 'btNext'", UnicodeButtonView.class);
    // Kept so unbind can detach the click listener after the target fields are cleared.
    btNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaySuccessDelayActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDelay = null;
    target.tvTotal = null;
    target.btNext = null;

    btNextView.setOnClickListener(null);
    btNextView = null;
  }
}
