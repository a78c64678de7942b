/*
 * Handles the level choice in a later trial step. postLevelChoice sends the chosen level along
 * with the hosting GetTrialActivity's parameter map as a key-value list. On Rstatus true it chains
 * into checkHadClass. That request opens the demo course list on any successful response, without
 * reading the result. loadData does nothing.
 */
package com.dorletro.prelecture.presenter;

import com.dorletro.config.ApiUrls;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.prelecture.GetTrialActivity;
import com.dorletro.prelecture.GetTrialStep03Fragment;
import com.dorletro.prelecture.view.PrelectureItemView;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.http.HttpClient;
import com.syvaNo.util.Logger;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetTrialStep03Presenter extends SyvaNoPresenter<PrelectureItemView> {

    public GetTrialStep03Presenter(PrelectureItemView view){
        super(view);
    }

    @Override
    public void loadData() {

    }

    public void postLevelChoice(String levelId){
        JSONObject jsonObject = new JSONObject();
        addCheckParameter(jsonObject);
        // Requires the view to be a GetTrialStep03Fragment attached to a GetTrialActivity.
        HashMap<String, String> paramMap = ((GetTrialActivity) ((GetTrialStep03Fragment) view).getActivity()).getParamMap();
        try {
            JSONArray paramsArray = new JSONArray();
            // Each map entry becomes its own object. For example, {"a":"1"} becomes
            // [{"Key":"a","Value":"1"}]. The order follows HashMap iteration, and an empty map
            // sends an empty array.
            for (String key : paramMap.keySet()) {
                JSONObject paramObject = new JSONObject();
                paramObject.put("Key", key);
                paramObject.put("Value", paramMap.get(key));
                paramsArray.put(paramObject);
            }
            jsonObject.put("KeyValueList", paramsArray);
            // levelId is sent unchanged as a string.
            jsonObject.put("LevelType", levelId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (view != null) {
            view.showLoadingDialog();
        }
        HttpClient.request(new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    view.cancelLoadingDialog();
                }
                Logger.debug("postUserChoice3", "result = " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only a true Rstatus continues to checkHadClass, which shows its own loading
                    // dialog after this one is dismissed.
                    if (jsonObject.getBoolean("Rstatus")) {
                        checkHadClass();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code) {
                if (view != null) {
                    view.cancelLoadingDialog();
                    view.handleRequestFailCode(code);
                }
                Logger.error("postUserChoice3 failed");
            }
        }, ApiUrls.updateStep2Url, jsonObject.toString(), this);
    }

    /**
     * Sends ClassType 2 with the check parameters. On success the result is only logged before the
     * course list opens.
     */
    public void checkHadClass(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ClassType", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParameter(jsonObject);
        if (view != null) {
            view.showLoadingDialog();
        }
        HttpClient.request(new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    view.cancelLoadingDialog();
                }
                Logger.debug("had class", "result = " + result);
                ((GetTrialStep03Fragment) view).openDemoCourseList();
            }

            @Override
            public void onError(int code) {
                if (view != null) {
                    view.cancelLoadingDialog();
                    view.handleRequestFailCode(code);
                }
                Logger.error("had class failed");
            }
        }, ApiUrls.checkRegisterUrl, jsonObject.toString(), this);
    }

    /**
     * Every request in this presenter is tagged with this, so this call is what cancels them.
     */
    public void cancelRequests() {
        HttpClient.cancel(this);
    }
}
