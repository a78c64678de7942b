/*
 * Describes one classmate or teacher entry (names, photo, level, teacher type, flags and labels)
 * and turns a JSON array into a list of such entries with Gson. listForJson is the only logic: it
 * hands the caller's Gson the full generic type, so each array element becomes a ClassmateBean.
 * Gson fills fields by reflection, matching JSON keys to the field names here (cName, eName,
 * isCheck and so on) unless the given Gson instance is configured otherwise.
 */
package com.dorletro.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ClassmateBean {

    /**
     * The field keeps its is- prefix while its accessors are isCheck/setCheck, so Gson reads and
     * writes the key "isCheck", not "check".
     */
    private boolean isCheck;
    private String cName;
    private List<String> labels;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getCName() {
        return cName;
    }

    public void setCName(String cName) {
        this.cName = cName;
    }

    private String createTime;
    private String eName;
    private boolean follow;
    private int fuserId;
    private int id;
    private boolean invitation;
    private long levelType;
    private String levelTypeName;
    private String photo;
    private boolean teacher;
    private String teacherType;
    private String teacherTypeName;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public String getEName() {
        return eName;
    }

    public void setEName(String eName) {
        this.eName = eName;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public int getFuserId() {
        return fuserId;
    }

    public void setFuserId(int fuserId) {
        this.fuserId = fuserId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isInvitation() {
        return invitation;
    }

    public void setInvitation(boolean invitation) {
        this.invitation = invitation;
    }

    public long getLevelType() {
        return levelType;
    }

    public void setLevelType(long levelType) {
        this.levelType = levelType;
    }

    public String getLevelTypeName() {
        return levelTypeName;
    }

    public void setLevelTypeName(String levelTypeName) {
        this.levelTypeName = levelTypeName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public boolean isTeacher() {
        return teacher;
    }

    public void setTeacher(boolean teacher) {
        this.teacher = teacher;
    }

    public String getTeacherType() {
        return teacherType;
    }

    public void setTeacherType(String teacherType) {
        this.teacherType = teacherType;
    }

    public String getTeacherTypeName() {
        return teacherTypeName;
    }

    public void setTeacherTypeName(String teacherTypeName) {
        this.teacherTypeName = teacherTypeName;
    }

    /**
     * The anonymous TypeToken subclass keeps ArrayList<ClassmateBean> available at runtime;
     * passing a plain List.class would lose the element type to erasure, and Gson would fill the
     * list with generic maps instead of beans. Malformed JSON surfaces as an exception from
     * gson.fromJson, which nothing here catches.
     */
    public static List<ClassmateBean> listForJson(Gson gson,String json){
        Type jsonType = new TypeToken<ArrayList<ClassmateBean>>() {
        }.getType();
        return gson.fromJson(json,jsonType);
    }
}
