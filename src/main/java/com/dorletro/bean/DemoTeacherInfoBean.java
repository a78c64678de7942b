/*
 * Holds a single-teacher response in the same capitalised envelope as DemoCourseListBean: Rdata,
 * Rstatus, an int Rcode and Rmsg. Rdata carries one teacher's TeacherId, EName, level and type
 * names, EvalutionScore, Photo, IntroVoice, Introduction, an IsFavorite flag and a list of
 * LabelsBean entries. Nothing here is computed or validated; unset fields keep Java defaults, and
 * none of the types implements Serializable.
 */
package com.dorletro.bean;

import java.util.List;

public class DemoTeacherInfoBean {

    /**
     * Rdata is one object, not a list, so a response without it leaves getRdata returning null.
     */
    private RdataBean Rdata;
    private boolean Rstatus;
    private int Rcode;
    private String Rmsg;

    public RdataBean getRdata() {
        return Rdata;
    }

    public void setRdata(RdataBean Rdata) {
        this.Rdata = Rdata;
    }

    public boolean isRstatus() {
        return Rstatus;
    }

    public void setRstatus(boolean Rstatus) {
        this.Rstatus = Rstatus;
    }

    public int getRcode() {
        return Rcode;
    }

    public void setRcode(int Rcode) {
        this.Rcode = Rcode;
    }

    public String getRmsg() {
        return Rmsg;
    }

    public void setRmsg(String Rmsg) {
        this.Rmsg = Rmsg;
    }

    public static class RdataBean {

        private int TeacherId;
        private String EName;
        private String LevelTypeName;
        private String TeacherTypeName;
        /**
         * EvalutionScore is a double stored as received; no range or rounding is applied, and it
         * reads 0.0 when absent, the same as a real zero.
         */
        private double EvalutionScore;
        private String Photo;
        private String IntroVoice;
        private String Introduction;
        /**
         * Because the field is named IsFavorite, its accessors are isIsFavorite and setIsFavorite;
         * renaming the field would change both the accessors and the key a field-name mapper uses.
         */
        private boolean IsFavorite;
        /**
         * Labels here are LabelsBean objects with ids and display text, whereas ClassmateBean and
         * DemoCourseListBean keep labels as plain strings, so labels can't be copied between them
         * without converting each LabelsBean.
         */
        private List<LabelsBean> Labels;

        public int getTeacherId() {
            return TeacherId;
        }

        public void setTeacherId(int TeacherId) {
            this.TeacherId = TeacherId;
        }

        public String getEName() {
            return EName;
        }

        public void setEName(String EName) {
            this.EName = EName;
        }

        public String getLevelTypeName() {
            return LevelTypeName;
        }

        public void setLevelTypeName(String LevelTypeName) {
            this.LevelTypeName = LevelTypeName;
        }

        public String getTeacherTypeName() {
            return TeacherTypeName;
        }

        public void setTeacherTypeName(String TeacherTypeName) {
            this.TeacherTypeName = TeacherTypeName;
        }

        public double getEvalutionScore() {
            return EvalutionScore;
        }

        public void setEvalutionScore(double EvalutionScore) {
            this.EvalutionScore = EvalutionScore;
        }

        public String getPhoto() {
            return Photo;
        }

        public void setPhoto(String Photo) {
            this.Photo = Photo;
        }

        public String getIntroVoice() {
            return IntroVoice;
        }

        public void setIntroVoice(String IntroVoice) {
            this.IntroVoice = IntroVoice;
        }

        public String getIntroduction() {
            return Introduction;
        }

        public void setIntroduction(String Introduction) {
            this.Introduction = Introduction;
        }

        public boolean isIsFavorite() {
            return IsFavorite;
        }

        public void setIsFavorite(boolean IsFavorite) {
            this.IsFavorite = IsFavorite;
        }

        public List<LabelsBean> getLabels() {
            return Labels;
        }

        public void setLabels(List<LabelsBean> Labels) {
            this.Labels = Labels;
        }

        /**
         * Each label carries its own LabelId, UserId and OrderNum; the Labels list keeps the order
         * it was set in, so sorting by OrderNum is left to the caller.
         */
        public static class LabelsBean {

            private int LabelId;
            private int UserId;
            private String DisplayName;
            private int OrderNum;

            public int getLabelId() {
                return LabelId;
            }

            public void setLabelId(int LabelId) {
                this.LabelId = LabelId;
            }

            public int getUserId() {
                return UserId;
            }

            public void setUserId(int UserId) {
                this.UserId = UserId;
            }

            public String getDisplayName() {
                return DisplayName;
            }

            public void setDisplayName(String DisplayName) {
                this.DisplayName = DisplayName;
            }

            public int getOrderNum() {
                return OrderNum;
            }

            public void setOrderNum(int OrderNum) {
                this.OrderNum = OrderNum;
            }
        }
    }
}
