/*
 * Binds ExaminationRecordActivity's title text, record list and refresh layout from the given root
 * view, and throws if any of the three ids is missing or has the wrong type. No click listeners
 * are attached here, so unbind only has to null the three fields and its activity reference, and a
 * second call throws.
 */
package com.dorletro.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ExaminationRecordActivity_ViewBinding implements Unbinder {
    private ExaminationRecordActivity activity;

    @UiThread
    public ExaminationRecordActivity_ViewBinding(ExaminationRecordActivity activity, View view) {
        this.activity = activity;
        activity.titleTv = Utils.findRequiredViewAsType(view, R.id.titleTv, "field 'titleTv'", TextView.class);
        activity.recordRV = Utils.findRequiredViewAsType(view, R.id.recordRV, "field 'recordRV'", RecyclerView.class);
        activity.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExaminationRecordActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so that any later unbind call stops at the already-cleared check.
        this.activity = null;
        activity.titleTv = null;
        activity.recordRV = null;
        activity.refreshLayout = null;
    }
}
