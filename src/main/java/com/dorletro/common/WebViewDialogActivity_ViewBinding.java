/*
 * Binds the four BindView fields of WebViewDialogActivity from its layout and wires the close
 * button and the background view to its onClick method. It keeps references to both views so that
 * unbind can detach their listeners. unbind nulls the fields and listeners and may run only once.
 */
package com.dorletro.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;

public class WebViewDialogActivity_ViewBinding implements Unbinder {
  private WebViewDialogActivity target;

  /**
   * Kept only so that unbind can remove the click listener and drop the view.
   */
  private View closeTv;

  private View bgView;

  @UiThread
  public WebViewDialogActivity_ViewBinding(WebViewDialogActivity target) {
    // Searches from the activity window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewDialogActivity_ViewBinding(final WebViewDialogActivity target, View source) {
    this.target = target;

    View view;
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.lksLoadingLayout = Utils.findRequiredViewAsType(source, R.id.lksLoadingLayout, "field 'lksLoadingLayout'", RelativeLayout.class);
    target.lksLoadingIv = Utils.findRequiredViewAsType(source, R.id.lksLoadingIv, "field 'lksLoadingIv'", ImageView.class);
    // findRequiredView throws if the layout lacks the id; the description string names the method
    // that needs it.
    view = Utils.findRequiredView(source, R.id.closeTv, "method 'onClick'");
    closeTv = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bgView, "method 'onClick'");
    bgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewDialogActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
    target.titleTv = null;
    target.lksLoadingLayout = null;
    target.lksLoadingIv = null;

    // Listeners are removed before the views are dropped, so later clicks cannot reach the unbound
    // activity.
    closeTv.setOnClickListener(null);
    closeTv = null;
    bgView.setOnClickListener(null);
    bgView = null;
  }
}
