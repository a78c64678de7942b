package com.syvaNo.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;

/**
 * <pre>
 *     desc  : 设备相关工具类
 * </pre>
 */
public final class DeviceInfo {

    /**
     * 获取 Android ID
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        String androidId = Settings.Secure.getString(Utils.getApp().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Null becomes "", so callers need no null check.
        return androidId == null ? "" : androidId;
    }

    /**
     * 获取设备型号（去除空白），如MI2SC
     */
    public static String getDeviceModel() {
        String model = Build.MODEL;
        // The pattern removes every whitespace character, so "MI 2SC" becomes "MI2SC".
        return model != null ? model.trim().replaceAll("\\s*", "") : "";
    }

    /**
     * Return whether device is tablet.
     *
     * @return {@code true}: yes<br>{@code false}: no
     */
    public static boolean isTablet() {
        return isTablet(Utils.getApp());
    }

    /**
     * Same test on the given context's configuration.
     */
    public static boolean isTablet(Context context) {
        // Large and xlarge screen layouts count as tablets; small and normal do not.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
