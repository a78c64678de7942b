/*
 * Loads the student home screen data: loadData fires five requests, for week target, base info,
 * progress, summary info and grading URL. No callback depends on another's result, and each
 * updates its own part of the view. The base info callback also writes id, levelType and userType
 * to the "user" SpUtils store, and id and userType to UserSession. saveWeekTarget is the only
 * public call besides loadData. It posts a new target and, when the response status is true, shows
 * it through showAvatar.
 */
package com.dorletro.personal.presenter;

import android.text.TextUtils;

import com.dorletro.bean.PersonalBean;
import com.dorletro.bean.StudentProgress;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.config.ApiUrls;
import com.dorletro.config.UserSession;
import com.dorletro.personal.view.StudentProgressView;
import com.syvaNo.http.HttpClient;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.json.GsonProvider;
import com.syvaNo.util.Logger;
import com.syvaNo.util.SpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalInfoPresenter extends SyvaNoPresenter<StudentProgressView> {

    public PersonalInfoPresenter(StudentProgressView view) {
        super(view);
    }

    @Override
    public void loadData() {

        // The five loads share no state, so reordering these calls changes only the order in which
        // the requests are issued.
        loadWeekTarget();
        loadBaseInfo();
        loadProgress();
        loadSummaryInfo();
        loadGradingUrl();
    }

    private void loadBaseInfo() {
        JSONObject jsonObject = new JSONObject();
        addCheckParams(jsonObject);
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.debug(TAG, "getBaseInfo..." + result);
                String data = handleJson(result, view);
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject("" + data);
                    // Each field falls back to a default when absent or JSON null: -1 for the
                    // three ints and an empty string for the name. For example, a payload without
                    // id stores Id = -1.
                    int id = -1;
                    if (object.has("id") && !object.isNull("id")) {
                        id = object.getInt("id");
                    }
                    int levelType = -1;
                    if (object.has("levelType") && !object.isNull("levelType")) {
                        levelType = object.getInt("levelType");
                    }
                    int userType = -1;
                    if (object.has("userType") && !object.isNull("userType")) {
                        userType = object.getInt("userType");
                    }
                    String levelTypeName = "";
                    if (object.has("levelTypeName") && !object.isNull("levelTypeName")) {
                        levelTypeName = object.getString("levelTypeName");
                    }
                    // All three values are written even when they are the -1 defaults, which
                    // overwrites whatever the store held before.
                    SpUtils.with("user").put("LevelType", levelType);
                    SpUtils.with("user").put("UserType", userType);
                    SpUtils.with("user").put("Id", id);
                    // UserSession receives userType and id but not levelType, which goes only to
                    // preferences and the view.
                    UserSession.getInstance().setUserType(userType);
                    UserSession.getInstance().setId(id);
                    if (view != null) {
                        view.showStatus(levelTypeName, levelType);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code) {
                if (view != null) {
                    view.handleRequestFailCode(code);
                }
            }
        };
        HttpClient.postJson(callback, ApiUrls.getStudentBaseInfoUrl, jsonObject.toString(), this);
    }

    private void loadSummaryInfo() {
        JSONObject jsonObject = new JSONObject();
        addCheckParams(jsonObject);
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.debug(TAG, "getSummaryInfo..." + result);
                handleJson(result, view);
                PersonalBean personalBean = GsonProvider.getGson().fromJson(result, PersonalBean.class);
                // The bean is parsed from the full response, not from handleJson's return. A null
                // bean or a false status shows nothing and reports no error code.
                if (personalBean != null && personalBean.isStatus()) {
                    if (view != null) {
                        view.showPersonalInfo(personalBean.getData());
                    }
                }
            }

            @Override
            public void onError(int code) {
                if (view != null) {
                    view.handleRequestFailCode(code);
                }
            }
        };
        HttpClient.postJson(callback, ApiUrls.getStudentHomeInfoUrl, jsonObject.toString(), this);
    }

    private void loadProgress() {
        JSONObject jsonObject = new JSONObject();
        addCheckParams(jsonObject);
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.debug(TAG, "getProgress..." + result);
                handleJson(result, view);
                StudentProgress progress = GsonProvider.getGson().fromJson(result, StudentProgress.class);
                // Same rule as the summary load: progress data reaches the view only when status
                // is true.
                if (progress != null && progress.isStatus()) {
                    if (view != null) {
                        view.showStudentProgress(progress.getData());
                    }
                }
            }

            @Override
            public void onError(int code) {
                if (view != null) {
                    view.handleRequestFailCode(code);
                }
            }
        };
        HttpClient.postJson(callback, ApiUrls.getProgressUrl, jsonObject.toString(), this);
    }

    private void loadGradingUrl() {
        JSONObject jsonObject = new JSONObject();
        addCheckParams(jsonObject);
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.debug(TAG, "getGradingUrl..." + result);
                if (view == null) {
                    return;
                }
                // The dialog is dismissed before any parsing, so it closes even when the payload
                // is empty or malformed.
                view.cancelLoadingDialog();
                String data = handleJson(result, view);
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                try {
                    // The payload must be an array of product line objects. The first whose
                    // plineTypeName equals the fixed name 青少英语 supplies its gradingUrl, and the
                    // loop stops there. If none match, showNickname still receives an empty
                    // string.
                    JSONArray jsonArray = new JSONArray(data);
                    String url = "";
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String gradingUrl = jsonObject.optString("gradingUrl");
                        if ("青少英语".equals(jsonArray.getJSONObject(i).optString("plineTypeName"))) {
                            url = gradingUrl;
                            break;
                        }
                    }
                    view.showNickname(url);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code) {
                if (view == null) {
                    return;
                }
                view.handleRequestFailCode(code);
                view.cancelLoadingDialog();
            }
        };
        HttpClient.postJson(callback, ApiUrls.getGradingUrlAll, jsonObject.toString(), this);
    }

    /**
     * Sends targetCount as a form parameter, using the string exactly as given, together with the
     * check params. This method never opens the loading dialog that both callbacks close. Errors
     * close the dialog without reporting the code, and the shown target stays unchanged.
     */
    public void saveWeekTarget(final String target) {
        Map<String, Object> params = new HashMap<>();
        params.put("targetCount", target);
        addCheckParameter(params);
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.debug(TAG, "saveWeekTarget..." + result);
                if (view == null) {
                    return;
                }
                view.cancelLoadingDialog();
                try {
                    // optBoolean yields false when status is missing, so a response without it
                    // counts as a failure and showAvatar is skipped.
                    if (!new JSONObject(result).optBoolean("status")) {
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                view.showAvatar(target);
            }

            @Override
            public void onError(int code) {
                if (view == null) {
                    return;
                }
                view.cancelLoadingDialog();
            }
        };
        HttpClient.postParams(callback, ApiUrls.saveTargetUrl, params, this);
    }

    /**
     * The request carries the check params but no tag. Errors are ignored, so the view keeps
     * whatever it showed before.
     */
    private void loadWeekTarget() {
        HashMap<String, Object> map = new HashMap<>();
        addCheckParameter(map);
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.debug(TAG, "getWeekTarget..." + result);
                if (view == null) {
                    return;
                }
                String data = handleJson(result, view);
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject("" + data);

                    // Both counts default to 0 when absent or null. For example, a payload with
                    // only targetCount 5 calls showScore(5, 0).
                    int finishCount = 0;
                    if (jsonObject.has("finishCount") && !jsonObject.isNull("finishCount")) {
                        finishCount = jsonObject.getInt("finishCount");
                    }
                    int targetCount = 0;
                    if (jsonObject.has("targetCount") && !jsonObject.isNull("targetCount")) {
                        targetCount = jsonObject.getInt("targetCount");
                    }
                    view.showScore(targetCount, finishCount);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code) {

            }
        };
        HttpClient.postParamsWithoutTag(callback, ApiUrls.targetUrl, map);
    }
}
