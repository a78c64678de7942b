package com.dorletro.bean;

import java.io.Serializable;

/**
 * Base of the filter options shown as tags: the value sent back to the server and the selection
 * flags the filter views keep. Subclasses give the shown text through toString().
 */
public class TagBean implements Serializable {

    private String value;
    private boolean all;
    private boolean selected;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isAll() {
        return all;
    }

    public void setAll(boolean all) {
        this.all = all;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
