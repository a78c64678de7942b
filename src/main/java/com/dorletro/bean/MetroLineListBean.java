/*
 * Carries the metro line list: status, then data wrapping a metroLine list of entries, each with
 * an id, a name and a book flag. The extra DataBean level means a reader goes
 * getData().getMetroLine() and needs a null check at each step.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * Response of the metro line list.
 */
public class MetroLineListBean {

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
         * Null until set, and stored by reference.
         */
        private List<MetroLineBean> metroLine;

        public List<MetroLineBean> getMetroLine() {
            return metroLine;
        }

        public void setMetroLine(List<MetroLineBean> metroLine) {
            this.metroLine = metroLine;
        }

        /**
         * One line entry; lineName is shown as given, and id is the only numeric key stored for
         * it.
         */
        public static class MetroLineBean {

            private int id;
            private String lineName;
            /**
             * Defaults to false when unset, the same as an explicit false.
             */
            private boolean book;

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

            public boolean isBook() {
                return book;
            }

            public void setBook(boolean book) {
                this.book = book;
            }
        }
    }
}
