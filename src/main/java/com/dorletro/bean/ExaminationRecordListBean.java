/*
 * Holds examination records as a status flag and a DataBean whose only content is a list of
 * ListBean records; unlike the other list responses it carries no pageIndex or totalPage. Each
 * record keeps a creation time, a level name, a plineName value, a report URL and a grading flag,
 * all stored as given.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * Response of the examination records: one page of records in data.
 */
public class ExaminationRecordListBean {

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
         * Null until set; code that reads the records must check it before iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String createTime;
            private String levelName;
            private String plineName;
            /**
             * A String, not parsed or checked as a URL here.
             */
            private String reportUrl;
            /**
             * Starts false and is independent of reportUrl; nothing here requires or forbids a URL
             * for either value of grading.
             */
            private boolean grading;

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getLevelName() {
                return levelName;
            }

            public void setLevelName(String levelName) {
                this.levelName = levelName;
            }

            public String getPlineName() {
                return plineName;
            }

            public void setPlineName(String plineName) {
                this.plineName = plineName;
            }

            public String getReportUrl() {
                return reportUrl;
            }

            public void setReportUrl(String reportUrl) {
                this.reportUrl = reportUrl;
            }

            public boolean isGrading() {
                return grading;
            }

            public void setGrading(boolean grading) {
                this.grading = grading;
            }
        }
    }
}
