// Stand-in for Tencent TAI oral evaluation (com.tencent.taisdk.TAIOralEvaluation): a recording session with no
// audio analysis and no service. Starting and stopping report through the given callbacks; after a stop the
// listener gets the evaluation's outcome, an error saying the evaluation service is unavailable. Every report
// comes on the main thread after the call has returned.
package com.tencent.taisdk;

import android.os.Handler;
import android.os.Looper;

public class TAIOralEvaluation {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TAIOralEvaluationListener listener;
    private TAIOralEvaluationParam param;
    private boolean recording;

    public void setListener(TAIOralEvaluationListener listener) {
        this.listener = listener;
    }

    public boolean isRecording() {
        return recording;
    }

    public void startRecordAndEvaluation(TAIOralEvaluationParam param, TAIOralEvaluationCallback callback) {
        TAIError error;
        if (recording) {
            error = new TAIError(TAIError.OK, "already recording");
        } else {
            this.param = param;
            recording = true;
            error = new TAIError(TAIError.OK, "ok");
        }
        post(callback, error);
    }

    public void stopRecordAndEvaluation(TAIOralEvaluationCallback callback) {
        if (!recording) {
            post(callback, new TAIError(TAIError.ERROR_NOT_RECORDING, "not recording"));
            return;
        }
        recording = false;
        post(callback, new TAIError(TAIError.OK, "ok"));
        final TAIOralEvaluationListener l = listener;
        final String sessionId = param == null ? null : param.sessionId;
        mainHandler.post(() -> {
            if (l == null) {
                return;
            }
            l.onEndOfSpeech();
            TAIOralEvaluationData data = new TAIOralEvaluationData();
            data.bEnd = true;
            data.audio = new byte[0];
            TAIError error = new TAIError(TAIError.ERROR_SERVICE_UNAVAILABLE, "evaluation service unavailable");
            error.requestId = sessionId;
            l.onEvaluationData(data, null, error);
        });
    }

    private void post(TAIOralEvaluationCallback callback, TAIError error) {
        if (callback != null) {
            mainHandler.post(() -> callback.onResult(error));
        }
    }
}
