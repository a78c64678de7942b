/*
 * Reports a login error to the CC callback service as a form POST and only logs the reply. The
 * caller's code goes out as RoomId and the player id as ObjectId. The device model, app version, a
 * fixed SDK label, the numeric error code and the message are all packed into the single
 * DeviceType field.
 */
package com.dorletro.platform.platform.bokecc.request;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.dorletro.platform.config.ApiConfig;
import com.syvaNo.http.callback.StringCallback;
import com.syvaNo.http.HttpClientHolder;
import com.syvaNo.util.AppUtils;
import com.syvaNo.util.Logger;

import okhttp3.Call;

/**
 * @desc: 错误回调接口: 将登录错误信息上报给后台
 */

public class CCSystemErrorCallbackApi {

    public void execute(Context context, final String code, final String playerId, final int requestCode, final String msg) {
        // Without a context, code or player id nothing is sent. msg is not checked, so a null
        // message is concatenated as the text null.
        if (context == null || TextUtils.isEmpty(code) || TextUtils.isEmpty(playerId)) return;
        HttpClientHolder.post().url(ApiConfig.CC_DOMAIN + "/api/callback/bokecc/error")
                .addParams("ErrorType", "LOGINERR")                                 // 错误类型
                .addParams("RoomId", code)                                          // Code
                .addParams("ObjectId", playerId)                                    // 用户ID
                .addParams("DeviceType", "android-" + Build.MODEL                   // 发生错误的设备类型
                        + ",App=" + AppUtils.getVersionName()                    // App版本号
                        + ",platform=" + "1.3.9"            // SDK版本号
                        + ",code=" + requestCode                            // 错误代码
                        + ",errMsg=" + msg)                                 // 错误信息
                .build()
                .execute(new StringCallback() {
                    // Both outcomes are only logged; the caller gets no result, and no retry
                    // happens.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.log("CCSystemErrorCallbackApi onError e = " + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.log("CCSystemErrorCallbackApi onResponse response = " + response);
                    }
                });
    }

}
