/*
 * Binds NoticeSettingActivity's four view fields by id and routes clicks on backTv and
 * permissionTv to its onClick. The clickable views are kept in fields so that unbind can remove
 * their listeners as well as clear the activity's fields. Every lookup runs in the constructor, so
 * a missing id fails at bind time, with the field or method named in the error.
 */
package com.dorletro.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeTextView;

public class NoticeSettingActivity_ViewBinding implements Unbinder {
    private NoticeSettingActivity target;

    /**
     * These two views are kept only so that unbind can remove the click listener from the same
     * views.
     */
    private View backTvView;
    private View permissionTvView;

    @UiThread
    public NoticeSettingActivity_ViewBinding(final NoticeSettingActivity target, View source) {
        this.target = target;

        View view;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.switchBtn = Utils.findRequiredViewAsType(source, R.id.switchBtn, "field 'switchBtn'", Switch.class);
        target.permissionStateTv = Utils.findRequiredViewAsType(source, R.id.permissionStateTv, "field 'permissionStateTv'", UnicodeTextView.class);
        target.userTagTv = Utils.findRequiredViewAsType(source, R.id.userTagTv, "field 'userTagTv'", UnicodeTextView.class);
        // If backTv is missing, the error names the onClick method that the view was meant to
        // feed.
        view = Utils.findRequiredView(source, R.id.backTv, "method 'onClick'");
        backTvView = view;
        // The debouncing wrapper keeps quick repeat taps from reaching onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.permissionTv, "method 'onClick'");
        permissionTvView = view;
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
        NoticeSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.switchBtn = null;
        target.permissionStateTv = null;
        target.userTagTv = null;

        // Listeners are removed before the references are dropped, so these views can no longer
        // call into the cleared activity.
        backTvView.setOnClickListener(null);
        backTvView = null;
        permissionTvView.setOnClickListener(null);
        permissionTvView = null;
    }
}
