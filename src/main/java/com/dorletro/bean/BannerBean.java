/*
 * Holds the banner list, where each DataBean carries an image, a link and a title, in response
 * order.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * Response of the home banners: the list of banners in data.
 */
public class BannerBean {

    /**
     * Null when the key is absent, so check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * img and url stay raw strings; nothing here checks or loads them.
         */
        private String img;
        private String url;
        private String title;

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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
