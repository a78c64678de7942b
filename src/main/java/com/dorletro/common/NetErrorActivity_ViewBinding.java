/*
 * Wires NetErrorActivity's views and click handlers by resource id, and releases them in unbind.
 * The constructor finds refreshBtn, stateTipsTv and backTv under the source view. Both clickable
 * views forward to target.onClick through debouncing listeners, which ignore rapid repeat taps.
 * unbind may run only once, because it clears target and a second call throws.
 */
package com.dorletro.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;

public class NetErrorActivity_ViewBinding implements Unbinder {
  private NetErrorActivity target;

  /**
   * Views kept only so unbind can detach their listeners. The field names stand as they are.
   */
  private View view2131296944;

  private View view2131296327;

  @UiThread
  public NetErrorActivity_ViewBinding(NetErrorActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when binding happens.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NetErrorActivity_ViewBinding(final NetErrorActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id, so renaming the id in the layout breaks the
    // screen at startup.
    view = Utils.findRequiredView(source, R.id.refreshBtn, "field 'refreshBtn' and method 'onClick'");
    target.refreshBtn = Utils.castView(view, R.id.refreshBtn, "field 'refreshBtn'", Button.class);
    view2131296944 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.stateTipsTv = Utils.findRequiredViewAsType(source, R.id.stateTipsTv, "field 'stateTipsTv'", TextView.class);
    // backTv gets no field on the activity. It is held here only so its listener can be removed
    // later.
    view = Utils.findRequiredView(source, R.id.backTv, "method 'onClick'");
    view2131296327 = view;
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
    NetErrorActivity target = this.target;
    // The target reference is the only marker that bindings are still live. Clearing it first
    // makes a repeated unbind fail loudly instead of nulling views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshBtn = null;
    target.stateTipsTv = null;

    view2131296944.setOnClickListener(null);
    view2131296944 = null;
    view2131296327.setOnClickListener(null);
    view2131296327 = null;
  }
}
