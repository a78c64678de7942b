/*
 * Holds one teacher time slot: its display text and whether it is free.
 */
package com.dorletro.bean;

/**
 * One time slot of a teacher.
 */
public class TeacherClassTimeBean {

    private String text;
    private boolean isFree;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * The getter is named isIsFree because the field itself starts with is.
     */
    public boolean isIsFree() {
        return isFree;
    }

    public void setIsFree(boolean isFree) {
        this.isFree = isFree;
    }
}
