/*
 * Holds a paged course-list response with capitalised field names: Rdata with a PageCount and a
 * List of ListBean courses, plus Rstatus, an int Rcode and Rmsg. Each ListBean has an Id, Name,
 * Cover, subject and class-type names, Introduction, string Labels and a list of CoursewaresBean
 * files with Name, FileExt and FilePath. Only ListBean and its CoursewaresBean implement
 * Serializable, so a single course can go through Java serialization but the envelope and
 * RdataBean cannot.
 */
package com.dorletro.bean;

import java.io.Serializable;
import java.util.List;

public class DemoCourseListBean {

    /**
     * Field names start with a capital while accessors follow the usual pattern (getRdata for
     * Rdata), so a mapper working from field names uses Rdata, Rstatus and the rest exactly as
     * written; renaming a field changes its key.
     */
    private RdataBean Rdata;
    private boolean Rstatus;
    /**
     * Rcode is an int here, unlike the String code of CoursePackageListBean and
     * BookingCourseTypeBean, so one response check can't serve both shapes.
     */
    private int Rcode;
    private String Rmsg;

    public RdataBean getRdata() {
        return Rdata;
    }

    public void setRdata(RdataBean Rdata) {
        this.Rdata = Rdata;
    }

    public boolean isRstatus() {
        return Rstatus;
    }

    public void setRstatus(boolean Rstatus) {
        this.Rstatus = Rstatus;
    }

    public int getRcode() {
        return Rcode;
    }

    public void setRcode(int Rcode) {
        this.Rcode = Rcode;
    }

    public String getRmsg() {
        return Rmsg;
    }

    public void setRmsg(String Rmsg) {
        this.Rmsg = Rmsg;
    }

    public static class RdataBean {

        /**
         * PageCount is stored as received; nothing here checks it against how many entries List
         * holds.
         */
        private int PageCount;
        /**
         * The field is named List, the same as its type; Java resolves each by context, so the
         * declaration compiles, but inside RdataBean a bare List in an expression means this
         * field.
         */
        private List<ListBean> List;

        public int getPageCount() {
            return PageCount;
        }

        public void setPageCount(int PageCount) {
            this.PageCount = PageCount;
        }

        public List<ListBean> getList() {
            return List;
        }

        public void setList(List<ListBean> List) {
            this.List = List;
        }

        /**
         * ListBean serializes together with its Coursewares list; no serialVersionUID is declared,
         * so changing its fields breaks reading copies serialized before.
         */
        public static class ListBean implements Serializable {

            private int Id;
            private String Name;
            private String Cover;
            private String CourseSubjectName;
            private String ClassTypeName;
            private String Introduction;
            private List<String> Labels;
            private List<CoursewaresBean> Coursewares;

            public int getId() {
                return Id;
            }

            public void setId(int Id) {
                this.Id = Id;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getCover() {
                return Cover;
            }

            public void setCover(String Cover) {
                this.Cover = Cover;
            }

            public String getCourseSubjectName() {
                return CourseSubjectName;
            }

            public void setCourseSubjectName(String CourseSubjectName) {
                this.CourseSubjectName = CourseSubjectName;
            }

            public String getClassTypeName() {
                return ClassTypeName;
            }

            public void setClassTypeName(String ClassTypeName) {
                this.ClassTypeName = ClassTypeName;
            }

            public String getIntroduction() {
                return Introduction;
            }

            public void setIntroduction(String Introduction) {
                this.Introduction = Introduction;
            }

            public List<String> getLabels() {
                return Labels;
            }

            public void setLabels(List<String> Labels) {
                this.Labels = Labels;
            }

            public List<CoursewaresBean> getCoursewares() {
                return Coursewares;
            }

            public void setCoursewares(List<CoursewaresBean> Coursewares) {
                this.Coursewares = Coursewares;
            }

            public static class CoursewaresBean implements Serializable{

                private String Name;
                private String FileExt;
                private String FilePath;

                public String getName() {
                    return Name;
                }

                public void setName(String Name) {
                    this.Name = Name;
                }

                public String getFileExt() {
                    return FileExt;
                }

                public void setFileExt(String FileExt) {
                    this.FileExt = FileExt;
                }

                public String getFilePath() {
                    return FilePath;
                }

                public void setFilePath(String FilePath) {
                    this.FilePath = FilePath;
                }
            }
        }
    }
}
