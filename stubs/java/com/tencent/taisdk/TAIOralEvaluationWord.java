// Stand-in for Tencent TAI oral evaluation (com.tencent.taisdk): the scores of one word.
package com.tencent.taisdk;

public class TAIOralEvaluationWord {
    public int beginTime;
    public int endTime;
    public double pronAccuracy;
    public double pronFluency;
    public String word;
    public int matchTag;
}
