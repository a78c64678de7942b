/*
 * Binds the home screen's views into a HomeFragment and routes six clickable views to its single
 * onClick method. The constructor looks up each view by id in the given root, writes it into the
 * fragment's fields and keeps a private reference to every view that gets a listener. unbind later
 * uses those references to detach the listeners, then nulls every field it set. unbind can run
 * only once after construction, since a second call throws.
 */
package com.dorletro.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorletro.R;
import com.syvaNo.weight.ChoseView;
import com.syvaNo.weight.CycleViewPager;
import com.syvaNo.weight.RecyclerViewForScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Set once in the constructor and cleared by unbind; a null value marks the binding as already
     * released.
     */
    private HomeFragment target;

    /**
     * Kept only so unbind can remove the listener from these views. Two of them are also stored on
     * the fragment; the other four exist only here.
     */
    private View newUserGetView;
    private View proxyLoginView;
    private View msgCenterView;
    private View activityCenterView;
    private View classCardView;
    private View classMoreView;

    /**
     * Each lookup throws with a message naming the field or method if the id is absent from source
     * or the view has the wrong type, so the layout must contain every id used here.
     */
    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        target.recentLayout = Utils.findRequiredViewAsType(source, R.id.recentLayout, "field 'recentLayout'", LinearLayout.class);
        target.bannerViewPager = Utils.findRequiredViewAsType(source, R.id.bannerViewPager, "field 'bannerViewPager'", CycleViewPager.class);
        target.choseView = Utils.findRequiredViewAsType(source, R.id.choseView, "field 'choseView'", ChoseView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerViewForScrollView.class);
        target.publicClassLayout = Utils.findRequiredViewAsType(source, R.id.publicClassLayout, "field 'publicClassLayout'", LinearLayout.class);
        target.starTeacherLayout = Utils.findRequiredViewAsType(source, R.id.starTeacherLayout, "field 'starTeacherLayout'", LinearLayout.class);
        target.teacherRv = Utils.findRequiredViewAsType(source, R.id.teacherRv, "field 'teacherRv'", RecyclerViewForScrollView.class);
        target.pendingCourseRv = Utils.findRequiredViewAsType(source, R.id.pendingCourseRv, "field 'pendingCourseRv'", RecyclerViewForScrollView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        // The same view fills a fragment field and gets a click listener, so it is looked up once
        // and then cast instead of being searched for twice.
        view = Utils.findRequiredView(source, R.id.iv_new_user_get, "field 'ivNewUserGet' and method 'onClick'");
        target.ivNewUserGet = Utils.castView(view, R.id.iv_new_user_get, "field 'ivNewUserGet'", ImageView.class);
        newUserGetView = view;
        // Every listener forwards to the same target.onClick, which must tell the views apart by
        // their id; the debouncing base class drops repeat taps that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.proxyLoginLayout, "field 'proxyLoginLayout' and method 'onClick'");
        target.proxyLoginLayout = Utils.castView(view, R.id.proxyLoginLayout, "field 'proxyLoginLayout'", LinearLayout.class);
        proxyLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views bound only for clicks have no field on the fragment, so this private reference is
        // the only handle unbind has on them.
        view = Utils.findRequiredView(source, R.id.iv_msg_center, "method 'onClick'");
        msgCenterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_activity_center, "method 'onClick'");
        activityCenterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_class_card, "method 'onClick'");
        classCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_class_more, "method 'onClick'");
        classMoreView = view;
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
        HomeFragment target = this.target;
        // Reading and nulling target first turns a second unbind into an IllegalStateException
        // instead of a silent repeat.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recentLayout = null;
        target.bannerViewPager = null;
        target.choseView = null;
        target.recyclerView = null;
        target.publicClassLayout = null;
        target.starTeacherLayout = null;
        target.teacherRv = null;
        target.pendingCourseRv = null;
        target.refreshLayout = null;
        target.ivNewUserGet = null;
        target.proxyLoginLayout = null;

        // The listeners capture the fragment, so removing them keeps the views from holding it
        // after unbind; the references are then dropped as well.
        newUserGetView.setOnClickListener(null);
        newUserGetView = null;
        proxyLoginView.setOnClickListener(null);
        proxyLoginView = null;
        msgCenterView.setOnClickListener(null);
        msgCenterView = null;
        activityCenterView.setOnClickListener(null);
        activityCenterView = null;
        classCardView.setOnClickListener(null);
        classCardView = null;
        classMoreView.setOnClickListener(null);
        classMoreView = null;
    }
}
