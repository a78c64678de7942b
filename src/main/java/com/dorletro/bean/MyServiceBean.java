/*
 * Carries the student's service staff list: status plus one DataBean per staff entry with a name,
 * photo, contact fields, a pline type in two forms, a user type name and two flags. The class only
 * stores values, so any grouping or display by type is decided by callers.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * Response of the student's service staff.
 */
public class MyServiceBean {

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

        /**
         * Strings such as eName, photo, mobile and email are returned as stored and may be null;
         * nothing checks their format.
         */
        private String eName;
        private String photo;
        private String mobile;
        private String email;
        /**
         * plineType and plineTypeName are independent fields, so nothing guarantees that the name
         * matches the number; an unset plineType reads 0.
         */
        private int plineType;
        private String plineTypeName;
        private String userTypeName;
        /**
         * sa and cc are independent booleans, so both, one or neither may be true; each defaults
         * to false when unset.
         */
        private boolean sa;
        private boolean cc;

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

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public int getPlineType() {
            return plineType;
        }

        public void setPlineType(int plineType) {
            this.plineType = plineType;
        }

        public String getPlineTypeName() {
            return plineTypeName;
        }

        public void setPlineTypeName(String plineTypeName) {
            this.plineTypeName = plineTypeName;
        }

        public String getUserTypeName() {
            return userTypeName;
        }

        public void setUserTypeName(String userTypeName) {
            this.userTypeName = userTypeName;
        }

        public boolean isSa() {
            return sa;
        }

        public void setSa(boolean sa) {
            this.sa = sa;
        }

        public boolean isCc() {
            return cc;
        }

        public void setCc(boolean cc) {
            this.cc = cc;
        }
    }
}
