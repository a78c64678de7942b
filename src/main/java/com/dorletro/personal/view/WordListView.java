/*
 * Receives either the word list entries or an error string, so a list load can report both
 * outcomes to the view.
 */
package com.dorletro.personal.view;

import com.dorletro.bean.WordListBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

public interface WordListView extends SyvaNoView {
    /**
     * 显示单词列表
     */
    void showWordList(List<WordListBean.DataBean.ListBean> list);

    /**
     * 显示列表错误信息
     * @param error
     */
    void showListError(String error);

}
