/*
 * Assigns the title, the back icon and the list view from the layout to SignRankActivity's fields,
 * without setting any listeners, and unbind nulls all three. Each lookup is required and checked
 * against the field's type, so binding fails if an id is absent or a view has another type.
 */
package com.dorletro.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;

/**
 * SignRankActivity的ButterKnife注解
 */
public class SignRankActivity_ViewBinding implements Unbinder {
  private SignRankActivity target;

  @UiThread
  public SignRankActivity_ViewBinding(SignRankActivity target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.backTv, "field 'backTv'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignRankActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.backTv = null;
    target.recyclerView = null;
  }
}
