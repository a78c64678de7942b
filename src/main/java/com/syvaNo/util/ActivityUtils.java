/*
 * Helpers over the activity list and lifecycle tracker held by Utils: read the list or the top
 * activity, test whether a class is present, or finish every instance of one class.
 */
package com.syvaNo.util;

import android.app.Activity;
import android.support.annotation.NonNull;

import java.util.List;

/**
 * <pre>
 *     desc  : Activity相关工具类
 * </pre>
 */
public final class ActivityUtils {


    public static List<Activity> getActivities() {
        return Utils.getActivityList();
    }


    public static Activity getTopActivity() {
        return Utils.getActivityLifecycle().getTopActivity();
    }


    public static boolean isActivityExist(@NonNull final Class<? extends Activity> clz) {
        for (Activity activity : Utils.getActivityList()) {
            // Matches the exact runtime class, so instances of subclasses of clz do not count.
            if (activity.getClass().equals(clz)) return true;
        }
        return false;
    }


    public static void finishActivity(@NonNull final Class<? extends Activity> clz) {
        finishActivity(clz, false);
    }


    /**
     * Finishes every instance of the class in the list, not just the first one found.
     */
    public static void finishActivity(@NonNull final Class<? extends Activity> clz,
                                      final boolean isLoadAnim) {
        for (Activity activity : Utils.getActivityList()) {
            if (activity.getClass().equals(clz)) {
                activity.finish();
                if (!isLoadAnim) {
                    // Zero for both resources disables the exit transition that finish would
                    // otherwise play.
                    activity.overridePendingTransition(0, 0);
                }
            }
        }
    }
}
