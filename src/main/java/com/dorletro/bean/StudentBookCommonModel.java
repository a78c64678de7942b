package com.dorletro.bean;

import java.io.Serializable;

/**
 * The student's booking settings the booking requests send; passed between the booking screens as
 * a Serializable extra.
 */
public class StudentBookCommonModel implements Serializable {

    private int applyLevel;
    private long levelType;

    public int getApplyLevel() {
        return applyLevel;
    }

    public void setApplyLevel(int applyLevel) {
        this.applyLevel = applyLevel;
    }

    public long getLevelType() {
        return levelType;
    }

    public void setLevelType(long levelType) {
        this.levelType = levelType;
    }
}
