/*
 * Fetches the splash-screen endpoint with an empty JSON map when loadData runs, parses a
 * successful reply into a WelcomeADBean with the shared Gson instance and passes it to
 * WelcomeAdView.showAd.
 */
package com.dorletro.home.presenter;

import com.dorletro.bean.WelcomeADBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.config.ApiUrls;
import com.dorletro.home.view.WelcomeAdView;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.http.HttpClient;
import com.syvaNo.json.GsonProvider;
import com.syvaNo.util.Logger;

import java.util.HashMap;

public class WelcomeAdPresenter extends SyvaNoPresenter<WelcomeAdView> {
    public WelcomeAdPresenter(WelcomeAdView welcomeAdView) {
        super(welcomeAdView);
    }

    @Override
    public void loadData() {
        loadAd();
    }

    private void loadAd() {
        HashMap<String,Object> parameters = new HashMap<>();
        HttpClient.requestJsonMap(new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.debug(TAG,"getAD..." +result);
                // The reply is parsed only while a view is attached; otherwise it is just logged,
                // and failures change nothing on screen.
                if(view == null) return;
                WelcomeADBean welcomeADBean = GsonProvider.getGson().fromJson(result, WelcomeADBean.class);
                view.showAd(welcomeADBean);
            }

            @Override
            public void onError(int errorCode) {

            }
        }, ApiUrls.splashScreenUrl,parameters);
    }
}
