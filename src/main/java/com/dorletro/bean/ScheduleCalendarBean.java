/*
 * Maps the schedule calendar response: a status flag and a list of day cells. Each cell carries
 * its day number, a today flag, a current-month flag and the courses arranged on that day. The
 * nested ArrangeCourseCalendarBean entries hold the course ids, a status code, the class type with
 * its display name, and a begin time string. Nothing here sorts or checks the cells, so they keep
 * the order the response gives.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * Response of the schedule calendar: one entry per day of the shown month grid.
 */
public class ScheduleCalendarBean {

    /**
     * Defaults to false when absent, so a missing flag looks the same as a failure.
     */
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
         * Read this together with isCurrentMonth, since the shown grid can hold days that lie
         * outside the current month.
         */
        private int dayIndex;
        private boolean isToday;
        private boolean isCurrentMonth;
        private List<ArrangeCourseCalendarBean> arrangeCourseCalendar;

        public int getDayIndex() {
            return dayIndex;
        }

        public void setDayIndex(int dayIndex) {
            this.dayIndex = dayIndex;
        }

        /**
         * The getter is named isIsToday, and isIsCurrentMonth below, because the field itself
         * starts with is. A field-based JSON mapper matches the keys isToday and isCurrentMonth,
         * not the accessor names.
         */
        public boolean isIsToday() {
            return isToday;
        }

        public void setIsToday(boolean isToday) {
            this.isToday = isToday;
        }

        public boolean isIsCurrentMonth() {
            return isCurrentMonth;
        }

        public void setIsCurrentMonth(boolean isCurrentMonth) {
            this.isCurrentMonth = isCurrentMonth;
        }

        public List<ArrangeCourseCalendarBean> getArrangeCourseCalendar() {
            return arrangeCourseCalendar;
        }

        public void setArrangeCourseCalendar(List<ArrangeCourseCalendarBean> arrangeCourseCalendar) {
            this.arrangeCourseCalendar = arrangeCourseCalendar;
        }

        public static class ArrangeCourseCalendarBean {

            private int arrangeCourseId;
            private int courseId;
            /**
             * A status code whose values are not defined in this class; compare it only with the
             * values the callers already use.
             */
            private int arrangeCourseStatusType;
            /**
             * This is a long, unlike the int ids beside it. Class type is also a long in
             * StudentBookClassTypeModel and TeacherClassTypeListBean, so keep the types matching
             * when passing it along.
             */
            private long classType;
            private String classTypeName;
            /**
             * Kept as the raw string from the response, with no parsing here.
             */
            private String beginTime;

            public int getArrangeCourseId() {
                return arrangeCourseId;
            }

            public void setArrangeCourseId(int arrangeCourseId) {
                this.arrangeCourseId = arrangeCourseId;
            }

            public int getCourseId() {
                return courseId;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public int getArrangeCourseStatusType() {
                return arrangeCourseStatusType;
            }

            public void setArrangeCourseStatusType(int arrangeCourseStatusType) {
                this.arrangeCourseStatusType = arrangeCourseStatusType;
            }

            public long getClassType() {
                return classType;
            }

            public void setClassType(long classType) {
                this.classType = classType;
            }

            public String getClassTypeName() {
                return classTypeName;
            }

            public void setClassTypeName(String classTypeName) {
                this.classTypeName = classTypeName;
            }

            public String getBeginTime() {
                return beginTime;
            }

            public void setBeginTime(String beginTime) {
                this.beginTime = beginTime;
            }
        }
    }
}
