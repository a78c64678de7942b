/*
 * Connects InviteClassmateActivity to its layout by finding the title, invite button and recycler
 * view by id and storing them in the activity fields; unbind clears those fields and may be called
 * only once.
 */
package com.dorletro.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;

public class InviteClassmateActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null means the bindings were already released.
     */
    private InviteClassmateActivity target;

    @UiThread
    public InviteClassmateActivity_ViewBinding(InviteClassmateActivity target, View source) {
        this.target = target;

        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        // The field is named enterBtn but is bound to the btn_foot view, which the activity uses
        // as its invite button.
        target.enterBtn = Utils.findRequiredViewAsType(source, R.id.btn_foot, "field 'enterBtn'", Button.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InviteClassmateActivity target = this.target;
        // A second unbind call throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.enterBtn = null;
        target.recyclerView = null;
    }
}
