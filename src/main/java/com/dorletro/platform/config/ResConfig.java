package com.dorletro.platform.config;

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
}
