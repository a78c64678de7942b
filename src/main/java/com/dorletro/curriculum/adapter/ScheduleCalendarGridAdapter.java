/*
 * Binds each day cell of a month grid from ScheduleCalendarBean.DataBean items. bindDay styles the
 * day number in layers, and each layer overrides the one before. First comes a reset to plain
 * size, a transparent background and a color by month. Then comes a small colored badge when the
 * day has courses, then today's bold transparent style, then the large selected style. The
 * selected index is shared state set through setSelectedPosition. The two size params are shared
 * instances, and plainLayoutParams is told apart from them by reference.
 */
package com.dorletro.curriculum.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorletro.R;
import com.dorletro.bean.ScheduleCalendarBean;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.DensityUtil;

import java.util.List;

public class ScheduleCalendarGridAdapter extends CommonAdapter<ScheduleCalendarBean.DataBean> {

    /**
     * -1 matches no position, so no cell is selected. setSelectedPosition only stores the index,
     * so the caller must rebind the grid after changing it.
     */
    private int selectedPosition = -1;

    /**
     * Single instances reused by every cell; bindDay compares params by reference to tell these
     * apart from a cell's own params.
     */
    private LinearLayout.LayoutParams smallLayoutParams = new LinearLayout.LayoutParams(DensityUtil.dp2px(mContext, 20f),
            DensityUtil.dp2px(mContext, 20f));
    private LinearLayout.LayoutParams largeLayoutParams = new LinearLayout.LayoutParams(DensityUtil.dp2px(mContext, 32f),
            DensityUtil.dp2px(mContext, 32f));
    /**
     * Layout params of a cell as inflated, kept to restore the plain size on recycled cells.
     */
    private ViewGroup.LayoutParams plainLayoutParams;

    public ScheduleCalendarGridAdapter(Context context, List<ScheduleCalendarBean.DataBean> list) {
        super(context, R.layout.item_schedule_calender_grid, list);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void convert(ViewHolder holder, ScheduleCalendarBean.DataBean dataBean, int pos) {
        bindDay(holder, dataBean, pos);
    }

    /**
     * Stores the given list itself as the data, then redraws all cells.
     */
    public void replaceData(List<ScheduleCalendarBean.DataBean> list) {
        this.mDatas = list;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @SuppressLint("SetTextI18n")
    public void bindDay(ViewHolder holder, ScheduleCalendarBean.DataBean dataBean, int pos) {
        if (dataBean != null) {
            TextView tv_day = holder.getView(R.id.tv_day);
            tv_day.setGravity(Gravity.CENTER);

            String day = dataBean.getDayIndex() + "";
            tv_day.setText(day);
            // Recycled cells are reset first: plain size, transparent background, normal weight,
            // and a color by month.
            ViewGroup.LayoutParams currentLayoutParams = tv_day.getLayoutParams();
            // Params that are not one of the shared instances are a cell's inflated params, and
            // they are remembered. A recycled cell holding a shared instance gets the remembered
            // params back. If none have been remembered yet, the shared size stays.
            if (currentLayoutParams != smallLayoutParams && currentLayoutParams != largeLayoutParams) {
                plainLayoutParams = currentLayoutParams;
            } else if (plainLayoutParams != null) {
                tv_day.setLayoutParams(plainLayoutParams);
            }
            tv_day.setBackgroundColor(DensityUtil.getColor(mContext, R.color.transparent));

            TextPaint tp = tv_day.getPaint();
            // Bold is cleared first so that only today's cell, set below, draws bold.
            tp.setFakeBoldText(false);

            if (dataBean.isIsCurrentMonth()) {
                tv_day.setTextColor(DensityUtil.getColor(mContext, R.color.gr_666));
            } else {
                tv_day.setTextColor(DensityUtil.getColor(mContext, R.color.gr_ccc));
            }

            List<ScheduleCalendarBean.DataBean.ArrangeCourseCalendarBean> arrangeCourseCalendarList = dataBean.getArrangeCourseCalendar();
            // 该日期有课程
            if (arrangeCourseCalendarList != null && arrangeCourseCalendarList.size() > 0) {

                // Each course adds one digit by status: 2 for 1, 2 and 16; 1 for 32 and 64; 0 for
                // 128, 512 and 1024. Any other code adds nothing.
                StringBuilder statusTypeStr = new StringBuilder();
                for (ScheduleCalendarBean.DataBean.ArrangeCourseCalendarBean arrangeCourseCalendarBean : arrangeCourseCalendarList) {
                    switch (arrangeCourseCalendarBean.getArrangeCourseStatusType()) {
                        case 1:
                        case 2:
                        case 16:
                            statusTypeStr.append("2");
                            break;
                        case 32:
                        case 64:
                            statusTypeStr.append("1");
                            break;
                        case 128:
                        case 512:
                        case 1024:
                            statusTypeStr.append("0");
                            break;
                    }
                }

                // 若获取的课程状态不为空
                if (statusTypeStr.length() != 0) {
                    tv_day.setTextColor(DensityUtil.getColor(mContext, R.color.white));
                    tv_day.setLayoutParams(smallLayoutParams);
                    tv_day.setGravity(Gravity.CENTER);
                    if (statusTypeStr.toString().contains("1")) {
                        tv_day.setBackgroundResource(R.drawable.waiting_for_class_shape);
                    } else if (statusTypeStr.toString().contains("2")) {
                        tv_day.setBackgroundResource(R.drawable.waiting_get_class_shape);
                    } else if (statusTypeStr.toString().contains("0")) {
                        tv_day.setBackgroundResource(R.drawable.over_class_shape);
                    }
                }
            }

            // 今天
            if (dataBean.isIsToday()) {
                tv_day.setLayoutParams(smallLayoutParams);
                tv_day.setGravity(Gravity.CENTER);
                tv_day.setTextColor(DensityUtil.getColor(mContext,R.color.gr_333));
                tv_day.setBackgroundColor(DensityUtil.getColor(mContext, R.color.transparent));
                tp.setFakeBoldText(true);
            }

            // 选中某个日期
            if (selectedPosition == pos) {
                tv_day.setLayoutParams(largeLayoutParams);
                tv_day.setGravity(Gravity.CENTER);
                tv_day.setTextColor(DensityUtil.getColor(mContext, R.color.white));
                tv_day.setBackgroundResource(R.drawable.calendar_today_bg);
            }
        }
    }
}
