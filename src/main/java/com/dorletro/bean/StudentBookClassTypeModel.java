/*
 * Holds the booking state for one class type: the class type, the course type, course and package
 * ids, and five flags for which booking options apply. All values are primitives that start at 0
 * or false, so an unset id looks the same as an id of 0. No serialVersionUID is declared, so the
 * serialized form is derived from the class shape and changes whenever the fields change.
 */
package com.dorletro.bean;

import java.io.Serializable;

/**
 * The class type chosen for a booking and what the booking flow offers for it; passed between the
 * booking screens as a Serializable extra.
 */
public class StudentBookClassTypeModel implements Serializable {

    /**
     * A long, like the class type fields of the response beans, so values copied from them need no
     * cast.
     */
    private long classType;
    private int courseTypeId;
    private int courseId;
    private int packageId;
    /**
     * The five booking flags each start false until a setter changes them; nothing here ties them
     * to one another.
     */
    private boolean hasLine;
    private boolean hasRecommond;
    private boolean hasSelectCourse;
    private boolean hasSelectTeacher;
    private boolean hasSelectTime;

    public long getClassType() {
        return classType;
    }

    public void setClassType(long classType) {
        this.classType = classType;
    }

    public int getCourseTypeId() {
        return courseTypeId;
    }

    public void setCourseTypeId(int courseTypeId) {
        this.courseTypeId = courseTypeId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getPackageId() {
        return packageId;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public boolean isHasLine() {
        return hasLine;
    }

    public void setHasLine(boolean hasLine) {
        this.hasLine = hasLine;
    }

    public boolean isHasRecommond() {
        return hasRecommond;
    }

    public void setHasRecommond(boolean hasRecommond) {
        this.hasRecommond = hasRecommond;
    }

    public boolean isHasSelectCourse() {
        return hasSelectCourse;
    }

    public void setHasSelectCourse(boolean hasSelectCourse) {
        this.hasSelectCourse = hasSelectCourse;
    }

    public boolean isHasSelectTeacher() {
        return hasSelectTeacher;
    }

    public void setHasSelectTeacher(boolean hasSelectTeacher) {
        this.hasSelectTeacher = hasSelectTeacher;
    }

    public boolean isHasSelectTime() {
        return hasSelectTime;
    }

    public void setHasSelectTime(boolean hasSelectTime) {
        this.hasSelectTime = hasSelectTime;
    }
}
