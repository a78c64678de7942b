/*
 * Static, app-wide settings: build type names, shared colour resources, a typeface slot, and
 * helpers that build storage paths under the app's folder in external storage.
 */
package com.syvaNo.base;

import android.graphics.Typeface;
import android.os.Environment;
import android.support.annotation.ColorRes;

import com.base.R;

public class AppConfig {

    public static String applicationId = "com.dorletro.likeabc";
    /**
     * BaseApplication compares this with "release" to decide whether to turn on router logging and
     * debug mode.
     */
    public static String buildType = "release";
    public static String developBuildType = "develop";
    public static String debugBuildType = "debug";
    /**
     * Not set in this class; it stays null until other code assigns it.
     */
    public static Typeface typeface;
    @ColorRes
    public static int themeColorRes = R.color.themeColor;
    /**
     * The app's main accent colour resource.
     */
    @ColorRes
    public static int mainColor = R.color.main;

    /**
     * Example result: external root + "/Android/data/com.dorletro.likeabc/audio". The image and cache
     * paths differ only in the last segment.
     */
    public static String getAudioDirectory() {
        // applicationId is a mutable static, so changing it before this call moves all three
        // directories.
        StringBuilder sb = new StringBuilder();
        sb.append(Environment.getExternalStorageDirectory())
                .append("/Android/data/")
                .append(applicationId)
                .append("/audio");
        return sb.toString();
    }

    public static String getImageDirectory() {
        StringBuilder sb = new StringBuilder();
        sb.append(Environment.getExternalStorageDirectory())
                .append("/Android/data/")
                .append(applicationId)
                .append("/image");
        return sb.toString();
    }

    /**
     * Unlike the other two, this appends two segments, cache and then image.
     */
    public static String getImageCacheDirectory() {
        StringBuilder sb = new StringBuilder();
        sb.append(Environment.getExternalStorageDirectory())
                .append("/Android/data/")
                .append(applicationId)
                .append("/cache/image");
        return sb.toString();
    }
}
