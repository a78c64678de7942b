/*
 * Models one teacher entry and turns a JSON array of such entries into a list through Gson.
 * listForJson is the only member with logic, and the rest are plain accessors that Gson fills by
 * field name.
 */
package com.dorletro.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class StarTeacherInfoBean {
    private boolean follow;
    /**
     * Held as a long while teacherId and the other type codes are int.
     */
    private long levelType;
    private String teacherCName;
    private String teacherEName;
    private int teacherId;
    private String teacherIntroduction;
    private String teacherPhoto;
    private int teacherSexType;
    private int teacherType;
    /**
     * Null when the entry has no labels key, and only an explicit empty array gives an empty list.
     */
    private List<String> teacherLabels;
    private int starCount;

    /**
     * Gson is passed in, so its configuration belongs to the caller. Malformed JSON throws
     * JsonSyntaxException, and a null or empty string yields null rather than an empty list.
     */
    public static List<StarTeacherInfoBean> listForJson(Gson gson, String json) {
        // The anonymous TypeToken subclass keeps the generic element type past erasure; with a
        // bare List type Gson would build maps instead of StarTeacherInfoBean objects.
        Type listType = new TypeToken<ArrayList<StarTeacherInfoBean>>() {
        }.getType();

        return gson.fromJson(json, listType);
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public long getLevelType() {
        return levelType;
    }

    public void setLevelType(long levelType) {
        this.levelType = levelType;
    }

    public String getTeacherCName() {
        return teacherCName;
    }

    public void setTeacherCName(String teacherCName) {
        this.teacherCName = teacherCName;
    }

    public String getTeacherEName() {
        return teacherEName;
    }

    public void setTeacherEName(String teacherEName) {
        this.teacherEName = teacherEName;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherIntroduction() {
        return teacherIntroduction;
    }

    public void setTeacherIntroduction(String teacherIntroduction) {
        this.teacherIntroduction = teacherIntroduction;
    }

    public String getTeacherPhoto() {
        return teacherPhoto;
    }

    public void setTeacherPhoto(String teacherPhoto) {
        this.teacherPhoto = teacherPhoto;
    }

    public int getTeacherSexType() {
        return teacherSexType;
    }

    public void setTeacherSexType(int teacherSexType) {
        this.teacherSexType = teacherSexType;
    }

    public int getTeacherType() {
        return teacherType;
    }

    public void setTeacherType(int teacherType) {
        this.teacherType = teacherType;
    }

    public List<String> getTeacherLabels() {
        return teacherLabels;
    }

    public void setTeacherLabels(List<String> teacherLabels) {
        this.teacherLabels = teacherLabels;
    }

    public int getStarCount() {
        return starCount;
    }

    public void setStarCount(int starCount) {
        this.starCount = starCount;
    }
}
