// Stand-in for the BokeCC document SDK (com.bokecc.ccdocview): the drawing layer over the courseware; a plain View that keeps the
// pen settings and draws nothing special.
package com.bokecc.ccdocview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DocView extends View {
    private DocWebView docWebView;
    private int whiteboardWidth;
    private int whiteboardHeight;
    private float strokeWidth;
    private int strokeColor;
    private boolean eraser;
    private boolean gestureAction;
    private boolean touchInterceptor;

    public DocView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The page view this layer sits over. */
    public void setDocWebViewSetVisibility(DocWebView docWebView) {
        this.docWebView = docWebView;
    }

    public void setWhiteboard(int width, int height, boolean rotate) {
        this.whiteboardWidth = width;
        this.whiteboardHeight = height;
    }

    public void rotate(boolean rotate) {
    }

    public void setGestureAction(boolean gestureAction) {
        this.gestureAction = gestureAction;
    }

    public void setTouchInterceptor(boolean intercept, int mode) {
        this.touchInterceptor = intercept;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setColor(int color, int textColor) {
        this.strokeColor = color;
    }

    public void setEraser(boolean eraser) {
        this.eraser = eraser;
    }

    /** Removes this user's drawing; there is none. */
    public void clear() {
    }

    public void undo() {
    }
}
