/*
 * Draws a row of page indicators: count circles in the normal colour, except the item at index,
 * which is a pill of width checkWidth in the select colour. The row is centred horizontally and
 * aligned to the top of the view. Colours, size and spacing are read from XML attributes in both
 * constructors, which also create the paint. setCount, setIndex and setSpacing each store their
 * value and request a redraw.
 */
package com.syvaNo.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;

import com.base.R;

/**
 * @description : 图片下面的选择点
 */
public class ChoseView extends View {


    /**
     * 选中颜色
     */
    private int selectColor = 0xFF333333;
    /**
     * 普通情况颜色
     */
    private int normalColor = 0xFFFFFFFF;
    /**
     * 画笔
     */
    private Paint paint;
    /**
     * 总个数
     */
    private int count = 0;
    /**
     * 当前index
     */
    private int index = 0;
    /**
     * 半径/2倍
     */
    private int radius = 10;

    /**
     * Gap in pixels between neighbouring shapes.
     */
    private int spacing = 10;
    /**
     * 选中的宽度
     */
    private int checkWidth = 25;

    public ChoseView(Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public ChoseView(Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    public void setIndex(int index) {
        this.index = index;
        invalidate();
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
        invalidate();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.ChoseView);
        selectColor = mTypedArray.getColor(R.styleable.ChoseView_selectColor, selectColor);
        normalColor = mTypedArray.getColor(R.styleable.ChoseView_normalColor, normalColor);
        // Dimensions come back in pixels and are truncated to int. The field defaults used as
        // fallbacks are also raw pixel values.
        radius = (int) mTypedArray.getDimension(R.styleable.ChoseView_radius, radius);
        checkWidth = (int) mTypedArray.getDimension(R.styleable.ChoseView_checkWidth, checkWidth);
        spacing = (int) mTypedArray.getDimension(R.styleable.ChoseView_itemSpacing, spacing);
        mTypedArray.recycle();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(normalColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The row width counts count-1 circles and count-1 gaps plus one pill. Example: with width
        // 300, count 3, radius 10, spacing 10 and checkWidth 25, the row starts at (300 - 2 * 30 -
        // 25) / 2 = 107.
        int startLeft = (getWidth() - (count - 1) * (spacing + radius * 2) - checkWidth) / 2;
        int startTop = 0;
        int endLeft;
        int endTop;
        paint.setColor(normalColor);
        for (int i = 0; i < count; i++) {
            // An index outside 0 to count-1 draws only circles, but the start position still
            // reserves room for a pill.
            paint.setColor(i == index ? selectColor : normalColor);
            if (i == index) {
                endLeft = startLeft + checkWidth;
                endTop = startTop + radius * 2;
                canvas.drawRoundRect(new RectF(startLeft, startTop, endLeft, endTop), radius, radius, paint);
                // After the pill, the next shape starts checkWidth plus spacing to the right.
                // After a circle, it starts one diameter plus spacing to the right.
                startLeft = startLeft + checkWidth + spacing;
            } else {
                canvas.drawCircle(startLeft + radius, startTop + radius, radius, paint);
                startLeft = startLeft + radius * 2 + spacing;
            }
        }
    }

}
