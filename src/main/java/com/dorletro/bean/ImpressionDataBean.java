/*
 * Holds one page of impression tags: status, then a DataBean with pageIndex, totalPage and the
 * tags themselves.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * Response of the impression tags offered when evaluating: one page of tags in data.
 */
public class ImpressionDataBean {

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
         * Both ints stay 0 until set.
         */
        private int pageIndex;
        private int totalPage;
        /**
         * Plain Strings rather than tag objects, so no id or selection state comes with each
         * impression; the getter returns the stored list, not a copy.
         */
        private List<String> list;

        public int getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<String> getList() {
            return list;
        }

        public void setList(List<String> list) {
            this.list = list;
        }
    }
}
