/*
 * Carries one evaluated item for submission: three ints for the item id, its evaluation type and
 * its score, plus two texts, impression and badImpression.
 */
package com.dorletro.bean;

/**
 * One evaluated item as it is sent when an evaluation is submitted.
 */
public class EvaluationItemSubmitBean {

    private int evaluationItemId;
    /**
     * evaluationType, like the other ints, stays 0 until set, so an item built without calling
     * every setter holds zeros in those fields.
     */
    private int evaluationType;
    private int itemScore;
    private String impression;
    private String badImpression;

    public int getEvaluationItemId() {
        return evaluationItemId;
    }

    public void setEvaluationItemId(int evaluationItemId) {
        this.evaluationItemId = evaluationItemId;
    }

    public int getEvaluationType() {
        return evaluationType;
    }

    public void setEvaluationType(int evaluationType) {
        this.evaluationType = evaluationType;
    }

    public int getItemScore() {
        return itemScore;
    }

    public void setItemScore(int itemScore) {
        this.itemScore = itemScore;
    }

    public String getImpression() {
        return impression;
    }

    public void setImpression(String impression) {
        this.impression = impression;
    }

    public String getBadImpression() {
        return badImpression;
    }

    public void setBadImpression(String badImpression) {
        this.badImpression = badImpression;
    }
}
