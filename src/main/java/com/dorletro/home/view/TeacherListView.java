package com.dorletro.home.view;

import com.dorletro.bean.DemoTeacherListBean;
import com.dorletro.bean.DemoTeacherTypeBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

public interface TeacherListView extends SyvaNoView {
    void showTeacherTypes(List<DemoTeacherTypeBean> teacherTypes);

    /**
     * Gets the page index and whether it is the last page, with the teacher data.
     */
    void showTeachers(int pageIndex, boolean isLastPage, List<DemoTeacherListBean.RdataBean.ListBean> data);
}
