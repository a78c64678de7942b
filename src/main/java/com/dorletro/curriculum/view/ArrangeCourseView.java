package com.dorletro.curriculum.view;

import com.dorletro.bean.ArrangeCourseInfoBean;
import com.dorletro.bean.FilterTypeBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

/**
 * Callbacks the arrange-course screen implements: the cancel result, filter types, and course lists
 * delivered together with their page number.
 */
public interface ArrangeCourseView extends SyvaNoView {

    void showCancelResult(boolean success);

    void showFilterType(FilterTypeBean.DataBean data);

    void showArrangeCourses(int page, boolean isLastPage, List<ArrangeCourseInfoBean> arrangeCourseInfoBeanList);

}
