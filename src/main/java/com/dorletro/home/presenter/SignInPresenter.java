/*
 * Drives a two-step mobile sign-in for a MessageView: sendCaptcha requests a verification code for
 * the mobile number, and signIn checks the number together with that code. Both post form
 * parameters completed by addCheckParameter, read the Rstatus and Rcode fields from the JSON
 * reply, and turn a false status into a toast from ErrorMessages for that code. Only a successful
 * check moves the view on, by passing the returned Rdata string to openPasswordSet.
 */
package com.dorletro.home.presenter;

import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.config.ApiUrls;
import com.dorletro.config.ErrorMessages;
import com.dorletro.home.view.MessageView;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.http.HttpClient;
import com.syvaNo.util.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInPresenter extends SyvaNoPresenter<MessageView> {
    public SignInPresenter(MessageView messageView) {
        super(messageView);
    }

    @Override
    public void loadData() {
    }

    /**
     * The Captcha field carries ApiUrls.signKey rather than user input; the outcome is reported
     * through onCodeSent, which gets true only when Rstatus is true.
     */
    public void sendCaptcha(String mobile) {
        Map<String,Object> parameters = new HashMap<>();
        parameters.put("Account",mobile);
        parameters.put("Captcha", ApiUrls.signKey);
        addCheckParameter(parameters);

        HttpClient.requestForm(new HttpCallback() {

            @Override
            public void onSuccess(String result) {
                Logger.debug(TAG,"getSingInCode..." +result);
                // If the view has gone, the reply is logged but not parsed, so onCodeSent is not
                // called.
                if(view == null) return;
                try {
                    JSONObject resultJson = new JSONObject(""+result);
                    boolean status = false;
                    if(resultJson.has("Rstatus")) {
                        status = resultJson.getBoolean("Rstatus");
                    }
                    int errorCode = 0;
                    if(resultJson.has("Rcode")) {
                        errorCode = resultJson.getInt("Rcode");
                    }
                    // A missing Rstatus counts as false, so the Rcode message (0 when absent) is
                    // shown and onCodeSent gets false.
                    if(!status) {
                        view.showToast(ErrorMessages.getMessage(errorCode));
                    }
                    view.onCodeSent(status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode) {
                // A transport failure shows a fixed toast and reports false, the same outcome the
                // view sees for a rejected request.
                if(view != null) {
                    view.showToast("验证码发送失败");
                    view.onCodeSent(false);
                }
            }
        },ApiUrls.sendCheckCodeUrl,parameters,this);
    }


    /**
     * Checks mobile and code with LoginType 105; on success the Rdata string goes to openPasswordSet.
     */
    public void signIn(String mobile, String code) {
        Map<String,Object> parameters = new HashMap<>();
        parameters.put("Account",mobile);
        parameters.put("Code",code);
        parameters.put("LoginType", 105);
        addCheckParameter(parameters);

        HttpClient.requestForm(new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.debug(TAG,"singIn..." +result);
                // The loading dialog is cancelled on every reply, before parsing, so a malformed
                // body leaves no dialog open even though it only prints a stack trace.
                if(view != null) {
                    view.cancelLoadingDialog();
                }
                try {
                    JSONObject resultJson = new JSONObject(""+result);
                    boolean status = false;
                    if(resultJson.has("Rstatus")) {
                        status = resultJson.getBoolean("Rstatus");
                    }

                    int errorCode = 0;
                    if(resultJson.has("Rcode")) {
                        errorCode = resultJson.getInt("Rcode");
                    }

                    if(status) {
                        // Stays empty when Rdata is missing, so openPasswordSet can receive an
                        // empty string on success.
                        String userToken = "";
                        if(resultJson.has("Rdata")) {
                            userToken = resultJson.getString("Rdata");
                        }
                        if(view != null) {
                            view.openPasswordSet(userToken);
                        }
                    } else {
                        if(view != null) {
                            view.showToast(ErrorMessages.getMessage(errorCode));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode) {
                // The failure is logged with its error code, but the toast shows a fixed message
                // instead of the ErrorMessages text.
                Logger.error(TAG,"onError..."+errorCode);
                if(view != null) {
                    view.cancelLoadingDialog();
                    view.showToast("重置密码失败");
                }
            }
        },ApiUrls.checkAccountCodeUrl,parameters,this);

    }
}
