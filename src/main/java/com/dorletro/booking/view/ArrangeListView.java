package com.dorletro.booking.view;

import com.dorletro.bean.ArrangeCourseInfoBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

public interface ArrangeListView extends SyvaNoView{

    void showArrangeList(List<ArrangeCourseInfoBean> arrangeBeanList);

    /**
     * Errors arrive as a plain string, and clearing the list is its own call.
     */
    void showArrangeError(String s);

    void clearArrangeList();
}
