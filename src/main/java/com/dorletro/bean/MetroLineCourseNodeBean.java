/*
 * Describes one course node of a metro line and is Serializable, so the whole object, including
 * its lists, can be written as a single extra. Only accessors are present, with no checks, so the
 * values come back exactly as they were set. The three string lists and two typed lists are held
 * by reference and start out null.
 */
package com.dorletro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One course (station) of a metro line; handed to the detail screens as a Serializable extra.
 */
public class MetroLineCourseNodeBean implements Serializable {

    /**
     * With no serialVersionUID declared, the JVM derives one from the class shape, so adding,
     * removing or retyping a field changes it and breaks reading objects written under the old
     * shape.
     */
    private int id;
    /**
     * eName and seName are two separate strings, each exposed through its own getter (getEName,
     * getSeName).
     */
    private String eName;
    private String seName;
    private String cover;
    private String courseSubjectEName;
    private String introduction;
    private boolean hasCourse;
    /**
     * labels and gramars are plain string lists, with no limits on their size or content.
     */
    private List<String> labels;
    private List<String> gramars;
    private List<WordsBean> words;
    /**
     * Java serialization also writes the elements of words and coursewares, so their element types
     * must be Serializable too, or writing this object throws NotSerializableException.
     */
    private List<CoursewaresBean> coursewares;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEName() {
        return eName;
    }

    public void setEName(String eName) {
        this.eName = eName;
    }

    public String getSeName() {
        return seName;
    }

    public void setSeName(String seName) {
        this.seName = seName;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCourseSubjectEName() {
        return courseSubjectEName;
    }

    public void setCourseSubjectEName(String courseSubjectEName) {
        this.courseSubjectEName = courseSubjectEName;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public boolean isHasCourse() {
        return hasCourse;
    }

    public void setHasCourse(boolean hasCourse) {
        this.hasCourse = hasCourse;
    }

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public List<String> getGramars() {
        return gramars;
    }

    public void setGramars(List<String> gramars) {
        this.gramars = gramars;
    }

    public List<WordsBean> getWords() {
        return words;
    }

    public void setWords(List<WordsBean> words) {
        this.words = words;
    }

    public List<CoursewaresBean> getCoursewares() {
        return coursewares;
    }

    public void setCoursewares(List<CoursewaresBean> coursewares) {
        this.coursewares = coursewares;
    }
}
