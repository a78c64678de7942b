/*
 * View callback that receives the data for one metro course.
 */
package com.dorletro.booking.view;

import com.dorletro.bean.MetroCourseListBean;
import com.dorletro.common.SyvaNoView;

public interface MetroCourseView extends SyvaNoView{
    void showMetroCourse(MetroCourseListBean.DataBean metroCourse);
}
