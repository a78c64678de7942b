package com.dorletro.curriculum.view;

import com.dorletro.bean.ScheduleCalendarBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

/**
 * Callbacks the schedule calendar screen implements: progress state, the visible date range, and
 * the schedule entries.
 */
public interface ScheduleCalendarView extends SyvaNoView {

    void showProgress(boolean show);

    void showCalendarRange(long start, long end);

    void showSchedule(List<ScheduleCalendarBean.DataBean> data);
}
