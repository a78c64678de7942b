/*
 * Binds FeedbackActivity's title, type tag layout, input box, two counters, image list and
 * entrance link from the given root view. Clicks on the entrance link and on the create button go
 * to the activity's onClick. A missing or mistyped view makes the lookup throw. The two clickable
 * views are held in this binder so that unbind can remove their debounced listeners after nulling
 * the activity fields; unbind works once and a second call throws.
 */
package com.dorletro.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.RecyclerViewForScrollView;
import com.syvaNo.weight.TagFlowLayout;
import com.syvaNo.weight.UnicodeEditText;
import com.syvaNo.weight.UnicodeTextView;

public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity activity;
    private View entranceView;
    /**
     * Held only to detach its listener, because the create button has no field on the activity.
     */
    private View createView;

    @UiThread
    public FeedbackActivity_ViewBinding(final FeedbackActivity activity, View view) {
        this.activity = activity;
        activity.titleTv = Utils.findRequiredViewAsType(view, R.id.titleTv, "field 'titleTv'", TextView.class);
        activity.typeLayout = Utils.findRequiredViewAsType(view, R.id.typeLayout, "field 'typeLayout'", TagFlowLayout.class);
        activity.inputEt = Utils.findRequiredViewAsType(view, R.id.inputEt, "field 'inputEt'", UnicodeEditText.class);
        activity.wordCountTv = Utils.findRequiredViewAsType(view, R.id.wordCountTv, "field 'wordCountTv'", UnicodeTextView.class);
        activity.numTv = Utils.findRequiredViewAsType(view, R.id.numTv, "field 'numTv'", UnicodeTextView.class);
        activity.imageRv = Utils.findRequiredViewAsType(view, R.id.imageRv, "field 'imageRv'", RecyclerViewForScrollView.class);
        View view1 = Utils.findRequiredView(view, R.id.entranceTv, "field 'entranceTv' and method 'onClick'");
        activity.entranceTv = Utils.castView(view1, R.id.entranceTv, "field 'entranceTv'", TextView.class);
        entranceView = view1;
        // The debounced listener filters rapid repeated taps before passing the click to onClick.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        // Looked up only for its click handler, so no cast is done.
        View view2 = Utils.findRequiredView(view, R.id.createBtn, "method 'onClick'");
        createView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.titleTv = null;
        activity.typeLayout = null;
        activity.inputEt = null;
        activity.wordCountTv = null;
        activity.numTv = null;
        activity.imageRv = null;
        activity.entranceTv = null;
        // Removing the listeners stops these views from calling into the activity after unbinding.
        entranceView.setOnClickListener(null);
        entranceView = null;
        createView.setOnClickListener(null);
        createView = null;
    }
}
