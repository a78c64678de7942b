/*
 * Attaches the five view fields of MyUCoinActivity to the views with matching ids under the source
 * root, and detaches them in unbind so the activity no longer holds them. The constructor does
 * every lookup at once, so each id must exist in the layout with the declared type, or
 * construction fails with the field named in the error.
 */
package com.dorletro.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeTextView;

public class MyUCoinActivity_ViewBinding implements Unbinder {
    private MyUCoinActivity target;

    @UiThread
    public MyUCoinActivity_ViewBinding(MyUCoinActivity target, View source) {
        // target is kept only so that unbind can reach the same activity; unbind sets it back to
        // null.
        this.target = target;

        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.currNumTv = Utils.findRequiredViewAsType(source, R.id.currNumTv, "field 'currNumTv'", UnicodeTextView.class);
        target.totalNumTv = Utils.findRequiredViewAsType(source, R.id.totalNumTv, "field 'totalNumTv'", UnicodeTextView.class);
        target.monthTv = Utils.findRequiredViewAsType(source, R.id.monthTv, "field 'monthTv'", UnicodeTextView.class);
        target.stateTv = Utils.findRequiredViewAsType(source, R.id.stateTv, "field 'stateTv'", UnicodeTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyUCoinActivity target = this.target;
        // A second unbind throws because target is already null by then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.currNumTv = null;
        target.totalNumTv = null;
        target.monthTv = null;
        target.stateTv = null;
    }
}
