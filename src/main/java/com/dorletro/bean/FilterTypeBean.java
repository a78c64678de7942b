/*
 * Holds the curriculum filter options as three lists that share one TypeBean type: classTypes,
 * arrangeCourseStatusTypes and attachmentTypes. Each option extends TagBean and adds a name, which
 * toString returns for display.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * Response of the curriculum filter options: class types, class states and attendance types.
 */
public class FilterTypeBean {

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
         * The three lists are independent; any of them may be null when its options were not set.
         */
        private List<TypeBean> classTypes;
        private List<TypeBean> arrangeCourseStatusTypes;
        private List<TypeBean> attachmentTypes;

        public List<TypeBean> getClassTypes() {
            return classTypes;
        }

        public void setClassTypes(List<TypeBean> classTypes) {
            this.classTypes = classTypes;
        }

        public List<TypeBean> getArrangeCourseStatusTypes() {
            return arrangeCourseStatusTypes;
        }

        public void setArrangeCourseStatusTypes(List<TypeBean> arrangeCourseStatusTypes) {
            this.arrangeCourseStatusTypes = arrangeCourseStatusTypes;
        }

        public List<TypeBean> getAttachmentTypes() {
            return attachmentTypes;
        }

        public void setAttachmentTypes(List<TypeBean> attachmentTypes) {
            this.attachmentTypes = attachmentTypes;
        }

        /**
         * One filter option (value is sent back when it is chosen).
         */
        public static class TypeBean extends TagBean {

            /**
             * The only field TypeBean adds to TagBean; toString returns it unchanged, null
             * included.
             */
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            @Override
            public String toString() {
                // Returning name lets code that displays an item through toString show the
                // option's name.
                return name;
            }
        }
    }
}
