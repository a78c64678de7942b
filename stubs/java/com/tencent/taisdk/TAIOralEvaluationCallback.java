// Stand-in for Tencent TAI oral evaluation (com.tencent.taisdk): the outcome of starting or stopping a recording.
package com.tencent.taisdk;

public interface TAIOralEvaluationCallback {
    void onResult(TAIError error);
}
