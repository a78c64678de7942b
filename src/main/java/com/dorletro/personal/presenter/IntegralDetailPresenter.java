/*
 * Posts a JSON body filled by addCheckParameter to the integral detail URL. On success, the string
 * returned by handleJson is parsed as an object, and its integer Total goes to the view's
 * showTotal. Request failures go to handleRequestFailCode. Both callbacks check the view for null
 * before touching it, and each loadData call sends exactly one request.
 */
package com.dorletro.personal.presenter;

import android.text.TextUtils;

import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.config.ApiUrls;
import com.dorletro.personal.view.PageIndexView;
import com.syvaNo.http.HttpClient;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter that fetches the integral detail total and hands it to the view.
 */
public class IntegralDetailPresenter extends SyvaNoPresenter<PageIndexView> {
    public IntegralDetailPresenter(PageIndexView view) {
        super(view);
    }

    @Override
    public void loadData() {
        loadIntegralDetail();
    }

    private void loadIntegralDetail() {
        JSONObject jsonObject = new JSONObject();
        addCheckParameter(jsonObject);
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.debug(TAG, "getIntegralDetail..." + result);
                if (view == null) {
                    return;
                }
                String data = handleJson(result, view);
                // Empty data leaves the shown total unchanged.
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                try {
                    JSONObject dataJson = new JSONObject(data);
                    // optInt gives 0 when "Total" is missing or not numeric, so showTotal may
                    // receive 0.
                    int total = dataJson.optInt("Total");
                    view.showTotal(total);
                } catch (JSONException e) {
                    // A malformed payload is only printed, so the view keeps its previous total
                    // and is not told of the error.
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
        // The body is the serialized JSONObject, so whatever addCheckParameter added travels as
        // JSON fields rather than form parameters. The presenter itself is passed as the last
        // argument.
        HttpClient.postJson(callback, ApiUrls.getIntegralDetailUrl, jsonObject.toString(), this);
    }
}
