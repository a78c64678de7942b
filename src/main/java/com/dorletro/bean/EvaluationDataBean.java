/*
 * Holds a class's evaluations as a status flag and a list of DataBean entries. Each DataBean
 * places a student's side and a teacher's side of one evaluation together: a photo, a name, a
 * creation time and a free comment for each, plus per-item lists of EvaluationListBean. Times stay
 * Strings and scores stay ints; nothing here parses, totals or checks them, so the beans only
 * carry what was set.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * Response of a class's evaluations: teacher and student evaluation pairs in data.
 */
public class EvaluationDataBean {

    private boolean status;
    /**
     * A flat list with no paging fields; null until set.
     */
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
         * studentId is an int and reads as 0 when it was never set.
         */
        private int studentId;
        private String studentPhoto;
        private String studentEName;
        /**
         * Kept as a String; any date handling must parse it first.
         */
        private String studentCreateTime;
        private String studentComment;
        /**
         * An int that stays 0 when no reward was set, so 0 alone cannot tell a missing reward from
         * a zero one.
         */
        private int studentReward;
        /**
         * The teacher fields mirror the student fields one for one, except that the teacher side
         * has no id and no reward.
         */
        private String teacherPhoto;
        private String teacherEName;
        private String teacherCreateTime;
        private String teacherComment;
        /**
         * teacherEvaluationList and studentEvaluationList share the EvaluationListBean type and
         * are independent; either may be null or empty while the other has items.
         */
        private List<EvaluationListBean> teacherEvaluationList;
        private List<EvaluationListBean> studentEvaluationList;

        public int getStudentId() {
            return studentId;
        }

        public void setStudentId(int studentId) {
            this.studentId = studentId;
        }

        public String getStudentPhoto() {
            return studentPhoto;
        }

        public void setStudentPhoto(String studentPhoto) {
            this.studentPhoto = studentPhoto;
        }

        public String getStudentEName() {
            return studentEName;
        }

        public void setStudentEName(String studentEName) {
            this.studentEName = studentEName;
        }

        public String getStudentCreateTime() {
            return studentCreateTime;
        }

        public void setStudentCreateTime(String studentCreateTime) {
            this.studentCreateTime = studentCreateTime;
        }

        public String getStudentComment() {
            return studentComment;
        }

        public void setStudentComment(String studentComment) {
            this.studentComment = studentComment;
        }

        public int getStudentReward() {
            return studentReward;
        }

        public void setStudentReward(int studentReward) {
            this.studentReward = studentReward;
        }

        public String getTeacherPhoto() {
            return teacherPhoto;
        }

        public void setTeacherPhoto(String teacherPhoto) {
            this.teacherPhoto = teacherPhoto;
        }

        public String getTeacherEName() {
            return teacherEName;
        }

        public void setTeacherEName(String teacherEName) {
            this.teacherEName = teacherEName;
        }

        public String getTeacherCreateTime() {
            return teacherCreateTime;
        }

        public void setTeacherCreateTime(String teacherCreateTime) {
            this.teacherCreateTime = teacherCreateTime;
        }

        public String getTeacherComment() {
            return teacherComment;
        }

        public void setTeacherComment(String teacherComment) {
            this.teacherComment = teacherComment;
        }

        /**
         * Returns the stored list reference, not a copy.
         */
        public List<EvaluationListBean> getTeacherEvaluationList() {
            return teacherEvaluationList;
        }

        public void setTeacherEvaluationList(List<EvaluationListBean> teacherEvaluationList) {
            this.teacherEvaluationList = teacherEvaluationList;
        }

        public List<EvaluationListBean> getStudentEvaluationList() {
            return studentEvaluationList;
        }

        public void setStudentEvaluationList(List<EvaluationListBean> studentEvaluationList) {
            this.studentEvaluationList = studentEvaluationList;
        }

        /**
         * One evaluated item: a name, an int score, an impression text and two boolean flags.
         */
        public static class EvaluationListBean {

            private String evaluationItemCName;
            /**
             * Stays 0 when unset, the same value that a real zero score would hold.
             */
            private int itemScore;
            private String evaluationItemImpression;
            /**
             * score and comment are flags stored apart from itemScore and
             * evaluationItemImpression; nothing in this class ties a flag to whether its value was
             * filled.
             */
            private boolean score;
            private boolean comment;

            public String getEvaluationItemCName() {
                return evaluationItemCName;
            }

            public void setEvaluationItemCName(String evaluationItemCName) {
                this.evaluationItemCName = evaluationItemCName;
            }

            public int getItemScore() {
                return itemScore;
            }

            public void setItemScore(int itemScore) {
                this.itemScore = itemScore;
            }

            public String getEvaluationItemImpression() {
                return evaluationItemImpression;
            }

            public void setEvaluationItemImpression(String evaluationItemImpression) {
                this.evaluationItemImpression = evaluationItemImpression;
            }

            /**
             * Boolean getters use the is prefix, so the flag named score is read through isScore,
             * not getScore.
             */
            public boolean isScore() {
                return score;
            }

            public void setScore(boolean score) {
                this.score = score;
            }

            public boolean isComment() {
                return comment;
            }

            public void setComment(boolean comment) {
                this.comment = comment;
            }
        }
    }
}
