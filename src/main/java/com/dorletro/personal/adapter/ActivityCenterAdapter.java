/*
 * Binds activity-center entries to rows of a CourseListBaseAdapter list, with one
 * list_item_activity_center_layout row per item. convert casts each item to
 * ActivityCenterBean.DataBean and passes it to bind. bind fills the title and activity time, picks
 * the countdown colour and clock drawable from the displayType given at construction, and loads
 * the picture with rounded corners.
 */
package com.dorletro.personal.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorletro.R;
import com.dorletro.bean.ActivityCenterBean;
import com.dorletro.curriculum.adapter.CourseListBaseAdapter;
import com.dorletro.widget.CountDownTextView;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.DensityUtil;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;

import java.util.List;

public class ActivityCenterAdapter extends CourseListBaseAdapter {

    /**
     * Fixed at construction for every row: 1 selects the main colour and alarm_clock drawable, and
     * any other value selects the grey colour and gray_clock.
     */
    private int displayType;

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(ViewHolder holder, Object o, int i) {
        // The constructor only accepts a DataBean list, so this cast matches the items the base
        // adapter hands back.
        bind(holder, (ActivityCenterBean.DataBean) o,i);
    }
    public ActivityCenterAdapter(Context context, List<ActivityCenterBean.DataBean> data,int displayType) {
        super(context, R.layout.list_item_activity_center_layout, data);
        this.displayType = displayType;
    }

    @SuppressLint("SetTextI18n")
    public void bind(ViewHolder holder, ActivityCenterBean.DataBean data, int position) {

        ImageView imageView = (ImageView) holder.getView(R.id.iv_activity_center);
        ImageView clockIv = (ImageView) holder.getView(R.id.iv_clock);
        TextView titleTv = (TextView) holder.getView(R.id.titleTv);
        CountDownTextView countdownTv = (CountDownTextView) holder.getView(R.id.countdownTv);

        // Null and empty values both become "", so every bind overwrites whatever text a recycled
        // row still holds.
        titleTv.setText(TextUtils.isEmpty(data.getTitle()) ? "" : data.getTitle());
        countdownTv.setText(TextUtils.isEmpty(data.getActivityTime()) ? "" : data.getActivityTime());
        // Both branches set colour and drawable, so a recycled row never keeps the other style.
        if(displayType == 1){
            countdownTv.setTextColor(DensityUtil.getColor(mContext,R.color.main));
            clockIv.setBackgroundResource(R.drawable.alarm_clock);
        }else{
            countdownTv.setTextColor(DensityUtil.getColor(mContext,R.color.gr_999));
            clockIv.setBackgroundResource(R.drawable.gray_clock);
        }

        ImageLoadBuilder imageLoadBuilder = new ImageLoadBuilder(mContext);
        // The radius is 25dp converted to pixels, the corner flags are passed as true, true,
        // false, false, and R.drawable.logo is shown if the load fails.
        imageLoadBuilder
                .load(data.getImg())
                .setRoundedCorners(DensityUtil.dip2px(mContext, 25.0F), true, true, false, false)
                .setImageView(imageView)
                .setCacheEnabled(true)
                .setErrorId(R.drawable.logo)
                .into();
    }
}
