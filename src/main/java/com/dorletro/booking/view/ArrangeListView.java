package com.dorletro.booking.view;

import com.dorletro.bean.ArrangeCourseInfoBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

public interface ArrangeListView extends SyvaNoView{

    void showArrangeList(List<ArrangeCourseInfoBean> arrangeBeanList);

    /**
     * A successful booking passes the class begin time; a failed one is its own call.
     */
    void showBookSuccess(String beginTime);

    void onBookFailed();
}
