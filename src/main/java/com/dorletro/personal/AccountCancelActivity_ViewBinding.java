/*
 * Connects AccountCancelActivity to its inflated layout. The constructor finds numberEt,
 * passwordEt and getCodeTv by id and stores them in the activity's fields. It also routes clicks
 * on getCodeTv and nextBtn to the activity's onClick. unbind clears those fields and listeners,
 * and it may be called only once.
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

public class AccountCancelActivity_ViewBinding implements Unbinder {
    private AccountCancelActivity target;

    /**
     * These views are kept so unbind can detach their listeners. nextBtn has no field in the
     * activity, so nextBtnView is its only reference.
     */
    private View getCodeTvView;
    private View nextBtnView;

    @UiThread
    public AccountCancelActivity_ViewBinding(final AccountCancelActivity target, View source) {
        this.target = target;

        View view;
        target.numberEt = Utils.findRequiredViewAsType(source, R.id.numberEt, "field 'numberEt'", TextView.class);
        target.passwordEt = Utils.findRequiredViewAsType(source, R.id.passwordEt, "field 'passwordEt'", EditText.class);
        // getCodeTv is both a field and a click source. It is looked up once as a plain View, cast
        // for the field, and kept for the listener.
        view = Utils.findRequiredView(source, R.id.getCodeTv, "field 'getCodeTv' and method 'onClick'");
        target.getCodeTv = Utils.castView(view, R.id.getCodeTv, "field 'getCodeTv'", TextView.class);
        getCodeTvView = view;
        // DebouncingOnClickListener ignores a click that follows another too closely, so a double
        // tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.nextBtn, "method 'onClick'");
        nextBtnView = view;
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
        AccountCancelActivity target = this.target;
        // A second unbind throws here instead of failing on the views nulled below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.numberEt = null;
        target.passwordEt = null;
        target.getCodeTv = null;

        getCodeTvView.setOnClickListener(null);
        getCodeTvView = null;
        nextBtnView.setOnClickListener(null);
        nextBtnView = null;
    }
}
