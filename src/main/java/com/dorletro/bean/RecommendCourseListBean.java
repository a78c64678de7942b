/*
 * Maps the recommended course search response: a status flag and one page of course entries in
 * data, with pageIndex and totalPage for paging.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * Response of the recommended course search: one page of classes in data.
 */
public class RecommendCourseListBean {

    /**
     * A primitive flag, so it reads false when the response leaves it out, exactly as a failed
     * request would.
     */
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
         * Comparing pageIndex with totalPage is the only paging signal here, and both default to 0
         * when absent.
         */
        private int pageIndex;
        private int totalPage;
        private List<ArrangeCourseInfoBean> list;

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

        public List<ArrangeCourseInfoBean> getList() {
            return list;
        }

        public void setList(List<ArrangeCourseInfoBean> list) {
            this.list = list;
        }
    }
}
