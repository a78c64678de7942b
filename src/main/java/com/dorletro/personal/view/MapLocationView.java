package com.dorletro.personal.view;

/**
 * Read-aloud views also inherit showWordDetailBase; onEvaluationStart, onRecordFail and onReset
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
     * 定位
     */
    void locate();

    /**
     * 设置位置信息是否有效
     *
     * @param enabled
     */
    void setLocationEnabled(boolean enabled);

    /**
     * 开始评测
     */
    void onEvaluationStart();

    /**
     * 录音失败
     */
    void onRecordFail();

    /**
     * 重置地图
     */
    void onReset();
}
