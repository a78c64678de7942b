package com.dorletro.platform.listener;

import android.content.Context;
import android.view.OrientationEventListener;

import com.dorletro.platform.platform.publics.CallbackManager;

/**
 * Passes the device angle on to the SDK manager (onOrientationChanged), which uses it to rotate
 * the local camera picture.
 */
public class PlatformOrientationEventListener extends OrientationEventListener {

    public PlatformOrientationEventListener(Context context) {
        super(context);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (CallbackManager.getInstance().SDKManagerCallback != null) {
            CallbackManager.getInstance().SDKManagerCallback.onOrientationChanged(orientation);
        }
    }
}
