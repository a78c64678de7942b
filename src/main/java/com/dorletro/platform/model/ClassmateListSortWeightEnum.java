package com.dorletro.platform.model;

/**
 * Sort weight of a classmate: the list orders by rising weight (self, teacher, assistants, then
 * students with the mic, with a raised hand, with the pen, and the rest).
 */
public enum ClassmateListSortWeightEnum {
    SELF(0),
    TEACHER(1),
    ASSISTANT(2),
    MIC(3),
    HAND_UP(4),
    DRAW(5),
    NORMAL(6);

    private final int weight;

    ClassmateListSortWeightEnum(int weight) {
        this.weight = weight;
    }

    public int getWeight() {
        return weight;
    }

    public static ClassmateListSortWeightEnum getClassmateListSortWeightEnum(ClassmateModel model) {
        if (model == null) {
            return NORMAL;
        }
        if (model.isSelf) {
            return SELF;
        }
        if (model.identity == IdentityEnum.TEACHER) {
            return TEACHER;
        }
        if (model.identity == IdentityEnum.ASSISTANT) {
            return ASSISTANT;
        }
        if (model.isMic) {
            return MIC;
        }
        if (model.isHandUp) {
            return HAND_UP;
        }
        if (model.isDraw) {
            return DRAW;
        }
        return NORMAL;
    }
}
