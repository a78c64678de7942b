/*
 * View callbacks for a teacher detail screen: the teacher's data, an error text, the booking
 * result with its time, time-list data, and the course types offered for a chosen time.
 */
package com.dorletro.booking.view;

import com.dorletro.bean.BookingCourseTypeBean;
import com.dorletro.bean.ClassTimeBean;
import com.dorletro.bean.TeacherDetailBean;
import com.dorletro.bean.TimeListBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

/**
 * Declares its own error and booking-success callbacks instead of extending MessageView.
 */
public interface TeacherDetailView extends SyvaNoView {

    void showTeacherDetail(TeacherDetailBean.DataBean teacherDetail);

    void showError(String s);

    void showBookSuccess(String time);

    void showTimeList(TimeListBean.DataBean time);

    /**
     * The course types come with the ClassTimeBean they were loaded for.
     */
    void showCourseTypes(List<BookingCourseTypeBean.DataBean.ClassTypeInfoListBean> courseTypes, ClassTimeBean selectedTime);
}
