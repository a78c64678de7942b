package com.dorletro.platform.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The classroom's own preferences.
 */
public class SPUtil {
    private static final String SP_NAME = "platform_sp";
    private static final String KEY_NO_WIFI_DIALOG_IS_SHOWED = "no_wifi_dialog_is_showed";

    private static volatile SPUtil sInstance;

    private final SharedPreferences mSharedPreferences;

    private SPUtil(Context context) {
        mSharedPreferences = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static SPUtil getInstance(Context context) {
        if (sInstance == null) {
            synchronized (SPUtil.class) {
                if (sInstance == null) {
                    sInstance = new SPUtil(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Set when the user chose to keep watching in the no-Wi-Fi dialog, so the next no-Wi-Fi
     * warning is skipped once.
     */
    public boolean getNoWifiDiallogIsShowed() {
        return mSharedPreferences.getBoolean(KEY_NO_WIFI_DIALOG_IS_SHOWED, false);
    }

    public void setNoWifiDiallogIsShowed(boolean isShowed) {
        mSharedPreferences.edit().putBoolean(KEY_NO_WIFI_DIALOG_IS_SHOWED, isShowed).apply();
    }
}
