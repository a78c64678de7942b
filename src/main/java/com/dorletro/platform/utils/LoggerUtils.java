package com.dorletro.platform.utils;

import android.util.Log;

import com.dorletro.platform.config.LogConfigurator;

/**
 * Log output of the classroom module, under one tag so the classroom can be followed in logcat.
 */
public class LoggerUtils {
    private static final String TAG = "Platform";

    private LoggerUtils() {
    }

    private static String tag() {
        return LogConfigurator.getPrefix() == null ? TAG : TAG + "-" + LogConfigurator.getPrefix();
    }

    public static void d(String msg) {
        if (LogConfigurator.isEnable()) {
            Log.d(tag(), String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        Log.e(tag(), String.valueOf(msg));
    }
}
