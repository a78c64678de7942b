// Stand-in for the BokeCC common library (com.bokecc.common.utils): logging helper, writes to logcat.
package com.bokecc.common.utils;

import android.util.Log;

public final class Tools {
    private Tools() {
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
