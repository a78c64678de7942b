/*
 * Routes taps on the two bind buttons in SelectBindActivity's layout to its onViewClicked. No
 * fields on the activity are assigned, only listeners. unbind detaches both listeners and throws
 * if it is called twice.
 */
package com.dorletro.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;

/**
 * SelectBindActivity的ButterKnife注解
 */
public class SelectBindActivity_ViewBinding implements Unbinder {
  private SelectBindActivity target;

  /**
   * These views are kept only so that unbind can remove their listeners.
   */
  private View viewBindWe;
  private View viewBindQq;

  @UiThread
  public SelectBindActivity_ViewBinding(final SelectBindActivity target, View source) {
    this.target = target;

    View view;
    // The lookups are required, so a layout without either id fails at bind time with a message
    // naming onViewClicked.
    view = Utils.findRequiredView(source, R.id.ivb_bind_we, "method 'onViewClicked'");
    viewBindWe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivb_bind_qq, "method 'onViewClicked'");
    viewBindQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared directly, since no fields on it need nulling.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewBindWe.setOnClickListener(null);
    viewBindWe = null;
    viewBindQq.setOnClickListener(null);
    viewBindQq = null;
  }
}
