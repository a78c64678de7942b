/*
 * Holds a course-package response: a String code, message and status flag around a list of
 * DataBean courses. Each DataBean describes one course through ids, courseCName and courseEName,
 * cover, introduction, level and subject fields, string labels, and a list of CoursewaresBean
 * files with names, type, size and preview link. The types only store what setters or a
 * deserializer supply; nothing is computed or checked, and unset fields keep Java defaults. None
 * of them implements Serializable, unlike BookingCourseTypeBean, so handing one to
 * ObjectOutputStream throws NotSerializableException.
 */
package com.dorletro.bean;

import java.util.List;

public class CoursePackageListBean {

    /**
     * code is text, as in BookingCourseTypeBean, so a success check has to compare strings; status
     * is a primitive that reads false when absent.
     */
    private String code;
    private String msg;
    private boolean status;

    /**
     * data is a list here, where BookingCourseTypeBean holds one DataBean; it stays null until
     * set, and each element's own lists may also be null.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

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

    /**
     * Shares only its simple name with BookingCourseTypeBean.DataBean; the two have no fields in
     * common, so code using both must refer to them through their outer classes.
     */
    public static class DataBean {
        /**
         * arrangeCourseId, courseSubjectId and id are separate int identifiers with no link
         * enforced between them; an absent one reads 0.
         */
        private int arrangeCourseId;
        /**
         * black, book, complete and finished are independent flags; nothing keeps them consistent,
         * so finished true with complete false is storable.
         */
        private boolean black;
        private boolean book;
        private boolean complete;
        private String courseCName;
        private String courseCover;
        private String courseEName;
        private String courseIntroduction;
        /**
         * courseLevelType is a long, like ClassmateBean.levelType, so the two compare without a
         * cast.
         */
        private long courseLevelType;
        private String courseLevelTypeName;
        private String courseSubjectCName;
        private String courseSubjectEName;
        private int courseSubjectId;
        private boolean finished;
        private int id;
        /**
         * orderNum is stored, not applied: the course and courseware lists keep whatever order
         * they were set in, so any sorting by orderNum is up to the caller.
         */
        private int orderNum;
        private String scName;
        private String seName;
        /**
         * courseLabels are plain strings, unlike the LabelsBean objects in DemoTeacherInfoBean.
         */
        private List<String> courseLabels;
        private List<CoursewaresBean> coursewares;
        public int getArrangeCourseId() {
            return arrangeCourseId;
        }

        public void setArrangeCourseId(int arrangeCourseId) {
            this.arrangeCourseId = arrangeCourseId;
        }

        public boolean isBlack() {
            return black;
        }

        public void setBlack(boolean black) {
            this.black = black;
        }

        public boolean isBook() {
            return book;
        }

        public void setBook(boolean book) {
            this.book = book;
        }

        public boolean isComplete() {
            return complete;
        }

        public void setComplete(boolean complete) {
            this.complete = complete;
        }

        public String getCourseCName() {
            return courseCName;
        }

        public void setCourseCName(String courseCName) {
            this.courseCName = courseCName;
        }

        public String getCourseCover() {
            return courseCover;
        }

        public void setCourseCover(String courseCover) {
            this.courseCover = courseCover;
        }

        public String getCourseEName() {
            return courseEName;
        }

        public void setCourseEName(String courseEName) {
            this.courseEName = courseEName;
        }

        public String getCourseIntroduction() {
            return courseIntroduction;
        }

        public void setCourseIntroduction(String courseIntroduction) {
            this.courseIntroduction = courseIntroduction;
        }

        public long getCourseLevelType() {
            return courseLevelType;
        }

        public void setCourseLevelType(long courseLevelType) {
            this.courseLevelType = courseLevelType;
        }

        public String getCourseLevelTypeName() {
            return courseLevelTypeName;
        }

        public void setCourseLevelTypeName(String courseLevelTypeName) {
            this.courseLevelTypeName = courseLevelTypeName;
        }

        public String getCourseSubjectCName() {
            return courseSubjectCName;
        }

        public void setCourseSubjectCName(String courseSubjectCName) {
            this.courseSubjectCName = courseSubjectCName;
        }

        public String getCourseSubjectEName() {
            return courseSubjectEName;
        }

        public void setCourseSubjectEName(String courseSubjectEName) {
            this.courseSubjectEName = courseSubjectEName;
        }

        public int getCourseSubjectId() {
            return courseSubjectId;
        }

        public void setCourseSubjectId(int courseSubjectId) {
            this.courseSubjectId = courseSubjectId;
        }

        public boolean isFinished() {
            return finished;
        }

        public void setFinished(boolean finished) {
            this.finished = finished;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(int orderNum) {
            this.orderNum = orderNum;
        }

        public String getScName() {
            return scName;
        }

        public void setScName(String scName) {
            this.scName = scName;
        }

        public String getSeName() {
            return seName;
        }

        public void setSeName(String seName) {
            this.seName = seName;
        }

        public List<String> getCourseLabels() {
            return courseLabels;
        }

        public void setCourseLabels(List<String> courseLabels) {
            this.courseLabels = courseLabels;
        }

        public List<CoursewaresBean> getCoursewares() {
            return coursewares;
        }

        public void setCoursewares(List<CoursewaresBean> coursewares) {
            this.coursewares = coursewares;
        }

        /**
         * A different type from DemoCourseListBean's CoursewaresBean, which has only Name, FileExt
         * and FilePath; imports must name the intended outer class.
         */
        public static class CoursewaresBean {

            private String cName;
            private int coursewareId;
            /**
             * coursewareType is an int code paired with coursewareTypeName; nothing checks that
             * the two agree.
             */
            private int coursewareType;
            private String coursewareTypeName;
            private String eName;
            /**
             * fileExt and fileName are separate strings; nothing here joins them or checks that
             * the name ends with the extension.
             */
            private String fileExt;
            private String fileName;
            /**
             * fileSize is an int, so it holds at most 2147483647; a larger size has no
             * representation here.
             */
            private int fileSize;
            private int orderNum;
            /**
             * previewUrl is kept as a raw String, neither parsed nor validated.
             */
            private String previewUrl;

            public String getCName() {
                return cName;
            }

            public void setCName(String cName) {
                this.cName = cName;
            }

            public int getCoursewareId() {
                return coursewareId;
            }

            public void setCoursewareId(int coursewareId) {
                this.coursewareId = coursewareId;
            }

            public int getCoursewareType() {
                return coursewareType;
            }

            public void setCoursewareType(int coursewareType) {
                this.coursewareType = coursewareType;
            }

            public String getCoursewareTypeName() {
                return coursewareTypeName;
            }

            public void setCoursewareTypeName(String coursewareTypeName) {
                this.coursewareTypeName = coursewareTypeName;
            }

            public String getEName() {
                return eName;
            }

            public void setEName(String eName) {
                this.eName = eName;
            }

            public String getFileExt() {
                return fileExt;
            }

            public void setFileExt(String fileExt) {
                this.fileExt = fileExt;
            }

            public String getFileName() {
                return fileName;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            public int getFileSize() {
                return fileSize;
            }

            public void setFileSize(int fileSize) {
                this.fileSize = fileSize;
            }

            public int getOrderNum() {
                return orderNum;
            }

            public void setOrderNum(int orderNum) {
                this.orderNum = orderNum;
            }

            public String getPreviewUrl() {
                return previewUrl;
            }

            public void setPreviewUrl(String previewUrl) {
                this.previewUrl = previewUrl;
            }
        }
    }
}
