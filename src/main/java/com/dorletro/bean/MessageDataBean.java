/*
 * Carries one page of a class's messages: status reports the outcome, and data holds the page
 * index, a total count and that page's ArrangeCourseMsgBean items. No paging logic lives here, so
 * deciding what to load next is left to callers.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * Response of a class's message list: one page of ArrangeCourseMsgBean in data.
 */
public class MessageDataBean {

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

        private int pageIndex;
        /**
         * A separate int from the list, so it is not checked against list.size(); both default to
         * 0 or null until set.
         */
        private int totalCount;
        private List<ArrangeCourseMsgBean> list;

        public int getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public List<ArrangeCourseMsgBean> getList() {
            return list;
        }

        public void setList(List<ArrangeCourseMsgBean> list) {
            this.list = list;
        }
    }
}
