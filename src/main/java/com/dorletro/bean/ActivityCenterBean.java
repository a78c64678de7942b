/*
 * Holds one page of activities. The outer object wraps a ListBean page, which holds the page
 * numbers and a list of DataBean entries, each a title, image, link and time string.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * Response of the activity list: status flag and one page of activities in data.
 */
public class ActivityCenterBean {

    /**
     * Here ListBean is the page and DataBean is one entry, the reverse of BookShareCourseListBean,
     * where DataBean is the page.
     */
    private ListBean data;

    public ListBean getData() {
        return data;
    }

    public void setData(ListBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String title;
        private String img;
        private String url;
        /**
         * Kept as the string sent; nothing here parses it as a date.
         */
        private String activityTime;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getActivityTime() {
            return activityTime;
        }

        public void setActivityTime(String activityTime) {
            this.activityTime = activityTime;
        }
    }

    public static class ListBean {

        /**
         * Nothing here checks that pageIndex stays within totalPage or that list matches either
         * value.
         */
        private int pageIndex;
        private int totalPage;
        private List<DataBean> list;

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

        public List<DataBean> getList() {
            return list;
        }

        public void setList(List<DataBean> list) {
            this.list = list;
        }
    }
}
