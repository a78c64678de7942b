/*
 * Fetches the info of a room's teacher and hands it to a subclass through
 * onGetTeacherInfoApiResult. The roomId is sent as the only parameter. A network error and an
 * empty or unparsable body both lead to one call with null. The whole body is parsed as
 * TeacherInfoModel, with no result-code check.
 */
package com.dorletro.platform.platform.txCloud.request;

import android.text.TextUtils;

import com.dorletro.platform.config.ApiConfig;
import com.dorletro.platform.model.TeacherInfoModel;
import com.dorletro.platform.utils.LoggerUtils;
import com.syvaNo.http.HttpClientHolder;
import com.syvaNo.http.callback.StringCallback;
import com.syvaNo.json.GsonProvider;

import okhttp3.Call;

/**
 * Fetches the info of the teacher of a cloud-classroom room and hands the parsed model to
 * onGetTeacherInfoApiResult.
 */
public abstract class GetTeacherInfoApi {

    /**
     * An empty roomId sends nothing. A network error or an unparsable body reports null.
     */
    public void execute(String roomId) {
        LoggerUtils.d("GetTeacherInfoApi.execute roomId = " + roomId);
        // An empty roomId makes no request and calls no callback, so a caller waiting for a result
        // gets none.
        if (TextUtils.isEmpty(roomId)) return;
        HttpClientHolder.get()
                .url(ApiConfig.CC_DOMAIN + "/api/txcloud/teacher/info")
                .addParams("roomId", roomId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LoggerUtils.d("GetTeacherInfoApi.execute onError e = " + ((e != null) ? e.getMessage() : null));
                        onGetTeacherInfoApiResult(null);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LoggerUtils.d("GetTeacherInfoApi.execute onResponse response = " + response);
                        TeacherInfoModel model = null;
                        try {
                            if (!TextUtils.isEmpty(response)) {
                                // An empty body skips parsing, so the model stays null.
                                model = GsonProvider.getGson().fromJson(response, TeacherInfoModel.class);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Called even when parsing failed, in which case the model is null.
                        onGetTeacherInfoApiResult(model);
                    }
                });
    }

    public abstract void onGetTeacherInfoApiResult(TeacherInfoModel model);
}
