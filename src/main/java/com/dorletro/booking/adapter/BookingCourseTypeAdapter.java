/*
 * Renders rows of bookable class types with their remaining quota. bindCourseType builds a size
 * label and a name and shows the rule's end date, then styles the booking label. The label starts
 * in the active pink style. It is grayed out when a limited quota's completed count equals its
 * total, or when isExecution is false (the frozen state). The frozen check runs last, so its text
 * and gray style win over the quota result.
 */
package com.dorletro.booking.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.dorletro.R;
import com.dorletro.bean.BookingCourseTypeBean;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.DateUtils;
import com.syvaNo.util.DensityUtil;

import java.util.List;

public class BookingCourseTypeAdapter extends CommonAdapter {
    public BookingCourseTypeAdapter(Context mContext, List<BookingCourseTypeBean.DataBean.ClassTypeInfoListBean> mData) {
        super(mContext, R.layout.booking_course_type_item_layout, mData);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void convert(ViewHolder holder, Object item, int position) {
        bindCourseType(holder, (BookingCourseTypeBean.DataBean.ClassTypeInfoListBean) item, position);
    }

    @SuppressLint("SetTextI18n")
    public void bindCourseType(ViewHolder holder, BookingCourseTypeBean.DataBean.ClassTypeInfoListBean courseType, int position){
        TextView typeTv = holder.getView(R.id.typeTv);
        TextView nameTv = holder.getView(R.id.nameTv);
        TextView endTimeTv = holder.getView(R.id.endTimeTv);
        TextView scheduleTv = holder.getView(R.id.scheduleTv);
        TextView bookingTv = holder.getView(R.id.bookingTv);

        // The size label is 1v followed by the maximum bookings, for example 1v4 when four may
        // book.
        typeTv.setText("1v"+courseType.getMaxBookNum());

        // 课程名称
        String name = courseType.getProductTypeName();
        // Only the first matching suffix is appended, preferring package, then course type, then
        // class type; the first two also need a positive id. Example: package id 0 and course type
        // id 7 named Phonics gives the product name followed by -Phonics.
        if (courseType.getPackageId() > 0 && !TextUtils.isEmpty(courseType.getPackageName())) {
            name += "-"+courseType.getPackageName();
        } else if (courseType.getCourseTypeId() > 0 && !TextUtils.isEmpty(courseType.getCourseTypeName())) {
            name += "-"+courseType.getCourseTypeName();
        } else if (!TextUtils.isEmpty(courseType.getClassTypeName())) {
            name += "-"+courseType.getClassTypeName();
        }
        nameTv.setText(name);

        // 规则截止 日期
        endTimeTv.setText("截止日期："+ DateUtils.formatDate(DateUtils.parseDate(courseType.getEndDate(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"));
        
        // 默认可预约课程
        bookingTv.setBackgroundResource(R.drawable.white_bg_pink_line1_shape_r20);
        bookingTv.setTextColor(DensityUtil.getColor(mContext, R.color.main));
        bookingTv.setText("立即订课");
        // 是否有限制可预约课数
        if (courseType.isLimit()) {
            scheduleTv.setText("剩余课节：" + courseType.getCompleted() + "/" + courseType.getTotal());
            if (courseType.getCompleted() == courseType.getTotal()) {
                bookingTv.setBackgroundResource(R.drawable.gray_f8f8f8_bg_eee_line1_shape_r20);
                bookingTv.setTextColor(DensityUtil.getColor(mContext, R.color.gr_999));
            }
        }else{
            // For an unlimited quota, the total and a plus sign appear before the infinity sign
            // only when the total is positive. Completed 3 with total 5 gives 3/5+∞. Completed 3
            // with total 0 gives 3/∞.
            scheduleTv.setText("剩余课节："+courseType.getCompleted()+"/"+(courseType.getTotal() > 0 ? courseType.getTotal()+"+" : "")+"∞");
        }
        
        // 是否在冻结期
        if(!courseType.isExecution()) {
            bookingTv.setText("冻结中");
            bookingTv.setBackgroundResource(R.drawable.gray_f8f8f8_bg_eee_line1_shape_r20);
            bookingTv.setTextColor(DensityUtil.getColor(mContext, R.color.gr_999));
        }

    }

}
