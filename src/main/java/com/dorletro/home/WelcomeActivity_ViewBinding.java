/*
 * Connects WelcomeActivity's seven view fields to layout views by id and sends clicks on four of
 * them to onViewClicked. Each lookup throws if the view is missing or has the wrong type. The four
 * clickable views are also kept here so unbind can detach their listeners, and unbind nulls the
 * activity's fields and may run only once.
 */
package com.dorletro.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  /**
   * Kept only so unbind can remove the click listener set in the constructor.
   */
  private View viewSwitchVolume;

  private View viewLoginOrRe;

  private View viewAdImage;

  private View viewAdVideo;

  @UiThread
  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    this.target = target;

    View view;
    target.rlAd = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'rlAd'", RelativeLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    // findRequiredView followed by castView handles a view that is both a field and a click
    // source; the description names both in any error message.
    view = Utils.findRequiredView(source, R.id.iv_switch_volume, "field 'ivSwitchVolume' and method 'onViewClicked'");
    target.ivSwitchVolume = Utils.castView(view, R.id.iv_switch_volume, "field 'ivSwitchVolume'", ImageView.class);
    viewSwitchVolume = view;
    // After one click, further clicks through these listeners are ignored until a reset posted to
    // the main thread runs, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_or_re, "field 'btnLoginOrRe' and method 'onViewClicked'");
    target.btnLoginOrRe = Utils.castView(view, R.id.btn_login_or_re, "field 'btnLoginOrRe'", Button.class);
    viewLoginOrRe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ad_image, "field 'ivAdImage' and method 'onViewClicked'");
    target.ivAdImage = Utils.castView(view, R.id.iv_ad_image, "field 'ivAdImage'", ImageView.class);
    viewAdImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_ad_video, "field 'svAdVideo' and method 'onViewClicked'");
    target.svAdVideo = Utils.castView(view, R.id.sv_ad_video, "field 'svAdVideo'", VideoView.class);
    viewAdVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Not clickable, so only the field is bound.
    target.svAdCacheVideo = Utils.findRequiredViewAsType(source, R.id.sv_ad_cache_video, "field 'svAdCacheVideo'", VideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlAd = null;
    target.imageView = null;
    target.ivSwitchVolume = null;
    target.btnLoginOrRe = null;
    target.ivAdImage = null;
    target.svAdVideo = null;
    target.svAdCacheVideo = null;

    // Removing each listener drops its reference to the activity before the view reference itself
    // is cleared.
    viewSwitchVolume.setOnClickListener(null);
    viewSwitchVolume = null;
    viewLoginOrRe.setOnClickListener(null);
    viewLoginOrRe = null;
    viewAdImage.setOnClickListener(null);
    viewAdImage = null;
    viewAdVideo.setOnClickListener(null);
    viewAdVideo = null;
  }
}
