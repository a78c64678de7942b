/*
 * Mutable holder for user profile values such as names, mobile, photo, time zone and login type,
 * with no logic of its own. Every field is reached only through a plain getter and setter with no
 * checks. Field names keep their capitalized form while accessor names follow the usual pattern,
 * so getCName reads CName and setMobile writes Mobile.
 */
package com.dorletro.common;

public class UserBean {

    /**
     * Numeric id, kept separate from the string UserId below; each has its own accessors and
     * nothing keeps them consistent.
     */
    private long Id;
    private String UserId;
    /**
     * The last login time is kept as a String, so its format is whatever the setter receives.
     */
    private String lastLoginTime;
    private int UserType;
    private int StudentStageType;
    private String UserTypeName;
    private String CName;
    private String EName;
    private String Mobile;
    private String Photo;
    private String PhotoUrl;
    private String TimeZone;
    /**
     * Defaults to 8 until setTimeZoneValue is called; it is stored apart from the TimeZone string,
     * and the class does not keep the two in step.
     */
    private float TimeZoneValue = 8f;
    /**
     * Defaults to 101 until setLanguageType is called.
     */
    private int LanguageType = 101;
    /**
     * Stored as a long, unlike the int type fields around it.
     */
    private long PlineType;
    private int DeputyId;
    private String DeputyToken;
    private int LevelType;
    /**
     * The boolean field is named isProxy, but its accessors are isProxy() and setProxy(boolean).
     */
    private boolean isProxy;
    private String openId;
    private int loginType;

    public long getId() {
        return Id;
    }

    public void setId(long id) {
        Id = id;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public int getUserType() {
        return UserType;
    }

    public void setUserType(int userType) {
        UserType = userType;
    }

    public int getStudentStageType() {
        return StudentStageType;
    }

    public void setStudentStageType(int studentStageType) {
        StudentStageType = studentStageType;
    }

    public int getLevelType() {
        return LevelType;
    }

    public void setLevelType(int levelType) {
        LevelType = levelType;
    }

    public String getUserTypeName() {
        return UserTypeName;
    }

    public void setUserTypeName(String userTypeName) {
        UserTypeName = userTypeName;
    }

    public String getCName() {
        return CName;
    }

    public void setCName(String CName) {
        this.CName = CName;
    }

    public String getEName() {
        return EName;
    }

    public void setEName(String EName) {
        this.EName = EName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getPhoto() {
        return Photo;
    }

    public void setPhoto(String photo) {
        Photo = photo;
    }

    public String getPhotoUrl() {
        return PhotoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        PhotoUrl = photoUrl;
    }

    public String getTimeZone() {
        return TimeZone;
    }

    public void setTimeZone(String timeZone) {
        TimeZone = timeZone;
    }

    public float getTimeZoneValue() {
        return TimeZoneValue;
    }

    public void setTimeZoneValue(float timeZoneValue) {
        TimeZoneValue = timeZoneValue;
    }

    public int getLanguageType() {
        return LanguageType;
    }

    public void setLanguageType(int languageType) {
        LanguageType = languageType;
    }

    public long getPlineType() {
        return PlineType;
    }

    public void setPlineType(long plineType) {
        PlineType = plineType;
    }

    public int getDeputyId() {
        return DeputyId;
    }

    public void setDeputyId(int deputyId) {
        DeputyId = deputyId;
    }

    public String getDeputyToken() {
        return DeputyToken;
    }

    public void setDeputyToken(String deputyToken) {
        DeputyToken = deputyToken;
    }

    public boolean isProxy() {
        return isProxy;
    }

    public void setProxy(boolean proxy) {
        isProxy = proxy;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
