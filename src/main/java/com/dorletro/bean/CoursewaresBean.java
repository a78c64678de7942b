/*
 * Describes one courseware file with two display names, a file name and path, a preview URL and a
 * type name, all as Strings. Implementing Serializable lets an instance pass through Java
 * serialization whole, since every field is a String.
 */
package com.dorletro.bean;

import java.io.Serializable;

/**
 * One courseware file of a class.
 */
public class CoursewaresBean implements Serializable {

    private String cName;
    private String eName;
    private String fileName;
    private String filePath;
    /**
     * Kept apart from filePath; nothing here derives one from the other.
     */
    private String previewUrl;
    private String coursewareTypeName;

    /**
     * Returns null until setCName is called; the same holds for every String field here.
     */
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

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getCoursewareTypeName() {
        return coursewareTypeName;
    }

    public void setCoursewareTypeName(String coursewareTypeName) {
        this.coursewareTypeName = coursewareTypeName;
    }
}
