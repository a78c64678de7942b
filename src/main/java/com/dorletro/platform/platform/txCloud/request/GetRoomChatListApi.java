/*
 * Fetches the chat history of a room between two millisecond times and hands the entries to a
 * subclass through onGetRoomChatListApiResult. The body is parsed as RoomChatListModel, and the
 * data list is passed on only when code is 0. A network error, a non-zero code and an empty or
 * unparsable body all lead to one call with null.
 */
package com.dorletro.platform.platform.txCloud.request;

import android.text.TextUtils;

import com.dorletro.platform.config.ApiConfig;
import com.dorletro.platform.model.RoomChatListModel;
import com.dorletro.platform.utils.LoggerUtils;
import com.syvaNo.http.HttpClientHolder;
import com.syvaNo.http.callback.StringCallback;
import com.syvaNo.json.GsonProvider;

import java.util.List;

import okhttp3.Call;

/**
 * Fetches the chat history of a cloud-classroom room between the class start and roomBeginTime
 * (both in milliseconds) and hands the entries to onGetRoomChatListApiResult.
 */
public abstract class GetRoomChatListApi {

    /**
     * An empty roomId sends nothing. A network error, a non-zero code or an unparsable body
     * reports null.
     */
    public void execute(String roomId, long classStartTime, long roomBeginTime) {
        LoggerUtils.d("GetRoomChatListApi.execute roomId = " + roomId + " classStartTime = " + classStartTime
                + " roomBeginTime = " + roomBeginTime);
        // An empty roomId makes no request and calls no callback.
        if (TextUtils.isEmpty(roomId)) return;
        // classStartTime is sent as startTime and roomBeginTime as endTime, so the window runs
        // from the class start to the moment the room was entered.
        HttpClientHolder.get()
                .url(ApiConfig.CC_DOMAIN + "/api/txcloud/chat/list")
                .addParams("roomId", roomId)
                .addParams("startTime", classStartTime)
                .addParams("endTime", roomBeginTime)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LoggerUtils.d("GetRoomChatListApi.execute onError e = " + ((e != null) ? e.getMessage() : null));
                        onGetRoomChatListApiResult(null);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LoggerUtils.d("GetRoomChatListApi.execute onResponse response = " + response);
                        List<RoomChatListModel.DataBean> list = null;
                        try {
                            if (!TextUtils.isEmpty(response)) {
                                RoomChatListModel model = GsonProvider.getGson().fromJson(response, RoomChatListModel.class);
                                // A code of 0 marks success. Even then, the list is null when the
                                // body has no data.
                                if (model != null && model.code == 0) {
                                    list = model.data;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Called exactly once per response, with null on any failure.
                        onGetRoomChatListApiResult(list);
                    }
                });
    }

    public abstract void onGetRoomChatListApiResult(List<RoomChatListModel.DataBean> list);
}
