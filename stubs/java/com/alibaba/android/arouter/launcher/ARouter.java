// Stand-in for ARouter (com.alibaba.android.arouter): a path router. Paths are mapped to Activity classes with
// register(); navigation() starts the mapped Activity, and an unknown path is only logged.
package com.alibaba.android.arouter.launcher;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;

import java.util.HashMap;
import java.util.Map;

public final class ARouter {
    static final String TAG = "ARouter";
    private static final ARouter INSTANCE = new ARouter();
    private static volatile boolean sLog = false;
    private static volatile boolean sDebug = false;

    private final Map<String, Class<?>> routes = new HashMap<>();
    private Context context;

    private ARouter() {
    }

    public static void init(Application application) {
        INSTANCE.context = application.getApplicationContext();
        if (sLog) {
            Log.i(TAG, "init, debug=" + sDebug);
        }
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    public static void openLog() {
        sLog = true;
    }

    public static void openDebug() {
        sDebug = true;
    }

    public static boolean debuggable() {
        return sDebug;
    }

    /** Maps a path to the Activity it opens. */
    public synchronized void register(String path, Class<?> activityClass) {
        routes.put(path, activityClass);
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /** The Activity class mapped to the path, or null. */
    public synchronized Class<?> find(String path) {
        return routes.get(path);
    }

    /** The application context given to init(), or null before it. */
    public Context getContext() {
        return context;
    }
}
