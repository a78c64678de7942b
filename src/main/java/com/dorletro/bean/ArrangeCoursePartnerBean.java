/*
 * Holds a list of partners, each with a display name, photo and mobile number kept as strings.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * Response of the partner list of a booked class.
 */
public class ArrangeCoursePartnerBean {

    /**
     * Null when the key is absent; an empty JSON array gives an empty list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String ename;
        private String photo;
        /**
         * A String keeps the number exactly as sent, including a leading zero or plus sign that a
         * numeric type would drop.
         */
        private String mobile;

        public String getEname() {
            return ename;
        }

        public void setEname(String ename) {
            this.ename = ename;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
