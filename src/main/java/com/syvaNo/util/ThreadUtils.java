package com.syvaNo.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程切换工具类
 * <p>
 * runOnUiThread runs the task at once when already on the main thread, otherwise posts it to the
 * main Looper. Background tasks share one cached thread pool.
 */
public class ThreadUtils {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    public static void runOnMainThread(Runnable runnable) {
        runOnUiThread(runnable);
    }

    /**
     * Always queues the task on the main Looper, even when called on the main thread.
     */
    public static void postToUiThread(Runnable runnable) {
        MAIN_HANDLER.post(runnable);
    }

    public static void runInBackground(Runnable runnable) {
        BACKGROUND.execute(runnable);
    }

    public static void runOnBackgroundThread(Runnable runnable) {
        runInBackground(runnable);
    }

    public static void runOnBackground(Runnable runnable) {
        runInBackground(runnable);
    }
}
