/*
 * Abstract base presenter for views that show word details. queryWord posts the word and the check
 * parameters as JSON to the word lookup endpoint and shows a loading animation while it waits. It
 * hides the animation on success or error and passes parsed detail data to showWordDetailBase.
 * OralEvaluationPresenter inherits this lookup.
 */
package com.dorletro.personal.presenter;

import android.text.TextUtils;

import com.dorletro.bean.WordDetailBean;
import com.dorletro.bean.WordListBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.config.ApiUrls;
import com.dorletro.personal.view.WordDetailBaseView;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.http.HttpClient;
import com.syvaNo.json.GsonProvider;
import com.syvaNo.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单词查询相关
 */
public abstract class WordQueryPresenter<T extends WordDetailBaseView> extends SyvaNoPresenter<T> {

    public WordQueryPresenter(T view) {
        super(view);
    }

    public void queryWordFromBean(WordListBean.DataBean.ListBean wordBean) {
        // A null bean is ignored, and only its word name is used.
        if (wordBean == null) return;
        queryWord(wordBean.getWordName());
    }

    public void queryWord(String wordName) {
        // A null or empty name sends no request and shows no loading animation.
        if (TextUtils.isEmpty(wordName)) return;
        JSONObject json = new JSONObject();
        try {
            json.put("word", wordName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(json);
        if (view != null) {
            view.showLoadingGif();
        }
        HttpClient.postJson(new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                Logger.info(TAG, "queryWord..." + response);
                // Once the view is gone, the response is only logged, and nothing is hidden or
                // parsed.
                if (view == null) return;
                view.hideLoadingGif();
                handleJson(response,view);
                WordDetailBean wordDetailBean = GsonProvider.getGson().fromJson(response, WordDetailBean.class);
                // A false status stops here, after handleJson has already seen the response;
                // details are shown only when data is present as well.
                if (!wordDetailBean.isStatus()) return;
                WordDetailBean.DataBean data = wordDetailBean.getData();
                if (data != null) {
                    view.showWordDetailBase(data);
                }
            }

            @Override
            public void onError(int code) {
                // On failure the animation is hidden before the code reaches
                // handleRequestFailCode.
                if (view != null) {
                    view.hideLoadingGif();
                    view.handleRequestFailCode(code);
                }
            }
        }, ApiUrls.findWordUrl, json.toString(), this);
    }
}
