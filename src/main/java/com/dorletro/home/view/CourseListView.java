package com.dorletro.home.view;

import com.dorletro.bean.DemoCourseListBean;
import com.dorletro.bean.DemoCourseSubjectBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

public interface CourseListView extends SyvaNoView {
    void showSubjects(List<DemoCourseSubjectBean> subjects);

    /**
     * Gets the page index and whether it is the last page, with the course data.
     */
    void showCourses(int pageIndex, boolean isLastPage, List<DemoCourseListBean.RdataBean.ListBean> data);
}
