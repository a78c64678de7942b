/*
 * Connects AddNewWordActivity's ButterKnife fields to views found under source and sends clicks
 * from four views to the activity's onClick. The constructor looks up each required view, stores
 * it in the activity and attaches a debouncing listener to the clickable ones. unbind undoes this
 * exactly once: it clears the activity's view fields and detaches the listeners. A second call
 * throws.
 */
package com.dorletro.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;

public class AddNewWordActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; that null is how a repeated unbind is detected.
   */
  private AddNewWordActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners. backTv has no field in the
   * activity, so backTvView is the only reference to it.
   */
  private View cancelBtnView;
  private View clearHistoryBtnView;
  private View closeBtnView;
  private View backTvView;

  @UiThread
  public AddNewWordActivity_ViewBinding(AddNewWordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when no view with that id exists or when it has a different
    // type. The quoted description becomes part of that error message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.searchEt, "field 'searchEt'", EditText.class);
    View view;
    // Views that need both a field and a click handler are found once and then cast, so a single
    // lookup serves both.
    view = Utils.findRequiredView(source, R.id.cancelBtn, "field 'cancelBtn' and method 'onClick'");
    target.cancelBtn = Utils.castView(view, R.id.cancelBtn, "field 'cancelBtn'", ImageView.class);
    cancelBtnView = view;
    // The debouncing listener ignores rapid repeat clicks and forwards the rest to the activity's
    // single onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.clearHistoryBtn, "field 'clearHistoryBtn' and method 'onClick'");
    target.clearHistoryBtn = Utils.castView(view, R.id.clearHistoryBtn, "field 'clearHistoryBtn'", Button.class);
    clearHistoryBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
    target.historyTipsTv = Utils.findRequiredViewAsType(source, R.id.historyTipsTv, "field 'historyTipsTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.closeBtn, "field 'closeBtn' and method 'onClick'");
    target.closeBtn = Utils.castView(view, R.id.closeBtn, "field 'closeBtn'", TextView.class);
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // backTv only gets a click handler, so it is looked up without a cast and not assigned to the
    // activity.
    view = Utils.findRequiredView(source, R.id.backTv, "method 'onClick'");
    backTvView = view;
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
    AddNewWordActivity target = this.target;
    // Clearing target first means any later call fails here instead of running on stale
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references stops the activity from holding the view tree after unbind.
    target.titleTv = null;
    target.searchEt = null;
    target.cancelBtn = null;
    target.recyclerView = null;
    target.clearHistoryBtn = null;
    target.bottomLayout = null;
    target.historyTipsTv = null;
    target.closeBtn = null;

    // Detaching the listeners removes the views' references back to the activity through the
    // anonymous listeners.
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    clearHistoryBtnView.setOnClickListener(null);
    clearHistoryBtnView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
    backTvView.setOnClickListener(null);
    backTvView = null;
  }
}
