/*
 * View callback that receives a list of metro lines to show.
 */
package com.dorletro.booking.view;

import com.dorletro.bean.MetroLineListBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

public interface MetroLineView2 extends SyvaNoView{
    void showMetroLines(List<MetroLineListBean.DataBean.MetroLineBean> lines);
}
