/*
 * Receives a single time-zone data entry; the interface adds no other methods.
 */
package com.dorletro.personal.view;

import com.dorletro.bean.TimeZoneBean;
import com.dorletro.common.SyvaNoView;

public interface TimeZoneView extends SyvaNoView {
    /**
     * 展示时区信息
     *
     * @param data
     */
    void showTimeZone(TimeZoneBean.DataBean data);
}
