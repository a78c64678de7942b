/*
 * Connects the review activity to its layout. The constructor finds each required view by id,
 * stores it in the matching activity field, and attaches click listeners to the submit and
 * change-batch buttons that forward to onClick. unbind reverses this by clearing every field and
 * both listeners, and may be called only once.
 */
package com.dorletro.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.TagFlowLayout;

public class EvaluationActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the bindings as already
     * released.
     */
    private EvaluationActivity target;

    /**
     * Kept only so unbind can detach the click listener from the submit button.
     */
    private View btnFootView;
    /**
     * The change-batch button has no activity field, so this reference is the only way unbind can
     * reach it.
     */
    private View changeBtnView;

    @UiThread
    public EvaluationActivity_ViewBinding(final EvaluationActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field in the error thrown when the view is missing or
        // has the wrong type.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.backTv = Utils.findRequiredViewAsType(source, R.id.backTv, "field 'backTv'", ImageView.class);
        target.rewardLayout = Utils.findRequiredViewAsType(source, R.id.rewardLayout, "field 'rewardLayout'", TagFlowLayout.class);
        target.overTv = Utils.findRequiredViewAsType(source, R.id.overTv, "field 'overTv'", TextView.class);
        target.labelsLayout = Utils.findRequiredViewAsType(source, R.id.labelsLayout, "field 'labelsLayout'", TagFlowLayout.class);
        // The submit button is looked up once, used both for the btnFoot field and for the click
        // listener, hence the separate find and cast.
        view = Utils.findRequiredView(source, R.id.btn_foot, "field 'btnFoot' and method 'onClick'");
        target.btnFoot = Utils.castView(view, R.id.btn_foot, "field 'btnFoot'", Button.class);
        btnFootView = view;
        // The debouncing listener ignores a second click that follows too quickly, so a double tap
        // does not submit the review twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
        target.commentTv = Utils.findRequiredViewAsType(source, R.id.commentTv, "field 'commentTv'", EditText.class);
        target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tipsTv, "field 'tipsTv'", TextView.class);
        target.footLayout = Utils.findRequiredViewAsType(source, R.id.foot, "field 'footLayout'", RelativeLayout.class);
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", RelativeLayout.class);
        target.numTv = Utils.findRequiredViewAsType(source, R.id.numTv, "field 'numTv'", TextView.class);
        // Looked up only for its click listener; both buttons share onClick, which tells them
        // apart by view id.
        view = Utils.findRequiredView(source, R.id.changeBtn, "method 'onClick'");
        changeBtnView = view;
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
        EvaluationActivity target = this.target;
        // A second unbind call fails here instead of clearing fields that are already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.backTv = null;
        target.rewardLayout = null;
        target.overTv = null;
        target.labelsLayout = null;
        target.btnFoot = null;
        target.contentLayout = null;
        target.commentTv = null;
        target.tipsTv = null;
        target.footLayout = null;
        target.titleLayout = null;
        target.numTv = null;

        // Listeners are removed after the fields are cleared so the buttons no longer hold a
        // reference back to the activity.
        btnFootView.setOnClickListener(null);
        btnFootView = null;
        changeBtnView.setOnClickListener(null);
        changeBtnView = null;
    }
}
