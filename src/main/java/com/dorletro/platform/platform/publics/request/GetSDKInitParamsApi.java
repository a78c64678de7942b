/*
 * Requests the SDK start-up data for a class from CC_DOMAIN and turns the Rdata reply into one
 * EnterData JSON string for onSuccess. execute checks the code and likeshuoType, adds userName and
 * token only when present, and parses the reply. The callback reshapes EnterData when
 * MplatformType is 108 and otherwise passes it through. It then nests the caller's classSetting
 * JSON under ClassSetting. onFailed's isServer flag is true only when the server itself reported
 * failure, and false for input checks, transport errors and parse errors.
 */
package com.dorletro.platform.platform.publics.request;

import android.app.Activity;
import android.text.TextUtils;

import com.dorletro.platform.R;
import com.dorletro.platform.config.ApiConfig;
import com.dorletro.platform.utils.LoggerUtils;
import com.syvaNo.http.builder.RequestBuilder;
import com.syvaNo.http.callback.StringCallback;
import com.syvaNo.http.HttpClientHolder;

import okhttp3.Call;

import org.json.JSONObject;

public abstract class GetSDKInitParamsApi {

    public void execute(final Activity activity, final String classCode, final String userName, final String likeshuoType, final String token, final String classroomInfo, final String classSetting) {
        // Both checks fail with code -1 and isServer false before any request is sent.
        if (TextUtils.isEmpty(classCode)) {//如果code为空
            onFailed(-1, activity.getResources().getString(R.string.code_can_not_be_empty), false);
        } else if (TextUtils.isEmpty(likeshuoType)) {
            onFailed(-1, "likeshuoType不能为空", false);
        } else {
            RequestBuilder request = HttpClientHolder.request()
                    .url(ApiConfig.CC_DOMAIN + "/api/data/class")
                    .addParam("code", classCode)
                    .addParam("likeshuoType", likeshuoType);
            // Optional parameters are left out entirely when empty, not sent as blank values.
            if (!TextUtils.isEmpty(userName)) {
                request.addParam("userName", userName);
            }
            if (!TextUtils.isEmpty(token)) {
                request.addParam("token", token);
            }
            request.build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            onFailed(i, e.getMessage(), false);
                        }

                        @Override
                        public void onResponse(String response, int i) {
                            try {
                                LoggerUtils.d("GetSDKInitParamsApi onResponse response = " + response);
                                JSONObject jsonObject = new JSONObject(response);
                                boolean isSuc = false;
                                if (jsonObject.has("Rstatus")) {
                                    isSuc = jsonObject.getBoolean("Rstatus");
                                }
                                // As elsewhere, a missing Rstatus counts as false and a missing
                                // Rcode as -3.
                                int code = -3;
                                if (jsonObject.has("Rcode")) {
                                    code = jsonObject.getInt("Rcode");
                                }
                                if (isSuc && code == 0) {
                                    JSONObject rDatajsonObject = null;
                                    if (jsonObject.has("Rdata")) {
                                        rDatajsonObject = jsonObject.getJSONObject("Rdata");
                                    }
                                    int platformType = 0;
                                    // If Rdata is absent, rDatajsonObject is null and this call
                                    // throws. The catch then reports -2 with isServer false.
                                    if (rDatajsonObject.has("MplatformType")) {
                                        platformType = rDatajsonObject.getInt("MplatformType");
                                    }
                                    JSONObject enterDataJsonObject = new JSONObject();
                                    // For platform type 108 only two fields are copied under new
                                    // names. Example: EnterData
                                    // {"UrlQuery":"a=1","ArrangeCourseID":"c9"} becomes
                                    // {"Url":"a=1","Subject":"c9"}. When EnterData is missing, the
                                    // result stays {}.
                                    if (platformType == 108) {
                                        JSONObject enterDataJson = null;
                                        if (rDatajsonObject.has("EnterData")) {
                                            enterDataJson = rDatajsonObject.getJSONObject("EnterData");
                                        }
                                        if (enterDataJson != null) {
                                            String urlQuery = "";
                                            if (enterDataJson.has("UrlQuery")) {
                                                urlQuery = enterDataJson.getString("UrlQuery");
                                            }
                                            enterDataJsonObject.put("Url", urlQuery);
                                            String Subject = "";
                                            if (enterDataJson.has("ArrangeCourseID")) {
                                                Subject = enterDataJson.getString("ArrangeCourseID");
                                            }
                                            enterDataJsonObject.put("Subject", Subject);
                                        }
                                    } else {
                                        // Other platform types use EnterData unchanged, or an
                                        // empty object when it is missing.
                                        if (rDatajsonObject.has("EnterData")) {
                                            enterDataJsonObject = rDatajsonObject.getJSONObject("EnterData");
                                        }
                                    }
                                    // Runs for both branches, so ClassSetting is added whichever
                                    // platform type comes back.
                                    addClassSetting(enterDataJsonObject, classSetting);
                                    onSuccess(activity, platformType, enterDataJsonObject.toString(), classroomInfo);
                                } else {
                                    String msg = "";
                                    if (jsonObject.has("Rmsg")) {
                                        msg = jsonObject.getString("Rmsg");
                                    }
                                    // The only failure path that reports isServer true; it carries
                                    // the server's Rcode and Rmsg.
                                    onFailed(code, msg, true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                onFailed(-2, e.getMessage(), false);
                            }
                        }
                    });
        }
    }

    /**
     * Adds classSettingStr as a nested object, not as a string. An empty string, or a string that
     * does not parse as a JSON object, leaves mainJsonObject unchanged and only prints the
     * exception.
     */
    private void addClassSetting(JSONObject mainJsonObject, String classSettingStr) {
        if (mainJsonObject != null && !TextUtils.isEmpty(classSettingStr)) {
            try {
                JSONObject childJsonObject = new JSONObject(classSettingStr);
                mainJsonObject.put("ClassSetting", childJsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public abstract void onSuccess(Activity activity, int platformType, String enterData, String classroomInfo);

    public abstract void onFailed(int code, String msg, boolean isServer);

}
