/*
 * Adds a list of class times and filter time options, together with time, date and time
 * descriptions, to the MessageView callbacks.
 */
package com.dorletro.booking.view;

import com.dorletro.bean.ClassTimeBean;
import com.dorletro.bean.FilterTimeListBean;

import java.util.List;

public interface ClassTimeView extends MessageView {

    void showClassTimes(List<ClassTimeBean> classTimes);

    void showFilterTimeOptions(List<FilterTimeListBean> filterTimes, String time, String dateInfo, String timeInfo);
}
