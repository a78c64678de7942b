/*
 * Handles word actions for a TipView on top of WordQueryPresenter: deleting a word by id, adding a
 * word by its text, and playing a word's audio. The two network actions post JSON built with
 * addCheckParams, judge the reply with handleJsonForStatus, then toast success or failure, and on
 * success tell the view which word changed. Audio goes through the AudioHandleUtils singleton and
 * reports the end to the view whether playback completes or fails.
 */
package com.dorletro.personal.presenter;

import android.text.TextUtils;

import com.dorletro.R;
import com.dorletro.bean.WordListBean;
import com.dorletro.config.ApiUrls;
import com.dorletro.personal.view.TipView;
import com.dorletro.utils.AudioHandleUtils;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.http.HttpClient;
import com.syvaNo.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class WordbookPresenter extends WordQueryPresenter<TipView> {

    public WordbookPresenter(TipView view) {
        super(view);
    }

    @Override
    public void loadData() {
    }

    /**
     * Same request as WordListPresenter.deleteWord, but success calls onWordDeleted with the
     * word's name.
     */
    public void deleteWord(final WordListBean.DataBean.ListBean word) {
        if (word == null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("wordId", word.getWordId());
            addCheckParams(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient.postJson(new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.debug(TAG, "deleteWord..." + result);
                boolean r = handleJsonForStatus(result, view);
                if (view == null) {
                    return;
                }
                if (r) {
                    view.showToast(R.string.delete_success);
                    view.onWordDeleted(word.getWordName());
                } else {
                    view.showToast(R.string.delete_fail);
                }
            }

            @Override
            public void onError(int errorCode) {
                if (view != null) {
                    view.showToast(R.string.delete_fail);
                }
            }
        }, ApiUrls.deleteWordUrl, data.toString(), this);
    }

    public void playWordAudio(String audioUrl) {
        // An empty or null URL starts no playback, so the view gets no onAudioPlayEnd for it.
        if (TextUtils.isEmpty(audioUrl)) {
            return;
        }
        // Both listener paths call onAudioPlayEnd with the URL, so the view can reset that word's
        // play state either way.
        AudioHandleUtils.getInstance().playAudio(new AudioHandleUtils.OnPlayListenter() {
            @Override
            public void onCompletion(String url) {
                if (view != null) {
                    view.onAudioPlayEnd(url);
                }
            }

            @Override
            public void onError(String url) {
                if (view != null) {
                    view.onAudioPlayEnd(url);
                }
            }
        }, audioUrl);
    }

    public void addToWordbook(final String text) {
        // Empty text returns before any request, so neither toast appears.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("word", text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(data);
        HttpClient.postJson(new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.debug(TAG, "add2Workbook..." + result);
                boolean r = handleJsonForStatus(result, view);
                if (view == null) {
                    return;
                }
                if (r) {
                    view.showToast(R.string.add_success);
                    // The text that was sent is passed back; nothing is read from the reply.
                    view.onWordAdded(text);
                } else {
                    view.showToast(R.string.add_fail);
                }
            }

            @Override
            public void onError(int errorCode) {
                // Transport errors show add_fail just like a rejected reply.
                if (view != null) {
                    view.showToast(R.string.add_fail);
                }
            }
        }, ApiUrls.addWordBookByNameUrl, data.toString(), this);
    }
}
