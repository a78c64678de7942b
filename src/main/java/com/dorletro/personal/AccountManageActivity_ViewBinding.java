/*
 * Connects AccountManageActivity to its layout. The constructor stores the four text views in the
 * activity's fields. It also attaches a debounced listener to each of the four clickable rows, and
 * every listener forwards to onViewClicked, which tells the rows apart by view id. The row views
 * are held only here so unbind can detach their listeners. unbind then nulls every field and
 * reference, and it throws if run twice.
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

public class AccountManageActivity_ViewBinding implements Unbinder {
    private AccountManageActivity target;

    /**
     * None of these rows has a field in the activity. They are kept only so unbind can remove
     * their listeners.
     */
    private View goBindWechatView;
    private View goBindQqView;
    private View accountCancelView;
    private View signOutView;

    @UiThread
    public AccountManageActivity_ViewBinding(final AccountManageActivity target, View source) {
        this.target = target;

        View view;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tvPhoneNum'", TextView.class);
        target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
        target.tvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQq'", TextView.class);
        // The description string appears in the exception that findRequiredView throws when the id
        // is missing from the layout.
        view = Utils.findRequiredView(source, R.id.ll_go_bind_wechat, "method 'onViewClicked'");
        goBindWechatView = view;
        // The listener captures the final constructor parameter, not this.target. It would keep
        // forwarding after unbind nulls the field, so unbind stops it by removing the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_go_bind_qq, "method 'onViewClicked'");
        goBindQqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_account_cancel, "method 'onViewClicked'");
        accountCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.signOutBtn, "method 'onViewClicked'");
        signOutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountManageActivity target = this.target;
        // Guards against a second call, which would otherwise fail on the nulled view references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.tvPhoneNum = null;
        target.tvWechat = null;
        target.tvQq = null;

        // Listeners are detached before the references are dropped, because afterwards nothing
        // here can reach those views.
        goBindWechatView.setOnClickListener(null);
        goBindWechatView = null;
        goBindQqView.setOnClickListener(null);
        goBindQqView = null;
        accountCancelView.setOnClickListener(null);
        accountCancelView = null;
        signOutView.setOnClickListener(null);
        signOutView = null;
    }
}
