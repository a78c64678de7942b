/*
 * View callback that receives the list of course packages to show.
 */
package com.dorletro.booking.view;

import com.dorletro.bean.CoursePackageListBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

public interface CoursePackageView extends SyvaNoView {

    void showPackages(List<CoursePackageListBean.DataBean> packages);
}
