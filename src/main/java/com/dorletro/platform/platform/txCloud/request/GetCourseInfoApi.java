/*
 * Fetches the course info of a room and hands it to a subclass through onGetCourseInfoApiResult.
 * The roomId is sent as the only parameter. A network error and an empty or unparsable body both
 * lead to one call with null. The whole body is parsed as CourseInfoModel, with no result-code
 * check.
 */
package com.dorletro.platform.platform.txCloud.request;

import android.text.TextUtils;

import com.dorletro.platform.config.ApiConfig;
import com.dorletro.platform.model.CourseInfoModel;
import com.dorletro.platform.utils.LoggerUtils;
import com.syvaNo.http.HttpClientHolder;
import com.syvaNo.http.callback.StringCallback;
import com.syvaNo.json.GsonProvider;

import okhttp3.Call;

/**
 * Fetches the course info of a cloud-classroom room and hands the parsed model to
 * onGetCourseInfoApiResult.
 */
public abstract class GetCourseInfoApi {

    /**
     * An empty roomId sends nothing. A network error or an unparsable body reports null.
     */
    public void execute(String roomId) {
        LoggerUtils.d("GetCourseInfoApi.execute roomId = " + roomId);
        // An empty roomId makes no request and calls no callback, so a caller waiting for a result
        // gets none.
        if (TextUtils.isEmpty(roomId)) return;
        HttpClientHolder.get()
                .url(ApiConfig.CC_DOMAIN + "/api/txcloud/course/info")
                .addParams("roomId", roomId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LoggerUtils.d("GetCourseInfoApi.execute onError e = " + ((e != null) ? e.getMessage() : null));
                        onGetCourseInfoApiResult(null);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LoggerUtils.d("GetCourseInfoApi.execute onResponse response = " + response);
                        CourseInfoModel model = null;
                        try {
                            if (!TextUtils.isEmpty(response)) {
                                // An empty body skips parsing, so the model stays null.
                                model = GsonProvider.getGson().fromJson(response, CourseInfoModel.class);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Called even when parsing failed, in which case the model is null.
                        onGetCourseInfoApiResult(model);
                    }
                });
    }

    public abstract void onGetCourseInfoApiResult(CourseInfoModel model);
}
