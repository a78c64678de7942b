/*
 * Holds one day's time slots in the same Rstatus, Rcode, Rmsg and Rdata envelope as the teacher
 * list. Rdata adds a Date string and an Any flag beside AmTimeList and PmTimeList. Both lists hold
 * TimeListBean items, so morning and afternoon slots are read the same way. Every method reads or
 * writes one field, and nothing validates, copies or sorts.
 */
package com.dorletro.bean;

import java.util.List;

public class DemoTeacherTimeBean {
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

        /**
         * Any : false
         * AmTimeList : [{"Text":"0:00","Value":"2","IsFree":true},{"Text":"1:00","Value":"3","IsFree":true},{"Text":"2:00","Value":"4","IsFree":false},{"Text":"3:00","Value":"5","IsFree":false},{"Text":"4:00","Value":"6","IsFree":false},{"Text":"5:00","Value":"7","IsFree":false},{"Text":"6:00","Value":"8","IsFree":false},{"Text":"7:00","Value":"9","IsFree":false},{"Text":"8:00","Value":"10","IsFree":false},{"Text":"9:00","Value":"11","IsFree":false},{"Text":"10:00","Value":"12","IsFree":false},{"Text":"11:00","Value":"13","IsFree":false}]
         * PmTimeList : [{"Text":"12:00","Value":"14","IsFree":false},{"Text":"13:00","Value":"15","IsFree":true},{"Text":"14:00","Value":"16","IsFree":true},{"Text":"15:00","Value":"17","IsFree":true},{"Text":"16:00","Value":"18","IsFree":true},{"Text":"17:00","Value":"19","IsFree":true},{"Text":"18:00","Value":"20","IsFree":true},{"Text":"19:00","Value":"21","IsFree":false},{"Text":"20:00","Value":"22","IsFree":false},{"Text":"21:00","Value":"23","IsFree":false},{"Text":"22:00","Value":"24","IsFree":false},{"Text":"23:00","Value":"25","IsFree":false}]
         */

        private String Date;
        private boolean Any;
        /**
         * Unlike DateListBean in the teacher list, both lists here share one element type, so one
         * loop body can walk either list.
         */
        private List<TimeListBean> AmTimeList;
        private List<TimeListBean> PmTimeList;

        /**
         * Date is kept as raw text and never parsed here, so its format is whatever the source
         * sent, and any comparison on it is a string comparison.
         */
        public String getDate() {
            return Date;
        }

        public void setDate(String Date) {
            this.Date = Date;
        }

        public boolean isAny() {
            return Any;
        }

        public void setAny(boolean Any) {
            this.Any = Any;
        }

        public List<TimeListBean> getAmTimeList() {
            return AmTimeList;
        }

        public void setAmTimeList(List<TimeListBean> AmTimeList) {
            this.AmTimeList = AmTimeList;
        }

        public List<TimeListBean> getPmTimeList() {
            return PmTimeList;
        }

        public void setPmTimeList(List<TimeListBean> PmTimeList) {
            this.PmTimeList = PmTimeList;
        }

        /**
         * In the sample, the slot with Text "0:00" has Value "2" and IsFree true. Value stays a
         * String, so "10" and "2" compare as text, with "10" first.
         */
        public static class TimeListBean {
            /**
             * Text : 0:00
             * Value : 2
             * IsFree : true
             */

            private String Text;
            private String Value;
            private boolean IsFree;

            public String getValue() {
                return Value;
            }

            public void setValue(String Value) {
                this.Value = Value;
            }

            public String getText() {
                return Text;
            }

            public void setText(String Text) {
                this.Text = Text;
            }

            /**
             * IsFree is false unless set, which reads the same as an explicit false.
             */
            public boolean isIsFree() {
                return IsFree;
            }

            public void setIsFree(boolean IsFree) {
                this.IsFree = IsFree;
            }
        }
    }
}
