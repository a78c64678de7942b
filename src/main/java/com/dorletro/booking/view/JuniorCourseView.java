/*
 * Adds a list of labels and a list of junior courses to the MessageView callbacks.
 */
package com.dorletro.booking.view;

import com.dorletro.bean.JuniorCourseListBean;
import com.dorletro.bean.LabelBean;

import java.util.List;

public interface JuniorCourseView extends MessageView{

    void showLabels(List<LabelBean> labels);

    void showJuniorCourses(List<JuniorCourseListBean.DataBean> juniorCourses);
}
