/*
 * Sends a text to a translation endpoint and shows the original beside the returned result in a
 * dialog on the view.
 */
package com.dorletro.booking.presenter;

import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.config.ApiUrls;
import com.dorletro.booking.view.TitledMessageView;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.http.HttpClient;
import com.syvaNo.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class TranslationPresenter<T extends TitledMessageView> extends SyvaNoPresenter<T> {

    public TranslationPresenter(T v) {
        super(v);
    }

    /**
     * Nothing is loaded up front; requests happen only when translate is called.
     */
    @Override
    public void loadData() {

    }

    public void translate(final String original) {
        JSONObject json = new JSONObject();
        try {
            json.put("original", original);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(json);
        HttpClient.request(new HttpCallback() {
            @Override
            public void onSuccess(String res) {
                Logger.log(TAG, "translation..." + res);
                // The dialog shows whatever string handleJson returns for the response, paired
                // with the text that was sent.
                String result = handleJson(res, view);
                if (view != null) {
                    view.showDialog(original, result);
                }
            }

            // A failed request is ignored, and no dialog or error reaches the view.
            @Override
            public void onError(int code) {

            }
        }, ApiUrls.baiduTranslateUrl, json.toString(), this);
    }
}
