/*
 * Holds the parsed recommended search response, whose data carries three day labels, a list of
 * time filter entries and a list of class type options. DataBean and NameValueListBean implement
 * Serializable, so the payload can be put into an Intent as one object. NameValueListBean takes
 * its value and selection flags from TagBean, adds a name, and returns that name from toString as
 * the tag text.
 */
package com.dorletro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the recommended search options: the time filter days and the class type options.
 */
public class RecomedSearchBean implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Serializable: it is handed to the time screen as an Intent extra.
     */
    public static class DataBean implements Serializable {

        /**
         * The three day labels are kept as plain strings, and nothing here parses them or checks
         * their format.
         */
        private String today;
        private String tomorrow;
        private String afterTomorrow;
        /**
         * Both lists stay null when the response leaves them out, so callers must check for null
         * before iterating.
         */
        private List<FilterTimeListBean> timeList;
        private List<NameValueListBean> nameValueList;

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

        public List<NameValueListBean> getNameValueList() {
            return nameValueList;
        }

        public void setNameValueList(List<NameValueListBean> nameValueList) {
            this.nameValueList = nameValueList;
        }

        /**
         * One class type option (value is the class type).
         */
        public static class NameValueListBean extends TagBean implements Serializable {

            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Returns name as it is, so an option whose name was never set has a null label rather
             * than the text "null".
             */
            @Override
            public String toString() {
                return name;
            }
        }
    }
}
