/*
 * Carries the student's own profile: status plus a DataBean with name, photo and end date, all
 * stored as strings with no parsing.
 */
package com.dorletro.bean;

/**
 * Response of the student's own profile.
 */
public class PersonalBean {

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

        private String eName;
        private String photo;
        /**
         * Kept as an unparsed string, so any date comparison or formatting has to parse it first
         * and handle null.
         */
        private String endDate;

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

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }
    }
}
