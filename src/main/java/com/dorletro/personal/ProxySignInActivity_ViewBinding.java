/*
 * Binds ProxySignInActivity's title, id input and two buttons from the root view. Clicks on both
 * buttons go to the single onClick, which tells them apart by view id. Each button view is also
 * kept in its own field so that unbind can take its listener off again.
 */
package com.dorletro.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;

/**
 * Binds ProxySignInActivity's views and sends clicks on the two buttons to its onClick.
 */
public class ProxySignInActivity_ViewBinding implements Unbinder {
    private ProxySignInActivity target;

    private View signInBtnView;

    private View signOutBtnView;

    @UiThread
    public ProxySignInActivity_ViewBinding(final ProxySignInActivity target, View source) {
        this.target = target;

        View view;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.userIdEt = Utils.findRequiredViewAsType(source, R.id.userIdEt, "field 'userIdEt'", EditText.class);
        // Found as a plain View first, since the same view both fills the field and gets the click
        // listener.
        view = Utils.findRequiredView(source, R.id.signInBtn, "field 'signInBtn' and method 'onClick'");
        target.signInBtn = Utils.castView(view, R.id.signInBtn, "field 'signInBtn'", TextView.class);
        signInBtnView = view;
        // DebouncingOnClickListener drops a click that comes right after another one, so a quick
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.signOutBtn, "field 'signOutBtn' and method 'onClick'");
        target.signOutBtn = Utils.castView(view, R.id.signOutBtn, "field 'signOutBtn'", TextView.class);
        signOutBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ProxySignInActivity target = this.target;
        // Unbinding twice fails here, as target is null after the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.userIdEt = null;
        target.signInBtn = null;
        target.signOutBtn = null;

        // Removing the listeners drops their reference to the activity, which they hold through
        // target.
        signInBtnView.setOnClickListener(null);
        signInBtnView = null;
        signOutBtnView.setOnClickListener(null);
        signOutBtnView = null;
    }
}
