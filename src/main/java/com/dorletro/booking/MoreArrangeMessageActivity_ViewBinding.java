/*
 * Fills MoreArrangeMessageActivity's titleTv from the view with that id under the source view and
 * clears it on unbind.
 */
package com.dorletro.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;

public class MoreArrangeMessageActivity_ViewBinding implements Unbinder {
  private MoreArrangeMessageActivity target;

  @UiThread
  public MoreArrangeMessageActivity_ViewBinding(MoreArrangeMessageActivity target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreArrangeMessageActivity target = this.target;
    // Unbinding works only once: target is nulled first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
  }
}
