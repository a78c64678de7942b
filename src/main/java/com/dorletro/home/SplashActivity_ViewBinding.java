/*
 * Connects SplashActivity's video field to the layout view sv_ad_cache_video and fails at once if
 * that view is missing or is not a VideoView; unbind clears the field again.
 */
package com.dorletro.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.svAdVideo = Utils.findRequiredViewAsType(source, R.id.sv_ad_cache_video, "field 'svAdVideo'", VideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svAdVideo = null;
  }
}
