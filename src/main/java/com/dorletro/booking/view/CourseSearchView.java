/*
 * Adds to the MessageView callbacks the recommended search entries, the filter time, subject and
 * course-label options, and paged search results; the page number and last-page flag come with
 * each page of results.
 */
package com.dorletro.booking.view;

import com.dorletro.bean.ArrangeCourseInfoBean;
import com.dorletro.bean.CourseLablesListBean;
import com.dorletro.bean.FilterTimeListBean;
import com.dorletro.bean.RecomedSearchBean;
import com.dorletro.bean.SubjectListBean;

import java.util.List;

public interface CourseSearchView extends MessageView {

    void showRecommendedSearch(List<RecomedSearchBean.DataBean.NameValueListBean> listBeen);

    void showFilterTimes(List<FilterTimeListBean> timeList);

    void showSubjectOptions(List<SubjectListBean.DataBean.RecommendSubjectOptionListBean> courseSubjectList);

    void showCourseLabels(List<CourseLablesListBean.DataBean.ListBean> courseLables);

    void showSearchResults(int pageNum, boolean isLastPage, List<ArrangeCourseInfoBean> resultList);
}
