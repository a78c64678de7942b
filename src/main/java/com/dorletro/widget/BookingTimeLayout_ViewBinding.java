package com.dorletro.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletro.R;

public class BookingTimeLayout_ViewBinding implements Unbinder {

    private BookingTimeLayout target;

    @UiThread
    public BookingTimeLayout_ViewBinding(BookingTimeLayout target, View source) {
        this.target = target;
        target.dayLayout = Utils.findRequiredViewAsType(source, R.id.dayLayout, "field 'dayLayout'", LinearLayout.class);
        target.dayScrollView = Utils.findRequiredViewAsType(source, R.id.dayScrollView, "field 'dayScrollView'", SyncHorizontalScrollView.class);
        target.timeScrollView = Utils.findRequiredViewAsType(source, R.id.timeScrollView, "field 'timeScrollView'", SyncHorizontalScrollView.class);
        target.timeGridView = Utils.findRequiredViewAsType(source, R.id.timeGridView, "field 'timeGridView'", RecyclerView.class);
    }

    @UiThread
    public BookingTimeLayout_ViewBinding(BookingTimeLayout target) {
        this(target, target);
    }

    @Override
    @CallSuper
    public void unbind() {
        BookingTimeLayout target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.dayLayout = null;
        target.dayScrollView = null;
        target.timeScrollView = null;
        target.timeGridView = null;
    }
}
