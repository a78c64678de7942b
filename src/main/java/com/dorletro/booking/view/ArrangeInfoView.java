package com.dorletro.booking.view;

import com.dorletro.bean.ArrangeCourseInfoBean;

/**
 * Adds countdown and result callbacks to the message reporting from MessageView.
 */
public interface ArrangeInfoView extends MessageView {
    void onCountdownReached();

    void showCountdown(int remainingMillis);

    void showArrangeInfo(ArrangeCourseInfoBean arrangeCourse);

    void showShareIntegralResult(boolean success);

    void showCancelResult(boolean success);
}
