package com.syvaNo.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;
import java.util.List;

/**
 * Holds the Application and the list of live activities. BaseApplication calls init; before that,
 * getApp falls back to the running application.
 */
public final class Utils {

    @SuppressLint("StaticFieldLeak")
    private static Application sApplication;

    private static final ActivityLifecycleImpl ACTIVITY_LIFECYCLE = new ActivityLifecycleImpl();

    private Utils() {
    }

    public static void init(final Application app) {
        if (app == null || sApplication == app) {
            return;
        }
        if (sApplication != null) {
            sApplication.unregisterActivityLifecycleCallbacks(ACTIVITY_LIFECYCLE);
        }
        sApplication = app;
        sApplication.registerActivityLifecycleCallbacks(ACTIVITY_LIFECYCLE);
    }

    public static Application getApp() {
        if (sApplication != null) {
            return sApplication;
        }
        try {
            @SuppressLint("PrivateApi")
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Object app = activityThread.getMethod("currentApplication").invoke(null);
            if (app instanceof Application) {
                init((Application) app);
                return sApplication;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        throw new NullPointerException("Utils has not been initialised with an Application");
    }

    static ActivityLifecycleImpl getActivityLifecycle() {
        return ACTIVITY_LIFECYCLE;
    }

    static List<Activity> getActivityList() {
        return new LinkedList<>(ACTIVITY_LIFECYCLE.activityList);
    }

    static class ActivityLifecycleImpl implements Application.ActivityLifecycleCallbacks {

        /**
         * Oldest first; the last entry is the activity most recently created or resumed.
         */
        final LinkedList<Activity> activityList = new LinkedList<>();

        Activity getTopActivity() {
            return activityList.isEmpty() ? null : activityList.getLast();
        }

        private void setTopActivity(Activity activity) {
            activityList.remove(activity);
            activityList.addLast(activity);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            setTopActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            setTopActivity(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activityList.remove(activity);
        }
    }
}
