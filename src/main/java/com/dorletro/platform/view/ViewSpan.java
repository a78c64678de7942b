package com.dorletro.platform.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;
import android.view.View;

/**
 * Draws a whole view in place of the text it covers, so a mention shows as one chip and is
 * deleted as one piece. The view's tag carries the mentioned user. The view is measured no wider
 * than maxWidth.
 */
public class ViewSpan extends ReplacementSpan {

    public final View view;
    private final int maxWidth;

    public ViewSpan(View view, int maxWidth) {
        this.view = view;
        this.maxWidth = maxWidth;
        measureView();
    }

    private void measureView() {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            // The line is made tall enough for the view, centred on the text.
            int height = view.getMeasuredHeight();
            Paint.FontMetricsInt paintFm = paint.getFontMetricsInt();
            int textHeight = paintFm.descent - paintFm.ascent;
            int extra = Math.max(0, height - textHeight) / 2;
            fm.ascent = paintFm.ascent - extra;
            fm.descent = paintFm.descent + extra;
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return view.getMeasuredWidth();
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        canvas.save();
        int transY = top + (bottom - top - view.getMeasuredHeight()) / 2;
        canvas.translate(x, transY);
        view.draw(canvas);
        canvas.restore();
    }
}
