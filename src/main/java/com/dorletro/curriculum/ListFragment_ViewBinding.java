/*
 * Connects ListFragment's fields to views in an inflated layout, routes the clear, filter and
 * login buttons to its onClick, and undoes all of this on unbind. The constructor looks up each
 * required id in the source view and assigns the matching fragment field. A missing view or one of
 * the wrong type fails with an error naming that field or method. Click handlers are debouncing
 * listeners, and the three clickable views are kept here so unbind can detach them.
 */
package com.dorletro.curriculum;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ListFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ListFragment target;

  private View viewCancelBtn;

  private View viewFilterBtn;

  private View viewToLoginBtn;

  @UiThread
  public ListFragment_ViewBinding(final ListFragment target, View source) {
    this.target = target;

    View view;
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.searchEt, "field 'searchEt'", EditText.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", ViewGroup.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The clear button is both a field and a click target, so it is looked up once, cast for the
    // field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.cancelBtn, "field 'cancelBtn' and method 'onClick'");
    target.cancelBtn = Utils.castView(view, R.id.cancelBtn, "field 'cancelBtn'", ImageView.class);
    viewCancelBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.loginTipsLayout = Utils.findRequiredViewAsType(source, R.id.toLoginLayout, "field 'loginTipsLayout'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.filterBtn, "method 'onClick'");
    viewFilterBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toLoginBtn, "method 'onClick'");
    viewToLoginBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ListFragment target = this.target;
    // A second unbind throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEt = null;
    target.rootLayout = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.cancelBtn = null;
    target.loginTipsLayout = null;

    // Removing the listeners stops the kept views from calling back into the fragment after
    // unbinding.
    viewCancelBtn.setOnClickListener(null);
    viewCancelBtn = null;
    viewFilterBtn.setOnClickListener(null);
    viewFilterBtn = null;
    viewToLoginBtn.setOnClickListener(null);
    viewToLoginBtn = null;
  }
}
