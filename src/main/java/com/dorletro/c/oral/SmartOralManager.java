/*
 * Wraps one speech-evaluation session of the evaluation SDK behind a process-wide instance.
 * startEvaluation checks the microphone and storage permissions, fills the evaluation parameters
 * from a SmartOralBean and starts recording, and stopEvaluation ends the recording. The SDK
 * answers through three paths: the start callback, the stop callback and the shared
 * evaluationListener. Each path forwards to the one registered OralEvaluationCallback when it is
 * set. The Context given to the first getInstance call decides the Activity used for permissions
 * and parameters, so that call needs an Activity.
 */
package com.dorletro.c.oral;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.dorletro.R;
import com.dorletro.bean.SmartOralBean;
import com.syvaNo.util.Logger;
import com.syvaNo.util.PermissionUtils;
import com.tencent.taisdk.TAIError;
import com.tencent.taisdk.TAIOralEvaluation;
import com.tencent.taisdk.TAIOralEvaluationCallback;
import com.tencent.taisdk.TAIOralEvaluationData;
import com.tencent.taisdk.TAIOralEvaluationListener;
import com.tencent.taisdk.TAIOralEvaluationParam;
import com.tencent.taisdk.TAIOralEvaluationRet;
import com.tencent.taisdk.TAIOralEvaluationWord;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SmartOralManager
{
    /**
     * Single shared instance, built lazily by getInstance and cleared by release.
     */
    private static SmartOralManager instance;
    /**
     * Set only when the constructing Context is an Activity. While it is null, hasPermissions
     * returns false on every call.
     */
    private Activity activity;
    /**
     * Audio bytes from the latest successful result, replaced only when the SDK also hands back
     * data.
     */
    private byte[] recordData;
    /**
     * Session id reported by the SDK with the latest successful evaluation result.
     */
    private String resultSessionId;
    /**
     * Built once on the first fillParams with the fixed account and mode settings; later calls
     * only refresh the per-session fields.
     */
    private TAIOralEvaluationParam oralParam;
    private TAIOralEvaluation evaluation;
    private OralEvaluationCallback callback;
    /**
     * Session id of the parameters in use when a stop completed with code 0.
     */
    private String lastSessionId;
    
    /**
     * Receives every evaluation result from the SDK; the volume and end-of-speech events are
     * ignored.
     */
    private TAIOralEvaluationListener evaluationListener = new TAIOralEvaluationListener() {
        @Override
        public void onVolumeChanged(int i) {
            
        }
        
        @Override
        public void onEndOfSpeech() {
            
        }
        
        @Override
        public void onEvaluationData(TAIOralEvaluationData taiOralEvaluationData,
                                     TAIOralEvaluationRet taiOralEvaluationRet, TAIError taiError) {
            List<TAIOralEvaluationWord> words = new ArrayList<>();
            // A result counts as success only when an error object is present with code 0 and a
            // result is attached. A null error drops the result entirely and sends no callback.
            if(taiError != null && taiError.code == 0 && taiOralEvaluationRet != null) {
                if(taiOralEvaluationData != null) {
                    recordData = taiOralEvaluationData.audio;
                }
                resultSessionId = taiOralEvaluationRet.sessionId;
                String audioUrl = taiOralEvaluationRet.audioUrl;
                double pronAccuracy = taiOralEvaluationRet.pronAccuracy;
                double pronFluency = taiOralEvaluationRet.pronFluency;
                double pronCompletion = taiOralEvaluationRet.pronCompletion;
                words = taiOralEvaluationRet.words;
                Logger.info("SmartOralManager", "TAIOralEvaluationListener onEvaluationData audioUrl = " + audioUrl + " pronAccuracy = " + pronAccuracy + " pronFluency = " + pronFluency + " pronCompletion = " + pronCompletion + " mRecordData = " + recordData);
                if(callback != null) {
                    callback.onEvaluationResult(taiError.code, taiError.desc, audioUrl, pronAccuracy, pronFluency, pronCompletion, words);
                }
            }
            else if(callback != null && taiError != null){
                // Failure with an error object reports its code and description with an empty
                // audio URL, zero scores and the empty word list built above.
                callback.onEvaluationResult(taiError.code, taiError.desc, "", 0, 0, 0, words);
            }
        }
    };
    
    /**
     * Attaches the shared listener once here, so every evaluation this SDK object runs reports
     * through it.
     */
    private SmartOralManager(Context context) {
        if(context instanceof Activity) {
            this.activity =(Activity)context;
        }
        evaluation = new TAIOralEvaluation();
        evaluation.setListener(evaluationListener);
    }
    
    /**
     * Double-checked creation: only the first call's Context is used, and later Contexts are
     * ignored until release clears the instance.
     */
    public static SmartOralManager getInstance(Context context) {
        if(instance == null) {
            synchronized (SmartOralManager.class) {
                if(instance == null) {
                    instance = new SmartOralManager(context);
                }
            }
        }
        return instance;
    }
    
    /**
     * Drops the shared reference, so the next getInstance builds a new manager with a new SDK
     * object; no recording is stopped here.
     */
    public static void release() {
        instance = null;
    }
    
    public void setOnOralEvaluationListener(OralEvaluationCallback callback) {
        this.callback = callback;
    }
    
    /**
     * A null bean leaves the parameters as they were. Otherwise each call draws a fresh random
     * UUID session id and copies the mode, reference text and score coefficient from the bean.
     */
    private void fillParams(SmartOralBean smartOralBean) {
        if(smartOralBean == null) {
            return ;
        }
        if (oralParam == null) {
            oralParam = new TAIOralEvaluationParam();
            oralParam.context = activity;
            oralParam.appId = activity.getResources().getString(R.string.smart_oral_evaluation_appid);
            oralParam.workMode = 1;
            oralParam.storageMode = 1;
            oralParam.serverType = 0;
            oralParam.fileType = 3;
            oralParam.secretId = activity.getResources().getString(R.string.smart_oral_evaluation_secretId);
            oralParam.secretKey = activity.getResources().getString(R.string.smart_oral_evaluation_secretKey);
        }
        oralParam.sessionId = UUID.randomUUID().toString();
        oralParam.evalMode = smartOralBean.getEvalMode();
        oralParam.refText = smartOralBean.getRefText();
        oralParam.scoreCoeff = smartOralBean.getScoreCoeff();
    }
    
    /**
     * Returns without a callback on a missing bean. Without both permissions it only asks for them
     * and does not start, so the caller must call again once they are granted.
     */
    public void startEvaluation(SmartOralBean smartOralBean) {
        if(evaluation == null) {
            return ;
        }
        if(smartOralBean == null) {
            return;
        }
        if (!hasPermissions()) {
            requestPermissions();
            return;
        }
        startRecording(smartOralBean);
    }
    
    /**
     * Asks for the microphone and storage permissions in one request through PermissionUtils, with
     * one request code each.
     */
    private void requestPermissions() {
        PermissionUtils
                .create()
                .add(Manifest.permission.RECORD_AUDIO,
                       33)
                .add(Manifest.permission.WRITE_EXTERNAL_STORAGE, 34)
                .request(activity);
    }
    
    /**
     * True only when the Activity is known and both the microphone and storage permissions are
     * granted.
     */
    private boolean hasPermissions() {
        if(activity == null) {
            return false;
        }
        return PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO, activity)
                       && PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, activity);
    }
    
    /**
     * Fills the parameters before starting. An exception thrown while filling or starting ends the
     * call with no onStartRecord.
     */
    private void startRecording(SmartOralBean bean) {
        try {
            fillParams(bean);
            evaluation.startRecordAndEvaluation(oralParam, new TAIOralEvaluationCallback() {
                @Override
                public void onResult(TAIError taiError) {
                    Logger.verbose("SmartOralManager", "onResult...");
                    if(callback != null && taiError != null) {
                        // The start outcome goes to onStartRecord for every non-null error, code 0
                        // included.
                        callback.onStartRecord(taiError.code, taiError.desc);
                    }
                }
            });
        }
        catch (Exception e) {
        
        }
    }
    
    /**
     * Needs the same permissions as start; without them it requests them and does not stop.
     */
    public void stopEvaluation() {
        if(evaluation == null) {
            return ;
        }
        if (!hasPermissions()) {
            requestPermissions();
            return;
        }
        stopRecording();
    }
    
    private void stopRecording() {
        // When the SDK is not recording, returns at once and no onStopResult is sent.
        if(!evaluation.isRecording()) {
            return ;
        }
        evaluation.stopRecordAndEvaluation(new TAIOralEvaluationCallback() {
            @Override
            public void onResult(TAIError taiError) {
                // A stop with code 0 remembers the current session id. Every non-null error goes
                // to onStopResult, and a null error is reported as code -1 with no description.
                if(taiError != null) {
                    if(taiError.code == 0) {
                        if (oralParam != null) {
                            lastSessionId = oralParam.sessionId;
                        }
                    }
                    if(callback != null) {
                        callback.onStopResult(taiError.code, taiError.desc);
                    }
                }
                else {
                    if(callback != null) {
                        callback.onStopResult(-1, null);
                    }
                }
            }
        });
    }
    
    /**
     * Codes and descriptions come straight from the SDK error object, except the -1 sent when a
     * stop returns no error.
     */
    public interface OralEvaluationCallback {
        void onStartRecord(int code, String error);
        void onStopResult(int code, String error);
        void onEvaluationResult(int code, String error, String audioUrl, double pronAccuracy, double pronFluency, double pronCompletion, List<TAIOralEvaluationWord> words);
    }
}
