/*
 * Holds one page of recommended teachers: an outer status flag, then data with the page count and
 * the teacher rows. It is a plain holder with no logic; each getter returns its field as stored,
 * so anything never set stays at the Java default of false, 0, 0.0 or null. Code that reads
 * getData().getList() has to allow for a null data or a null list.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * Response of the booking tab's recommended teachers: one page of teachers in data.
 */
public class TeacherListBean {

    /**
     * Status of the whole response; nothing here checks it, so data may be filled or null whatever
     * this flag says.
     */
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
         * Total page count as received; it defaults to 0 when never set, so an absent count looks
         * the same as a real zero.
         */
        private int totalPage;
        private List<ListBean> list;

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

        public static class ListBean {

            /**
             * Row fields: an id, a photo string, three names and a score. The score is a double,
             * so a rating such as 4.5 keeps its fraction.
             */
            private int teacherId;
            private String teacherPhoto;
            private String teacherTypeName;
            private String teacherEName;
            private String teacherLevelTypeName;
            private double evaluationScore;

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

            public String getTeacherLevelTypeName() {
                return teacherLevelTypeName;
            }

            public void setTeacherLevelTypeName(String teacherLevelTypeName) {
                this.teacherLevelTypeName = teacherLevelTypeName;
            }

            public double getEvaluationScore() {
                return evaluationScore;
            }

            public void setEvaluationScore(double evaluationScore) {
                this.evaluationScore = evaluationScore;
            }
        }
    }
}
