/*
 * Holds one classmate's display data and state flags, built through a nested builder that fills
 * one instance in place. ClassmateListSortWeightEnum reads isSelf, identity, isMic, isHandUp and
 * isDraw to rank the entry.
 */
package com.dorletro.platform.model;

/**
 * One user in the classroom's classmate list.
 */
public class ClassmateModel {
    public String userId;
    public String userName;
    public String avater;
    public GenderEnum gender;
    public IdentityEnum identity;
    public boolean isSelf;
    public boolean isMic;
    public boolean isDraw;
    /**
     * When several flags are true, the sort weight takes the first in the order mic, hand up,
     * draw. For example, a student with both isMic and isHandUp true weighs 3.
     */
    public boolean isHandUp;
    /** sort weight, set only when the class re-sorts its list */
    public ClassmateListSortWeightEnum weights;

    public static class ClassmateModelBuilder {
        /**
         * One object per builder. build returns it as is, so using the builder after build alters
         * the model already handed out.
         */
        private final ClassmateModel model = new ClassmateModel();

        public ClassmateModelBuilder userId(String userId) {
            model.userId = userId;
            return this;
        }

        public ClassmateModelBuilder userName(String userName) {
            model.userName = userName;
            return this;
        }

        public ClassmateModelBuilder avater(String avater) {
            model.avater = avater;
            return this;
        }

        public ClassmateModelBuilder gender(GenderEnum gender) {
            model.gender = gender;
            return this;
        }

        public ClassmateModelBuilder identity(IdentityEnum identity) {
            model.identity = identity;
            return this;
        }

        public ClassmateModelBuilder isSelf(boolean isSelf) {
            model.isSelf = isSelf;
            return this;
        }

        public ClassmateModelBuilder isMic(boolean isMic) {
            model.isMic = isMic;
            return this;
        }

        public ClassmateModelBuilder isDraw(boolean isDraw) {
            model.isDraw = isDraw;
            return this;
        }

        public ClassmateModelBuilder isHandUp(boolean isHandUp) {
            model.isHandUp = isHandUp;
            return this;
        }

        public ClassmateModel build() {
            return model;
        }
    }
}
