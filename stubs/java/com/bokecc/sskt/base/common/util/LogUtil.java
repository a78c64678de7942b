// Stand-in for the BokeCC classroom SDK (com.bokecc.sskt.base.common.util): logging helper, writes to logcat.
package com.bokecc.sskt.base.common.util;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
