/*
 * Adds to the MessageView callbacks a paged list of course results with page number and last-page
 * flag, a call to clear results, and the filter time, subject and course-label options.
 */
package com.dorletro.booking.view;

import com.dorletro.bean.ArrangeCourseInfoBean;
import com.dorletro.bean.CourseLablesListBean;
import com.dorletro.bean.FilterTimeListBean;
import com.dorletro.bean.SubjectListBean;

import java.util.List;

public interface CourseFilterView extends MessageView {
    void showCourseResults(int pageNum, boolean isLastPage, List<ArrangeCourseInfoBean> results);

    void clearSearchResults();

    void showFilterTimes(List<FilterTimeListBean> timeList);

    void showSubjectOptions(List<SubjectListBean.DataBean.RecommendSubjectOptionListBean> subjectList);

    void showCourseLabels(List<CourseLablesListBean.DataBean.ListBean> labelList);
}
