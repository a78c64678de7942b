/*
 * Carries the courses of metro lines: status plus a list where each entry pairs a line's id and
 * name with its ordered course nodes. The nodes are MetroLineCourseNodeBean objects, the same type
 * used elsewhere for a single course. As in the other response beans, nothing is validated, and
 * the lists are held by reference and are null until set.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * Response of a metro line's courses: the lines with their course nodes in data.
 */
public class MetroCourseListBean {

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

        private int id;
        private String lineName;
        /**
         * Keeps the node order as given; nothing here sorts, removes duplicates or checks that the
         * list is non-null.
         */
        private List<MetroLineCourseNodeBean> metroLineCourseNodeList;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getLineName() {
            return lineName;
        }

        public void setLineName(String lineName) {
            this.lineName = lineName;
        }

        public List<MetroLineCourseNodeBean> getMetroLineCourseNodeList() {
            return metroLineCourseNodeList;
        }

        public void setMetroLineCourseNodeList(List<MetroLineCourseNodeBean> metroLineCourseNodeList) {
            this.metroLineCourseNodeList = metroLineCourseNodeList;
        }
    }
}
