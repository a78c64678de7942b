/*
 * Connects BookSharedPackageActivity to its layout: the constructor finds the title, refresh
 * layout and list by id in source and assigns them to the activity, and unbind sets those fields
 * back to null.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BookSharedPackageActivity_ViewBinding implements Unbinder {
  private BookSharedPackageActivity target;

  @UiThread
  public BookSharedPackageActivity_ViewBinding(BookSharedPackageActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookSharedPackageActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
