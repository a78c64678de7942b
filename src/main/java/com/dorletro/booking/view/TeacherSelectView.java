/*
 * View callbacks for choosing a teacher: general labels, teacher labels, filter time options and
 * paged teacher results with page number and last-page flag.
 */
package com.dorletro.booking.view;

import com.dorletro.bean.FilterTimeListBean;
import com.dorletro.bean.LabelBean;
import com.dorletro.bean.SelectTeacherListBean;
import com.dorletro.bean.TeacherLabelListBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

public interface TeacherSelectView extends SyvaNoView {

    void showLabels(List<LabelBean> labels);

    void showTeacherLabels(List<TeacherLabelListBean.DataBean> teacherLabels);

    void showTeachers(int pageNum, boolean isLastPage, List<SelectTeacherListBean.DataBean.ListBean> teacherList);

    void showFilterTimes(List<FilterTimeListBean> timeList);
}
