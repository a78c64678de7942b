package com.dorletro.widget.indexView.IndexBar.helper;

import com.dorletro.widget.indexView.IndexBar.bean.BaseIndexPinyinBean;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Index tags from the first character of an item's text: its upper-case letter for A to Z, "#" for
 * anything else (digits, symbols, and Chinese text, which has no pinyin here).
 */
public class IndexBarDataHelperImpl implements IIndexBarDataHelper {

    private static final String OTHER_TAG = "#";

    @Override
    public IIndexBarDataHelper fillInexTag(List<? extends BaseIndexPinyinBean> datas) {
        if (datas == null) {
            return this;
        }
        for (BaseIndexPinyinBean bean : datas) {
            String target = bean.getTarget() == null ? "" : bean.getTarget().trim();
            bean.setBaseIndexPinyin(target.toUpperCase(Locale.ENGLISH));
            String tag = OTHER_TAG;
            if (target.length() > 0) {
                char first = Character.toUpperCase(target.charAt(0));
                if (first >= 'A' && first <= 'Z') {
                    tag = String.valueOf(first);
                }
            }
            bean.setBaseIndexTag(tag);
        }
        return this;
    }

    @Override
    public IIndexBarDataHelper sortSourceDatas(List<? extends BaseIndexPinyinBean> datas) {
        if (datas == null || datas.isEmpty()) {
            return this;
        }
        fillInexTag(datas);
        Collections.sort(datas, new Comparator<BaseIndexPinyinBean>() {
            @Override
            public int compare(BaseIndexPinyinBean left, BaseIndexPinyinBean right) {
                boolean leftOther = OTHER_TAG.equals(left.getBaseIndexTag());
                boolean rightOther = OTHER_TAG.equals(right.getBaseIndexTag());
                if (leftOther != rightOther) {
                    return leftOther ? 1 : -1;
                }
                return left.getBaseIndexPinyin().compareTo(right.getBaseIndexPinyin());
            }
        });
        return this;
    }

    @Override
    public IIndexBarDataHelper getSortedIndexDatas(List<? extends BaseIndexPinyinBean> sourceDatas, List<String> indexDatas) {
        if (sourceDatas == null || indexDatas == null) {
            return this;
        }
        // Rebuilt each time, so tags of removed items do not stay.
        indexDatas.clear();
        for (BaseIndexPinyinBean bean : sourceDatas) {
            String tag = bean.getBaseIndexTag();
            if (tag != null && !indexDatas.contains(tag)) {
                indexDatas.add(tag);
            }
        }
        return this;
    }
}
