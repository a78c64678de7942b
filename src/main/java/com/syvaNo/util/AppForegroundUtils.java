/*
 * Reports whether the app's own process is in the foreground, by scanning ActivityManager's
 * running processes for one named after the package.
 */
package com.syvaNo.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 应用前后台状态工具类
 */
public class AppForegroundUtils {

    /**
     * Whether this app's process is the one the user sees.
     */
    public static boolean isAppInForeground() {
        Context context = Utils.getApp();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(context.getPackageName())) {
                // The first process named after the package decides; only IMPORTANCE_FOREGROUND
                // counts, so a merely visible process gives false.
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
