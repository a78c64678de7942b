// Stand-in for the Gensee live-class SDK (com.gensee.view): a remote video view; a plain SurfaceView, frames given to it are dropped.
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class GSVideoView extends SurfaceView {

    public enum RenderMode {
        RM_ADPT_XY,
        RM_FILL_XY,
        RM_CENTER
    }

    private RenderMode renderMode = RenderMode.RM_ADPT_XY;

    public GSVideoView(Context context) {
        super(context);
    }

    public GSVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRenderMode(RenderMode renderMode) {
        this.renderMode = renderMode;
    }

    /** Would draw one decoded frame; nothing is drawn. */
    public void onReceiveFrame(byte[] data, int width, int height) {
    }
}
