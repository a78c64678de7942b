/*
 * Binds LanguageSettingActivity's title and its two check-mark views from the given root view. It
 * attaches debounced listeners to the back, Chinese and English rows, and all three pass the click
 * to the activity's single onClick, which tells them apart by id. The three clickable rows have no
 * activity fields, so this binder keeps them itself to clear their listeners in unbind. unbind may
 * run once: it nulls the activity fields and detaches the three listeners, and a second call
 * throws.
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
import com.syvaNo.weight.UnicodeTextView;

public class LanguageSettingActivity_ViewBinding implements Unbinder {
    private LanguageSettingActivity activity;
    /**
     * These three views are kept here only so unbind can detach their listeners.
     */
    private View backView;
    private View chineseView;
    private View englishView;

    @UiThread
    public LanguageSettingActivity_ViewBinding(final LanguageSettingActivity activity, View view) {
        this.activity = activity;
        activity.titleTv = Utils.findRequiredViewAsType(view, R.id.titleTv, "field 'titleTv'", TextView.class);
        activity.checkChineseTv = Utils.findRequiredViewAsType(view, R.id.checkChineseTv, "field 'checkChineseTv'", UnicodeTextView.class);
        activity.checkEnglishTv = Utils.findRequiredViewAsType(view, R.id.checkEnglishTv, "field 'checkEnglishTv'", UnicodeTextView.class);
        // A missing row id throws here, with the onClick method named in the message.
        View view1 = Utils.findRequiredView(view, R.id.backTv, "method 'onClick'");
        backView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        View view2 = Utils.findRequiredView(view, R.id.chineseTv, "method 'onClick'");
        chineseView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        View view3 = Utils.findRequiredView(view, R.id.englishTv, "method 'onClick'");
        englishView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LanguageSettingActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.titleTv = null;
        activity.checkChineseTv = null;
        activity.checkEnglishTv = null;

        // Removing the listeners stops the rows from calling into the activity whose bindings were
        // cleared.
        backView.setOnClickListener(null);
        backView = null;
        chineseView.setOnClickListener(null);
        chineseView = null;
        englishView.setOnClickListener(null);
        englishView = null;
    }
}
