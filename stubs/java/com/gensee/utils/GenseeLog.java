// Stand-in for the Gensee live-class SDK (com.gensee.utils): diagnosis upload; the stand-in sends nothing anywhere.
package com.gensee.utils;

import android.content.Context;
import android.util.Log;

import com.gensee.common.ServiceType;

public final class GenseeLog {
    private GenseeLog() {
    }

    /** Would upload the SDK logs for diagnosis; here it is only logged locally. */
    public static void reportDiagonse(Context context, String tag, ServiceType serviceType, boolean full) {
        Log.i("GenseeLog", "diagnosis report not sent (stand-in): " + tag);
    }
}
