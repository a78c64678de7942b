/*
 * Holds the time-filter response: a status flag and data with three day labels and a list of time
 * entries. There is no logic; each getter returns the stored field, and anything never set stays
 * false or null.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * Response of the time filter of the teacher list: the days with their hours.
 */
public class TimeBean {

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

        /**
         * Labels of the three days offered, kept as the Strings received; none is parsed or
         * checked against timeList here.
         */
        private String today;
        private String tomorrow;
        private String afterTomorrow;
        private List<FilterTimeListBean> timeList;

        public String getToday() {
            return today;
        }

        public void setToday(String today) {
            this.today = today;
        }

        public String getTomorrow() {
            return tomorrow;
        }

        public void setTomorrow(String tomorrow) {
            this.tomorrow = tomorrow;
        }

        public String getAfterTomorrow() {
            return afterTomorrow;
        }

        public void setAfterTomorrow(String afterTomorrow) {
            this.afterTomorrow = afterTomorrow;
        }

        public List<FilterTimeListBean> getTimeList() {
            return timeList;
        }

        public void setTimeList(List<FilterTimeListBean> timeList) {
            this.timeList = timeList;
        }
    }
}
