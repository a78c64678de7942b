/*
 * Holds a student's study-progress response: a status flag and a DataBean with counts, study
 * minutes, the current level name and two lists of per-level figures. The class only stores what
 * the response sends. No count is derived or checked here, so totals, ratios and sums are left to
 * callers. It extends BaseBean and adds its own data and status fields.
 */
package com.dorletro.bean;

import java.util.List;

public class StudentProgress extends BaseBean {
    /**
     * data : {"courseCount":3,"currFrequency":7,"dayCount":520,"levelTypeName":"小学四年级","studyMinute":717,"suggestFrequency":10,"alreadLessonCounts":[{"name":"小学三年级","count":0},{"name":"小学四年级","count":1},{"name":"小学五年级","count":0}],"studentLevelCopleteCount":[{"nextLevelTypeName":"小学四年级","complete":2,"levelTypeName":"小学三年级","plineTypeName":"普通班","total":10}]}
     * status : true
     */

    private DataBean data;
    /**
     * Primitive, so it reads false when the key is absent.
     */
    private boolean status;

    /**
     * Returns null when the response had no data object, so check it before reading any count.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * A name-based mapper matches fields by name, not position, so currMonthCount, currWeekCount
     * and totalCount may sit in any order relative to the sample above. Every int field reads 0
     * when its key is missing.
     */
    public static class DataBean {
        /**
         * courseCount : 3
         * currFrequency : 7
         * dayCount : 520
         * levelTypeName : 小学四年级
         * studyMinute : 717
         * suggestFrequency : 10
         * currWeekCount : 3
         * currMonthCount : 4
         * totalCount : 5
         * alreadLessonCounts : [{"name":"小学三年级","count":0},{"name":"小学四年级","count":1},{"name":"小学五年级","count":0}]
         * studentLevelCopleteCount : [{"nextLevelTypeName":"小学四年级","complete":2,"levelTypeName":"小学三年级","plineTypeName":"普通班","total":10}]
         */

        private int courseCount;
        private int currFrequency;
        private int dayCount;
        private String levelTypeName;
        /**
         * Minutes as an int: the sample 717 is 11 hours 57 minutes, so showing hours needs
         * studyMinute / 60 and studyMinute % 60.
         */
        private int studyMinute;
        private int suggestFrequency;
        private int currMonthCount;
        private int currWeekCount;
        private int totalCount;


        /**
         * Each entry pairs a level name with a count. In the sample, the entry named like the
         * current levelTypeName has count 1 and the other two have 0. The list is null, not empty,
         * when the key is absent.
         */
        private List<AlreadLessonCountsBean> alreadLessonCounts;
        /**
         * Entries carry complete and total per level, and like the other list it is null when the
         * key is absent.
         */
        private List<StudentLevelCopleteCountBean> studentLevelCopleteCount;

        public int getCourseCount() {
            return courseCount;
        }

        public void setCourseCount(int courseCount) {
            this.courseCount = courseCount;
        }

        public int getCurrFrequency() {
            return currFrequency;
        }

        public void setCurrFrequency(int currFrequency) {
            this.currFrequency = currFrequency;
        }

        public int getDayCount() {
            return dayCount;
        }

        public void setDayCount(int dayCount) {
            this.dayCount = dayCount;
        }

        public String getLevelTypeName() {
            return levelTypeName;
        }

        public void setLevelTypeName(String levelTypeName) {
            this.levelTypeName = levelTypeName;
        }

        public int getStudyMinute() {
            return studyMinute;
        }

        public void setStudyMinute(int studyMinute) {
            this.studyMinute = studyMinute;
        }

        public int getSuggestFrequency() {
            return suggestFrequency;
        }

        public void setSuggestFrequency(int suggestFrequency) {
            this.suggestFrequency = suggestFrequency;
        }

        public List<AlreadLessonCountsBean> getAlreadLessonCounts() {
            return alreadLessonCounts;
        }

        public void setAlreadLessonCounts(List<AlreadLessonCountsBean> alreadLessonCounts) {
            this.alreadLessonCounts = alreadLessonCounts;
        }

        public List<StudentLevelCopleteCountBean> getStudentLevelCopleteCount() {
            return studentLevelCopleteCount;
        }

        public void setStudentLevelCopleteCount(List<StudentLevelCopleteCountBean> studentLevelCopleteCount) {
            this.studentLevelCopleteCount = studentLevelCopleteCount;
        }

        public int getCurrMonthCount() {
            return currMonthCount;
        }

        public void setCurrMonthCount(int currMonthCount) {
            this.currMonthCount = currMonthCount;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getCurrWeekCount() {
            return currWeekCount;
        }

        public void setCurrWeekCount(int currWeekCount) {
            this.currWeekCount = currWeekCount;
        }

        /**
         * A plain name-and-count pair, tied to DataBean's level fields only by matching text.
         */
        public static class AlreadLessonCountsBean {
            /**
             * name : 小学三年级
             * count : 0
             */

            private String name;
            private int count;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }
        }

        /**
         * Holds complete and total as separate ints, and nothing here keeps complete at or below
         * total.
         */
        public static class StudentLevelCopleteCountBean {

            /**
             * nextLevelTypeName : 小学四年级
             * complete : 2
             * levelTypeName : 小学三年级
             * plineTypeName : 普通班
             * total : 10
             */

            private int complete;

            private String levelTypeName;
            private String nextLevelTypeName;
            private String plineTypeName;
            /**
             * A caller turning complete and total into a share must guard against a total of 0 and
             * avoid int division: the sample's 2 and 10 give 2 / 10 = 0 in int arithmetic, but 2 *
             * 100 / 10 = 20 as a percentage.
             */
            private int total;

            public int getComplete() {
                return complete;
            }

            public void setComplete(int complete) {
                this.complete = complete;
            }

            public String getLevelTypeName() {
                return levelTypeName;
            }

            public void setLevelTypeName(String levelTypeName) {
                this.levelTypeName = levelTypeName;
            }

            public String getNextLevelTypeName() {
                return nextLevelTypeName;
            }

            public void setNextLevelTypeName(String nextLevelTypeName) {
                this.nextLevelTypeName = nextLevelTypeName;
            }

            public String getPlineTypeName() {
                return plineTypeName;
            }

            public void setPlineTypeName(String plineTypeName) {
                this.plineTypeName = plineTypeName;
            }

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }
        }
    }
}
