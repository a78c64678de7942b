package com.dorletro.widget.indexView.IndexBar.helper;

import com.dorletro.widget.indexView.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * Fills index tags of source items, sorts them, and lists the index entries they use.
 */
public interface IIndexBarDataHelper {

    /**
     * Fills each item's index tag from its target.
     */
    IIndexBarDataHelper fillInexTag(List<? extends BaseIndexPinyinBean> datas);

    /**
     * Fills the tags, then sorts the items by tag ("#" last) and then by their text.
     */
    IIndexBarDataHelper sortSourceDatas(List<? extends BaseIndexPinyinBean> datas);

    /**
     * Refills indexDatas with each distinct tag of the items, in item order.
     */
    IIndexBarDataHelper getSortedIndexDatas(List<? extends BaseIndexPinyinBean> sourceDatas, List<String> indexDatas);
}
