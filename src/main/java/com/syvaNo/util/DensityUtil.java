package com.syvaNo.util;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;

/**
 * 尺寸换算与资源读取工具类
 * <p>
 * dp values are rounded to the nearest pixel. px2sp uses the system display metrics, so it needs
 * no Context.
 */
public class DensityUtil {

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dip2px(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }

    public static int dpToPx(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }

    /**
     * Pixels to scaled pixels, for TextView.setTextSize(float), which takes sp.
     */
    public static float px2sp(float pxValue) {
        final float fontScale = Resources.getSystem().getDisplayMetrics().scaledDensity;
        return pxValue / fontScale;
    }

    public static String getString(Context context, @StringRes int resId) {
        return context.getResources().getString(resId);
    }

    public static int getColor(Context context, @ColorRes int resId) {
        return ContextCompat.getColor(context, resId);
    }

    /**
     * The colour as "#RRGGBB" (alpha dropped), for HTML font tags.
     */
    public static String getHexColor(Context context, @ColorRes int resId) {
        return String.format("#%06X", 0xFFFFFF & getColor(context, resId));
    }
}
