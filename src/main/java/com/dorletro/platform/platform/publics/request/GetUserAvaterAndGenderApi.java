/*
 * Looks up a user's avatar and gender record from CC_DOMAIN and hands the parsed Rdata, as a
 * UserAvaterAndGenderModel, to the subclass's onAvaterAndGender keyed by userId. Both execute
 * overloads issue the request and parse the reply the same way. The two-argument form can be
 * switched off through CallbackManager's SDK callback, while the three-argument form fetches
 * another id's record but still reports it under userId. Errors are only logged, so a failed
 * lookup produces no callback.
 */
package com.dorletro.platform.platform.publics.request;

import android.content.Context;
import android.text.TextUtils;

import com.dorletro.platform.config.ApiConfig;
import com.dorletro.platform.model.UserAvaterAndGenderModel;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.dorletro.platform.utils.LoggerUtils;
import com.syvaNo.json.GsonProvider;
import com.syvaNo.http.callback.StringCallback;
import com.syvaNo.http.HttpClientHolder;
import com.syvaNo.util.Logger;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class GetUserAvaterAndGenderApi {

    public void execute(final Context context, final String userId) {
        // Missing input ends the call quietly; no callback fires.
        if(TextUtils.isEmpty(userId) || (context == null)){
            return;
        }
        // Requests are skipped only when an SDK manager callback is registered and it returns
        // false. With no callback registered, the request always goes ahead.
        if(CallbackManager.getInstance().SDKManagerCallback != null && !CallbackManager.getInstance().SDKManagerCallback.onGetIsRequestAvaterAndGenser()){
            return;
        }
        HttpClientHolder.request()
                .url(ApiConfig.CC_DOMAIN + "/api/shared/user/" + userId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Only logged: the subclass gets no signal that the lookup failed.
                        LoggerUtils.d("GetUserAvaterAndGenderApi onError e = " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LoggerUtils.d("GetUserAvaterAndGenderApi onResponse response = " + response);
                        // Only an empty body, a missing Rdata, or a JSONException during parsing
                        // stops the callback. A Gson failure is not a JSONException, so it is not
                        // caught here.
                        if(!TextUtils.isEmpty(response)){
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                JSONObject rdataJsonObject = null;
                                if(jsonObject.has("Rdata")){
                                    rdataJsonObject = jsonObject.getJSONObject("Rdata");
                                }
                                if(rdataJsonObject != null){
                                    UserAvaterAndGenderModel userAvaterAndGenderModel = GsonProvider.getGson().fromJson(rdataJsonObject.toString(), UserAvaterAndGenderModel.class);
                                    onAvaterAndGender(userId, userAvaterAndGenderModel);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Checks userId, but builds the URL from shareUserId, and this overload does not consult the
     * CallbackManager gate.
     */
    public void execute(final Context context, final String userId, String shareUserId) {
        if(TextUtils.isEmpty(userId) || (context == null)){
            return;
        }
        HttpClientHolder.request()
                .url(ApiConfig.CC_DOMAIN + "/api/shared/user/" + shareUserId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Logger.log("GetUserAvaterAndGenderApi onError e = " + e);
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        Logger.log("GetUserAvaterAndGenderApi onResponse response = " + response);
                        // Same parsing as the two-argument form. The record fetched for
                        // shareUserId is delivered under userId.
                        if(!TextUtils.isEmpty(response)){
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                JSONObject rdataJsonObject = null;
                                if(jsonObject.has("Rdata")){
                                    rdataJsonObject = jsonObject.getJSONObject("Rdata");
                                }
                                if(rdataJsonObject != null){
                                    UserAvaterAndGenderModel userAvaterAndGenderModel = GsonProvider.getGson().fromJson(rdataJsonObject.toString(), UserAvaterAndGenderModel.class);
                                    onAvaterAndGender(userId, userAvaterAndGenderModel);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Called once per successful parse with the userId that was passed to execute; callback-thread
     * guarantees come from the HTTP library's StringCallback.
     */
    public abstract void onAvaterAndGender(String userId, UserAvaterAndGenderModel userAvaterAndGenderModel);
}
