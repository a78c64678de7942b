/*
 * Adds time-list data to the MessageView callbacks.
 */
package com.dorletro.booking.view;

import com.dorletro.bean.TimeListBean;

public interface TimeView extends MessageView {

    void showTime(TimeListBean.DataBean time);
}
