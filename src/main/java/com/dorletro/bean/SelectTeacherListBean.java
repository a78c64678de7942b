/*
 * Maps the teacher list returned when booking by teacher: a status flag and data wrapping a list
 * of ListBean entries. Each entry carries the teacherId, photo, eName, type and level names, an
 * evaluation score and the hasNearFree flag. Unlike the course list response, no page index or
 * total is mapped, so this object gives the caller nothing to page with.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * Response of the teacher list when booking by teacher: one page of teachers in data.
 */
public class SelectTeacherListBean {

    /**
     * Defaults to false when absent.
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

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private int teacherId;
            private String photo;
            /**
             * The JSON key is eName while the accessors are getEName and setEName. A field-based
             * mapper such as the Gson passed to StudentBean reads the field name, so the case of
             * the accessors does not matter to it.
             */
            private String eName;
            private String teacherTypeName;
            private String levelTypeName;
            /**
             * A double, so fractional scores are kept. It defaults to 0.0 when absent, which
             * cannot be told apart from a real score of zero.
             */
            private double evaluationScore;
            /**
             * Defaults to false when the response leaves it out.
             */
            private boolean hasNearFree;

            public int getTeacherId() {
                return teacherId;
            }

            public void setTeacherId(int teacherId) {
                this.teacherId = teacherId;
            }

            public String getPhoto() {
                return photo;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public String getEName() {
                return eName;
            }

            public void setEName(String eName) {
                this.eName = eName;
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

            public double getEvaluationScore() {
                return evaluationScore;
            }

            public void setEvaluationScore(double evaluationScore) {
                this.evaluationScore = evaluationScore;
            }

            public boolean isHasNearFree() {
                return hasNearFree;
            }

            public void setHasNearFree(boolean hasNearFree) {
                this.hasNearFree = hasNearFree;
            }
        }
    }
}
