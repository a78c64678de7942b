// Stand-in for Tencent TAI oral evaluation (com.tencent.taisdk): one piece of recorded audio.
package com.tencent.taisdk;

public class TAIOralEvaluationData {
    public int seqId;
    public boolean bEnd;
    public byte[] audio;
}
