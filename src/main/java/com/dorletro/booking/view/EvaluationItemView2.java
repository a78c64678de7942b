package com.dorletro.booking.view;

import com.dorletro.bean.EvaluationItemDataBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

public interface EvaluationItemView2 extends SyvaNoView{
    void showEvaluationItem(EvaluationItemDataBean.DataBean dataBean);

    /**
     * Tags arrive together with their page index in the same call.
     */
    void showEvaluationTags(List<String> tags,int pageIndex);

    void showEvaluationSuccess(int result);
}
