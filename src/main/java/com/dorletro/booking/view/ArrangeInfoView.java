package com.dorletro.booking.view;

import com.dorletro.bean.ArrangeCourseInfoBean;

/**
 * Adds selection and button-enable callbacks to the message reporting from MessageView.
 */
public interface ArrangeInfoView extends MessageView {
    void clearSelection();

    void selectPosition(int position);

    void showArrangeInfo(ArrangeCourseInfoBean arrangeCourse);

    void setSubmitEnabled(boolean b);

    void setCancelEnabled(boolean b);
}
