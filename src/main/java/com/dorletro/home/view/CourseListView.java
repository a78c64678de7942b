package com.dorletro.home.view;

import com.dorletro.bean.DemoCourseListBean;
import com.dorletro.bean.DemoCourseSubjectBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

public interface CourseListView extends SyvaNoView {
    void showSubjects(List<DemoCourseSubjectBean> subjects);

    /**
     * Gets the selected partner id and whether it has just changed, with the course data.
     */
    void showCourses(int selectPartnerId, boolean isPartnerChanged, List<DemoCourseListBean.RdataBean.ListBean> data);
}
