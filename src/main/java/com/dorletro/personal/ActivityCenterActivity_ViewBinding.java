/*
 * Finds ActivityCenterActivity's title, back, entrance, refresh and list views by id and assigns
 * them to the activity. Debounced clicks on entranceTv go to the activity's no-argument
 * onViewClicked. unbind nulls those five fields and removes the entrance listener, and it throws
 * IllegalStateException if called a second time.
 */
package com.dorletro.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActivityCenterActivity_ViewBinding implements Unbinder {
    private ActivityCenterActivity target;

    /**
     * Only entranceTv has a listener, so it is the only view kept for unbind.
     */
    private View entranceTvView;

    @UiThread
    public ActivityCenterActivity_ViewBinding(final ActivityCenterActivity target, View source) {
        this.target = target;

        View view;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        // backTv is only bound, and no click handling is attached to it here.
        target.backTv = Utils.findRequiredViewAsType(source, R.id.backTv, "field 'backTv'", ImageView.class);
        // entranceTv is looked up once and used for both the field and the listener.
        view = Utils.findRequiredView(source, R.id.entranceTv, "field 'entranceTv' and method 'onViewClicked'");
        target.entranceTv = Utils.castView(view, R.id.entranceTv, "field 'entranceTv'", TextView.class);
        entranceTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // onViewClicked takes no argument, so the clicked view v is not passed on.
                target.onViewClicked();
            }
        });
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityCenterActivity target = this.target;
        // A second unbind throws here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.backTv = null;
        target.entranceTv = null;
        target.refreshLayout = null;
        target.recyclerView = null;

        entranceTvView.setOnClickListener(null);
        entranceTvView = null;
    }
}
