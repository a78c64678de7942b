/*
 * Carries one chosen teacher and start time as a single Serializable value; its five fields are
 * Strings or an int, which are serializable themselves, so the whole object can be written out.
 * beginTime is kept as the String it was given and is never parsed here.
 */
package com.dorletro.bean;

import java.io.Serializable;

/**
 * The teacher and time chosen first when booking by teacher; passed on as a Serializable extra.
 */
public class TeacherTimeBookBean implements Serializable {

    /**
     * Teacher id; 0 until set.
     */
    private int teacherId;
    private String beginTime;
    private String teacherCname;
    private String teacherEname;
    private String teacherTypeName;

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getTeacherCname() {
        return teacherCname;
    }

    public void setTeacherCname(String teacherCname) {
        this.teacherCname = teacherCname;
    }

    public String getTeacherEname() {
        return teacherEname;
    }

    public void setTeacherEname(String teacherEname) {
        this.teacherEname = teacherEname;
    }

    public String getTeacherTypeName() {
        return teacherTypeName;
    }

    public void setTeacherTypeName(String teacherTypeName) {
        this.teacherTypeName = teacherTypeName;
    }
}
