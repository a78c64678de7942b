/*
 * Binds one row per scheduled course in the calendar list. Each row shows the day of month, the
 * month name, the start time with an AM/PM marker and the class type. The time box gets a
 * background chosen by the course status.
 */
package com.dorletro.curriculum.adapter;

import android.content.Context;

import com.dorletro.R;
import com.dorletro.bean.ScheduleCalendarBean;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.DateUtils;
import com.syvaNo.util.MonthNameUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ScheduleCalendarListAdapter extends CommonAdapter<ScheduleCalendarBean.DataBean.ArrangeCourseCalendarBean> {

    public ScheduleCalendarListAdapter(Context context, List<ScheduleCalendarBean.DataBean.ArrangeCourseCalendarBean> list) {
        super(context, R.layout.item_schedule_calendar_list, list);
    }

    @Override
    public void convert(ViewHolder holder, ScheduleCalendarBean.DataBean.ArrangeCourseCalendarBean arrangeCourseCalendarBean, int pos) {
        bindCalendarItem(holder, arrangeCourseCalendarBean, pos);
    }

    public void bindCalendarItem(ViewHolder holder, ScheduleCalendarBean.DataBean.ArrangeCourseCalendarBean arrangeCourseCalendarBean, int pos) {
        if (arrangeCourseCalendarBean != null) {

            long time = DateUtils.toTimeMillis(arrangeCourseCalendarBean.getBeginTime());
            // Calendar.getInstance uses the default time zone to split the start time into fields.
            Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
            calendar.setTimeInMillis(time);

            SimpleDateFormat formatHH_mm = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
            String time1 = DateUtils.formatTime(time, formatHH_mm);

            holder.setText(R.id.tv_class, arrangeCourseCalendarBean.getClassTypeName());
            holder.setText(R.id.tv_day, calendar.get(Calendar.DATE) + "");
            // Calendar.MONTH is zero-based, so January passes 0 to MonthNameUtil.
            holder.setText(R.id.tv_month, MonthNameUtil.getMonthName(calendar.get(Calendar.MONTH)));
            // HH is the 24-hour clock, and the marker is appended after it. So 14:30 shows as
            // "14:30  PM" and 09:15 as "09:15  AM"; an AM_PM value of 0 means AM.
            holder.setText(R.id.tv_time, time1 + (calendar.get(Calendar.AM_PM) == 0 ? "  AM" : "  PM"));

            // Uses the same grouping as the grid adapter: 1, 2 and 16 get one shape and 32 and 64
            // another. Every other code, including unlisted ones, gets the over-class shape.
            switch (arrangeCourseCalendarBean.getArrangeCourseStatusType()) {
                case 1:
                case 2:
                case 16:
                    holder.setBackgroundRes(R.id.rl_time, R.drawable.waiting_get_class_shape);
                    break;
                case 32:
                case 64:
                    holder.setBackgroundRes(R.id.rl_time, R.drawable.waiting_for_class_shape);
                    break;
                default:
                    holder.setBackgroundRes(R.id.rl_time, R.drawable.over_class_shape);
                    break;
            }
        }
    }
}
