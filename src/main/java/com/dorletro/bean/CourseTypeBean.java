/*
 * Holds the course types offered for selection: status, then a DataBean that wraps a single
 * courseTypes list of CourseTypesBean entries. Each entry pairs an int id and two names with two
 * mutable flags, show and check, which the class stores but never interprets, and no limit on how
 * many entries may be checked is enforced here.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * Course types a student can pick from (at most a few at a time).
 */
public class CourseTypeBean {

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

        private List<CourseTypesBean> courseTypes;

        /**
         * Returns the stored list itself, so toggling check on an entry taken from it changes this
         * bean's data.
         */
        public List<CourseTypesBean> getCourseTypes() {
            return courseTypes;
        }

        public void setCourseTypes(List<CourseTypesBean> courseTypes) {
            this.courseTypes = courseTypes;
        }

        public static class CourseTypesBean {

            /**
             * An int, so an unset id reads as 0.
             */
            private int id;
            private String cname;
            private String ename;
            /**
             * show and check are independent: setting one leaves the other unchanged, and both
             * start false.
             */
            private boolean show;
            private boolean check;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getCname() {
                return cname;
            }

            public void setCname(String cname) {
                this.cname = cname;
            }

            public String getEname() {
                return ename;
            }

            public void setEname(String ename) {
                this.ename = ename;
            }

            public boolean isShow() {
                return show;
            }

            public void setShow(boolean show) {
                this.show = show;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
