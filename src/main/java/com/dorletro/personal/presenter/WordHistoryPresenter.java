/*
 * Looks up words and keeps a local search history for a WordHistoryView. The history is one JSON
 * array string under words_json in the word_history SpUtils store: loadHistory parses it,
 * saveHistory appends to it, clearHistory wipes the store, and loadData pushes the result to the
 * view. searchWord posts the word, and each successful lookup is saved to history before the
 * detail is shown.
 */
package com.dorletro.personal.presenter;

import android.text.TextUtils;

import com.dorletro.R;
import com.dorletro.bean.HistoryWordBean;
import com.dorletro.bean.WordDetailBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.common.TipsType;
import com.dorletro.config.ApiUrls;
import com.dorletro.personal.view.WordHistoryView;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.http.HttpClient;
import com.syvaNo.json.GsonProvider;
import com.syvaNo.util.Logger;
import com.syvaNo.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WordHistoryPresenter extends SyvaNoPresenter<WordHistoryView> {

    public WordHistoryPresenter(WordHistoryView view) {
        super(view);
    }

    @Override
    public void loadData() {
        // A null list reaches showHistoryWords when nothing is stored, for example right after
        // clearHistory.
        List<HistoryWordBean> list = loadHistory();
        if (view != null) {
            view.showHistoryWords(list);
        }
    }

    private List<HistoryWordBean> loadHistory() {
        SpUtils sp = SpUtils.getInstance("word_history");
        String text = sp.getString("words_json");
        if (!TextUtils.isEmpty(text)) {
            return HistoryWordBean.listForJson(GsonProvider.getGson(), text);
        }
        // Returns null rather than an empty list, so callers must check.
        return null;
    }

    public void searchWord(final String word) {
        JSONObject data = new JSONObject();
        try {
            data.put("word", word);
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
                Logger.debug(TAG, "searchWord..." + result);
                if (view != null) {
                    view.hideLoadingGif();
                }
                WordDetailBean bean = GsonProvider.getGson().fromJson(result, WordDetailBean.class);
                // A false status shows no_query_results when a view exists and otherwise just
                // returns.
                if (!bean.isStatus() && view != null) {
                    view.showErrorTips(TipsType.empty, R.string.no_query_results);
                    return;
                } else if (!bean.isStatus()) {
                    return;
                }
                WordDetailBean.DataBean data = bean.getData();
                // History is saved only while a view is attached and data is present, so a reply
                // arriving after the view is gone is not recorded.
                if (view != null && data != null) {
                    saveHistory(data.getWord(), data.getCnDefinition());
                    view.showWordDetail(data);
                    view.hideErrorTips();
                }
            }

            @Override
            public void onError(int errorCode) {
                if (view != null) {
                    view.hideLoadingGif();
                    view.handleRequestFailCode(errorCode);
                }
            }
        }, ApiUrls.getWordUrl, data.toString(), this);
    }

    public void clearHistory() {
        SpUtils sp = SpUtils.getInstance("word_history");
        sp.clear();
        // Reloading after the clear hands the view the now-empty history.
        loadData();
    }

    public void saveHistory(String word, String translation) {
        if (TextUtils.isEmpty(word)) {
            return;
        }
        List<HistoryWordBean> words = loadHistory();
        if (words == null) {
            words = new ArrayList<>();
        }
        // Duplicates are matched ignoring case, so saving Apple after apple returns early and
        // keeps the earlier entry and its translation.
        for (int i = 0; i < words.size(); i++) {
            HistoryWordBean bean = words.get(i);
            if (word.equalsIgnoreCase(bean.getWord())) {
                return;
            }
        }
        // New words go at the end, so the stored list stays in search order, oldest first.
        words.add(new HistoryWordBean(word, translation));
        // Each save rewrites the whole array; a JSONException leaves the stored history as it was.
        try {
            JSONArray jsonArray = toJSONArray(words);
            Logger.debug(TAG, "words=" + jsonArray.toString());
            SpUtils sp = SpUtils.getInstance("word_history");
            sp.putString("words_json", jsonArray.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
