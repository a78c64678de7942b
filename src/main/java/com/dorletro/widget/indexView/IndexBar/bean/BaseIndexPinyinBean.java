package com.dorletro.widget.indexView.IndexBar.bean;

/**
 * Base of list items indexed by IndexBar. A subclass names the text it is sorted and indexed by in
 * getTarget; the helper fills the index tag (an upper-case letter, or "#") from it.
 * The fields are transient, so Gson neither reads nor writes them.
 */
public abstract class BaseIndexPinyinBean {

    private transient String baseIndexTag;
    private transient String baseIndexPinyin;

    /**
     * The text this item is indexed by, for example a word.
     */
    public abstract String getTarget();

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public void setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
    }
}
