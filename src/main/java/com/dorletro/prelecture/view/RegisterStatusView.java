/*
 * Screen contract that receives a RegisterStatusBean to display and can be told to refresh its
 * view.
 */
package com.dorletro.prelecture.view;

import com.dorletro.bean.RegisterStatusBean;
import com.dorletro.common.SyvaNoView;

public interface RegisterStatusView extends SyvaNoView{

    void showRegisterStatus(RegisterStatusBean registerStatusBean);
    void refreshView();

}
