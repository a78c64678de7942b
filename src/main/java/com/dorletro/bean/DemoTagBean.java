package com.dorletro.bean;

/**
 * Base of the demo screens' tags: the selection flag; subclasses give the shown text through
 * toString().
 */
public class DemoTagBean {

    private boolean select;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
