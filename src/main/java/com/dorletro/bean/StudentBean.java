/*
 * Maps one student of a class. listForJson turns a JSON array into a List of StudentBean through a
 * Gson TypeToken. Because the caller supplies the Gson instance, any naming policy or adapters it
 * carries also apply to this parsing.
 */
package com.dorletro.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * One student of a class, as the class's student list returns them.
 */
public class StudentBean {

    private int userId;
    private String eName;
    private String cName;
    private String photo;
    private String mobile;
    private boolean follow;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getEName() {
        return eName;
    }

    public void setEName(String eName) {
        this.eName = eName;
    }

    public String getCName() {
        return cName;
    }

    public void setCName(String cName) {
        this.cName = cName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    /**
     * Parses a JSON array of students; returns null for empty input.
     */
    public static List<StudentBean> listForJson(Gson gson, String json) {
        // The anonymous TypeToken subclass keeps the generic type ArrayList<StudentBean> at run
        // time. A raw List type would make Gson build untyped maps instead of StudentBean objects.
        Type jsonType = new TypeToken<ArrayList<StudentBean>>() {
        }.getType();
        return gson.fromJson(json, jsonType);
    }
}
