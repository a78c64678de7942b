/*
 * Carries one page of public classes: status plus data holding pageIndex, totalPage and a list of
 * ListBean, each describing one scheduled class with its begin time, class type, course, subject,
 * teacher, score and two flags. All values are stored as given, so the begin time stays an
 * unparsed string and the score a double. Each level of the path data, list, entry can be null and
 * is only filled through its setter.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * Response of the public class list: one page of classes in data.
 */
public class PublicClassListBean {

    private boolean status;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * pageIndex and totalPage are not checked against each other or against the list size;
         * both read 0 until set.
         */
        private int pageIndex;
        private int totalPage;
        private List<ListBean> list;

        public int getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One scheduled class, keyed by arrangeCourseId, with flat copies of the course and
         * teacher fields rather than nested objects.
         */
        public static class ListBean {

            /**
             * Defaults to 0 when unset, so a missing id reads as 0.
             */
            private int arrangeCourseId;
            /**
             * Kept as a raw string with no parsing or time zone handling, so sorting or comparing
             * classes by time requires parsing it first.
             */
            private String beginTime;
            private String classTypeName;
            private String courseEName;
            private String courseCover;
            private String courseSubjectCName;
            private String teacherPhoto;
            private String teacherTypeName;
            private String teacherEName;
            /**
             * A double with no range check, and 0.0 when unset, which looks the same as a real
             * score of zero.
             */
            private double teacherEvalutionScore;
            /**
             * book and video are independent booleans that default to false, so an unset flag
             * reads the same as false.
             */
            private boolean book;
            private boolean video;

            public int getArrangeCourseId() {
                return arrangeCourseId;
            }

            public void setArrangeCourseId(int arrangeCourseId) {
                this.arrangeCourseId = arrangeCourseId;
            }

            public String getBeginTime() {
                return beginTime;
            }

            public void setBeginTime(String beginTime) {
                this.beginTime = beginTime;
            }

            public String getClassTypeName() {
                return classTypeName;
            }

            public void setClassTypeName(String classTypeName) {
                this.classTypeName = classTypeName;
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

            public String getCourseSubjectCName() {
                return courseSubjectCName;
            }

            public void setCourseSubjectCName(String courseSubjectCName) {
                this.courseSubjectCName = courseSubjectCName;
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

            public double getTeacherEvalutionScore() {
                return teacherEvalutionScore;
            }

            public void setTeacherEvalutionScore(double teacherEvalutionScore) {
                this.teacherEvalutionScore = teacherEvalutionScore;
            }

            public boolean isBook() {
                return book;
            }

            public void setBook(boolean book) {
                this.book = book;
            }

            public boolean isVideo() {
                return video;
            }

            public void setVideo(boolean video) {
                this.video = video;
            }
        }
    }
}
