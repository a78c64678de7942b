/*
 * Fetches a classroom's platform configuration from CC_DOMAIN by class code and maps the Rdata
 * object of the reply onto PlatformConfigInfoModel with Gson. execute either fails at once on an
 * empty code or sends the request. The callback then treats the reply as a success only when
 * Rstatus is true and Rcode is 0, and sends every other outcome to onFailed with a numeric code.
 * Subclasses supply onSuccess and onFailed; onSuccess also gets the activity, code and
 * classroomInfo that were passed in.
 */
package com.dorletro.platform.platform.publics.request;

import android.app.Activity;
import android.text.TextUtils;

import com.dorletro.platform.R;
import com.dorletro.platform.config.ApiConfig;
import com.dorletro.platform.model.PlatformConfigInfoModel;
import com.dorletro.platform.utils.LoggerUtils;
import com.syvaNo.json.GsonProvider;
import com.syvaNo.http.callback.StringCallback;
import com.syvaNo.http.HttpClientHolder;
import com.syvaNo.util.Logger;

import okhttp3.Call;

import org.json.JSONObject;

public abstract class GetPlatformConfigInfoApi {

    public void execute(final Activity activity, final String classCode, final String classroomInfo) {
        LoggerUtils.d("GetPlatformConfigInfoApi.execute activity = " + activity + " code = " + classCode + " classroomInfo = " + classroomInfo);
        if (TextUtils.isEmpty(classCode)) {//如果code为空
            // An empty code never reaches the network; the failure uses code -1 and a localized
            // message.
            onFailed(-1, activity.getResources().getString(R.string.code_can_not_be_empty));
        } else {
            Logger.log("ApiConfig.CC_DOMAIN + ApiConfig.GET_PLATFORM_CONFIG_INFO = " + ApiConfig.CC_DOMAIN + "/api/data/class/info");
            HttpClientHolder.request()
                    .url(ApiConfig.CC_DOMAIN + "/api/data/class/info")
                    .addParam("code", classCode)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            LoggerUtils.d("GetPlatformConfigInfoApi.execute e = " + e.getMessage());
                            // Transport errors pass on the callback's int argument and the
                            // exception message as is.
                            onFailed(i, e.getMessage());
                        }

                        @Override
                        public void onResponse(String response, int i) {
                            try {
                                LoggerUtils.d("GetPlatformConfigInfoApi.execute onResponse response = " + response);
                                JSONObject jsonObject = new JSONObject(response);
                                // A missing Rstatus counts as false and a missing Rcode as -3, so
                                // a reply with neither goes to the else branch with code -3.
                                boolean isSuc = false;
                                if (jsonObject.has("Rstatus")) {
                                    isSuc = jsonObject.getBoolean("Rstatus");
                                }
                                int code = -3;
                                if (jsonObject.has("Rcode")) {
                                    code = jsonObject.getInt("Rcode");
                                }
                                if(isSuc && code == 0){
                                    JSONObject rDataJsonObject = null;
                                    if (jsonObject.has("Rdata")) {
                                        rDataJsonObject = jsonObject.getJSONObject("Rdata");
                                    }
                                    // If Rdata is absent, rDataJsonObject is still null here and
                                    // toString throws. The catch below turns that into
                                    // onFailed(-2, ...).
                                    PlatformConfigInfoModel platformConfigInfoModel = GsonProvider.getGson().fromJson(rDataJsonObject.toString(), PlatformConfigInfoModel.class);
                                    if (platformConfigInfoModel == null) {
                                        onFailed(-3, activity.getResources().getString(R.string.classroom_config_empty));
                                    } else {
                                        onSuccess(activity, classCode, classroomInfo, platformConfigInfoModel);
                                    }
                                } else {
                                    // Server-reported failures pass Rcode and Rmsg through, with
                                    // Rmsg defaulting to "".
                                    String msg = "";
                                    if (jsonObject.has("Rmsg")) {
                                        msg = jsonObject.getString("Rmsg");
                                    }
                                    onFailed(code, msg);
                                }
                            } catch (Exception e) {
                                LoggerUtils.d("GetPlatformConfigInfoApi.execute onResponse e = " + e.getMessage());
                                e.printStackTrace();
                                // Malformed JSON or a wrong field type ends up here with code -2.
                                onFailed(-2, e.getMessage());
                            }
                        }
                    });
        }
    }

    public abstract void onSuccess(Activity activity, String code, String classroomInfo, PlatformConfigInfoModel platformConfigInfoModel);

    public abstract void onFailed(int code, String msg);
    
}
