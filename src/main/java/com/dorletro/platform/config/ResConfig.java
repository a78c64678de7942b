package com.dorletro.platform.config;

import android.content.Context;

import com.dorletro.platform.model.PlatformUIModel;

/**
 * Custom UI resources that the host app hands to the classroom (TeachingPlatformManager.setCustomUI).
 */
public class ResConfig {
    private static volatile ResConfig sInstance;

    public PlatformUIModel platformUIModel;

    private ResConfig() {
    }

    public static ResConfig getInstance() {
        if (sInstance == null) {
            synchronized (ResConfig.class) {
                if (sInstance == null) {
                    sInstance = new ResConfig();
                }
            }
        }
        return sInstance;
    }

    public void setPlatformCustomUI(PlatformUIModel uiModel) {
        platformUIModel = uiModel;
    }

    /**
     * Stroke width of the small pen (the pen bar offers it as its middle size).
     */
    public static float getPenSmallStorkeWidth(Context context) {
        return 3f;
    }

    /**
     * Stroke width of the large pen (the pen bar's largest size).
     */
    public static float getPenLargeStorkeWidth(Context context) {
        return 6f;
    }
}
