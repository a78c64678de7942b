/*
 * Holds the teacher data the teacher info screens show, as one Serializable object that can go
 * into a Bundle. Its fields parallel TeacherDetailBean.DataBean, but several of the nearest fields
 * there carry other names: teacherId, teacherLevelTypeName, evaluationScore, hasFollow and
 * labelList, against userId, levelTypeName, score, favorite and labels here. Copying between the
 * two therefore means matching each pair by hand. The object can be written out only while the
 * lists it holds are serializable too.
 */
package com.dorletro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A teacher as the teacher info screens show it; filled from the class, teacher or evaluation
 * details and handed to the fragments in a Bundle.
 */
public class TeacherInfoBean implements Serializable {

    private int userId;
    private String cName;
    private String eName;
    private String photo;
    private String teacherTypeName;
    private String levelTypeName;
    private String introduction;
    private String introVoice;
    /**
     * A double that defaults to 0.0 until set, which a screen cannot tell apart from a real score
     * of zero.
     */
    private double score;
    /**
     * A primitive flag that stays false until set.
     */
    private boolean favorite;
    /**
     * All three lists stay null until set, and nothing here supplies an empty list, so the screens
     * reading them must check for null.
     */
    private List<String> labels;
    private List<String> teachClassTypeList;
    /**
     * The element type is TeacherDetailBean's nested certificate class, which must stay
     * Serializable for this object to be serialized.
     */
    private List<TeacherDetailBean.DataBean.TeachingCertificateListBean> teachingCertificateList;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getCName() {
        return cName;
    }

    public void setCName(String cName) {
        this.cName = cName;
    }

    public String getEName() {
        return eName;
    }

    public void setEName(String eName) {
        this.eName = eName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getTeacherTypeName() {
        return teacherTypeName;
    }

    public void setTeacherTypeName(String teacherTypeName) {
        this.teacherTypeName = teacherTypeName;
    }

    public String getLevelTypeName() {
        return levelTypeName;
    }

    public void setLevelTypeName(String levelTypeName) {
        this.levelTypeName = levelTypeName;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getIntroVoice() {
        return introVoice;
    }

    public void setIntroVoice(String introVoice) {
        this.introVoice = introVoice;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public List<String> getTeachClassTypeList() {
        return teachClassTypeList;
    }

    public void setTeachClassTypeList(List<String> teachClassTypeList) {
        this.teachClassTypeList = teachClassTypeList;
    }

    public List<TeacherDetailBean.DataBean.TeachingCertificateListBean> getTeachingCertificateList() {
        return teachingCertificateList;
    }

    public void setTeachingCertificateList(List<TeacherDetailBean.DataBean.TeachingCertificateListBean> teachingCertificateList) {
        this.teachingCertificateList = teachingCertificateList;
    }
}
