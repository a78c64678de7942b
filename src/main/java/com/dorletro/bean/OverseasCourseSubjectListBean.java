/*
 * Carries the overseas course subjects: status plus one DataBean per subject, giving the subject's
 * id and name, a complete/total pair, and the assigned teacher's id, photo, type name and name.
 * The select flag is stored alongside the response fields and is changed only through setSelect.
 * Nothing is computed or validated here.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * Response of the overseas course subjects, each with its teacher and progress.
 */
public class OverseasCourseSubjectListBean {

    private boolean status;
    private List<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Identifies the subject; defaults to 0 when unset, so a missing id reads as 0.
         */
        private int courseSubjectId;
        private String courseSubjectName;
        /**
         * complete and total are not checked against each other; a subject at 4 of 12 stores 4 and
         * 12, and any percentage must be computed by the reader with total == 0 handled
         * separately.
         */
        private int complete;
        private int total;
        /**
         * The teacher fields are flat copies on the subject entry, not a nested object, so each
         * one is read through its own getter.
         */
        private int teacherId;
        private String teacherPhoto;
        private String teacherTypeName;
        private String teacherEName;
        /**
         * A plain mutable flag with no link to the other entries, so keeping one entry selected at
         * a time is up to the caller.
         */
        private boolean select;

        public int getCourseSubjectId() {
            return courseSubjectId;
        }

        public void setCourseSubjectId(int courseSubjectId) {
            this.courseSubjectId = courseSubjectId;
        }

        public String getCourseSubjectName() {
            return courseSubjectName;
        }

        public void setCourseSubjectName(String courseSubjectName) {
            this.courseSubjectName = courseSubjectName;
        }

        public int getComplete() {
            return complete;
        }

        public void setComplete(int complete) {
            this.complete = complete;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(int teacherId) {
            this.teacherId = teacherId;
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

        public String getTeacherEName() {
            return teacherEName;
        }

        public void setTeacherEName(String teacherEName) {
            this.teacherEName = teacherEName;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
