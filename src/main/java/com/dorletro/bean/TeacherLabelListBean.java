/*
 * Maps the teacher label groups used as filters: a status flag and one DataBean per group, holding
 * the group's cName and its labels. Each LabelsBean extends TagBean, adds a numeric id and its own
 * cName, and returns that cName from toString as the tag text.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * Response of the teacher label groups used as filters.
 */
public class TeacherLabelListBean {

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

        private String cName;
        private List<LabelsBean> labels;

        public String getCName() {
            return cName;
        }

        public void setCName(String cName) {
            this.cName = cName;
        }

        public List<LabelsBean> getLabels() {
            return labels;
        }

        public void setLabels(List<LabelsBean> labels) {
            this.labels = labels;
        }

        /**
         * One teacher label.
         */
        public static class LabelsBean extends TagBean {

            /**
             * A numeric id kept beside the inherited string value; which of the two a request
             * sends is up to the caller.
             */
            private int id;
            private String cName;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getCName() {
                return cName;
            }

            public void setCName(String cName) {
                this.cName = cName;
            }

            /**
             * Returns cName unchanged, so a missing cName gives a null label.
             */
            @Override
            public String toString() {
                return cName;
            }
        }
    }
}
