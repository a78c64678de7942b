/*
 * Finds the five views of MyPartnerActivity in the given root view, routes clicks on entranceTv to
 * the activity's onClick, and removes both on unbind. The click view is kept separately in
 * entranceView, so its listener can still be cleared after target.entranceTv has been nulled.
 * target works as the bound flag, so a second unbind throws IllegalStateException.
 */
package com.dorletro.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyPartnerActivity_ViewBinding implements Unbinder {
    private MyPartnerActivity target;

    private View entranceView;

    @UiThread
    public MyPartnerActivity_ViewBinding(MyPartnerActivity target, View source) {
        this.target = target;

        View view;
        // A single lookup feeds both the field and the click binding, which is why the error text
        // names both.
        view = Utils.findRequiredView(source, R.id.entranceTv, "field 'entranceTv' and method 'onClick'");
        target.entranceTv = Utils.castView(view, R.id.entranceTv, "field 'entranceTv'", TextView.class);
        entranceView = view;
        // The debouncing listener ignores clicks that land before the main thread re-enables it,
        // so a fast double tap opens the share popup only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", LinearLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyPartnerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.entranceTv = null;
        target.titleTv = null;
        target.recyclerView = null;
        target.rootLayout = null;
        target.refreshLayout = null;

        // Clearing the listener drops its reference to the old target, and nulling entranceView
        // lets the view be released.
        entranceView.setOnClickListener(null);
        entranceView = null;
    }
}
