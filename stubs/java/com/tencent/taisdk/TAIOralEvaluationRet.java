// Stand-in for Tencent TAI oral evaluation (com.tencent.taisdk): the scores of one evaluation.
package com.tencent.taisdk;

import java.util.ArrayList;
import java.util.List;

public class TAIOralEvaluationRet {
    public String sessionId;
    public String audioUrl;
    public double pronAccuracy;
    public double pronFluency;
    public double pronCompletion;
    public List<TAIOralEvaluationWord> words = new ArrayList<>();
}
