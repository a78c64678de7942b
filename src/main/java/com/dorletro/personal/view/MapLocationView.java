package com.dorletro.personal.view;

/**
 * Read-aloud views also inherit showWordDetailBase; onEvaluationStart, onRecordFail and onEvaluationFail
 * report scoring started, a failed recording and a failed evaluation.
 */
public interface MapLocationView extends WordDetailBaseView {
    /**
     * 显示评测结果
     * @param pitch
     * @param fluency
     * @param completeness
     */
    void showEvalResult(double pitch, double fluency, double completeness);

    /**
     * 开始录音
     */
    void onRecordStart();

    /**
     * 播放结束
     *
     * @param isRecordPlayback true 为录音回放，false 为单词发音
     */
    void onPlaybackFinished(boolean isRecordPlayback);

    /**
     * 开始评测
     */
    void onEvaluationStart();

    /**
     * 录音失败
     */
    void onRecordFail();

    /**
     * 评测失败
     */
    void onEvaluationFail();
}
