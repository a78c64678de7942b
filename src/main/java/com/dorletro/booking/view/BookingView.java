package com.dorletro.booking.view;

import com.dorletro.bean.ArrangeCourseInfoBean;
import com.dorletro.bean.BookingCourseTypeBean;
import com.dorletro.bean.RegisterStatusBean;
import com.dorletro.bean.TeacherListBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

/**
 * The empty view can be toggled by showEmptyView/hideEmptyView or by setEmptyVisible. Loading can
 * be toggled by setLoading or by hideLoading.
 */
public interface BookingView extends SyvaNoView{

    void showRegisterStatus(RegisterStatusBean registerStatus);

    void showCourseTypes(List<BookingCourseTypeBean.DataBean.ClassTypeInfoListBean> classTypeInfoList);

    void setLoading(boolean loading);

    void showEmptyView();

    void showTeachers(List<TeacherListBean.DataBean.ListBean> teachers);

    void setEmptyVisible(boolean visible);

    void hideEmptyView();

    void showArrangeCourses(List<ArrangeCourseInfoBean> arrangeCourses);

    void setRefreshing(boolean isRefresh);

    void hideLoading();

    void setPriceVisible(boolean b);

    void setSubmitEnabled(boolean b);
}
