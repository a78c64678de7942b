package com.dorletro.bean;

/**
 * One subject tag of the demo course list; the entry with isMore set is the expand/collapse toggle.
 */
public class DemoCourseSubjectBean extends DemoTagBean {

    private int id;
    private String text;
    private String classType;
    private boolean isMore;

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

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public boolean isIsMore() {
        return isMore;
    }

    public void setIsMore(boolean isMore) {
        this.isMore = isMore;
    }

    @Override
    public String toString() {
        return text;
    }
}
