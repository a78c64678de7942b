/*
 * Holds a time-table response: status, then data with today's value, the list of shown days, the
 * booked entries and the requested entries. Each list is kept as given, in received order, and
 * nothing here links a booked or requested entry to a day of dateList. Getters return fields as
 * stored, so a missing list is null rather than empty.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * Response of a time table: the shown days, the booked times and the requested times.
 */
public class TimeListBean {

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
         * Today's value as received, kept as a String and never parsed here.
         */
        private String today;
        private List<DateListBean> dateList;
        private List<ClassTimeBean> bookList;
        private List<RequirementListBean> requirementList;

        public String getToday() {
            return today;
        }

        public void setToday(String today) {
            this.today = today;
        }

        public List<DateListBean> getDateList() {
            return dateList;
        }

        public void setDateList(List<DateListBean> dateList) {
            this.dateList = dateList;
        }

        public List<ClassTimeBean> getBookList() {
            return bookList;
        }

        public void setBookList(List<ClassTimeBean> bookList) {
            this.bookList = bookList;
        }

        public List<RequirementListBean> getRequirementList() {
            return requirementList;
        }

        public void setRequirementList(List<RequirementListBean> requirementList) {
            this.requirementList = requirementList;
        }

        /**
         * One shown day: a date String, an int day and a week String, all kept as received.
         */
        public static class DateListBean {

            private String date;
            private int day;
            private String week;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public int getDay() {
                return day;
            }

            public void setDay(int day) {
                this.day = day;
            }

            public String getWeek() {
                return week;
            }

            public void setWeek(String week) {
                this.week = week;
            }
        }

        /**
         * One requested slot: a date String plus an int time, so two entries for the same date
         * differ only by time; duplicate entries are not filtered here.
         */
        public static class RequirementListBean {

            private String date;
            private int time;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public int getTime() {
                return time;
            }

            public void setTime(int time) {
                this.time = time;
            }
        }
    }
}
