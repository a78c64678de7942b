/*
 * Drives the phone-verification and account-binding steps of sign-in for a SwitchView. sendCaptcha
 * posts the mobile number and reports the result through onCodeSent. submitBind posts the phone
 * number, code and third-party identifier, and on success writes the returned profile into the
 * "user" SpUtils store before calling onBindFinished. Both read the same response envelope:
 * Rstatus for success and Rcode for an error code, which ErrorMessages.getMessage turns into toast
 * text. loadData is empty, so no request is sent until the view calls one of these methods.
 */
package com.dorletro.home.presenter;

import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.config.ApiUrls;
import com.dorletro.config.ErrorMessages;
import com.dorletro.home.view.SwitchView;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.http.HttpClient;
import com.syvaNo.util.Logger;
import com.syvaNo.util.SpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter extends SyvaNoPresenter<SwitchView> {

    public LoginPresenter(SwitchView v) {
        super(v);
    }

    public void sendCaptcha(String mobile){
        Map<String,Object> params = new HashMap<>();
        params.put("Account", mobile);
        params.put("Captcha", ApiUrls.signKey);
        addCheckParameter(params);

        HttpCallback callback = new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                Logger.log(TAG, "getSingInCode..." + data);
                if (view == null) return;

                try {
                    // Prefixing "" turns a null body into the text "null", which JSONObject
                    // rejects with a JSONException, so that case ends in the catch branch below.
                    JSONObject object = new JSONObject("" + data);
                    // A missing Rstatus counts as failure, and a missing Rcode passes 0 to
                    // getMessage.
                    boolean isSuccess =  object.has("Rstatus") && object.getBoolean("Rstatus");
                    int eCode =  object.has("Rcode") ? object.getInt("Rcode") : 0;
                    if (!isSuccess) {
                        view.showToast(ErrorMessages.getMessage(eCode));
                    }

                    // This also runs on failure, so a refused send reaches the view as well as
                    // showing the toast.
                    view.onCodeSent(isSuccess);

                } catch (JSONException e) {
                    e.printStackTrace();
                    view.showToast("验证码发送失败");
                    view.onCodeSent(false);
                }
            }

            @Override
            public void onError(int errorCode) {
                // A transport error is handled like a refusal: a fixed toast, and the view is
                // told the send failed.
                if (view != null) {
                    view.showToast("验证码发送失败");
                    view.onCodeSent(false);
                }
            }
        };
        HttpClient.postParams(callback, ApiUrls.sendSignInCodeUrl, params,this);
    }

    //绑定账号
    public void submitBind(final int loginType,String unionId,String phoneNo,String validateKey){
        // loginType decides which key carries unionId. 103 sends it as UnionId and 101 as QqUnionId.
        // Any other value sends no identifier.
        Map<String,Object> map = new HashMap<>();
        // The LoginType sent is always 105. The loginType argument only picks the identifier key
        // and is stored after a successful bind.
        map.put("LoginType", 105);
        map.put("Account", phoneNo);
        map.put("Code", validateKey);
        switch (loginType) {
            case 103:
                map.put("UnionId", unionId);
                break;
            case 101:
                map.put("QqUnionId", unionId);
                break;
        }
        addCheckParameter(map);

        // The loading dialog opened here is closed at the start of onSuccess or in onError.
        if (view != null) {
                view.showLoadingDialog();
        }

        HttpCallback httpCallback = new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                Logger.log(TAG, "submit..." + data);
                if (view != null) {
                    // The dialog is closed before parsing, so it is also gone when the body is
                    // refused, has no Rdata or fails to parse.
                    view.cancelLoadingDialog();
                }
                try {
                    JSONObject object = new JSONObject("" + data);
                    boolean isSuccess =  object.has("Rstatus") && object.getBoolean("Rstatus");
                    int eCode =  object.has("Rcode") ? object.getInt("Rcode") : 0;
                    // A refusal returns before anything is stored, so the "user" store keeps its
                    // earlier values.
                    if (!isSuccess) {
                        if (view != null) {
                            view.showToast(ErrorMessages.getMessage(eCode));
                        }
                        return;
                    }

                    JSONObject dataBean = object.has("Rdata") ? object.getJSONObject("Rdata") : null;
                    // A missing Rdata ends the callback with no toast and no onBindFinished. An
                    // Rdata that is present but not an object throws instead and shows the
                    // bind-failed toast.
                    if (dataBean == null) { return;}

                    // These first six fields are checked only for presence. Their defaults are ""
                    // for strings, -1 for DeputyId, 101 for LanguageType and 8.0 for
                    // TimeZoneValue.
                    String UserId = dataBean.has("UserId") ? dataBean.getString("UserId") : "";
                    String DeputyToken = dataBean.has("DeputyToken") ? dataBean.getString("DeputyToken") : "";
                    int DeputyId = dataBean.has("DeputyId") ? dataBean.getInt("DeputyId") : -1;
                    int LanguageType = dataBean.has("LanguageType") ? dataBean.getInt("LanguageType") : 101;
                    String TimeZone = dataBean.has("TimeZone") ? dataBean.getString("TimeZone") : "";
                    double TimeZoneValue = dataBean.has("TimeZoneValue") ? dataBean.getDouble("TimeZoneValue") : 8.0;
                    int PlineType = (dataBean.has("PlineType") && !dataBean.isNull("PlineType")) ? dataBean.getInt("PlineType") : 0;
                    int UserType = (dataBean.has("UserType") && !dataBean.isNull("UserType")) ? dataBean.getInt("UserType") : 0;
                    int StudentStageType = (dataBean.has("StudentStageType") && !dataBean.isNull("StudentStageType")) ? dataBean.getInt("StudentStageType") : 0;
                    String usertypeName = (dataBean.has("UserTypeName") && !dataBean.isNull("UserTypeName")) ? dataBean.getString("UserTypeName") : "";
                    String cName = (dataBean.has("CName") && !dataBean.isNull("CName")) ? dataBean.getString("CName") : "";
                    String eName = (dataBean.has("EName") && !dataBean.isNull("EName")) ? dataBean.getString("EName") : "";
                    String mobile = (dataBean.has("Mobile") && !dataBean.isNull("Mobile")) ? dataBean.getString("Mobile") : "";
                    String photo = (dataBean.has("Photo") && !dataBean.isNull("Photo")) ? dataBean.getString("Photo") : "";
                    String photoUrl = (dataBean.has("PhotoUrl") && !dataBean.isNull("PhotoUrl")) ? dataBean.getString("PhotoUrl") : "";

                    // Both flags are false when the field is missing or null. isRegister is only
                    // passed to the view and is never stored.
                    boolean isRegister = (dataBean.has("IsRegister") && !dataBean.isNull("IsRegister")) && dataBean.getBoolean("IsRegister");
                    boolean isStudent = (dataBean.has("IsStudent") && !dataBean.isNull("IsStudent")) && dataBean.getBoolean("IsStudent");
                    String openId = (dataBean.has("openId") && !dataBean.isNull("openId")) ? dataBean.getString("openId") : "";

                    // Every JSON read above happens before this first write, so a parse error
                    // leaves the store unchanged.
                    SpUtils.getInstance("user").putString("UserId", UserId);
                    SpUtils.getInstance("user").putString("DeputyToken", DeputyToken);
                    SpUtils.getInstance("user").putInt("DeputyId", DeputyId);
                    SpUtils.getInstance("user").putInt("Language", LanguageType);
                    SpUtils.getInstance("user").putString("TimeZone", TimeZone);
                    // The value is narrowed to float for storage, so 5.5 is stored exactly, while
                    // a value with many decimals may lose precision.
                    SpUtils.getInstance("user").putFloat("TimeZoneValue", (float) TimeZoneValue);

                    SpUtils.getInstance("user").putInt("PlineType", PlineType);
                    SpUtils.getInstance("user").putInt("UserType", UserType);
                    SpUtils.getInstance("user").putString("UserTypeName", usertypeName);
                    SpUtils.getInstance("user").putInt("StudentStageType", StudentStageType);
                    SpUtils.getInstance("user").putString("CName", cName);
                    SpUtils.getInstance("user").putString("EName", eName);
                    SpUtils.getInstance("user").putString("Mobile", mobile);

                    SpUtils.getInstance("user").putString("Photo", photo);
                    SpUtils.getInstance("user").putString("PhotoUrl", photoUrl);
                    SpUtils.getInstance("user").putBoolean("IsStudent", isStudent);

                    // isLogin and loginType are written after the profile fields. loginType is the
                    // method argument, not a value from the server.
                    SpUtils.getInstance("user").putBoolean("isLogin", true);
                    SpUtils.getInstance("user").putInt("loginType", loginType);
                    SpUtils.getInstance("user").putString("openId", openId);

                    if (view != null) {
                        view.onBindFinished(isRegister, isStudent);
                    }

                } catch (JSONException e) {
                    // A parse error shows the fixed bind-failed toast, but onBindFinished is not
                    // called.
                    e.printStackTrace();
                    if (view != null) {
                        view.showToast("绑定失败");
                    }
                }
            }

            @Override
            public void onError(int errorCode) {
                // A transport error shows the same toast and also closes the dialog opened before
                // the request.
                if (view != null) {
                    view.showToast("绑定失败");
                    view.cancelLoadingDialog();
                }
            }
        };

        HttpClient.postParams(httpCallback, ApiUrls.submitBindUrl, map,this);
    }

    @Override
    public void loadData() {
    }

}
