// Stand-in for the Gensee live-class SDK (com.gensee.view): the courseware view; a plain FrameLayout that keeps the pen settings.
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.gensee.doc.CtrlMode;
import com.gensee.doc.DrawMode;
import com.gensee.doc.LINE_SIZE;
import com.gensee.doc.OnAnnoEraseUserIdListener;

public class GSDocViewGx extends FrameLayout {
    private CtrlMode ctrlMode = CtrlMode.SIGHT;
    private LINE_SIZE strokeWidth = LINE_SIZE.M;
    private int paintColor;
    private DrawMode annoMakeType = DrawMode.PEN;
    private OnAnnoEraseUserIdListener onAnnoEraseUserIdListener;

    public GSDocViewGx(Context context) {
        super(context);
    }

    public GSDocViewGx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCtrlMode(CtrlMode ctrlMode) {
        this.ctrlMode = ctrlMode;
    }

    public CtrlMode getCtrlMode() {
        return ctrlMode;
    }

    public void setStrokeWidth(LINE_SIZE strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setPaintColor(int paintColor) {
        this.paintColor = paintColor;
    }

    public void setAnnoMakeType(DrawMode annoMakeType) {
        this.annoMakeType = annoMakeType;
    }

    public void setOnAnnoEraseUserIdListener(OnAnnoEraseUserIdListener listener) {
        this.onAnnoEraseUserIdListener = listener;
    }

    /** Undoes the last annotation of that user; there are none in the stand-in. */
    public void undo(long userId) {
    }
}
