package com.dorletro.booking.view;

import com.dorletro.bean.OverseasCourseSubjectListBean;
import com.dorletro.bean.TimeListBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

/**
 * Extends the base view directly, so it declares its own error, booking-success and
 * previous-week callbacks.
 */
public interface OverseasCourseView extends SyvaNoView{

    void showOverseasSubjects(List<OverseasCourseSubjectListBean.DataBean> subjects);

    void showError(String s);

    void showBookSuccess(String time);

    void showTime(TimeListBean.DataBean time);

    void setPreviousWeekVisible(boolean visible);
}
