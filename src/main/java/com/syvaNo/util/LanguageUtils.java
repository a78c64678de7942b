package com.syvaNo.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * 应用语言工具类
 */
public class LanguageUtils {

    /**
     * Makes locale the default and applies it to the application's resources and to every live
     * activity, so strings loaded afterwards come in that language.
     */
    @SuppressWarnings("deprecation")
    public static void setLocale(Locale locale) {
        Locale.setDefault(locale);
        applyLocale(Utils.getApp().getResources(), locale);
        for (Activity activity : Utils.getActivityList()) {
            applyLocale(activity.getResources(), locale);
        }
    }

    @SuppressWarnings("deprecation")
    private static void applyLocale(Resources resources, Locale locale) {
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * Whether the context's current configuration is in Chinese (any region).
     */
    @SuppressWarnings("deprecation")
    public static boolean isChinese(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale != null && "zh".equals(locale.getLanguage());
    }
}
