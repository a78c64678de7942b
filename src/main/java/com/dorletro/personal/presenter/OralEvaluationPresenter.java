/*
 * Runs a spoken-word evaluation for a view and plays back its recordings, on top of the word
 * lookup it inherits. startEvaluation registers this presenter as the SmartOralManager listener
 * and starts scoring. The manager then calls onStartRecord, onStopResult and onEvaluationResult.
 * Each turns an error code of 0 into a success call on the view and any other code into a failure
 * call. A successful result keeps its audio URL for replayAudio, and onDestroy releases the
 * manager.
 */
package com.dorletro.personal.presenter;

import android.text.TextUtils;

import com.dorletro.R;
import com.dorletro.bean.SmartOralBean;
import com.dorletro.c.oral.SmartOralManager;
import com.dorletro.personal.view.MapLocationView;
import com.dorletro.utils.AudioHandleUtils;
import com.syvaNo.util.Logger;
import com.tencent.taisdk.TAIOralEvaluationWord;

import java.util.List;

/**
 * 口语评测相关
 */
public class OralEvaluationPresenter extends WordQueryPresenter<MapLocationView> implements SmartOralManager.OralEvaluationCallback {

    /**
     * Audio URL from the last successful evaluation, or "" after a failed one; replayAudio reads
     * it, and it is null before any result arrives.
     */
    private String audioUrl;

    public OralEvaluationPresenter(MapLocationView view) {
        super(view);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDestroy() {
        SmartOralManager.release();
    }

    /**
     * The listener is set before starting so that every callback of this run reaches this
     * presenter; the grade and word are wrapped in a SmartOralBean together with a fixed 1.5.
     */
    public void startEvaluation(String word, int grade) {
        if (view == null) return;

        SmartOralManager.getInstance(view.getContext()).setOnOralEvaluationListener(this);
        SmartOralManager.getInstance(view.getContext())
                .startEvaluation(new SmartOralBean(grade, 1.5, word));
    }

    public void stopEvaluation() {
        if (view == null) return;

        SmartOralManager.getInstance(view.getContext()).stopEvaluation();
    }


    /**
     * isRecordPlayback is passed to the view only after playback completes. A playback error shows
     * a toast and leaves it unchanged.
     */
    public void playAudio(String audioUrl, final boolean isRecordPlayback) {
        // A null or empty URL returns without playing and without notifying the view; for example,
        // replayAudio after a failed evaluation passes "" and stops here.
        if (TextUtils.isEmpty(audioUrl)) return;

        AudioHandleUtils.getInstance().playAudio(new AudioHandleUtils.OnPlayListenter() {

            @Override
            public void onCompletion(String audioUrl) {
                if (view == null) return;
                view.onPlaybackFinished(isRecordPlayback);
            }

            @Override
            public void onError(String error) {
                if (view != null)
                    view.showToast(R.string.play_fail);
            }
        }, audioUrl);
    }

    @Override
    public void onStartRecord(int errorCode, String message) {
        if (view == null) return;

        if (errorCode == 0) {
            view.onRecordStart();
        } else {
            view.onRecordFail();
            Logger.error(TAG, "onStartRecord error  code=" + errorCode + "  desc=" + message);
        }
    }

    @Override
    public void onStopResult(int errorCode, String message) {
        if (view == null) return;

        if (errorCode == 0) {
            view.onEvaluationStart();
        } else {
            Logger.error(TAG, "onStopRecord error  code=" + errorCode + "  desc=" + message);
            view.onRecordFail();
        }
    }

    /**
     * The audioUrl parameter shadows the field, so the scores are shown first and then the URL is
     * copied into the field.
     */
    @Override
    public void onEvaluationResult(int code, String desc, String audioUrl, double pronAccuracy, double pronFluency, double pronCompletion, List<TAIOralEvaluationWord> words) {
        if (view == null) return;

        if (code == 0) {
            view.showEvalResult(pronAccuracy, pronFluency, pronCompletion);
            this.audioUrl = audioUrl;
        } else {
            // Clearing the field stops a later replay from playing the audio of an earlier,
            // successful attempt.
            this.audioUrl = "";
            view.onEvaluationFail();
            Logger.error(TAG, "onResult code=" + code + " desc=" + desc + "  audioUrl=" + audioUrl + " pronAccuracy=" + pronAccuracy + "  pronFluency=" + pronFluency + "  pronCompletion=" + pronCompletion + "  words=" + words);
        }
    }

    public void replayAudio() {
        // Replay always reports a recording playback once it ends.
        playAudio(audioUrl, true);
    }
}
