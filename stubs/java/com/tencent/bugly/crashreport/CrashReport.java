// Stand-in for Bugly (com.tencent.bugly.crashreport.CrashReport): keeps the settings; reports nothing anywhere.
package com.tencent.bugly.crashreport;

import android.content.Context;

public final class CrashReport {
    private static String sAppId;
    private static boolean sDebug;

    private CrashReport() {
    }

    /**
     * Ignores context; installs no crash handler, unlike Bugly.
     */
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        sAppId = appId;
        sDebug = isDebug;
    }

    public static String getAppId() {
        return sAppId;
    }

    public static boolean isDebug() {
        return sDebug;
    }
}
