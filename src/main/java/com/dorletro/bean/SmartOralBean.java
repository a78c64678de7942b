/*
 * Bundles the three inputs of one spoken evaluation, which the constructor sets together; the
 * setters can change them afterwards.
 */
package com.dorletro.bean;

/**
 * Parameters of one spoken evaluation: mode, reference text and score coefficient.
 */
public class SmartOralBean {

    /**
     * A mode code that is passed through unchanged; its values are not defined here.
     */
    private int evalMode;
    /**
     * A coefficient kept as a double; this class does not limit its range.
     */
    private double scoreCoeff;
    private String refText;

    public int getEvalMode() {
        return evalMode;
    }

    public void setEvalMode(int evalMode) {
        this.evalMode = evalMode;
    }

    public double getScoreCoeff() {
        return scoreCoeff;
    }

    public void setScoreCoeff(double scoreCoeff) {
        this.scoreCoeff = scoreCoeff;
    }

    public String getRefText() {
        return refText;
    }

    public void setRefText(String refText) {
        this.refText = refText;
    }

    public SmartOralBean(int evalMode, double scoreCoeff, String refText) {
        this.evalMode = evalMode;
        this.scoreCoeff = scoreCoeff;
        this.refText = refText;
    }
}
