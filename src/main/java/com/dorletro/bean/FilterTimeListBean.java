package com.dorletro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One day of the time filter (value is the date) with its hours.
 */
public class FilterTimeListBean extends TagBean implements Serializable {

    private String text;
    private String detailName;
    private List<HoursBean> hours;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDetailName() {
        return detailName;
    }

    public void setDetailName(String detailName) {
        this.detailName = detailName;
    }

    public List<HoursBean> getHours() {
        return hours;
    }

    public void setHours(List<HoursBean> hours) {
        this.hours = hours;
    }

    @Override
    public String toString() {
        return text;
    }

    /**
     * One hour of a day in the time filter (value is the hour).
     */
    public static class HoursBean extends TagBean implements Serializable {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
