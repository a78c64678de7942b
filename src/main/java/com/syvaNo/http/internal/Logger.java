/*
 * Sends a message to the Android error log under tag OkHttp, only when DEBUG is true.
 */
package com.syvaNo.http.internal;

import android.util.Log;

public class Logger {


    private static boolean DEBUG;

    public static void log(String log) {
        if (!DEBUG) {
            return;
        }
        Log.e("OkHttp", log);
    }
}
