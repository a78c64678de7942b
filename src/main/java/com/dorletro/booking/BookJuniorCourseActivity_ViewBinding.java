/*
 * Looks up the activity's six bound views by id when the binding is created and sets those same
 * fields back to null on unbind.
 */
package com.dorletro.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.RecyclerViewForScrollView;
import com.syvaNo.weight.TagFlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BookJuniorCourseActivity_ViewBinding implements Unbinder {
    private BookJuniorCourseActivity activity;

    @UiThread
    public BookJuniorCourseActivity_ViewBinding(BookJuniorCourseActivity target, View source) {
        this.activity = target;

        // Each lookup throws if the id is missing from the view tree or the view is not of the
        // given type, naming the field in the message.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", TagFlowLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerViewForScrollView.class);
        target.courseInfoLayout = Utils.findRequiredViewAsType(source, R.id.courseInfoLayout, "field 'courseInfoLayout'", RelativeLayout.class);
        target.infoTv = Utils.findRequiredViewAsType(source, R.id.infoTv, "field 'infoTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BookJuniorCourseActivity target = this.activity;
        // Unbind may run only once; a second call throws because activity was set to null on the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        // Clearing the fields releases the views once the activity no longer needs them.
        target.titleTv = null;
        target.refreshLayout = null;
        target.flowLayout = null;
        target.recyclerView = null;
        target.courseInfoLayout = null;
        target.infoTv = null;
    }
}
