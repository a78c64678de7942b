/*
 * Binds the views of ExaminationActivity's layout to its fields and sends clicks to its
 * onViewClicked handler, in the ButterKnife binding style. The constructor looks up each required
 * view under the given root and fills the title, entrance, tips and footer fields. It also
 * attaches debounced click listeners to the entrance text and the footer button, and keeps those
 * two views so unbind can detach them. unbind undoes this once: it nulls the activity fields,
 * removes both listeners and drops its own references.
 */
package com.dorletro.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;

public class ExaminationActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which marks that the bindings were cleared.
     */
    private ExaminationActivity activity;
    private View entranceView;
    private View btnFootView;

    @UiThread
    public ExaminationActivity_ViewBinding(final ExaminationActivity activity, View view) {
        this.activity = activity;
        activity.titleTv = Utils.findRequiredViewAsType(view, R.id.titleTv, "field 'titleTv'", TextView.class);
        // Looked up as a plain View first so the same instance can both fill the field and carry
        // the click listener.
        View view1 = Utils.findRequiredView(view, R.id.entranceTv, "field 'entranceTv' and method 'onViewClicked'");
        activity.entranceTv = Utils.castView(view1, R.id.entranceTv, "field 'entranceTv'", TextView.class);
        entranceView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        activity.tipsTv1 = Utils.findRequiredViewAsType(view, R.id.tipsTv1, "field 'tipsTv1'", TextView.class);
        View view2 = Utils.findRequiredView(view, R.id.btn_foot, "field 'btnFoot' and method 'onViewClicked'");
        activity.btnFoot = Utils.castView(view2, R.id.btn_foot, "field 'btnFoot'", Button.class);
        btnFootView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ExaminationActivity activity = this.activity;
        // A second unbind call fails here instead of reaching the click views that were already
        // nulled.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.titleTv = null;
        activity.entranceTv = null;
        activity.tipsTv1 = null;
        activity.btnFoot = null;

        entranceView.setOnClickListener(null);
        entranceView = null;
        btnFootView.setOnClickListener(null);
        btnFootView = null;
    }
}
