/*
 * Fetches the device status of every user in a room from the CC callback service and hands it to a
 * subclass. execute sends a GET with the room id. The response callback parses the Rdata object,
 * whose keys are user ids, into a map of DeviceStatusModel and passes it to onGetDeviceStatus. A
 * network error or a parse failure reports null instead. An empty body, or a body without Rdata,
 * reports nothing at all.
 */
package com.dorletro.platform.platform.bokecc.request;

import android.content.Context;
import android.text.TextUtils;

import com.dorletro.platform.config.ApiConfig;
import com.dorletro.platform.model.DeviceStatusModel;
import com.dorletro.platform.utils.LoggerUtils;
import com.syvaNo.json.GsonProvider;
import com.syvaNo.http.callback.StringCallback;
import com.syvaNo.http.HttpClientHolder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * @desc: 获取房间内用户设备状态接口
 */

public abstract class CCGetDeviceStatusApi {

    public void execute(Context context, String roomId) {
        LoggerUtils.d("CCGetDeviceStatusApi.execute  roomId = " + roomId);
        // A missing room id or context ends the call before any request is made, and
        // onGetDeviceStatus is not called.
        if (TextUtils.isEmpty(roomId) || context == null) return;
        HttpClientHolder.get()
                .url(ApiConfig.CC_DOMAIN + "/api/callback/bokecc/getcurrdevicestatus")
                .addParams("roomId", roomId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LoggerUtils.d("CCGetDeviceStatusApi.execute  onError e  = " + ((e != null) ? e.getMessage() : null));
                        // Null here, rather than an empty map, lets a subclass tell a failed
                        // request from a room with no devices, since an empty Rdata object yields
                        // an empty map.
                        onGetDeviceStatus(null);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LoggerUtils.d("CCGetDeviceStatusApi.execute  onResponse response  = " + response);
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                JSONObject responseJSON = new JSONObject(response.toString());
                                if (!responseJSON.has("Rdata")) return;
                                // getJSONObject throws when Rdata is not an object; the catch
                                // below then reports null.
                                JSONObject dataJSON = responseJSON.getJSONObject("Rdata");
                                if (dataJSON == null || dataJSON.keys() == null)
                                    return;
                                Iterator<String> keys = dataJSON.keys();
                                Map<String, DeviceStatusModel> statusMap = new HashMap<>();
                                while (keys.hasNext()) {
                                    String userId = keys.next();
                                    if (dataJSON.has(userId)) {
                                        // Each value is turned back into text and read by Gson
                                        // into a DeviceStatusModel, so an Rdata holding entries a
                                        // and b yields a map with keys a and b.
                                        statusMap.put(userId, GsonProvider.getGson().fromJson(dataJSON.getJSONObject(userId).toString(), DeviceStatusModel.class));
                                    }
                                }
                                onGetDeviceStatus(statusMap);
                            } catch (Exception e) {
                                e.printStackTrace();
                                onGetDeviceStatus(null);
                            }
                        }
                    }
                });
    }

    public abstract void onGetDeviceStatus(Map<String, DeviceStatusModel> statusMap);

}
