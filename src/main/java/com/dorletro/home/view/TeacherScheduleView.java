package com.dorletro.home.view;

import com.dorletro.bean.DemoTeacherInfoBean;
import com.dorletro.bean.DemoTeacherTimeBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

/**
 * Shows a teacher's details, messages, and the time slots for a date.
 */
public interface TeacherScheduleView extends SyvaNoView {
    void showTeacherInfo(DemoTeacherInfoBean.RdataBean rdata);

    void showMessage(String tips);

    void showTimeSlots(List<DemoTeacherTimeBean.RdataBean.TimeListBean> timeSlots);

    void showDate(String date);
}
