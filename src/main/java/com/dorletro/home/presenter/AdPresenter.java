/*
 * Requests the splash-screen endpoint with an empty form map when loadData runs and, once a
 * successful response arrives, tells the ProgressView to show a countdown of zero; the body is
 * only logged.
 */
package com.dorletro.home.presenter;

import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.config.ApiUrls;
import com.dorletro.home.view.ProgressView;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.http.HttpClient;
import com.syvaNo.util.Logger;

import java.util.HashMap;

public class AdPresenter extends SyvaNoPresenter<ProgressView> {
    public AdPresenter(ProgressView progressView) {
        super(progressView);
    }

    @Override
    public void loadData() {
        loadAd();
    }

    private void loadAd() {
        HashMap<String,Object> parameters = new HashMap<>();
        HttpClient.requestFormNoTag(new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.debug(TAG,"getAD..." +result);
                if(view == null) return;
                // The response content is not parsed, so every success leads to the same countdown
                // value.
                view.showCountdown(0);
            }

            @Override
            public void onError(int errorCode) {

            }
        }, ApiUrls.splashScreenUrl,parameters);
    }

}
