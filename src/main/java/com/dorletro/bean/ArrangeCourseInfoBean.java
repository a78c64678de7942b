/*
 * Holds one arranged class with no logic or validation: course text, teacher profile, booking
 * counts and a set of boolean flags. It is filled from JSON by field name and read back through
 * plain getters and setters. Type codes arrive next to their display names, and list fields stay
 * null when their keys are missing. Implementing Serializable lets the whole object, nested lists
 * included, travel as one value.
 */
package com.dorletro.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One arranged (bookable or booked) class, as the course lists and the course detail return it.
 * Serializable: the detail screen hands it to its fragments in a Bundle.
 */
public class ArrangeCourseInfoBean implements Serializable {

    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape. After a field
     * is added or removed, data serialized with the old shape no longer reads back.
     */
    private int arrangeCourseId;
    private int courseId;
    /**
     * Each *Type int comes with a matching *TypeName string. They are set independently, so code
     * that changes one must change the other.
     */
    private int arrangeCourseStatusType;
    private String arrangeCourseStatusTypeName;
    private int attendanceType;
    private String attendanceTypeName;
    /**
     * beginTime and endTime are kept as the strings sent, next to the numeric beginTimestamp;
     * nothing here derives one from the other.
     */
    private String beginTime;
    private String endTime;
    /**
     * These int fields hold values only up to 2147483647. Nothing here compares beginTimestamp
     * with enterTimestamp or checks their order.
     */
    private int beginTimestamp;
    private int enterTimestamp;
    /**
     * An int rather than a boolean like the other flags; its codes are not interpreted here.
     */
    private int cancelling;
    /**
     * long, unlike the other type codes, which are int; narrowing it to int would lose values
     * above 2147483647.
     */
    private long classType;
    private String classTypeName;
    private String courseCName;
    private String courseEName;
    private String courseCover;
    private String courseIntroduction;
    private String courseSubjectCName;
    /**
     * Lists are null, not empty, when the key is absent, since nothing here initialises them.
     * String lists keep the order of the JSON array.
     */
    private List<String> courseGrammar;
    private List<String> courseLabels;
    /**
     * For Java serialization every element must also be Serializable, or writing the object throws
     * NotSerializableException. The same holds for the elements of words.
     */
    private List<CoursewaresBean> coursewares;
    private List<WordsBean> words;
    /**
     * Nothing here checks that currentBookNum stays at or below maxBookNum.
     */
    private int currentBookNum;
    private int maxBookNum;
    private int platformType;
    private int teacherId;
    private String teacherCName;
    private String teacherEName;
    private String teacherPhoto;
    private String teacherTypeName;
    private String teacherLevelTypeName;
    private String teacherIntroduction;
    private String teacherIntroVoice;
    private List<String> teacherLabels;
    private int teacherSexType;
    /**
     * A double, so fractional averages such as 4.5 are kept.
     */
    private double teacherAverageScore;
    /**
     * A missing flag reads as false, the same as an explicit false. Fields start at their
     * defaults, and parsing sets only the keys that are present.
     */
    private boolean book;
    private boolean cancel;
    private boolean classmate;
    private boolean enter;
    private boolean evaluation;
    private boolean favorite;
    /**
     * myself, classmate and partner are independent flags; nothing stops more than one of them
     * being true.
     */
    private boolean myself;
    private boolean partner;
    // "public" is a Java keyword
    @SerializedName("public")
    private boolean publicX;
    private boolean unBookLimitTimes;
    private boolean video;

    public int getArrangeCourseId() {
        return arrangeCourseId;
    }

    public void setArrangeCourseId(int arrangeCourseId) {
        this.arrangeCourseId = arrangeCourseId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getArrangeCourseStatusType() {
        return arrangeCourseStatusType;
    }

    public void setArrangeCourseStatusType(int arrangeCourseStatusType) {
        this.arrangeCourseStatusType = arrangeCourseStatusType;
    }

    public String getArrangeCourseStatusTypeName() {
        return arrangeCourseStatusTypeName;
    }

    public void setArrangeCourseStatusTypeName(String arrangeCourseStatusTypeName) {
        this.arrangeCourseStatusTypeName = arrangeCourseStatusTypeName;
    }

    public int getAttendanceType() {
        return attendanceType;
    }

    public void setAttendanceType(int attendanceType) {
        this.attendanceType = attendanceType;
    }

    public String getAttendanceTypeName() {
        return attendanceTypeName;
    }

    public void setAttendanceTypeName(String attendanceTypeName) {
        this.attendanceTypeName = attendanceTypeName;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getBeginTimestamp() {
        return beginTimestamp;
    }

    public void setBeginTimestamp(int beginTimestamp) {
        this.beginTimestamp = beginTimestamp;
    }

    public int getEnterTimestamp() {
        return enterTimestamp;
    }

    public void setEnterTimestamp(int enterTimestamp) {
        this.enterTimestamp = enterTimestamp;
    }

    public int getCancelling() {
        return cancelling;
    }

    public void setCancelling(int cancelling) {
        this.cancelling = cancelling;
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

    public String getCourseCName() {
        return courseCName;
    }

    public void setCourseCName(String courseCName) {
        this.courseCName = courseCName;
    }

    public String getCourseEName() {
        return courseEName;
    }

    public void setCourseEName(String courseEName) {
        this.courseEName = courseEName;
    }

    public String getCourseCover() {
        return courseCover;
    }

    public void setCourseCover(String courseCover) {
        this.courseCover = courseCover;
    }

    public String getCourseIntroduction() {
        return courseIntroduction;
    }

    public void setCourseIntroduction(String courseIntroduction) {
        this.courseIntroduction = courseIntroduction;
    }

    public String getCourseSubjectCName() {
        return courseSubjectCName;
    }

    public void setCourseSubjectCName(String courseSubjectCName) {
        this.courseSubjectCName = courseSubjectCName;
    }

    public List<String> getCourseGrammar() {
        return courseGrammar;
    }

    public void setCourseGrammar(List<String> courseGrammar) {
        this.courseGrammar = courseGrammar;
    }

    public List<String> getCourseLabels() {
        return courseLabels;
    }

    public void setCourseLabels(List<String> courseLabels) {
        this.courseLabels = courseLabels;
    }

    /**
     * Getters hand back the stored list itself, so changing the returned list changes this bean.
     */
    public List<CoursewaresBean> getCoursewares() {
        return coursewares;
    }

    public void setCoursewares(List<CoursewaresBean> coursewares) {
        this.coursewares = coursewares;
    }

    public List<WordsBean> getWords() {
        return words;
    }

    public void setWords(List<WordsBean> words) {
        this.words = words;
    }

    public int getCurrentBookNum() {
        return currentBookNum;
    }

    public void setCurrentBookNum(int currentBookNum) {
        this.currentBookNum = currentBookNum;
    }

    public int getMaxBookNum() {
        return maxBookNum;
    }

    public void setMaxBookNum(int maxBookNum) {
        this.maxBookNum = maxBookNum;
    }

    public int getPlatformType() {
        return platformType;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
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

    public String getTeacherPhoto() {
        return teacherPhoto;
    }

    public void setTeacherPhoto(String teacherPhoto) {
        this.teacherPhoto = teacherPhoto;
    }

    public String getTeacherTypeName() {
        return teacherTypeName;
    }

    public void setTeacherTypeName(String teacherTypeName) {
        this.teacherTypeName = teacherTypeName;
    }

    public String getTeacherLevelTypeName() {
        return teacherLevelTypeName;
    }

    public void setTeacherLevelTypeName(String teacherLevelTypeName) {
        this.teacherLevelTypeName = teacherLevelTypeName;
    }

    public String getTeacherIntroduction() {
        return teacherIntroduction;
    }

    public void setTeacherIntroduction(String teacherIntroduction) {
        this.teacherIntroduction = teacherIntroduction;
    }

    public String getTeacherIntroVoice() {
        return teacherIntroVoice;
    }

    public void setTeacherIntroVoice(String teacherIntroVoice) {
        this.teacherIntroVoice = teacherIntroVoice;
    }

    public List<String> getTeacherLabels() {
        return teacherLabels;
    }

    public void setTeacherLabels(List<String> teacherLabels) {
        this.teacherLabels = teacherLabels;
    }

    public int getTeacherSexType() {
        return teacherSexType;
    }

    public void setTeacherSexType(int teacherSexType) {
        this.teacherSexType = teacherSexType;
    }

    public double getTeacherAverageScore() {
        return teacherAverageScore;
    }

    public void setTeacherAverageScore(double teacherAverageScore) {
        this.teacherAverageScore = teacherAverageScore;
    }

    /**
     * Parsing reads and writes the fields directly, so renaming these is/set accessors does not
     * change the JSON mapping; renaming a field does.
     */
    public boolean isBook() {
        return book;
    }

    public void setBook(boolean book) {
        this.book = book;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public boolean isClassmate() {
        return classmate;
    }

    public void setClassmate(boolean classmate) {
        this.classmate = classmate;
    }

    public boolean isEnter() {
        return enter;
    }

    public void setEnter(boolean enter) {
        this.enter = enter;
    }

    public boolean isEvaluation() {
        return evaluation;
    }

    public void setEvaluation(boolean evaluation) {
        this.evaluation = evaluation;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isMyself() {
        return myself;
    }

    public void setMyself(boolean myself) {
        this.myself = myself;
    }

    public boolean isPartner() {
        return partner;
    }

    public void setPartner(boolean partner) {
        this.partner = partner;
    }

    /**
     * The JSON key comes from the annotation on the field, not from this getter. Dropping the
     * annotation would make parsing look for "publicX" instead.
     */
    public boolean isPublicX() {
        return publicX;
    }

    public void setPublicX(boolean publicX) {
        this.publicX = publicX;
    }

    public boolean isUnBookLimitTimes() {
        return unBookLimitTimes;
    }

    public void setUnBookLimitTimes(boolean unBookLimitTimes) {
        this.unBookLimitTimes = unBookLimitTimes;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }
}
