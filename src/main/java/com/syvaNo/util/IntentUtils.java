package com.syvaNo.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Intent 工具类
 */
public class IntentUtils {

    /**
     * Whether some activity can handle the intent.
     */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        return !context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }
}
