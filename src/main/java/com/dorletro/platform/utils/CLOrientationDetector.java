package com.dorletro.platform.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.OrientationEventListener;

import java.lang.ref.WeakReference;

/**
 * Turns the classroom screen between portrait and landscape as the device is turned, unless the
 * screen is locked. Angles within 30 degrees of upright count as portrait, within 30 degrees of
 * either side as landscape; angles in between keep the current orientation.
 */
public class CLOrientationDetector extends OrientationEventListener {

    private final WeakReference<Activity> mActivityRef;

    private boolean mIsLock;

    public CLOrientationDetector(Activity activity) {
        super(activity);
        mActivityRef = new WeakReference<>(activity);
    }

    /**
     * While locked, device turns are ignored.
     */
    public void setIsLock(boolean isLock) {
        mIsLock = isLock;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (mIsLock || orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        Activity activity = mActivityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        int current = activity.getResources().getConfiguration().orientation;
        if (orientation >= 330 || orientation <= 30) {
            if (current != Configuration.ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else if (orientation >= 60 && orientation <= 120) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        } else if (orientation >= 240 && orientation <= 300) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
}
