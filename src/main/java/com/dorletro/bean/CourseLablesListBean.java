/*
 * Wraps one page of course labels; unlike the sibling responses it has no status field, only data.
 * The outer bean, DataBean and ListBean all implement Serializable so the whole structure can go
 * through Java serialization together, and ListBean's toString supplies each label's display text.
 */
package com.dorletro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the course label list: one page of labels in data.
 */
public class CourseLablesListBean implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Must stay Serializable, since serializing the outer bean also serializes this object and its
     * list.
     */
    public static class DataBean implements Serializable {

        private int pageIndex;
        private int totalPage;
        private List<ListBean> list;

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

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One course label (value is the label id).
         */
        public static class ListBean extends TagBean implements Serializable {

            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            @Override
            public String toString() {
                // Returns null when name was never set.
                return name;
            }
        }
    }
}
