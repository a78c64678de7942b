/*
 * Maps the response listing a teacher's class types: a status flag and one DataBean per class
 * type, each carrying only a long classType.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * Response of the class types a teacher teaches.
 */
public class TeacherClassTypeListBean {

    /**
     * Defaults to false when absent; data must still be checked for null on its own.
     */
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

        private long classType;

        public long getClassType() {
            return classType;
        }

        public void setClassType(long classType) {
            this.classType = classType;
        }
    }
}
