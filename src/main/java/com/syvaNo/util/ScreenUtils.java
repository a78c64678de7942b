package com.syvaNo.util;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

/**
 * 屏幕尺寸工具类
 * <p>
 * Sizes are in pixels for the current orientation, taken from the display's real size when a
 * window manager is available, else from the context's display metrics.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        Point size = getScreenSize(context);
        return size != null ? size.x : context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        Point size = getScreenSize(context);
        return size != null ? size.y : context.getResources().getDisplayMetrics().heightPixels;
    }

    private static Point getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return null;
        }
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        return point;
    }
}
