/*
 * Maps the recommended subject options: the subject flag and a list of options, each a TagBean
 * with a name. Both nested classes implement Serializable, so the data can be passed on as an
 * extra. An option's id lives in the inherited value field, and its toString returns the name as
 * the tag text.
 */
package com.dorletro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the recommended subject options; subject tells whether the chosen ids are subject
 * ids or course type ids.
 */
public class SubjectListBean implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * Defaults to false when absent, which reads as course type ids.
         */
        private boolean subject;
        private List<RecommendSubjectOptionListBean> recommendSubjectOptionList;

        public boolean isSubject() {
            return subject;
        }

        public void setSubject(boolean subject) {
            this.subject = subject;
        }

        public List<RecommendSubjectOptionListBean> getRecommendSubjectOptionList() {
            return recommendSubjectOptionList;
        }

        public void setRecommendSubjectOptionList(List<RecommendSubjectOptionListBean> recommendSubjectOptionList) {
            this.recommendSubjectOptionList = recommendSubjectOptionList;
        }

        /**
         * One subject option (value is its id).
         */
        public static class RecommendSubjectOptionListBean extends TagBean implements Serializable {

            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Returns name unchanged, so a missing name gives a null label.
             */
            @Override
            public String toString() {
                return name;
            }
        }
    }
}
