/*
 * Holds the junior-course response as plain nested data: a status flag, then a list of course
 * groups, each group with its progress counts and its courses, and each course with its courseware
 * files. Readers go from data to DataBean to CourseListBean to CoursewaresBean. The classes only
 * store and return what their setters were given: nothing is checked, copied or derived. Any list
 * on that path stays null until its setter runs, so each level has to be null-checked before it is
 * iterated.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * Response of the junior courses, grouped by course group.
 */
public class JuniorCourseListBean {

    /**
     * A primitive boolean, so it reads false until set, and a failed response looks the same as
     * one whose status was never filled.
     */
    private boolean status;
    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * getData; it is null before the first setData.
     */
    private List<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One course group: a display name, two progress counters and the courses that belong to the
     * group.
     */
    public static class DataBean {

        private String courseGroupTypeName;
        /**
         * complete and total are separate ints with nothing tying them together, so complete >
         * total is not rejected; a group at 3 of 10 stores 3 and 10, and a reader computing a
         * share must guard total == 0 first.
         */
        private int complete;
        private int total;
        /**
         * The group's courses, kept by reference like the other lists here; null until set.
         */
        private List<CourseListBean> courseList;

        public String getCourseGroupTypeName() {
            return courseGroupTypeName;
        }

        public void setCourseGroupTypeName(String courseGroupTypeName) {
            this.courseGroupTypeName = courseGroupTypeName;
        }

        public int getComplete() {
            return complete;
        }

        public void setComplete(int complete) {
            this.complete = complete;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<CourseListBean> getCourseList() {
            return courseList;
        }

        public void setCourseList(List<CourseListBean> courseList) {
            this.courseList = courseList;
        }

        /**
         * One course inside a group, with its descriptive text, three state flags and its
         * courseware list.
         */
        public static class CourseListBean {

            private int id;
            private String name;
            private String cover;
            private String courseSubjectName;
            private String introduction;
            /**
             * hasBook, hasBlack and hasComplete are primitives that default to false, so an unset
             * flag cannot be told apart from an explicit false.
             */
            private boolean hasBook;
            private boolean hasBlack;
            private boolean hasComplete;
            /**
             * Each entry carries only a file path; null until setCoursewares is called.
             */
            private List<CoursewaresBean> coursewares;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getCourseSubjectName() {
                return courseSubjectName;
            }

            public void setCourseSubjectName(String courseSubjectName) {
                this.courseSubjectName = courseSubjectName;
            }

            public String getIntroduction() {
                return introduction;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public boolean isHasBook() {
                return hasBook;
            }

            public void setHasBook(boolean hasBook) {
                this.hasBook = hasBook;
            }

            public boolean isHasBlack() {
                return hasBlack;
            }

            public void setHasBlack(boolean hasBlack) {
                this.hasBlack = hasBlack;
            }

            public boolean isHasComplete() {
                return hasComplete;
            }

            public void setHasComplete(boolean hasComplete) {
                this.hasComplete = hasComplete;
            }

            public List<CoursewaresBean> getCoursewares() {
                return coursewares;
            }

            public void setCoursewares(List<CoursewaresBean> coursewares) {
                this.coursewares = coursewares;
            }

            public static class CoursewaresBean {

                /**
                 * Returned exactly as stored, with no path resolution or validation.
                 */
                private String filePath;

                public String getFilePath() {
                    return filePath;
                }

                public void setFilePath(String filePath) {
                    this.filePath = filePath;
                }
            }
        }
    }
}
