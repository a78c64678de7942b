package com.dorletro.bean;

import java.util.List;

/**
 * Response of the course subject list used as a filter: the subjects in data.
 */
public class CourseSubjectListBean {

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

    /**
     * One course subject (value is the subject id).
     */
    public static class DataBean extends TagBean {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
