/*
 * Holds one course-type booking response: a status flag, a String code and message, and a single
 * DataBean payload. DataBean carries four boolean flags and a list of ClassTypeInfoListBean
 * entries. Each entry describes one class type with its dates, booking options, counters, package
 * details and contract type ids. Every type here only stores and returns what a setter or
 * deserializer puts in; nothing is validated or derived, so unset fields keep Java defaults (null,
 * false, 0, 0.0). All three levels implement Serializable, so a whole response, nested lists
 * included, can go through Java serialization as long as the List instances are serializable too.
 */
package com.dorletro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested types, so the JVM derives one from each
 * class's shape; adding, removing or retyping a field makes copies serialized before the change
 * fail to read back.
 */
public class BookingCourseTypeBean implements Serializable {

    /**
     * The code is kept as a String, not a number, so checks against it compare text: "200" and
     * "0200" are different values here.
     */
    private String code;
    /**
     * data is a single object here, not a list as in CoursePackageListBean; it stays null until
     * set, so callers must check it before reaching classTypeInfoList.
     */
    private DataBean data;
    private String msg;
    /**
     * status is a primitive, so a response that never sets it reads as false, the same as an
     * explicit false.
     */
    private boolean status;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Static nested, so a DataBean is created without an enclosing BookingCourseTypeBean and
     * serializes without dragging one along.
     */
    public static class DataBean implements  Serializable{
        /**
         * This classType is a boolean flag, while ClassTypeInfoListBean.classType is a long value;
         * the two share only a name, so their accessors are not interchangeable.
         */
        private boolean classType;
        private boolean noClassType;
        private boolean general;
        private boolean over;
        /**
         * The list may be null or empty; nothing here replaces a missing list with an empty one,
         * and getClassTypeInfoList returns the stored reference, so changes made through it change
         * this bean.
         */
        private List<ClassTypeInfoListBean> classTypeInfoList;

        public boolean isClassType() {
            return classType;
        }

        public void setClassType(boolean classType) {
            this.classType = classType;
        }

        public boolean isNoClassType() {
            return noClassType;
        }

        public void setNoClassType(boolean noClassType) {
            this.noClassType = noClassType;
        }

        public boolean isGeneral() {
            return general;
        }

        public void setGeneral(boolean general) {
            this.general = general;
        }

        public boolean isOver() {
            return over;
        }

        public void setOver(boolean over) {
            this.over = over;
        }

        public List<ClassTypeInfoListBean> getClassTypeInfoList() {
            return classTypeInfoList;
        }

        public void setClassTypeInfoList(List<ClassTypeInfoListBean> classTypeInfoList) {
            this.classTypeInfoList = classTypeInfoList;
        }

        /**
         * One entry per class type; it is static and Serializable like its parents, so the list
         * serializes along with them.
         */
        public static class ClassTypeInfoListBean implements Serializable{

            /**
             * beginDate and endDate are plain Strings with no format enforced; range checks need
             * parsing first, and string comparison orders them correctly only if every value uses
             * the same fixed-width format.
             */
            private String beginDate;
            private boolean book;
            /**
             * Numeric codes such as bookSelectType and contractStatusType are stored as received;
             * nothing here constrains their values, and an unset one reads as 0.
             */
            private int bookSelectType;
            private boolean bookTeacher;
            /*该课程总的课时*/
            private int classTime;
            /*课程类型*/
            private long classType;
            /*课程类型名称*/
            private String classTypeName;
            private int contractStatusType;
            /*有效期结束时间*/
            private String endDate;
            private boolean execution;
            private boolean juniorPartner;
            private boolean juniorPartnerMate;
            private boolean limit;
            /**
             * An absent maxBookNum reads as 0, which this bean can't tell apart from a received 0.
             */
            private int maxBookNum;
            private boolean overdue;
            private boolean overseasTeacher;
            /**
             * process is a double, unlike the int counters beside it; it is stored as given, with
             * no range or rounding applied.
             */
            private double process;
            private String productTypeName;
            private boolean remainClassType;
            /**
             * courseTypeId is an int while classType is a long; widening courseTypeId to long
             * keeps its value, but casting classType to int drops the high bits once it exceeds
             * 2147483647.
             */
            private int courseTypeId;
            private String courseTypeName;
            /**
             * completed and total are independent ints; nothing here keeps completed at or below
             * total or derives process from them.
             */
            private int completed;
            private int packageId;
            private String packageName;
            private int total;
            /**
             * 合同所属类型
             */
            private List<Integer> contractTypeIds;

            public String getBeginDate() {
                return beginDate;
            }

            public void setBeginDate(String beginDate) {
                this.beginDate = beginDate;
            }

            public boolean isBook() {
                return book;
            }

            public void setBook(boolean book) {
                this.book = book;
            }

            public int getBookSelectType() {
                return bookSelectType;
            }

            public void setBookSelectType(int bookSelectType) {
                this.bookSelectType = bookSelectType;
            }

            public boolean isBookTeacher() {
                return bookTeacher;
            }

            public void setBookTeacher(boolean bookTeacher) {
                this.bookTeacher = bookTeacher;
            }

            public int getClassTime() {
                return classTime;
            }

            public void setClassTime(int classTime) {
                this.classTime = classTime;
            }

            public long getClassType() {
                return classType;
            }

            public void setClassType(long classType) {
                this.classType = classType;
            }

            public String getClassTypeName() {
                return classTypeName;
            }

            public void setClassTypeName(String classTypeName) {
                this.classTypeName = classTypeName;
            }

            public int getCompleted() {
                return completed;
            }

            public void setCompleted(int completed) {
                this.completed = completed;
            }

            public int getContractStatusType() {
                return contractStatusType;
            }

            public void setContractStatusType(int contractStatusType) {
                this.contractStatusType = contractStatusType;
            }

            public int getCourseTypeId() {
                return courseTypeId;
            }

            public void setCourseTypeId(int courseTypeId) {
                this.courseTypeId = courseTypeId;
            }

            public String getCourseTypeName() {
                return courseTypeName;
            }

            public void setCourseTypeName(String courseTypeName) {
                this.courseTypeName = courseTypeName;
            }

            public String getEndDate() {
                return endDate;
            }

            public void setEndDate(String endDate) {
                this.endDate = endDate;
            }

            public boolean isExecution() {
                return execution;
            }

            public void setExecution(boolean execution) {
                this.execution = execution;
            }

            public boolean isJuniorPartner() {
                return juniorPartner;
            }

            public void setJuniorPartner(boolean juniorPartner) {
                this.juniorPartner = juniorPartner;
            }

            public boolean isJuniorPartnerMate() {
                return juniorPartnerMate;
            }

            public void setJuniorPartnerMate(boolean juniorPartnerMate) {
                this.juniorPartnerMate = juniorPartnerMate;
            }

            public boolean isLimit() {
                return limit;
            }

            public void setLimit(boolean limit) {
                this.limit = limit;
            }

            public int getMaxBookNum() {
                return maxBookNum;
            }

            public void setMaxBookNum(int maxBookNum) {
                this.maxBookNum = maxBookNum;
            }

            public boolean isOverdue() {
                return overdue;
            }

            public void setOverdue(boolean overdue) {
                this.overdue = overdue;
            }

            public boolean isOverseasTeacher() {
                return overseasTeacher;
            }

            public void setOverseasTeacher(boolean overseasTeacher) {
                this.overseasTeacher = overseasTeacher;
            }

            public int getPackageId() {
                return packageId;
            }

            public void setPackageId(int packageId) {
                this.packageId = packageId;
            }

            public String getPackageName() {
                return packageName;
            }

            public void setPackageName(String packageName) {
                this.packageName = packageName;
            }

            public double getProcess() {
                return process;
            }

            public void setProcess(double process) {
                this.process = process;
            }

            public String getProductTypeName() {
                return productTypeName;
            }

            public void setProductTypeName(String productTypeName) {
                this.productTypeName = productTypeName;
            }

            public boolean isRemainClassType() {
                return remainClassType;
            }

            public void setRemainClassType(boolean remainClassType) {
                this.remainClassType = remainClassType;
            }

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            /**
             * Returns the stored list itself, null if never set, so iterating it needs a null
             * check and adding to it changes this entry.
             */
            public List<Integer> getContractTypeIds() {
                return contractTypeIds;
            }

            public void setContractTypeIds(List<Integer> contractTypeIds) {
                this.contractTypeIds = contractTypeIds;
            }
        }
    }
}
