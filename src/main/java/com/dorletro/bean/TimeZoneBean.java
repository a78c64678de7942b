/*
 * Holds the time-zone response: a status flag and data with the student's local date, week, hour,
 * minute and second, two zone names and a numeric zone value. Every time part is a String, so none
 * can be used in arithmetic without parsing first; only timeZoneValue is numeric. There is no
 * logic here.
 */
package com.dorletro.bean;

/**
 * Response of the student's time zone and local time.
 */
public class TimeZoneBean {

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

        private String localDate;
        private String localWeek;
        /**
         * Hour, minute and second are separate Strings as received; joining them into one clock
         * value, and any zero padding, is left to whoever reads them.
         */
        private String localHour;
        private String localMinute;
        private String localSecond;
        private String localTimeZoneName;
        private String currTimeZoneName;
        /**
         * Zone value as a float, so a value such as 5.5 keeps its fraction; it defaults to 0 when
         * never set, which reads the same as a real zero.
         */
        private float timeZoneValue;

        public String getLocalDate() {
            return localDate;
        }

        public void setLocalDate(String localDate) {
            this.localDate = localDate;
        }

        public String getLocalWeek() {
            return localWeek;
        }

        public void setLocalWeek(String localWeek) {
            this.localWeek = localWeek;
        }

        public String getLocalHour() {
            return localHour;
        }

        public void setLocalHour(String localHour) {
            this.localHour = localHour;
        }

        public String getLocalMinute() {
            return localMinute;
        }

        public void setLocalMinute(String localMinute) {
            this.localMinute = localMinute;
        }

        public String getLocalSecond() {
            return localSecond;
        }

        public void setLocalSecond(String localSecond) {
            this.localSecond = localSecond;
        }

        public String getLocalTimeZoneName() {
            return localTimeZoneName;
        }

        public void setLocalTimeZoneName(String localTimeZoneName) {
            this.localTimeZoneName = localTimeZoneName;
        }

        public String getCurrTimeZoneName() {
            return currTimeZoneName;
        }

        public void setCurrTimeZoneName(String currTimeZoneName) {
            this.currTimeZoneName = currTimeZoneName;
        }

        public float getTimeZoneValue() {
            return timeZoneValue;
        }

        public void setTimeZoneValue(float timeZoneValue) {
            this.timeZoneValue = timeZoneValue;
        }
    }
}
