/*
 * Holds the sign-in rank as a list of RdataBean entries, each with UserId, EName, Photo, OrderNum
 * and Count. Both classes implement Serializable, but the concrete List that is set must also be
 * serializable for the object to be written out.
 */
package com.dorletro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The sign-in rank: one entry per student; handed to the rank screen as a Serializable extra.
 */
public class SignUserBean implements Serializable {

    /**
     * The field names are capitalised to match capitalised JSON keys under field-name mapping.
     * Renaming them to lower case would leave them null after parsing.
     */
    private List<RdataBean> Rdata;

    public List<RdataBean> getRdata() {
        return Rdata;
    }

    public void setRdata(List<RdataBean> Rdata) {
        this.Rdata = Rdata;
    }

    public static class RdataBean implements Serializable {

        private int UserId;
        private String EName;
        private String Photo;
        private int OrderNum;
        private int Count;

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int UserId) {
            this.UserId = UserId;
        }

        public String getEName() {
            return EName;
        }

        public void setEName(String EName) {
            this.EName = EName;
        }

        public String getPhoto() {
            return Photo;
        }

        public void setPhoto(String Photo) {
            this.Photo = Photo;
        }

        public int getOrderNum() {
            return OrderNum;
        }

        public void setOrderNum(int OrderNum) {
            this.OrderNum = OrderNum;
        }

        public int getCount() {
            return Count;
        }

        public void setCount(int Count) {
            this.Count = Count;
        }
    }
}
