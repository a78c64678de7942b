/*
 * Binds GiftCardActivity's title text, coupon list and root layout from the given root view; each
 * lookup throws if the id is missing or the view has another type. No listeners are attached, so
 * unbind only nulls the three fields, and a second unbind throws.
 */
package com.dorletro.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;

public class GiftCardActivity_ViewBinding implements Unbinder {
    private GiftCardActivity activity;

    @UiThread
    public GiftCardActivity_ViewBinding(GiftCardActivity activity, View view) {
        this.activity = activity;
        activity.titleTv = Utils.findRequiredViewAsType(view, R.id.titleTv, "field 'titleTv'", TextView.class);
        activity.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        activity.rootLayout = Utils.findRequiredViewAsType(view, R.id.rootLayout, "field 'rootLayout'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GiftCardActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that a repeated call stops at the check above.
        this.activity = null;
        activity.titleTv = null;
        activity.recyclerView = null;
        activity.rootLayout = null;
    }
}
