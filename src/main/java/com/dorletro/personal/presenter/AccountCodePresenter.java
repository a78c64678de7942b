/*
 * Drives two account requests for a ToggleView: posting an account number to get a code, then
 * posting that account and code to cancel the account. Both build a form map, pass it to
 * addCheckParameter and send it with HttpClient.postForm. Replies are read the same way: Rstatus
 * is false when absent, Rcode is 0 when absent, and a false status shows the ErrorMessages text
 * for that code. Callbacks return early when view is null, so a reply that arrives after the view
 * is gone does nothing.
 */
package com.dorletro.personal.presenter;

import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.config.ApiUrls;
import com.dorletro.config.ErrorMessages;
import com.dorletro.personal.view.ToggleView;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.http.HttpClient;
import com.syvaNo.util.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountCodePresenter extends SyvaNoPresenter<ToggleView> {

    public AccountCodePresenter(ToggleView view) {
        super(view);
    }

    @Override
    public void loadData() {
    }

    /**
     * Sends a code for accountNo; the view's onCodeSent gets true only when the server reports
     * success and false on any other reply or transport error.
     */
    public void requestSignInCode(String accountNo) {
        Map<String, Object> params = new HashMap<>();
        params.put("Account", accountNo);
        // The Captcha field carries ApiUrls.signKey, not anything the user typed.
        params.put("Captcha", ApiUrls.signKey);
        addCheckParameter(params);

        HttpClient.postForm(new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.debug(TAG, "getSingInCode..." + result);
                if (view == null) {
                    return;
                }
                try {
                    // Concatenating with an empty string turns a null result into the text "null",
                    // which the JSONObject constructor rejects, so that case lands in the catch
                    // and reports false.
                    JSONObject jsonObject = new JSONObject("" + result);
                    // For example {"Rstatus":true} gives true with Rcode 0, while {"Rcode":12}
                    // gives false and shows the message for 12.
                    boolean Rstatus = jsonObject.has("Rstatus") && jsonObject.getBoolean("Rstatus");
                    int Rcode = 0;
                    if (jsonObject.has("Rcode")) {
                        Rcode = jsonObject.getInt("Rcode");
                    }
                    if (!Rstatus) {
                        view.showToast(ErrorMessages.getMessage(Rcode));
                    }
                    view.onCodeSent(Rstatus);
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.onCodeSent(false);
                }
            }

            @Override
            public void onError(int errorCode) {
                if (view != null) {
                    view.showToast("验证码发送失败");
                    view.onCodeSent(false);
                }
            }
        }, ApiUrls.sendMobileCodeUrl, params,this);

    }


    /**
     * The loading dialog opened here is closed in both callbacks while the view is present;
     * onAccountCancelled runs only on success.
     */
    public void cancelAccount(String accountNo,String code){
        Map<String, Object> params = new HashMap<>();
        params.put("Account", accountNo);
        params.put("Code", code);
        addCheckParameter(params);
        if (view!=null){
            view.showLoadingDialog();
        }
        HttpClient.postForm(new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.debug(TAG, "getSingInCode..." + result);
                if (view == null) {
                    return;
                }
                // Closed before parsing, so a reply that fails to parse still dismisses the
                // dialog.
                view.cancelLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject("" + result);
                    boolean Rstatus = jsonObject.has("Rstatus") && jsonObject.getBoolean("Rstatus");
                    int Rcode = 0;
                    if (jsonObject.has("Rcode")) {
                        Rcode = jsonObject.getInt("Rcode");
                    }
                    if (!Rstatus) {
                        view.showToast(ErrorMessages.getMessage(Rcode));
                    }else {
                        view.onAccountCancelled();
                    }
                } catch (JSONException e) {
                    // A reply that does not parse ends here with no toast and no
                    // onAccountCancelled.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode) {
                if (view != null) {
                    view.showToast("账号注销失败");
                    view.cancelLoadingDialog();
                }
            }
        }, ApiUrls.cancelAccountUrl, params,this);

    }
}
