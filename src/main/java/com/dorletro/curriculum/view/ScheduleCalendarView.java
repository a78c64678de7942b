package com.dorletro.curriculum.view;

import com.dorletro.bean.ScheduleCalendarBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

/**
 * Callbacks the schedule calendar screen implements: the cancel result, the visible date range, and
 * the schedule entries.
 */
public interface ScheduleCalendarView extends SyvaNoView {

    void showCancelResult(boolean success);

    void showCalendarRange(long start, long end);

    void showSchedule(List<ScheduleCalendarBean.DataBean> data);
}
