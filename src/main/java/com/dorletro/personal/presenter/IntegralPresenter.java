/*
 * Requests the user's points total and a points breakdown for one year and month, and loadData
 * starts both requests together. Each response is only logged, and only the breakdown request
 * passes failure codes to the view.
 */
package com.dorletro.personal.presenter;

import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.config.ApiUrls;
import com.dorletro.personal.view.SettingsView;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.http.HttpClient;
import com.syvaNo.util.Logger;

import java.util.HashMap;

public class IntegralPresenter extends SyvaNoPresenter<SettingsView> {

    public IntegralPresenter(SettingsView view) {
        super(view);
    }

    @Override
    public void loadData() {
        loadIntegral();
        loadIntegralDetail();
    }

    private void loadIntegral() {
        HashMap<String, Object> params = new HashMap<>();
        addCheckParameter(params);
        HttpClient.postParams(new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                Logger.log(TAG, "getIntegralDetail..." + response);
            }

            @Override
            public void onError(int code) {
            }
        }, "https://integral.example/api/Integral/GetIntegral", params, this);
    }

    private void loadIntegralDetail() {
        HashMap<String, Object> params = new HashMap<>();
        // Year and Month are fixed values, so every call asks for the same period.
        params.put("Year", 2019);
        params.put("Month", 8);
        addCheckParameter(params);
        HttpClient.postParams(new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                Logger.log(TAG, "getIntegralDetail2..." + response);
            }

            @Override
            public void onError(int code) {
                if (view != null) {
                    view.handleRequestFailCode(code);
                }
            }
        }, ApiUrls.getIntegralRankByYearMonthUrl, params, this);
    }
}
