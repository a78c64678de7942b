/*
 * Reads up to four compound drawables and one shared width and height from custom attributes,
 * gives each drawable those bounds, and sets them on the TextView. The one-argument constructor
 * skips this step.
 */
package com.dorletro.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dorletro.R;

/**
 * 自定义View
 * 按属性中的宽高设置四周 drawable 的大小
 */
@SuppressLint("AppCompatCustomView")
public class DrawableUnicodeBtn extends TextView {
    /**
     * No attributes are read here, so no custom drawables are applied.
     */
    public DrawableUnicodeBtn(Context context) {
        super(context);
    }

    public DrawableUnicodeBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DrawableUnicodeBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DrawableUnicodeBtn);

        Drawable drawableLeft = array.getDrawable(R.styleable.DrawableUnicodeBtn_drawableLeft);
        Drawable drawableRight = array.getDrawable(R.styleable.DrawableUnicodeBtn_drawableRight);
        Drawable drawableTop = array.getDrawable(R.styleable.DrawableUnicodeBtn_drawableTop);
        Drawable drawableBottom = array.getDrawable(R.styleable.DrawableUnicodeBtn_drawableBottom);

        // −1 marks a missing attribute. getDimension returns pixels as a float, and the cast
        // truncates it.
        int mDrawableWidth = (int) array.getDimension(R.styleable.DrawableUnicodeBtn_drawableWidth, -1);
        int mDrawableHeight = (int) array.getDimension(R.styleable.DrawableUnicodeBtn_drawableHeight, -1);
        array.recycle();
        // If either size is missing, none of the custom drawables are set, not even at their
        // natural size.
        if (mDrawableWidth == -1 || mDrawableHeight == -1) {
            return;
        }

        if (drawableLeft != null) {
            drawableLeft.setBounds(0, 0, mDrawableWidth, mDrawableHeight);
        }

        if (drawableRight != null) {
            drawableRight.setBounds(0, 0, mDrawableWidth, mDrawableHeight);
        }

        if (drawableTop != null) {
            drawableTop.setBounds(0, 0, mDrawableWidth, mDrawableHeight);
        }

        if (drawableBottom != null) {
            drawableBottom.setBounds(0, 0, mDrawableWidth, mDrawableHeight);
        }

        // setCompoundDrawables uses the bounds as they are, which is why setBounds must run first.
        // Null sides stay empty, and the argument order is left, top, right, bottom.
        setCompoundDrawables(drawableLeft, drawableTop, drawableRight, drawableBottom);
    }
}
