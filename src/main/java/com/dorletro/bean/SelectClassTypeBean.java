/*
 * Holds a response that reports which selection options apply: a string code, a message, a status
 * flag and a DataBean of fifteen boolean flags. Every member is a plain accessor with no checks,
 * so callers read the flags and decide the flow themselves. Unlike RegisterStatusBean it does not
 * implement Serializable, so it cannot go through Java serialization as it stands.
 */
package com.dorletro.bean;

public class SelectClassTypeBean {

    /**
     * code : 0
     * msg : 成功
     * status : true
     * data : {"hasLine":true,"hasCourseType":true,"hasGeneral":true,"hasJunior":true,"hasRecommond":true,"hasJapanese":true,"hasSelectCourse":false,"hasOverseasTutorial":false,"hasLevelType":true,"hasSelectTime":false,"hasDemo":false,"hasSelectTeacher":false,"hasSvipDemo":false,"hasSelectOverseasTeacher":false,"hasSvipTutorial":false}
     */

    private String code;
    private String msg;
    /**
     * Starts as false, so a missing status key reads the same as a failed one.
     */
    private boolean status;
    /**
     * Null when the response carries no data object, so check it before calling any DataBean
     * getter or a NullPointerException follows.
     */
    private DataBean data;

    /**
     * The code is kept as text, so the sample value 0 must be compared with equals against the
     * string "0" rather than as an int.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public DataBean getData() {
        return data;
    }

    /**
     * Accepts null, and getData then returns null until it is set again.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Each flag is a primitive boolean that defaults to false, so a key absent from the response
     * reads exactly like an explicit false. A caller that needs to tell those two cases apart
     * cannot do so with this class.
     */
    public static class DataBean {
        /**
         * hasLine : true
         * hasCourseType : true
         * hasGeneral : true
         * hasJunior : true
         * hasRecommond : true
         * hasJapanese : true
         * hasSelectCourse : false
         * hasOverseasTutorial : false
         * hasLevelType : true
         * hasSelectTime : false
         * hasDemo : false
         * hasSelectTeacher : false
         * hasSvipDemo : false
         * hasSelectOverseasTeacher : false
         * hasSvipTutorial : false
         */

        private boolean hasLine;
        private boolean hasCourseType;
        private boolean hasGeneral;
        private boolean hasJunior;
        /**
         * The spelling matches the sample key hasRecommond, so renaming the field would stop a
         * name-based mapper from filling it.
         */
        private boolean hasRecommond;
        private boolean hasJapanese;
        private boolean hasSelectCourse;
        private boolean hasOverseasTutorial;
        private boolean hasLevelType;
        private boolean hasSelectTime;
        private boolean hasDemo;
        private boolean hasSelectTeacher;
        private boolean hasSvipDemo;
        private boolean hasSelectOverseasTeacher;
        private boolean hasSvipTutorial;

        /**
         * Getters put "is" before the has-names, giving isHasLine and so on, so tools that follow
         * bean naming see properties such as hasLine.
         */
        public boolean isHasLine() {
            return hasLine;
        }

        public void setHasLine(boolean hasLine) {
            this.hasLine = hasLine;
        }

        public boolean isHasCourseType() {
            return hasCourseType;
        }

        public void setHasCourseType(boolean hasCourseType) {
            this.hasCourseType = hasCourseType;
        }

        public boolean isHasGeneral() {
            return hasGeneral;
        }

        public void setHasGeneral(boolean hasGeneral) {
            this.hasGeneral = hasGeneral;
        }

        public boolean isHasJunior() {
            return hasJunior;
        }

        public void setHasJunior(boolean hasJunior) {
            this.hasJunior = hasJunior;
        }

        public boolean isHasRecommond() {
            return hasRecommond;
        }

        public void setHasRecommond(boolean hasRecommond) {
            this.hasRecommond = hasRecommond;
        }

        public boolean isHasJapanese() {
            return hasJapanese;
        }

        public void setHasJapanese(boolean hasJapanese) {
            this.hasJapanese = hasJapanese;
        }

        public boolean isHasSelectCourse() {
            return hasSelectCourse;
        }

        public void setHasSelectCourse(boolean hasSelectCourse) {
            this.hasSelectCourse = hasSelectCourse;
        }

        public boolean isHasOverseasTutorial() {
            return hasOverseasTutorial;
        }

        public void setHasOverseasTutorial(boolean hasOverseasTutorial) {
            this.hasOverseasTutorial = hasOverseasTutorial;
        }

        public boolean isHasLevelType() {
            return hasLevelType;
        }

        public void setHasLevelType(boolean hasLevelType) {
            this.hasLevelType = hasLevelType;
        }

        public boolean isHasSelectTime() {
            return hasSelectTime;
        }

        public void setHasSelectTime(boolean hasSelectTime) {
            this.hasSelectTime = hasSelectTime;
        }

        public boolean isHasDemo() {
            return hasDemo;
        }

        public void setHasDemo(boolean hasDemo) {
            this.hasDemo = hasDemo;
        }

        public boolean isHasSelectTeacher() {
            return hasSelectTeacher;
        }

        public void setHasSelectTeacher(boolean hasSelectTeacher) {
            this.hasSelectTeacher = hasSelectTeacher;
        }

        public boolean isHasSvipDemo() {
            return hasSvipDemo;
        }

        public void setHasSvipDemo(boolean hasSvipDemo) {
            this.hasSvipDemo = hasSvipDemo;
        }

        public boolean isHasSelectOverseasTeacher() {
            return hasSelectOverseasTeacher;
        }

        public void setHasSelectOverseasTeacher(boolean hasSelectOverseasTeacher) {
            this.hasSelectOverseasTeacher = hasSelectOverseasTeacher;
        }

        public boolean isHasSvipTutorial() {
            return hasSvipTutorial;
        }

        public void setHasSvipTutorial(boolean hasSvipTutorial) {
            this.hasSvipTutorial = hasSvipTutorial;
        }
    }
}
