/*
 * Finds the title and list views of MyFeedBackActivity in the given root view and writes them into
 * the activity, and unbind nulls them again. target doubles as the bound flag, so a second unbind
 * throws IllegalStateException.
 */
package com.dorletro.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;

public class MyFeedBackActivity_ViewBinding implements Unbinder {
    private MyFeedBackActivity target;

    @UiThread
    public MyFeedBackActivity_ViewBinding(MyFeedBackActivity target, View source) {
        this.target = target;

        // Each lookup throws with the quoted field name if the id is absent from the layout or the
        // view has a different type.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyFeedBackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.recyclerView = null;
    }
}
