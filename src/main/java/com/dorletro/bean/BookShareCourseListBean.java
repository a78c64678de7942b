/*
 * Holds one page of shared courses. The outer object pairs a status flag with a DataBean page,
 * whose ListBean entries each describe a course and its courseware files.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * Response of the shared course search: one page of courses in data.
 */
public class BookShareCourseListBean {

    /**
     * Nothing here ties status to data; data may be null whatever the flag says.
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

    /**
     * Here DataBean is the page and ListBean is one course, the reverse of ActivityCenterBean.
     */
    public static class DataBean {

        /**
         * pageIndex and totalPage are copied as sent; nothing checks that pageIndex lies within
         * totalPage.
         */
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

        public static class ListBean {

            private int id;
            private String name;
            private String cover;
            private String courseSubjectName;
            private String introduction;
            /**
             * Uses the nested CoursewaresBean below, which shadows any top-level CoursewaresBean
             * in this package. The two types are unrelated, so values have to be copied field by
             * field between them.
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

            public List<CoursewaresBean> getCoursewares() {
                return coursewares;
            }

            public void setCoursewares(List<CoursewaresBean> coursewares) {
                this.coursewares = coursewares;
            }

            public static class CoursewaresBean {

                /**
                 * The only field of a courseware entry here; it is kept as the string sent and not
                 * checked as a path.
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
