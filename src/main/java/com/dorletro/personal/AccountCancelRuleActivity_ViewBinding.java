/*
 * Looks up enterBtn in the given root view and stores it in AccountCancelRuleActivity's field.
 * unbind clears that field, and a second call throws IllegalStateException. No click listener is
 * set here, because the activity attaches its own in initEvent.
 */
package com.dorletro.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;

public class AccountCancelRuleActivity_ViewBinding implements Unbinder {
    private AccountCancelRuleActivity target;

    @UiThread
    public AccountCancelRuleActivity_ViewBinding(AccountCancelRuleActivity target, View source) {
        this.target = target;

        target.enterBtn = Utils.findRequiredViewAsType(source, R.id.enterBtn, "field 'enterBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountCancelRuleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.enterBtn = null;
    }
}
