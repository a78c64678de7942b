/*
 * View helpers that measure a view's natural size and test whether a touch falls inside a view's
 * on-screen bounds.
 */
package com.syvaNo.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * <pre>
 *     desc  : View操作相关工具类
 * </pre>
 */
public class ViewUtils {

    /**
     * Measures with UNSPECIFIED width and height so the view reports its preferred size, and
     * returns {width, height}, or null for a null view.
     */
    public static int[] measureView(View v) {
        if (null != v) {
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            v.measure(w, h);
            int ht = v.getMeasuredHeight();
            int wt = v.getMeasuredWidth();
            return new int[]{wt, ht};
        }
        return null;
    }

    public static boolean isTouchInside(View window, MotionEvent event) {
        if (null != window) {
            int[] location = {0, 0};
            window.getLocationOnScreen(location);
            int left = location[0], top = location[1];
            int bottom = top + window.getHeight();
            int right = left + window.getWidth();
            // Raw coordinates are screen-relative, like getLocationOnScreen, and a touch exactly
            // on an edge counts as outside because every comparison is strict.
            return (event.getRawX() > left && event.getRawX() < right && event.getRawY() > top && event.getRawY() < bottom);
        }
        return false;
    }

}
