/*
 * Connects GrammarFragment to its layout by finding the grammar text view by id and storing it in
 * the fragment field; unbind clears that field and may be called only once.
 */
package com.dorletro.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;

public class GrammarFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null means the binding was already released.
     */
    private GrammarFragment target;

    @UiThread
    public GrammarFragment_ViewBinding(GrammarFragment target, View source) {
        this.target = target;

        // The description string names the field in the error thrown if the view is absent or not
        // a TextView.
        target.grammarTv = Utils.findRequiredViewAsType(source, R.id.grammarTv, "field 'grammarTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GrammarFragment target = this.target;
        // A repeated unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.grammarTv = null;
    }
}
