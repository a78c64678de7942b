// Stand-in for the BokeCC classroom SDK (com.bokecc.sskt.base.common.network.OkhttpNet): the SDK's requests to its vendor's
// servers. The stand-in contacts no host: every request fails at once, reported on the main thread.
package com.bokecc.sskt.base.common.network.OkhttpNet;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class OKHttpUtil {
    /** Status reported for every request: nothing was sent. */
    public static final int STATUS_NOT_SENT = -1;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private OKHttpUtil() {
    }

    public static void accessNetwork(Context context, final OKHttpOptions options, final OKHttpStatusListener listener) {
        if (listener == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailed(STATUS_NOT_SENT, "offline: " + (options == null ? null : options.getUrl()));
            }
        });
    }
}
