/*
 * Shows the history word list and, separately, one word's detail; it does not extend
 * WordDetailBaseView, so it declares its own showWordDetail.
 */
package com.dorletro.personal.view;

import com.dorletro.bean.HistoryWordBean;
import com.dorletro.bean.WordDetailBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

public interface WordHistoryView extends SyvaNoView {
    /**
     * 显示历史单词
     *
     * @param words
     */
    void showHistoryWords(List<HistoryWordBean> words);

    /**
     * 显示单词详情
     *
     * @param data
     */
    void showWordDetail(WordDetailBean.DataBean data);
}
