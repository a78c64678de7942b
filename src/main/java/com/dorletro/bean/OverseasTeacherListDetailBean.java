/*
 * Models an overseas teacher list in which the outer class itself holds no state; all the data
 * sits in the nested RdataBean, which holds ListBean entries, each with TimeListBean entries.
 * Readers walk List, then TimeList, then Date and Times, and every level starts out null.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * Overseas teachers with their free times; Times holds the free hours of Date.
 */
public class OverseasTeacherListDetailBean {

    public static class RdataBean {

        /**
         * The field named List does not clash with the type java.util.List, because Java keeps
         * variable names and type names in separate namespaces.
         */
        private List<ListBean> List;

        public List<ListBean> getList() {
            return List;
        }

        public void setList(List<ListBean> List) {
            this.List = List;
        }

        public static class ListBean {

            /**
             * One entry's time slots, held by reference; null until setTimeList runs.
             */
            private List<TimeListBean> TimeList;

            public List<TimeListBean> getTimeList() {
                return TimeList;
            }

            public void setTimeList(List<TimeListBean> TimeList) {
                this.TimeList = TimeList;
            }

            public static class TimeListBean {

                private String Date;
                /**
                 * Boxed Integer values, so an element may be null, and unboxing one into an int
                 * throws NullPointerException.
                 */
                private List<Integer> Times;

                public String getDate() {
                    return Date;
                }

                public void setDate(String Date) {
                    this.Date = Date;
                }

                public List<Integer> getTimes() {
                    return Times;
                }

                public void setTimes(List<Integer> Times) {
                    this.Times = Times;
                }
            }
        }
    }
}
