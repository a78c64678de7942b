// Stand-in for the BokeCC classroom SDK (com.bokecc.sskt.base.common.util): SDK set-up; nothing to set up in the stand-in.
package com.bokecc.sskt.base.common.util;

import android.content.Context;

public final class CCInteractSDK {
    private static Context sContext;

    private CCInteractSDK() {
    }

    public static void init(Context context, boolean debug) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }
}
