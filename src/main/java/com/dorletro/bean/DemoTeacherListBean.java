/*
 * Holds a paged list of teachers in an envelope of Rstatus, Rcode, Rmsg and Rdata. Data nests from
 * the top down: Rdata carries PageCount and List, each ListBean carries profile text, a score,
 * several flags, Labels and one DateListBean, and that carries the morning and afternoon slot
 * lists. Every method reads or writes a single field, so nothing here checks values or fills
 * defaults. Reference fields stay null, and primitives stay false or 0, until a setter or a
 * field-based reader sets them. A reader that maps JSON keys to fields by name, as Gson does by
 * default, fills a field only when its capitalised name matches the key exactly.
 */
package com.dorletro.bean;

import java.util.List;

public class DemoTeacherListBean {
    /**
     * Rdata is null until something sets it, so callers must check it before calling getList or
     * getPageCount.
     */
    private RdataBean Rdata;
    /**
     * Rstatus defaults to false and Rcode to 0, so an object that was never filled can't be told
     * apart from one that was sent those values.
     */
    private boolean Rstatus;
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
         * PageCount is stored as given, and nothing here relates it to the size of List.
         */
        private int PageCount;
        /**
         * The field shares its name with java.util.List. In the declaration the name still means
         * the imported type, but a bare List used as a value inside this class means this field.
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
         * Each value in a teacher entry passes through unchanged: nothing checks that TeacherId is
         * positive, that EvalutionScore falls in any range, or that Labels is non-null.
         */
        public static class ListBean {

            private String Photo;
            private String EName;
            private String TeacherTypeName;
            /**
             * A double keeps fractions, so a score such as 4.5 is stored as 4.5, and nothing here
             * rounds it.
             */
            private double EvalutionScore;
            private String Introduction;
            private String IntroVoice;
            private String LevelTypeName;
            /**
             * DateList may be null, and getDateList returns it as stored with no empty default.
             */
            private DateListBean DateList;
            private boolean IsMatch;
            private int TeacherId;
            private boolean IsBlack;
            private boolean IsMatchCourseType;//课程类型匹配
            private boolean IsMatchLevelType;//级别匹配
            private boolean IsNearFree;
            /**
             * getLabels returns this same list object, so changes a caller makes through it show
             * up in this entry.
             */
            private List<String> Labels;

            public int getTeacherId() {
                return TeacherId;
            }

            public void setTeacherId(int teacherId) {
                TeacherId = teacherId;
            }

            public String getEName() {
                return EName;
            }

            public void setEName(String EName) {
                this.EName = EName;
            }

            public String getTeacherTypeName() {
                return TeacherTypeName;
            }

            public void setTeacherTypeName(String TeacherTypeName) {
                this.TeacherTypeName = TeacherTypeName;
            }

            public String getPhoto() {
                return Photo;
            }

            public void setPhoto(String photo) {
                Photo = photo;
            }

            public String getIntroduction() {
                return Introduction;
            }

            public void setIntroduction(String introduction) {
                Introduction = introduction;
            }

            public double getEvalutionScore() {
                return EvalutionScore;
            }

            public void setEvalutionScore(double evalutionScore) {
                EvalutionScore = evalutionScore;
            }

            public String getIntroVoice() {
                return IntroVoice;
            }

            public void setIntroVoice(String introVoice) {
                IntroVoice = introVoice;
            }

            public String getLevelTypeName() {
                return LevelTypeName;
            }

            public void setLevelTypeName(String LevelTypeName) {
                this.LevelTypeName = LevelTypeName;
            }

            public DateListBean getDateList() {
                return DateList;
            }

            public void setDateList(DateListBean DateList) {
                this.DateList = DateList;
            }

            public boolean isIsMatch() {
                return IsMatch;
            }

            public void setIsMatch(boolean IsMatch) {
                this.IsMatch = IsMatch;
            }

            public boolean isIsBlack() {
                return IsBlack;
            }

            public void setIsBlack(boolean IsBlack) {
                this.IsBlack = IsBlack;
            }

            public boolean isIsMatchCourseType() {
                return IsMatchCourseType;
            }

            public void setIsMatchCourseType(boolean IsMatchCourseType) {
                this.IsMatchCourseType = IsMatchCourseType;
            }

            public boolean isIsMatchLevelType() {
                return IsMatchLevelType;
            }

            public void setIsMatchLevelType(boolean IsMatchLevelType) {
                this.IsMatchLevelType = IsMatchLevelType;
            }

            public boolean isIsNearFree() {
                return IsNearFree;
            }

            public void setIsNearFree(boolean IsNearFree) {
                this.IsNearFree = IsNearFree;
            }

            public List<String> getLabels() {
                return Labels;
            }

            public void setLabels(List<String> Labels) {
                this.Labels = Labels;
            }

            public static class DateListBean {
                /**
                 * Any : false
                 * AmTimeList : [{"Text":"0:00","Value":"2","IsFree":true},{"Text":"1:00","Value":"3","IsFree":true},{"Text":"2:00","Value":"4","IsFree":false},{"Text":"3:00","Value":"5","IsFree":false},{"Text":"4:00","Value":"6","IsFree":false},{"Text":"5:00","Value":"7","IsFree":false},{"Text":"6:00","Value":"8","IsFree":false},{"Text":"7:00","Value":"9","IsFree":false},{"Text":"8:00","Value":"10","IsFree":false},{"Text":"9:00","Value":"11","IsFree":false},{"Text":"10:00","Value":"12","IsFree":false},{"Text":"11:00","Value":"13","IsFree":false}]
                 * PmTimeList : [{"Text":"12:00","Value":"14","IsFree":false},{"Text":"13:00","Value":"15","IsFree":true},{"Text":"14:00","Value":"16","IsFree":true},{"Text":"15:00","Value":"17","IsFree":true},{"Text":"16:00","Value":"18","IsFree":true},{"Text":"17:00","Value":"19","IsFree":true},{"Text":"18:00","Value":"20","IsFree":true},{"Text":"19:00","Value":"21","IsFree":false},{"Text":"20:00","Value":"22","IsFree":false},{"Text":"21:00","Value":"23","IsFree":false},{"Text":"22:00","Value":"24","IsFree":false},{"Text":"23:00","Value":"25","IsFree":false}]
                 */

                private boolean Any;
                /**
                 * In the sample above, AmTimeList runs from 0:00 to 11:00 and PmTimeList from
                 * 12:00 to 23:00, twelve hourly slots each, but no code here enforces that count
                 * or split. AmTimeList is a wildcard list, so its elements come back as Object and
                 * must be checked and cast before their slot fields can be read.
                 */
                private List<?> AmTimeList;
                /**
                 * PmTimeList is stored and returned by reference with no copy, so every caller
                 * shares the same list.
                 */
                private List<PmTimeListBean> PmTimeList;

                public boolean isAny() {
                    return Any;
                }

                public void setAny(boolean Any) {
                    this.Any = Any;
                }

                public List<?> getAmTimeList() {
                    return AmTimeList;
                }

                public void setAmTimeList(List<?> AmTimeList) {
                    this.AmTimeList = AmTimeList;
                }

                public List<PmTimeListBean> getPmTimeList() {
                    return PmTimeList;
                }

                public void setPmTimeList(List<PmTimeListBean> PmTimeList) {
                    this.PmTimeList = PmTimeList;
                }

                /**
                 * This slot type has the same three fields as TimeListBean in DemoTeacherTimeBean,
                 * but the two are separate types, so one can't be passed where the other is
                 * expected.
                 */
                public static class PmTimeListBean {
                    /**
                     * Text : 12:00
                     * Value : 14
                     * IsFree : false
                     */

                    private String Value;
                    private String Text;
                    private boolean IsFree;

                    /**
                     * Value is a String even where the sample shows digits, such as "14" for
                     * 12:00, so comparing or sorting slots by Value is textual: "14" sorts before
                     * "2".
                     */
                    public String getValue() {
                        return Value;
                    }

                    public void setValue(String Value) {
                        this.Value = Value;
                    }

                    public String getText() {
                        return Text;
                    }

                    public void setText(String Text) {
                        this.Text = Text;
                    }

                    /**
                     * IsFree defaults to false, so a slot whose source left it out reads the same
                     * as one sent with IsFree false.
                     */
                    public boolean isIsFree() {
                        return IsFree;
                    }

                    public void setIsFree(boolean IsFree) {
                        this.IsFree = IsFree;
                    }
                }
            }
        }
    }
}
