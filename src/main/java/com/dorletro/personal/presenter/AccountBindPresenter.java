/*
 * Shows and changes which third-party accounts (WeChat and QQ) are bound to the current user.
 * loadData fetches the bind flags and passes them to the view. unBind posts a LoginType with the
 * matching union id and, on a success status, fetches the flags again so the view shows the
 * change. The auth callbacks inherited from ThirdPartyLoginPresenter close the loading dialog, and
 * a successful auth leads straight into unBind with the platform code and openId it reports.
 */
package com.dorletro.personal.presenter;

import com.dorletro.config.ApiUrls;
import com.dorletro.home.presenter.ThirdPartyLoginPresenter;
import com.dorletro.personal.view.SwitchView;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.http.HttpClient;
import com.syvaNo.util.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountBindPresenter extends ThirdPartyLoginPresenter<SwitchView> {

    public AccountBindPresenter(SwitchView view) {
        super(view);
    }

    @Override
    public void loadData() {
        loadBindInfo();
    }

    private void loadBindInfo() {
        Map<String, Object> params = new HashMap<>();
        addCheckParameter(params);
        HttpClient.postParams(new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                Logger.log(TAG, "getBindInfo..." + response);
                String json = handleJson(response, view);
                try {
                    // If handleJson returns null, the concatenation yields the text "null", which
                    // is not a JSON object, so the constructor throws and the catch below leaves
                    // the view unchanged.
                    JSONObject jsonObject = new JSONObject("" + json);
                    // Each flag is true only when the key exists, is not JSON null and holds true;
                    // a missing or null key reads as false instead of throwing.
                    boolean isBindWx = jsonObject.has("IsBindWechat") && !jsonObject.isNull("IsBindWechat")
                            && jsonObject.getBoolean("IsBindWechat");
                    boolean isBindQq = jsonObject.has("IsBindQq") && !jsonObject.isNull("IsBindQq")
                            && jsonObject.getBoolean("IsBindQq");
                    if (view != null) {
                        view.showBindState(isBindWx, isBindQq);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code) {
            }
        }, ApiUrls.getAuthBindInfoUrl, params, this);
    }

    /**
     * 接口请求成功后刷新绑定信息
     */
    public void unBind(int type, String openId) {
        Map<String, Object> params = new HashMap<>();
        params.put("LoginType", type);
        // 101 sends the id as QQUnionId and 103 as WechatUnionId; any other type sends only
        // LoginType and the check parameters.
        switch (type) {
            case 101:
                params.put("QQUnionId", openId);
                break;
            case 103:
                params.put("WechatUnionId", openId);
                break;
        }
        addCheckParameter(params);
        HttpClient.postParams(new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                Logger.log(TAG, "unBind..." + response);
                // The dialog is closed before the status check, so it goes away whether or not the
                // server accepts the request.
                if (view != null) {
                    view.cancelLoadingDialog();
                }
                if (handleJsonForStatus(response, view)) {
                    loadBindInfo();
                }
            }

            @Override
            public void onError(int code) {
                if (view != null) {
                    view.cancelLoadingDialog();
                }
            }
        }, ApiUrls.bindAuthInfoUrl, params, this);
    }

    @Override
    public void onAuthSucceeded(int platform, String openId) {
        if (view != null) {
            view.cancelLoadingDialog();
        }
        // platform is passed unchanged as the LoginType, so an id is sent only when it is 101 or
        // 103.
        unBind(platform, openId);
    }

    @Override
    public void onAuthFinished() {
        if (view != null) {
            view.cancelLoadingDialog();
        }
    }
}
