/*
 * Decides whether the student may go on to cancel the account, using two chained JSON posts for a
 * MessageView. checkValidContract asks about a valid contract: when Rstatus and Rdata are both
 * true the view shows the contract tip, and when Rstatus is true but Rdata is false
 * loadStudentMobile runs next. loadStudentMobile fetches a mobile number and opens the
 * account-cancel screen with it. Transport errors in either step go to handleRequestFailCode.
 */
package com.dorletro.personal.presenter;

import android.text.TextUtils;

import com.dorletro.R;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.config.ApiUrls;
import com.dorletro.personal.view.MessageView;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.http.HttpClient;
import com.syvaNo.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class ContractPresenter extends SyvaNoPresenter<MessageView> {
    public ContractPresenter(MessageView view) {
        super(view);
    }

    @Override
    public void loadData() {
    }

    public void checkValidContract() {
        JSONObject data = new JSONObject();
        addCheckParameter(data);
        HttpClient.postJson(new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.debug(TAG, "hasValidContract..." + result);
                if (view == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject("" + result);
                    // Missing or JSON-null fields count as false, so a reply without Rstatus does
                    // nothing.
                    boolean Rstatus = jsonObject.has("Rstatus") && !jsonObject.isNull("Rstatus") && jsonObject.getBoolean("Rstatus");
                    boolean Rdata = jsonObject.has("Rdata") && !jsonObject.isNull("Rdata") && jsonObject.getBoolean("Rdata");
                    // A false Rstatus ends here silently; neither the tip nor the follow-up
                    // request happens.
                    if (Rstatus) {
                        if (Rdata) {
                            view.showValidContractTip();
                        } else {
                            loadStudentMobile();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode) {
                if (view != null) {
                    view.handleRequestFailCode(errorCode);
                }
            }
        }, ApiUrls.hasValidContractUrl, data.toString(), this);
    }

    /**
     * Public, so callers can also reach it directly without the contract check.
     */
    public void loadStudentMobile() {
        JSONObject data = new JSONObject();
        addCheckParameter(data);
        HttpClient.postJson(new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.debug(TAG, "getStudentMobile..." + result);
                if (view == null) {
                    return;
                }
                // handleJson also receives the view, and the string it returns decides the branch
                // below.
                String Rdata = handleJson(result, view);
                // A null or empty Rdata shows account_cancel_tips2 and opens no screen.
                if (!TextUtils.isEmpty(Rdata)) {
                    view.openAccountCancel(Rdata);
                } else {
                    view.showToast(R.string.account_cancel_tips2);
                }
            }

            @Override
            public void onError(int errorCode) {
                if (view != null) {
                    view.handleRequestFailCode(errorCode);
                }
            }
        }, ApiUrls.getStudentMobileUrl, data.toString(), this);
    }
}
