/*
 * Drives the login screen for a StatusView: it sends the sign-in verification code, logs in by
 * password, by code or by a third-party id, and stores the returned profile in the "user"
 * preferences. Password and code logins start in login, third-party ones arrive through
 * onAuthSucceeded into loginByThirdParty, and both meet in handleLoginResponse, which posts to the
 * sign-in URL and, on success, writes every field and calls onLoggedIn. A separate chain begins at
 * checkPhonePermission: once phone-state permission is granted, checkUserLoginStatus checks the
 * stored session for this device, and on success updateEquipmentInfo reports device details before
 * finishLogin. The silent flag passed into that chain decides whether loading dialogs and toasts
 * are used, or a prompt dialog on failure.
 */
package com.dorletro.home.presenter;

import android.Manifest;
import android.os.Build;
import android.text.TextUtils;

import com.dorletro.R;
import com.dorletro.common.UserBean;
import com.dorletro.config.ApiUrls;
import com.dorletro.config.ErrorMessages;
import com.dorletro.config.UserSession;
import com.dorletro.dialog.PromptDialog;
import com.dorletro.home.LoginActivity;
import com.dorletro.home.view.StatusView;
import com.dorletro.utils.DeviceUtils;
import com.dorletro.utils.Util;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.http.HttpClient;
import com.syvaNo.util.AppUtils;
import com.syvaNo.util.DensityUtil;
import com.syvaNo.util.Logger;
import com.syvaNo.util.PermissionUtils;
import com.syvaNo.util.SpUtils;
import com.syvaNo.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */
public class LoginPresenter2 extends ThirdPartyLoginPresenter<StatusView> {


    public LoginPresenter2(StatusView view) {
        super(view);
    }


    /**
     * 如果用户当前是登录的 那么更新按钮状态
     */
    @Override
    public void loadData() {
        // Only a stored isLogin flag triggers the update, and it calls onLoggedIn(false, false,
        // true), a different flag combination from the one a fresh login sends.
        if (SpUtils.getInstance("user").getBoolean("isLogin")) {
            if (view != null) {
                view.onLoggedIn(false, false, true);
            }
        }
    }

    /**
     * 根据输入的账号发送登录验证码
     *
     * @param account 账号
     */
    public void sendVerificationCode(String account) {
        // Account is sent as given; Prefix is fixed to 86, and Captcha carries ApiUrls.signKey
        // rather than user input.
        Map<String, Object> param = new HashMap<>();
        param.put("Account", account);
        param.put("Captcha", ApiUrls.signKey);
        param.put("Prefix", "86");
        addCheckParameter(param);
        HttpClient.requestMap(new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.debug(TAG, "getSingInCode..." + result);
                if (view == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject("" + result);
                    // A missing Rstatus counts as failure and a missing Rcode as 0, so in that
                    // case ErrorMessages.getMessage(0) supplies the toast text.
                    boolean rstatus = json.has("Rstatus") && json.getBoolean("Rstatus");
                    int code = 0;
                    if (json.has("Rcode")) {
                        code = json.getInt("Rcode");
                    }
                    if (!rstatus) {
                        view.showToast(ErrorMessages.getMessage(code));
                    }
                    // The countdown starts only on success. A JSON parse failure leaves the
                    // view as it was.
                    view.onCodeSent(rstatus);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode) {
                if (view == null) {
                    return;
                }
                // A transport error shows a fixed message and reports failure to the view, the
                // same as a false Rstatus.
                view.showToast("验证码发送失败");
                view.onCodeSent(false);
            }
        }, ApiUrls.sendSignInCodeUrl, param, LoginPresenter2.this);
    }

    /**
     * @param type     登陆方式
     * @param username 账号
     * @param pwdOrCOde 密码或者验证码
     */
    public void login(int type, String username, String pwdOrCOde) {
        if (view != null) {
            // The dialog is cancelled in either callback of handleLoginResponse.
            view.showLoadingDialog();
        }
        Map<String, Object> param = new HashMap<>();
        param.put("Account", username);
        // Type 100 sends the value as Password and 105 as Code; any other type adds neither field
        // and sends only Account.
        switch (type) {
            case 100:
                param.put("Password", pwdOrCOde);
                break;
            case 105:
                param.put("Code", pwdOrCOde);
                break;
        }
        // The credential is passed on as the value handleLoginResponse calls openId, which it uses
        // only for the openBindMobile call on a failed 101 or 103 login, so for 100 and 105 it
        // goes no further.
        handleLoginResponse(param, type, pwdOrCOde);
    }

    /**
     * 第三方登陆走接口获取 token
     *
     * @param type    登陆方式
     * @param openId openId
     */
    private void loginByThirdParty(int type, String openId) {
        Map<String, Object> param = new HashMap<>();
        // Type 101 sends the id as QqUnionId and 103 as UnionId; any other type sends no id at
        // all.
        switch (type) {
            case 101:
                param.put("QqUnionId", openId);
                break;
            case 103:
                param.put("UnionId", openId);
                break;
        }
        handleLoginResponse(param, type, openId);
    }

    /**
     * Adds LoginType, the fixed prefix and the check parameters to the caller's map, posts it to
     * the sign-in URL, and turns a successful response into stored session values.
     */
    private void handleLoginResponse(Map<String, Object> param, int type, String openId) {
        param.put("LoginType", type);
        param.put("Prefix", "86");
        addCheckParameter(param);
        HttpClient.requestMap(new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // 响应中含有登录凭证,不记录内容
                Logger.debug(TAG, "singIn...");
                if (view != null) {
                    // The dialog is cancelled before parsing, so it closes even when the login
                    // fails or the body cannot be parsed.
                    view.cancelLoadingDialog();
                }
                JSONObject json;
                // Defaults stored when a key is absent: language 101, time-zone offset 8.0, -1 for
                // the deputy id, user type and stage type, and empty strings or false elsewhere.
                String userId = "";
                String token = "";
                int language = 101;
                int deputyId = -1;
                String timeZone = "";
                double timeZoneValue = 8.0;
                int userType = -1;
                int stageType = -1;
                String userTypeName = "";
                String cName = "";
                String eName = "";
                String mobile = "";
                String photo = "";
                String photoUrl = "";
                boolean isRegister = false;
                boolean isStudent = false;
                String userOpenId = "";
                try {
                    json = new JSONObject("" + result);
                    boolean rstatus = json.has("Rstatus") && json.getBoolean("Rstatus");
                    int code = 0;
                    if (json.has("Rcode")) {
                        code = json.getInt("Rcode");
                    }
                    if (!rstatus) {
                        // For third-party types 103 and 101 the id goes back to the view through
                        // openBindMobile. Every other type shows a toast chosen by Rcode.
                        if (type == 103) {
                            if (view != null) {
                                view.openBindMobile(type, openId);
                            }
                        } else if (type == 101) {
                            if (view != null) {
                                view.openBindMobile(type, openId);
                            }
                        } else {
                            if (view != null) {
                                view.showToast(ErrorMessages.getMessage(code));
                            }
                        }
                        // A failed login returns before anything is written to preferences, so
                        // whatever was stored earlier is left in place.
                        return;
                    }
                    JSONObject jsonObject = null;
                    if (json.has("Rdata")) {
                        jsonObject = json.getJSONObject("Rdata");
                    }

                    // Success without Rdata also returns quietly: nothing is stored and the view
                    // gets no onLoggedIn.
                    if (jsonObject == null) {
                        return;
                    }
                    if (jsonObject.has("UserId")) {
                        userId = jsonObject.getString("UserId");
                    }
                    if (jsonObject.has("DeputyToken")) {
                        token = jsonObject.getString("DeputyToken");
                    }
                    if (jsonObject.has("LanguageType")) {
                        language = jsonObject.getInt("LanguageType");
                    }
                    if (jsonObject.has("DeputyId")) {
                        deputyId = jsonObject.getInt("DeputyId");
                    }
                    if (jsonObject.has("TimeZone")) {
                        timeZone = jsonObject.getString("TimeZone");
                    }
                    if (jsonObject.has("TimeZoneValue")) {
                        timeZoneValue = jsonObject.getDouble("TimeZoneValue");
                    }
                    // From here on, keys holding an explicit JSON null are skipped as well, so
                    // those fields keep the defaults above.
                    if (jsonObject.has("PlineType") && !jsonObject.isNull("PlineType")) {
                        jsonObject.getLong("PlineType");
                    }
                    if (jsonObject.has("UserType") && !jsonObject.isNull("UserType")) {
                        userType = jsonObject.getInt("UserType");
                    }
                    if (jsonObject.has("StudentStageType") && !jsonObject.isNull("StudentStageType")) {
                        stageType = jsonObject.getInt("StudentStageType");
                    }
                    if (jsonObject.has("UserTypeName") && !jsonObject.isNull("UserTypeName")) {
                        userTypeName = jsonObject.getString("UserTypeName");
                    }
                    if (jsonObject.has("CName") && !jsonObject.isNull("CName")) {
                        cName = jsonObject.getString("CName");
                    }
                    if (jsonObject.has("EName") && !jsonObject.isNull("EName")) {
                        eName = jsonObject.getString("EName");
                    }
                    if (jsonObject.has("Mobile") && !jsonObject.isNull("Mobile")) {
                        mobile = jsonObject.getString("Mobile");
                    }
                    if (jsonObject.has("Photo") && !jsonObject.isNull("Photo")) {
                        photo = jsonObject.getString("Photo");
                    }

                    if (jsonObject.has("PhotoUrl") && !jsonObject.isNull("PhotoUrl")) {
                        photoUrl = jsonObject.getString("PhotoUrl");
                    }
                    if (jsonObject.has("IsRegister") && !jsonObject.isNull("IsRegister")) {
                        isRegister = jsonObject.getBoolean("IsRegister");
                    }
                    if (jsonObject.has("IsStudent") && !jsonObject.isNull("IsStudent")) {
                        isStudent = jsonObject.getBoolean("IsStudent");
                    }


                    if (jsonObject.has("openId") && !jsonObject.isNull("openId")) {
                        userOpenId = jsonObject.getString("openId");
                    }

                    // All values are written together only after every key has been read. isLogin
                    // becomes true here, and it is the flag that loadData in this and the other
                    // presenters checks.
                    SpUtils userSp = SpUtils.getInstance("user");
                    userSp.putString("UserId", userId);
                    userSp.putString("DeputyToken", token);
                    userSp.putInt("DeputyId", deputyId);
                    userSp.putInt("Language", language);
                    userSp.putString("TimeZone", timeZone);
                    userSp.putFloat("TimeZoneValue", (float) timeZoneValue);
                    // PlineType is stored as 2 whatever the response holds.
                    userSp.putLong("PlineType", 2L);
                    userSp.putInt("UserType", userType);
                    userSp.putInt("StudentStageType", stageType);
                    userSp.putString("UserTypeName", userTypeName);
                    userSp.putString("CName", cName);
                    userSp.putString("EName", eName);
                    userSp.putString("Mobile", mobile);
                    userSp.putString("Photo", photo);
                    userSp.putString("PhotoUrl", photoUrl);
                    userSp.putBoolean("isLogin", true);
                    userSp.putBoolean("IsStudent", isStudent);
                    userSp.putInt("loginType", type);
                    userSp.putString("openId", userOpenId);

                    // Language also goes into the "setting" preferences, where
                    // MainPresenter.applyLanguage reads it with 101 as the default.
                    SpUtils.getInstance("setting").putInt("Language", language);
                    if (view != null) {
                        // Both calls need the view; when it is gone, only the preferences change.
                        view.onLoggedIn(true, isRegister, false);
                        Util.applyLanguage(language, view.getContext());
                    }
                } catch (JSONException e) {
                    // Because all writes come after all reads, a JSON error while reading leaves
                    // preferences untouched.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode) {
                Logger.error(TAG, "onError..." + errorCode);
                if (view != null) {
                    view.cancelLoadingDialog();
                    // A network failure shows a fixed message for every type; third-party logins
                    // do not reach openBindMobile on this path.
                    view.showToast("登录失败");
                }
            }
        }, ApiUrls.signInUrl, param, LoginPresenter2.this);
    }


    //<editor-fold desc="登陆信息校验">
    public void checkPhonePermission(final boolean silent) {
        // The status check runs only with READ_PHONE_STATE granted: at once if it already is,
        // otherwise from the permission callback.
        if (PermissionUtils.isGranted(
                Manifest.permission.READ_PHONE_STATE, view.getContext())) {
            //权限同意
            checkUserLoginStatus(silent);
        } else {
            PermissionUtils.getInstance().addPermission(Manifest.permission.READ_PHONE_STATE, 101);
            // request is given the view cast to LoginActivity, so this branch requires the view to
            // be a LoginActivity.
            PermissionUtils.getInstance().setCallback(new PermissionUtils.PermissionCallback() {
                @Override
                public void onPermissionGranted(String key) {
                    if (Manifest.permission.READ_PHONE_STATE.equals(key)) {
                        checkUserLoginStatus(silent);
                    }
                }

                @Override
                public void onPermissionDenied(String key) {
                    // A denial only shows a toast; checkUserLoginStatus is not called, so the
                    // chain stops here in both silent and non-silent mode.
                    ToastUtils.getInstance().showToast("授权取消");
                }
            }).request((LoginActivity) view);
        }
    }

    /**
     * 用于检查用户是否登陆过,如果登陆过是否是设备唯一
     */
    private void checkUserLoginStatus(final boolean silent) {
        // Sends the stored session (last login time, user type and user id) together with this
        // device's id and IsLogin true.
        UserBean bean = UserSession.getInstance();
        String deviceID = DeviceUtils.getDeviceId(view.getContext());
        HashMap<String, Object> map = new HashMap<>();
        map.put("LastLoginTime", bean.getLastLoginTime());
        map.put("UniqueId", deviceID);
        map.put("IsLogin", true);
        map.put("UserType", bean.getUserType());
        map.put("UserId", bean.getUserId());
        addCheckParameter(map);
        // In silent mode no loading dialog is shown, although the response still calls
        // cancelLoadingDialog.
        if (view != null && !silent) {
            view.showLoadingDialog();
        }
        HttpClient.requestMap(new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    Logger.debug(TAG, "checkUserLoginStatus..." + result);
                    if (view == null) {
                        return;
                    }
                    view.cancelLoadingDialog();
                    JSONObject json = new JSONObject("" + result);
                    // Rstatus, Rcode and Rmsg each fall back when absent or null, to false, 0 and
                    // an empty string.
                    boolean rStatus = json.has("Rstatus") && !json.isNull("Rstatus") && json.getBoolean("Rstatus");
                    int code = 0;
                    if (json.has("Rcode") && !json.isNull("Rcode")) {
                        code = json.getInt("Rcode");
                    }
                    String msg = "";
                    if (json.has("Rmsg") && !json.isNull("Rmsg")) {
                        msg = json.getString("Rmsg");
                    }
                    if (!rStatus) {
                        // An empty message, or the literal text "null", is replaced by the
                        // localized text for Rcode.
                        if (TextUtils.isEmpty(msg) || "null".equals(msg)) {
                            msg = ErrorMessages.getMessage(code);
                        }
                        // A silent failure shows a prompt and calls loginInfoRelease only after
                        // the user confirms it; a non-silent failure shows a toast and releases at
                        // once.
                        if (silent) {
                            showLoginErrorDialog(msg);
                        } else {
                            view.showToast(msg);
                            loginInfoRelease();
                        }
                    } else {
                        // Success moves on to the device report with the same silent flag.
                        updateEquipmentInfo(silent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode) {
                // A network error ends the chain here: no release, no device report and no
                // finishLogin.
                if (view != null) {
                    view.cancelLoadingDialog();
                }
            }
        }, ApiUrls.checkLoginStatusUrl, map, LoginPresenter2.this);
    }

    /**
     * An empty message shows no dialog, so on that path loginInfoRelease is not reached.
     */
    private void showLoginErrorDialog(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        PromptDialog dialog = new PromptDialog();
        dialog.create(view.getContext(), msg, null, DensityUtil.getString(view.getContext(), R.string.ok));
        // The isCancel flag is passed through but does not change what happens.
        dialog.setOnClickListener(isCancel -> {
            onLoginPromptConfirmed(dialog, isCancel);
        });
    }

    /**
     * Closes the dialog first, then calls loginInfoRelease.
     */
    private void onLoginPromptConfirmed(PromptDialog dialog, boolean isCancel) {
        dialog.cancel();
        loginInfoRelease();
    }

    /**
     * 上报设备信息,获取不到应用版本号时不上报
     */
    public void updateEquipmentInfo(boolean silent) {
        // Without a view there is no context for the device lookups, so nothing is sent.
        if (view == null) {
            return;
        }
        String ipAddress = DeviceUtils.getIPAddress(view.getContext());
        String deviceId = DeviceUtils.getDeviceId(view.getContext());
        String model = Build.MODEL;
        String version = Build.VERSION.RELEASE;
        String appVersion = AppUtils.getVersionName();
        // Without an app version nothing is sent, so in non-silent mode finishLogin is never
        // called.
        if (TextUtils.isEmpty(appVersion)) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("EquipmentType", 2);
        map.put("UniqueId", deviceId);
        map.put("IpAddress", ipAddress);
        map.put("EquipmentModel", model);
        map.put("EquipmentVersion", version);
        map.put("AppVersion", appVersion);
        addCheckParameter(map);
        // As in checkUserLoginStatus, the loading dialog appears only in non-silent mode.
        if (!silent) {
            view.showLoadingDialog();
        }
        HttpClient.requestMap(new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.debug(TAG, "updateEquipmentInfo..." + result);
                if (view != null) {
                    view.cancelLoadingDialog();
                    // The login finishes only after a successful report in non-silent mode. onError
                    // just cancels the dialog.
                    if (!silent) {
                        view.finishLogin();
                    }
                }
            }

            @Override
            public void onError(int errorCode) {
                if (view != null) {
                    view.cancelLoadingDialog();
                }

            }
        }, ApiUrls.updateEquipmentInfoUrl, map, this);
    }

    @Override
    public void onAuthSucceeded(int loginType, String openId) {
        // The login type and id from the third-party step go straight into the sign-in request.
        loginByThirdParty(loginType, openId);
    }

    @Override
    public void onAuthFinished() {
        // Only closes the loading dialog.
        if (view != null) {
            view.cancelLoadingDialog();
        }
    }

    //</editor-fold>

}
