// Stand-in for the BokeCC document SDK (com.bokecc.ccdocview.gestureview): zoom and pan of the courseware inside its frame; the
// stand-in keeps the switches and moves nothing.
package com.bokecc.ccdocview.gestureview;

import android.content.Context;
import android.view.ViewGroup;

public class GestureViewBinder {
    private final ViewGroup group;
    private final ViewGroup target;
    private boolean fullGroup;
    private boolean gestureEnable;

    private GestureViewBinder(ViewGroup group, ViewGroup target) {
        this.group = group;
        this.target = target;
    }

    public static GestureViewBinder bind(Context context, ViewGroup group, ViewGroup target) {
        return new GestureViewBinder(group, target);
    }

    public void setFullGroup(boolean fullGroup) {
        this.fullGroup = fullGroup;
    }

    public void setGestureEnable(boolean gestureEnable) {
        this.gestureEnable = gestureEnable;
    }

    /** Returns the content to its normal size and place. */
    public void setBigBack() {
        target.setScaleX(1f);
        target.setScaleY(1f);
        target.setTranslationX(0f);
        target.setTranslationY(0f);
    }
}
