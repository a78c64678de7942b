package com.dorletro.booking.view;

import com.dorletro.bean.OverseasCourseSubjectListBean;
import com.dorletro.bean.TimeListBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

/**
 * Extends the base view directly, so it declares its own error, tip and loading callbacks.
 */
public interface OverseasCourseView extends SyvaNoView{

    void showOverseasSubjects(List<OverseasCourseSubjectListBean.DataBean> subjects);

    void showError(String s);

    void showTip(String s);

    void showTime(TimeListBean.DataBean time);

    void setLoading(boolean b);
}
