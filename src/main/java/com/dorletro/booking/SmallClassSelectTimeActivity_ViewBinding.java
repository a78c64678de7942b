/*
 * Binds SmallClassSelectTimeActivity's title, day label, hour grid and day strip from the layout
 * by id. Each view is required, and a missing id throws. unbind clears those fields again.
 */
package com.dorletro.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.dorletro.widget.DayListView;

public class SmallClassSelectTimeActivity_ViewBinding implements Unbinder {
  private SmallClassSelectTimeActivity target;

  @UiThread
  public SmallClassSelectTimeActivity_ViewBinding(SmallClassSelectTimeActivity target,
      View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.dayTv = Utils.findRequiredViewAsType(source, R.id.dayTv, "field 'dayTv'", TextView.class);
    target.timeRv = Utils.findRequiredViewAsType(source, R.id.timeRv, "field 'timeRv'", RecyclerView.class);
    target.dayListView = Utils.findRequiredViewAsType(source, R.id.dayListView, "field 'dayListView'", DayListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target first makes a second unbind call throw instead of clearing the fields again.
    SmallClassSelectTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.dayTv = null;
    target.timeRv = null;
    target.dayListView = null;
  }
}
