/*
 * Sets a new password for a RefreshView, either as a reset for a mobile number or as a change for
 * the signed-in user. updatePassword builds the form, shows the loading dialog, posts to the URL
 * matching the mode, and on reply cancels the dialog and calls onPasswordSet when Rstatus is true,
 * otherwise shows failure toasts.
 */
package com.dorletro.home.presenter;

import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.config.ApiUrls;
import com.dorletro.config.ErrorMessages;
import com.dorletro.config.UserSession;
import com.dorletro.home.view.RefreshView;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.http.HttpClient;
import com.syvaNo.util.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePasswordPresenter extends SyvaNoPresenter<RefreshView> {
    public UpdatePasswordPresenter(RefreshView refreshView) {
        super(refreshView);
    }

    @Override
    public void loadData() {

    }

    public void updatePassword(String password, boolean isResetPasswordByMobile, String phone) {
        Map<String,Object> parameter = new HashMap<>();
        // In mobile reset mode the UserToken field carries the phone argument; otherwise it
        // carries the user id from UserSession, and the same flag picks resetPasswordUrl or
        // updatePasswordUrl.
        if(isResetPasswordByMobile) {
            parameter.put("UserToken", "" +phone);
        } else {
            parameter.put("UserToken", "" +UserSession.getInstance().getUserId());
        }
        parameter.put("Password",password);
        addCheckParameter(parameter);

        if(view != null) {
            view.showLoadingDialog();
        }

        HttpClient.requestForm(new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.debug(TAG,"updatePassword result=" +result);
                // With no view attached the reply is only logged and nothing else happens.
                if(view == null) return;
                view.cancelLoadingDialog();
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
                        view.onPasswordSet();
                    } else {
                        // A rejected request shows the generic failure toast followed by the
                        // ErrorMessages text for Rcode, which is 0 when the field is absent.
                        view.showToast("密码设置失败");
                        if(view != null) {
                            view.showToast(ErrorMessages.getMessage(errorCode));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.showToast("密码设置失败");
                }
            }

            @Override
            public void onError(int errorCode) {
                if(view != null) {
                    view.cancelLoadingDialog();
                    view.showToast("密码设置失败");
                }
            }
        },isResetPasswordByMobile?ApiUrls.resetPasswordUrl:ApiUrls.updatePasswordUrl,parameter,this);
    }
}
