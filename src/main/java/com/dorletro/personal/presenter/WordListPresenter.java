/*
 * Fetches a word list and deletes single words for a WordListView. loadData posts one request for
 * page 1 with a page size of 10000, so the whole list is expected in one page, and hands the list
 * to showWordList. deleteWord posts the word's id; when handleJsonForStatus accepts the reply it
 * shows delete_success and calls showListError with the word's name, otherwise it shows
 * delete_fail.
 */
package com.dorletro.personal.presenter;

import com.dorletro.R;
import com.dorletro.bean.WordListBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.config.ApiUrls;
import com.dorletro.personal.view.WordListView;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.http.HttpClient;
import com.syvaNo.json.GsonProvider;
import com.syvaNo.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class WordListPresenter extends SyvaNoPresenter<WordListView> {

    public WordListPresenter(WordListView view) {
        super(view);
    }

    @Override
    public void loadData() {
        loadWordList();
    }

    private void loadWordList() {
        JSONObject data = new JSONObject();
        try {
            data.put("pageIndex", 1);
            data.put("pageSize", 10000);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(data);
        if (view != null) {
            view.showLoadingGif();
        }
        HttpClient.postJson(new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.debug(TAG, "getWordList..." + result);
                if (view != null) {
                    view.hideLoadingGif();
                }
                // Runs on every reply with the view, and its return is not used; the separate Gson
                // parse below decides whether the list is shown.
                handleJson(result, view);
                WordListBean bean = GsonProvider.getGson().fromJson(result, WordListBean.class);
                // A false status shows nothing further here; showWordList can still get null when
                // data or its list is missing.
                if (!bean.isStatus()) {
                    return;
                }
                if (view != null) {
                    view.showWordList(bean.getData() == null ? null : bean.getData().getList());
                }
            }

            @Override
            public void onError(int errorCode) {
                if (view != null) {
                    view.hideLoadingGif();
                    view.handleRequestFailCode(errorCode);
                }
            }
        }, ApiUrls.getWordListUrl, data.toString(), this);
    }

    public void deleteWord(final WordListBean.DataBean.ListBean word) {
        if (word == null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("wordId", word.getWordId());
            // Inside the try, so addCheckParams runs only if putting wordId did not throw.
            addCheckParams(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient.postJson(new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.debug(TAG, "deleteWord..." + result);
                // Called before the view check, so the reply is passed to handleJsonForStatus even
                // when the view is gone.
                boolean r = handleJsonForStatus(result, view);
                if (view == null) {
                    return;
                }
                if (r) {
                    view.showToast(R.string.delete_success);
                    view.showListError(word.getWordName());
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
}
