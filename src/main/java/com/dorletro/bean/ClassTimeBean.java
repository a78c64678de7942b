/*
 * Holds one class-type slot on a date: a list of integer times, three status flags, and three
 * further fields (IsRequirement, IsBook, time) that start at explicit defaults. It only stores
 * values; nothing here checks that time appears in times or that the flags agree with each other.
 */
package com.dorletro.bean;

import java.util.List;

public class ClassTimeBean {

    private long classType;
    private String classTypeName;
    private String date;
    private List<Integer> times;
    private boolean hasFinished;
    private boolean hasTeaching;
    private boolean hasWaitting;

    /**
     * IsRequirement and IsBook are capitalised while their accessors are
     * isRequirement/setRequirement and isBook/setBook, so a mapper that works from field names
     * sees the capitalised names, not the bean-property names.
     */
    private boolean IsRequirement = false;
    private boolean IsBook = false;
    /**
     * time starts at -1 rather than Java's default 0, so a real value 0 passed to setTime can be
     * told apart from no call at all.
     */
    private int time = -1;

    public boolean isRequirement() {
        return IsRequirement;
    }

    public void setRequirement(boolean requirement) {
        IsRequirement = requirement;
    }

    public boolean isBook() {
        return IsBook;
    }

    public void setBook(boolean book) {
        IsBook = book;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public long getClassType() {
        return classType;
    }

    public void setClassType(long classType) {
        this.classType = classType;
    }

    public String getClassTypeName() {
        return classTypeName;
    }

    public void setClassTypeName(String classTypeName) {
        this.classTypeName = classTypeName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isHasFinished() {
        return hasFinished;
    }

    public void setHasFinished(boolean hasFinished) {
        this.hasFinished = hasFinished;
    }

    public boolean isHasTeaching() {
        return hasTeaching;
    }

    public void setHasTeaching(boolean hasTeaching) {
        this.hasTeaching = hasTeaching;
    }

    public boolean isHasWaitting() {
        return hasWaitting;
    }

    public void setHasWaitting(boolean hasWaitting) {
        this.hasWaitting = hasWaitting;
    }

    public List<Integer> getTimes() {
        return times;
    }

    public void setTimes(List<Integer> times) {
        this.times = times;
    }
}
