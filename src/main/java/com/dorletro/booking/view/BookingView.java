package com.dorletro.booking.view;

import com.dorletro.bean.ArrangeCourseInfoBean;
import com.dorletro.bean.BookingCourseTypeBean;
import com.dorletro.bean.RegisterStatusBean;
import com.dorletro.bean.TeacherListBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

/**
 * The empty view can be toggled by setEmptyVisible. The teacher loading can be toggled by
 * showTeacherLoading/hideTeacherLoading, and hideLoading ends the refresh.
 */
public interface BookingView extends SyvaNoView{

    void showRegisterStatus(RegisterStatusBean registerStatus);

    void showCourseTypes(List<BookingCourseTypeBean.DataBean.ClassTypeInfoListBean> classTypeInfoList);

    void setChangeTeachersEnabled(boolean enabled);

    void showTeacherLoading();

    void showTeachers(List<TeacherListBean.DataBean.ListBean> teachers);

    void setEmptyVisible(boolean visible);

    void hideTeacherLoading();

    void showArrangeCourses(List<ArrangeCourseInfoBean> arrangeCourses);

    void setRecommendCoursesEmpty(boolean isEmpty);

    void hideLoading();

    void setRecommendTeachersEmpty(boolean isEmpty);

    void setSubmitEnabled(boolean b);
}
