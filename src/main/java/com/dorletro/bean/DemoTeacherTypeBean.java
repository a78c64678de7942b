/*
 * A teacher type tag: an int id and the text that toString returns for display, with the selection
 * flag inherited from DemoTagBean.
 */
package com.dorletro.bean;

/**
 * One teacher type tag of the demo teacher list.
 */
public class DemoTeacherTypeBean extends DemoTagBean {

    private int id;
    private String text;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
