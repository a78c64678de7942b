// Stand-in for the Gensee live-class SDK (com.gensee.view): the local camera view; a plain SurfaceView, no camera is opened.
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class LocalVideoViewEx extends SurfaceView {
    private int orientation;

    public LocalVideoViewEx(Context context) {
        super(context);
    }

    public LocalVideoViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void release() {
    }
}
