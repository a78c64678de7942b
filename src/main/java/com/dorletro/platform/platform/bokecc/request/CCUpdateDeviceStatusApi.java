/*
 * Sends the current user's own device status to the CC callback service as a JSON body. execute
 * checks its inputs, then builds an object with roomId, userId taken from playId, the device model
 * and operateType 1. It posts that object and only logs what comes back.
 */
package com.dorletro.platform.platform.bokecc.request;

import android.content.Context;
import android.text.TextUtils;

import com.dorletro.platform.config.ApiConfig;
import com.dorletro.platform.model.DeviceStatusModel;
import com.dorletro.platform.utils.LoggerUtils;
import com.syvaNo.json.GsonProvider;
import com.syvaNo.http.callback.HttpCallback;
import com.syvaNo.http.HttpClientHolder;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc: 设置自己的设备状态的接口
 */

public class CCUpdateDeviceStatusApi {

    public void execute(Context context, String roomId, String playId, DeviceStatusModel deviceStatusModel) {
        // Any missing input ends the call silently, with no request and no callback.
        if (context == null || deviceStatusModel == null || TextUtils.isEmpty(roomId) || TextUtils.isEmpty(playId))
            return;
        JSONObject json = new JSONObject();
        try {
            json.put("roomId", roomId);
            json.put("userId", playId);
            // The model is serialized by Gson and parsed again, so device is nested as a JSON
            // object rather than as a quoted string.
            json.put("device", new JSONObject(GsonProvider.getGson().toJson(deviceStatusModel)));
            LoggerUtils.d("CCUpdateDeviceStatusApi JSON = " + new JSONObject(GsonProvider.getGson().toJson(deviceStatusModel)));
            json.put("operateType", 1);
        } catch (JSONException e) {
            // If building the body fails, the partly filled object is still posted below.
            e.printStackTrace();
        }
        HttpClientHolder.postString().url(ApiConfig.CC_DOMAIN + "/api/callback/bokecc/devicestatus")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json.toString())
                .build()
                .execute(new HttpCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LoggerUtils.d("CCUpdateDeviceStatusApi.execute onError call = " + call + " e = " + e + " id = " + id);
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        LoggerUtils.d("CCUpdateDeviceStatusApi.execute onResponse response = " + response);
                    }

                    // The body is not parsed here; whatever this returns is what onResponse logs.
                    @Override
                    public Object parseNetworkResponse(Response response, int id) {
                        return null;
                    }
                });
    }
}
