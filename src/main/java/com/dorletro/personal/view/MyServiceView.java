/*
 * Receives the list of service data entries, unpaged, for the view to show.
 */
package com.dorletro.personal.view;

import com.dorletro.bean.MyServiceBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

public interface MyServiceView extends SyvaNoView {

    void showServices(List<MyServiceBean.DataBean> dataBeans);
}
