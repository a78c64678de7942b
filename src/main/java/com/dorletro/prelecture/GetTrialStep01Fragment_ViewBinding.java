/*
 * Binds the first-step fragment's views by id and sends clicks on the foot, back and buy buttons
 * to its onClicked; unbind undoes every binding.
 */
package com.dorletro.prelecture;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;

public class GetTrialStep01Fragment_ViewBinding implements Unbinder {
  private GetTrialStep01Fragment target;

  private View btnFootView;

  private View backView;

  private View buyView;

  @UiThread
  public GetTrialStep01Fragment_ViewBinding(final GetTrialStep01Fragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from the layout or has another type, and the
    // quoted text names the member in that error.
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRootLayout'", RelativeLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_foot, "field 'btnFoot' and method 'onClicked'");
    target.btnFoot = Utils.castView(view, R.id.btn_foot, "field 'btnFoot'", Button.class);
    // The view is kept so that unbind can detach this listener.
    btnFootView = view;
    // A debounced listener ignores rapid repeat clicks, so a quick double tap reaches onClicked
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backTv, "method 'onClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy, "method 'onClicked'");
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GetTrialStep01Fragment target = this.target;
    // A second unbind fails fast instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLayout = null;
    target.titleTv = null;
    target.btnFoot = null;
    target.llPrice = null;
    target.tvPrice = null;

    // Removing the listeners drops their reference to the fragment.
    btnFootView.setOnClickListener(null);
    btnFootView = null;
    backView.setOnClickListener(null);
    backView = null;
    buyView.setOnClickListener(null);
    buyView = null;
  }
}
