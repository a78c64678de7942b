package com.dorletro.home.view;

import com.dorletro.bean.DemoTeacherInfoBean;
import com.dorletro.bean.DemoTeacherTimeBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

/**
 * Shows a teacher's details, the time slots, and the booking result.
 */
public interface TeacherScheduleView extends SyvaNoView {
    void showTeacherInfo(DemoTeacherInfoBean.RdataBean rdata);

    void showBookSuccess(String time);

    void showTimeSlots(List<DemoTeacherTimeBean.RdataBean.TimeListBean> timeSlots);

    void showBookFailed(String code);
}
