/*
 * Connects MainActivity's view fields and click handlers to the views in its layout. The
 * constructor looks up each view by id under source and assigns it to the activity, and unbind
 * undoes all of it. The guide image sends clicks to onClick and the four tab containers send
 * clicks to onViewClicked, each through a DebouncingOnClickListener. Only the clickable views are
 * kept in fields here, because unbind needs them to remove their listeners after the activity's
 * own fields are cleared.
 */
package com.dorletro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks that this binding has been cleared.
   */
  private MainActivity target;

  /**
   * Held only so unbind can remove the click listener set in the constructor. The other view
   * fields below serve the same purpose.
   */
  private View guideIvView;

  private View llHomeView;

  private View llBookView;

  private View llScheduleView;

  private View llMyView;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Throws if no view with this id exists under source or it is not a FrameLayout. The quoted
    // text names the field in the error message.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    // The shared view variable keeps the found view, so the same instance gets the listener and is
    // stored for unbind.
    target.guideIv = Utils.castView(view = Utils.findRequiredView(source, R.id.guideIv, "field 'guideIv' and method 'onClick'"), R.id.guideIv, "field 'guideIv'", ImageView.class);
    guideIvView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before they reach the activity's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", ViewGroup.class);
    target.ivHomeSelect = Utils.findRequiredViewAsType(source, R.id.iv_home_select, "field 'ivHomeSelect'", ImageView.class);
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
    // All four tab containers send clicks to the same onViewClicked. The activity tells them apart
    // by view id.
    target.llHome = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_home, "field 'llHome' and method 'onViewClicked'"), R.id.ll_home, "field 'llHome'", LinearLayout.class);
    llHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivBookSelect = Utils.findRequiredViewAsType(source, R.id.iv_book_select, "field 'ivBookSelect'", ImageView.class);
    target.tvBook = Utils.findRequiredViewAsType(source, R.id.tv_book, "field 'tvBook'", TextView.class);
    target.llBook = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_book, "field 'llBook' and method 'onViewClicked'"), R.id.ll_book, "field 'llBook'", LinearLayout.class);
    llBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivScheduleSelect = Utils.findRequiredViewAsType(source, R.id.iv_schedule_select, "field 'ivScheduleSelect'", ImageView.class);
    target.tvSchedule = Utils.findRequiredViewAsType(source, R.id.tv_schedule, "field 'tvSchedule'", TextView.class);
    target.llSchedule = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_schedule, "field 'llSchedule' and method 'onViewClicked'"), R.id.ll_schedule, "field 'llSchedule'", LinearLayout.class);
    llScheduleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivMySelect = Utils.findRequiredViewAsType(source, R.id.iv_my_select, "field 'ivMySelect'", ImageView.class);
    target.tvMy = Utils.findRequiredViewAsType(source, R.id.tv_my, "field 'tvMy'", TextView.class);
    target.llMy = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_my, "field 'llMy' and method 'onViewClicked'"), R.id.ll_my, "field 'llMy'", LinearLayout.class);
    llMyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of quietly clearing an already cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so the activity no longer holds the views after unbind.
    target.frameLayout = null;
    target.guideIv = null;
    target.rootLayout = null;
    target.ivHomeSelect = null;
    target.tvHome = null;
    target.llHome = null;
    target.ivBookSelect = null;
    target.tvBook = null;
    target.llBook = null;
    target.ivScheduleSelect = null;
    target.tvSchedule = null;
    target.llSchedule = null;
    target.ivMySelect = null;
    target.tvMy = null;
    target.llMy = null;

    // Removing the listeners breaks the link from each view back to the activity held by the
    // anonymous listener.
    guideIvView.setOnClickListener(null);
    guideIvView = null;
    llHomeView.setOnClickListener(null);
    llHomeView = null;
    llBookView.setOnClickListener(null);
    llBookView = null;
    llScheduleView.setOnClickListener(null);
    llScheduleView = null;
    llMyView.setOnClickListener(null);
    llMyView = null;
  }
}
