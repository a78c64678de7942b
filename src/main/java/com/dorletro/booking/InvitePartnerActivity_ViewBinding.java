/*
 * Wires the invite partner screen's views into the activity's fields with Butterknife and routes
 * clicks on the footer button and the entrance text to the activity's onClick. The constructor
 * looks up each view in the source layout. unbind undoes this by nulling the fields and detaching
 * both listeners, and it can succeed only once.
 */
package com.dorletro.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;

public class InvitePartnerActivity_ViewBinding implements Unbinder {
  private InvitePartnerActivity target;

  /**
   * Kept so unbind can remove the click listener from the footer button.
   */
  private View btnFootView;

  private View entranceTvView;

  @UiThread
  public InvitePartnerActivity_ViewBinding(final InvitePartnerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the quoted description
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_foot, "field 'enterBtn' and method 'onClick'");
    target.enterBtn = Utils.castView(view, R.id.btn_foot, "field 'enterBtn'", Button.class);
    btnFootView = view;
    // Butterknife's debouncing listener drops repeat clicks that arrive in quick succession before
    // it forwards a click to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.entranceTv, "field 'entranceTv' and method 'onClick'");
    target.entranceTv = Utils.castView(view, R.id.entranceTv, "field 'entranceTv'", TextView.class);
    entranceTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitePartnerActivity target = this.target;
    // The first unbind nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.enterBtn = null;
    target.entranceTv = null;
    target.recyclerView = null;
    target.rootLayout = null;

    btnFootView.setOnClickListener(null);
    btnFootView = null;
    entranceTvView.setOnClickListener(null);
    entranceTvView = null;
  }
}
