/*
 * Maps one teacher's detail response: a status flag and a DataBean with the teacher's id, names,
 * photo, type and level names, introduction, intro voice, score, follow flag, label and class type
 * lists, and certificates. TeachingCertificateListBean pairs a display name with a download URL.
 * It implements Serializable, which it must, because the Serializable TeacherInfoBean holds a list
 * of it. The outer classes are not Serializable.
 */
package com.dorletro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of one teacher's detail.
 */
public class TeacherDetailBean {

    /**
     * Defaults to false when absent, so a missing flag looks like a failed request.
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

        private int teacherId;
        private String cName;
        private String eName;
        private String photo;
        private String teacherTypeName;
        /**
         * This is named teacherLevelTypeName here but levelTypeName in TeacherInfoBean and
         * SelectTeacherListBean, so copying between them means matching the names by hand.
         */
        private String teacherLevelTypeName;
        private String introduction;
        /**
         * Kept as a string; this class neither checks it nor fetches it.
         */
        private String introVoice;
        /**
         * TeacherInfoBean's nearest field is score. This value defaults to 0.0 when absent.
         */
        private double evaluationScore;
        /**
         * TeacherInfoBean's nearest field is favorite; this flag is false when absent.
         */
        private boolean hasFollow;
        /**
         * Plain strings, unlike the LabelsBean objects of TeacherLabelListBean, so each label has
         * no id and no selection flag.
         */
        private List<String> labelList;
        /**
         * These are strings, while TeacherClassTypeListBean gives class types as long values, so
         * comparing the two needs a conversion.
         */
        private List<String> teachClassTypeList;
        /**
         * TeacherInfoBean names this nested type by its full path, so moving or renaming the type
         * breaks that class as well.
         */
        private List<TeachingCertificateListBean> teachingCertificateList;

        public int getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(int teacherId) {
            this.teacherId = teacherId;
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

        public String getTeacherLevelTypeName() {
            return teacherLevelTypeName;
        }

        public void setTeacherLevelTypeName(String teacherLevelTypeName) {
            this.teacherLevelTypeName = teacherLevelTypeName;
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

        public double getEvaluationScore() {
            return evaluationScore;
        }

        public void setEvaluationScore(double evaluationScore) {
            this.evaluationScore = evaluationScore;
        }

        public boolean isHasFollow() {
            return hasFollow;
        }

        public void setHasFollow(boolean hasFollow) {
            this.hasFollow = hasFollow;
        }

        public List<String> getLabelList() {
            return labelList;
        }

        public void setLabelList(List<String> labelList) {
            this.labelList = labelList;
        }

        public List<String> getTeachClassTypeList() {
            return teachClassTypeList;
        }

        public void setTeachClassTypeList(List<String> teachClassTypeList) {
            this.teachClassTypeList = teachClassTypeList;
        }

        public List<TeachingCertificateListBean> getTeachingCertificateList() {
            return teachingCertificateList;
        }

        public void setTeachingCertificateList(List<TeachingCertificateListBean> teachingCertificateList) {
            this.teachingCertificateList = teachingCertificateList;
        }

        public static class TeachingCertificateListBean implements Serializable {

            private String displayName;
            /**
             * The URL string is kept as received; opening it or downloading from it is left to the
             * caller.
             */
            private String downloadUrl;

            public String getDisplayName() {
                return displayName;
            }

            public void setDisplayName(String displayName) {
                this.displayName = displayName;
            }

            public String getDownloadUrl() {
                return downloadUrl;
            }

            public void setDownloadUrl(String downloadUrl) {
                this.downloadUrl = downloadUrl;
            }
        }
    }
}
