/*
 * Base presenter that holds a view reference which onDestroy clears, together with shared request
 * helpers. The guarded helpers turn into no-ops or return placeholders once view is null.
 * onDestroy also asks HttpClient to cancel requests tied to this presenter. It parses responses
 * whose fields may use either an R-prefixed or a plain key, and adds session fields from
 * UserSession and preferences to request parameters. It also shows booking failure dialogs,
 * converts objects through Gson into org.json types, and clears login state on logout. Async
 * callbacks in subclasses should check viewIsNull, since the view can disappear before a response
 * arrives.
 */
package com.dorletro.common;

import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.dorletro.R;
import com.dorletro.config.ApiUrls;
import com.dorletro.config.UserSession;
import com.dorletro.common.jpush.JPushManager;
import com.dorletro.dialog.PromptDialog;
import com.syvaNo.json.GsonProvider;
import com.syvaNo.mvp.BasePresenter;
import com.syvaNo.http.HttpClient;
import com.syvaNo.util.DensityUtil;
import com.syvaNo.util.SpUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: presenter基类
 */

public abstract class SyvaNoPresenter<T extends SyvaNoView> extends BasePresenter {
    protected T view;

    public SyvaNoPresenter(T view) {
        this.view = view;
    }

    /**
     * Async callbacks check this because onDestroy can null view before a response arrives.
     */
    protected boolean viewIsNull() {
        return view == null;
    }

    protected void showLoadingDialog() {
        if (view != null) {
            view.showLoadingDialog();
        }
    }

    protected void cancelLoadingDialog() {
        if (view != null) {
            view.cancelLoadingDialog();
        }
    }

    @Override
    public void onDestroy() {
        // Clearing view first turns every guarded helper into a no-op from here on.
        view = null;
        HttpClient.cancel(this);
    }

    public String handleJson(String data) {
        return handleJson(data, false);
    }

    /**
     * The view argument is not used; this behaves exactly like handleJson(data).
     */
    public String handleJson(String data, SyvaNoView view) {
        return handleJson(data, false);
    }

    /**
     * Returns Rdata if it is present and not null, else data, else "". For example,
     * {"status":true,"data":{"id":1}} yields the text {"id":1}. Status and message are read but do
     * not change the result. If parsing fails, or status is not a boolean, the exception is logged
     * and "" is returned.
     */
    public String handleJson(String data, boolean hasHandleStatus) {
        String realData = "";
        try {
            // Appending "" turns a null input into the text "null". That fails to parse as an
            // object, so null input returns the default instead of throwing.
            JSONObject jsonObject = new JSONObject(data + "");
            boolean isSuccess = false;
            if (jsonObject.has("Rstatus") && !jsonObject.isNull("Rstatus")) {
                isSuccess = jsonObject.getBoolean("Rstatus");
            } else if (jsonObject.has("status") && !jsonObject.isNull("status")) {
                isSuccess = jsonObject.getBoolean("status");
            }

            if (jsonObject.has("Rdata") && !jsonObject.isNull("Rdata")) {
                realData = jsonObject.getString("Rdata");
            } else if (jsonObject.has("data") && !jsonObject.isNull("data")) {
                realData = jsonObject.getString("data");
            }

            String errorMsg = "";
            if (jsonObject.has("Rmsg") && !jsonObject.isNull("Rmsg")) {
                errorMsg = jsonObject.getString("Rmsg");
            } else if (jsonObject.has("msg") && !jsonObject.isNull("msg")) {
                errorMsg = jsonObject.getString("msg");
            }

            String code = "";
            if (jsonObject.has("code") && !jsonObject.isNull("code")) {
                code = jsonObject.getString("code");
            }

            if (hasHandleStatus) {
                handErrorCode(code);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return realData;
    }

    public boolean handleJsonForStatus(String data) {
        return handleJsonForStatus(data, false);
    }

    public boolean handleJsonForStatus(String data, SyvaNoView view) {
        return handleJsonForStatus(data, false);
    }

    /**
     * The R-prefixed key wins when both are present, so {"Rstatus":false,"status":true} gives
     * false. A missing status or a parse failure also gives false.
     */
    public boolean handleJsonForStatus(String data, boolean hasHandleStatus) {
        boolean isSuccess = false;
        try {
            JSONObject jsonObject = new JSONObject(data + "");

            if (jsonObject.has("Rstatus") && !jsonObject.isNull("Rstatus")) {
                isSuccess = jsonObject.getBoolean("Rstatus");
            } else if (jsonObject.has("status") && !jsonObject.isNull("status")) {
                isSuccess = jsonObject.getBoolean("status");
            }

            String errorMsg = "";
            if (jsonObject.has("Rmsg") && !jsonObject.isNull("Rmsg")) {
                errorMsg = jsonObject.getString("Rmsg");
            } else if (jsonObject.has("msg") && !jsonObject.isNull("msg")) {
                errorMsg = jsonObject.getString("msg");
            }

            String code = "";
            if (jsonObject.has("code") && !jsonObject.isNull("code")) {
                code = jsonObject.getString("code");
            }

            if (hasHandleStatus) {
                handErrorCode(code);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * Only three codes map to a toast. An empty code, an unknown code or a cleared view shows
     * nothing.
     */
    private void handErrorCode(String code) {
        if (TextUtils.isEmpty(code) || view == null) {
            return;
        }
        String toastStr = "";
        switch (code) {
            case "tcur0101":
                toastStr = "您邀请的同学的级别或兴趣爱好与这节课不符哦~";
                break;
            case "tcur0202":
                toastStr = "最多邀请3名学伴哦~";
                break;
            case "tarr5015":
                toastStr = "已超出可取消时间";
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(toastStr)) {
            view.showToast(toastStr);
        }
    }

    /**
     * Mutates and returns the same map, using capitalised keys. A value of -1 marks deputy id,
     * language and time zone as unset, so their keys are left out; a time zone of exactly -1 is
     * therefore never sent. Token is always written first, then overwritten with "" when the
     * "user" preferences do not report isLogin.
     */
    public Map<String, Object> addCheckParameter(@NonNull Map<String, Object> param) {
        String token = UserSession.getInstance().getUserId();
        param.put("Token", TextUtils.isEmpty(token) ? "" : token);

        int deputyId = UserSession.getInstance().getDeputyId();
        if (deputyId != -1) {
            param.put("DeputyId", deputyId);
        }
        int languageType = UserSession.getInstance().getLanguageType();
        if (languageType != -1) {
            param.put("Language", languageType);
        }
        double timeZoneValue = UserSession.getInstance().getTimeZoneValue();
        if (timeZoneValue != -1) {
            param.put("TimeZone", timeZoneValue);
        }
        String deputyToken = UserSession.getInstance().getDeputyToken();
        if (!TextUtils.isEmpty(deputyToken)) {
            param.put("DeputyToken", deputyToken);
        }
        param.put("PlatformType", ApiUrls.sizeLimit);

        // 非登录状态（游客），token置空
        if (!SpUtils.of("user").getBoolean("isLogin")) {
            param.put("Token", "");
        }

        return param;
    }

    /**
     * Same fields and keys as the Map version. A JSONException is only logged, so param may come
     * back partly filled.
     */
    public JSONObject addCheckParameter(@NonNull JSONObject param) {
        try {
            String token = UserSession.getInstance().getUserId();
            param.put("Token", TextUtils.isEmpty(token) ? "" : token);

            int deputyId = UserSession.getInstance().getDeputyId();
            if (deputyId != -1) {
                param.put("DeputyId", deputyId);
            }
            int languageType = UserSession.getInstance().getLanguageType();
            if (languageType != -1) {
                param.put("Language", languageType);
            }
            double timeZoneValue = UserSession.getInstance().getTimeZoneValue();
            if (timeZoneValue != -1) {
                param.put("TimeZone", timeZoneValue);
            }
            String deputyToken = UserSession.getInstance().getDeputyToken();
            if (!TextUtils.isEmpty(deputyToken)) {
                param.put("DeputyToken", deputyToken);
            }
            param.put("PlatformType", ApiUrls.sizeLimit);

            // 非登录状态（游客），token置空
            if (!SpUtils.of("user").getBoolean("isLogin")) {
                param.put("Token", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return param;
    }

    /**
     * Differs from addCheckParameter: keys are lower case, no deputy id is sent, and the platform
     * value goes under "likeshuoType".
     */
    public Map<String, Object> addCheckParams(@NonNull Map<String, Object> param) {
        String token = UserSession.getInstance().getUserId();
        param.put("token", TextUtils.isEmpty(token) ? "" : token);

        int languageType = UserSession.getInstance().getLanguageType();
        if (languageType != -1) {
            param.put("language", languageType);
        }
        double timeZoneValue = UserSession.getInstance().getTimeZoneValue();
        if (timeZoneValue != -1) {
            param.put("timeZone", timeZoneValue);
        }
        String deputyToken = UserSession.getInstance().getDeputyToken();
        if (!TextUtils.isEmpty(deputyToken)) {
            param.put("deputyToken", deputyToken);
        }
        param.put("likeshuoType", ApiUrls.sizeLimit);

        // 非登录状态（游客），token置空
        if (!SpUtils.of("user").getBoolean("isLogin")) {
            param.put("token", "");
        }

        return param;
    }

    public JSONObject addCheckParams(@NonNull JSONObject param) {
        try {
            String token = UserSession.getInstance().getUserId();
            param.put("token", TextUtils.isEmpty(token) ? "" : token);

            int languageType = UserSession.getInstance().getLanguageType();
            if (languageType != -1) {
                param.put("language", languageType);
            }
            double timeZoneValue = UserSession.getInstance().getTimeZoneValue();
            if (timeZoneValue != -1) {
                param.put("timeZone", timeZoneValue);
            }
            String deputyToken = UserSession.getInstance().getDeputyToken();
            if (!TextUtils.isEmpty(deputyToken)) {
                param.put("deputyToken", deputyToken);
            }
            param.put("likeshuoType", ApiUrls.sizeLimit);

            // 非登录状态（游客），token置空
            if (!SpUtils.of("user").getBoolean("isLogin")) {
                param.put("token", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return param;
    }

    /**
     * An empty code gives only a short toast. Codes tssr5001 to tssr5009 choose their own message.
     * Any other code keeps the generic booking_failed text inside the dialog.
     */
    protected void handleBookCourseError(String errorCode) {
        if (TextUtils.isEmpty(errorCode)) {
            view.showToast(R.string.booking_failed);
            return;
        }
        int errorTipsRes = R.string.booking_failed;
        switch (errorCode) {
            case "tssr5009":
                errorTipsRes = R.string.booking_failed_tips_9;
                break;
            case "tssr5008":
                errorTipsRes = R.string.booking_failed_tips_8;
                break;
            case "tssr5007":
                errorTipsRes = R.string.booking_failed_tips_7;
                break;
            case "tssr5006":
                errorTipsRes = R.string.booking_failed_tips_6;
                break;
            case "tssr5005":
                errorTipsRes = R.string.booking_failed_tips_5;
                break;
            case "tssr5004":
                errorTipsRes = R.string.booking_failed_tips_4;
                break;
            case "tssr5003":
                errorTipsRes = R.string.booking_failed_tips_3;
                break;
            case "tssr5002":
                errorTipsRes = R.string.booking_failed_tips_2;
                break;
            case "tssr5001":
                errorTipsRes = R.string.booking_failed_tips_1;
                break;
        }
        if (errorTipsRes == 0) {
            return;
        }

        // A null cancel text leaves the dialog with a title, a message and one confirm button, and
        // tapping it dismisses the dialog.
        PromptDialog promptDialog = new PromptDialog();
        promptDialog.create(view.getContext(),
                DensityUtil.getString(view.getContext(), R.string.booking_failed_title),
                DensityUtil.getString(view.getContext(), errorTipsRes),
                null,
                DensityUtil.getString(view.getContext(), R.string.all_right))
                .setOnClickListener((isCancel) -> {
                    promptDialog.cancel();
                });
    }

    /**
     * Round-trips the object through Gson JSON text into org.json. A null object gives an empty
     * object.
     */
    protected JSONObject toJSONObject(Object object) throws JSONException {
        if (object == null) {
            return new JSONObject();
        }
        return new JSONObject(GsonProvider.getGson().toJson(object) + "");
    }

    public JSONArray toJSONArray(Object object) throws JSONException {
        if (object == null) {
            return new JSONArray();
        }
        return new JSONArray(GsonProvider.getGson().toJson(object) + "");
    }

    /**
     * Overloads are chosen by the compile-time type, so a List<String> held in an Object variable
     * goes to the Object version. Both serialize through Gson.
     */
    public JSONArray toJSONArray(List<String> list) throws JSONException {
        if (list == null) {
            return new JSONArray();
        }
        return new JSONArray(GsonProvider.getGson().toJson(list));
    }

    protected JSONArray toJSONArrayInteger(List<Integer> list) throws JSONException {
        if (list == null) {
            return new JSONArray();
        }
        return new JSONArray(GsonProvider.getGson().toJson(list));
    }

    /**
     * Returns "" or 0 once view is cleared, so calls after onDestroy get placeholders instead of
     * touching a missing context.
     */
    public String stringRes(@StringRes int resId) {
        if (view == null) {
            return "";
        }
        return DensityUtil.getString(view.getContext(), resId);
    }

    public int colorRes(@ColorRes int colorId) {
        if (view == null) {
            return 0;
        }
        return DensityUtil.getColor(view.getContext(), colorId);
    }

    /**
     * 退出登录，清除登录信息
     */
    public void loginInfoRelease() {
        // Clearing the "user" preferences removes the isLogin entry that the addCheck methods
        // read. The push alias is removed, and the alias and push-closing flags under "setting"
        // are reset.
        UserSession.clear();
        SpUtils.of("user").clear();
        JPushManager.getInstance().deleteAlias();
        SpUtils.of("setting").put("setAlias", false);
        SpUtils.of("setting").put("closeJPush", false);
    }
}
