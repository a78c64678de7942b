/*
 * Maps a classroom entry from JSON through Gson's @SerializedName, which ties each capitalized key
 * such as Domain or UserID to a lowercase field. The class has only getters, so its fields can be
 * filled only by reflection-based mapping such as Gson; each stays null when its key is absent.
 */
package com.dorletro.bean;

import com.google.gson.annotations.SerializedName;

/**
 * EnterData of a classroom entry whose platform is Gensee: the room and the user as the
 * classroom's enter model names them.
 */
public class ClassRoomEnterGense {

    /**
     * Renaming the Java field does not affect the mapping, but changing this key string breaks the
     * match with the JSON.
     */
    @SerializedName("Domain")
    private String domain;
    @SerializedName("Number")
    private String number;
    @SerializedName("NickName")
    private String nickName;
    @SerializedName("Password")
    private String password;
    @SerializedName("UserID")
    private String userId;
    @SerializedName("ServiceType")
    private String serviceType;
    @SerializedName("Subject")
    private String subject;
    @SerializedName("CourseName")
    private String courseName;

    public String getDomain() {
        return domain;
    }

    public String getNumber() {
        return number;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPassword() {
        return password;
    }

    public String getUserId() {
        return userId;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getSubject() {
        return subject;
    }

    public String getCourseName() {
        return courseName;
    }
}
