// Stand-in for the Gensee live-class SDK (com.gensee.net): resolves the join parameters locally (no server is asked) and hands them
// to the callback on the main thread as one string for RtSdk.initWithParam.
package com.gensee.net;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.gensee.entity.InitParam;

public class RtComp {
    /** Error code for a room that cannot be found (no room number given). */
    public static final int ERR_ROOM_NOT_EXIST = 0;

    public interface Callback {
        void onInited(String joinParam);

        void onErr(int errCode);
    }

    private final Callback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RtComp(Context context, Callback callback) {
        this.callback = callback;
    }

    public void initWithGensee(InitParam param) {
        if (param == null || TextUtils.isEmpty(param.getNumber())) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onErr(ERR_ROOM_NOT_EXIST);
                }
            });
            return;
        }
        final String joinParam = new Uri.Builder()
                .appendQueryParameter("number", param.getNumber())
                .appendQueryParameter("userId", String.valueOf(param.getUserId()))
                .appendQueryParameter("nickName", param.getNickName() == null ? "" : param.getNickName())
                .build().getEncodedQuery();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onInited(joinParam);
            }
        });
    }
}
