package com.dorletro.home.view;

import com.dorletro.bean.ArrangeCourseInfoBean;
import com.dorletro.bean.BannerBean;
import com.dorletro.bean.PublicClassListBean;
import com.dorletro.bean.RegisterStatusBean;
import com.dorletro.bean.StarTeacherInfoBean;
import com.dorletro.booking.view.MessageView;

import java.util.List;

/**
 * Home screen view built on the booking MessageView. It adds banners, public classes, arranged courses, star
 * teachers and register status.
 */
public interface HomeView extends MessageView {
    void showBanners(List<BannerBean.DataBean> data);

    void setRefreshing(boolean isRefreshing);

    void showPublicClasses(List<PublicClassListBean.DataBean.ListBean> data);

    void showArrangedCourses(List<ArrangeCourseInfoBean> data);

    void showStarTeachers(List<StarTeacherInfoBean> data);

    /**
     * Also gets the login flag and the student stage type.
     */
    void showRegisterStatus(RegisterStatusBean bean, boolean loggedIn, int studentStageType);

    void showTeacherFollowed(int teacherId, boolean isFollow);

    void showNewUserGet(boolean visible);
}
