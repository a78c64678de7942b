/*
 * Holds a registration-status response as plain data: a success flag, a numeric code, a message
 * and a nested RdataBean with the payload. Nothing here computes or checks values, and each
 * accessor only reads or writes one field. The field names copy the capitalised keys of the sample
 * payload, so a mapper that binds by field name depends on them staying exactly as written.
 */
package com.dorletro.bean;

import java.io.Serializable;

/**
 * It implements Serializable so an instance can be written whole, which also requires the nested
 * RdataBean to be serializable.
 */
public class RegisterStatusBean implements Serializable {
    /**
     * Rdata : {"IsComplateStep1":true,"HasBuy":true,"Price":39,"ClassType":0,"PlineType":1,"IsComplateStep2":true,"IsComplateStep3":false,"LevelType":1}
     * Rstatus : true
     * Rcode : 0
     * Rmsg : 服务器已返回注册状态
     */

    private RdataBean Rdata;
    /**
     * Primitive fields start as false and 0, so a response without these keys cannot be told apart
     * from one that sends false or 0.
     */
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

    /**
     * Without Serializable here, writing a RegisterStatusBean whose Rdata is non-null would throw
     * NotSerializableException.
     */
    public static class RdataBean implements Serializable {
        /**
         * IsComplateStep1 : true
         * HasBuy : true
         * Price : 39
         * ClassType : 0
         * PlineType : 1
         * IsComplateStep2 : true
         * IsComplateStep3 : false
         * LevelType : 1
         */

        private boolean IsComplateStep1;
        private boolean HasBuy;
        private int Price;
        /**
         * ClassType and LevelType are long while Price and PlineType are int, so values beyond the
         * int range fit only in the first two.
         */
        private long ClassType;
        private int PlineType;
        private boolean IsComplateStep2;
        private boolean IsComplateStep3;
        private long LevelType;

        public boolean isIsComplateStep1() {
            return IsComplateStep1;
        }

        public void setIsComplateStep1(boolean IsComplateStep1) {
            this.IsComplateStep1 = IsComplateStep1;
        }

        public boolean isIsComplateStep2() {
            return IsComplateStep2;
        }

        public void setIsComplateStep2(boolean IsComplateStep2) {
            this.IsComplateStep2 = IsComplateStep2;
        }

        public boolean isIsComplateStep3() {
            return IsComplateStep3;
        }

        public void setIsComplateStep3(boolean IsComplateStep3) {
            this.IsComplateStep3 = IsComplateStep3;
        }

        public int getPlineType() {
            return PlineType;
        }

        public void setPlineType(int PlineType) {
            this.PlineType = PlineType;
        }

        public long getLevelType() {
            return LevelType;
        }

        public void setLevelType(long LevelType) {
            this.LevelType = LevelType;
        }

        public long getClassType() {
            return ClassType;
        }

        public void setClassType(long ClassType) {
            this.ClassType = ClassType;
        }

        public boolean isHasBuy() {
            return HasBuy;
        }

        public void setHasBuy(boolean HasBuy) {
            this.HasBuy = HasBuy;
        }

        public int getPrice() {
            return Price;
        }

        public void setPrice(int Price) {
            this.Price = Price;
        }
    }
}
