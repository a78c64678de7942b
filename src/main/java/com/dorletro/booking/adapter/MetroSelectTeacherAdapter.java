/*
 * Fills one row per arranged class with the teacher's photo, type and name, average-score stars,
 * level, booked-over-maximum seats and a formatted start time. The labels come from string
 * resources and are followed by a full-width colon.
 */
package com.dorletro.booking.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dorletro.R;
import com.dorletro.bean.ArrangeCourseInfoBean;
import com.dorletro.utils.ImageUtil;
import com.dorletro.widget.EvaluationStarView;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.DateUtils;
import com.syvaNo.util.DensityUtil;
import com.syvaNo.weight.UnicodeTextView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * @描述: 自主选择老师列表
 */
public class MetroSelectTeacherAdapter extends CommonAdapter<ArrangeCourseInfoBean> {

    public MetroSelectTeacherAdapter(Context context, List<ArrangeCourseInfoBean> data) {
        super(context, R.layout.metro_select_teacher_list_item_wind_layout, data);
    }

    @Override
    public void convert(ViewHolder holder, ArrangeCourseInfoBean data, int position) {
        ImageView photoIv = (ImageView)holder.getView(R.id.headIv);
        UnicodeTextView nameTv = (UnicodeTextView)holder.getView(R.id.nameTv);
        EvaluationStarView starView = (EvaluationStarView)holder.getView(R.id.starView);
        UnicodeTextView levelTypeNameTv = (UnicodeTextView) holder.getView(R.id.levelTypeNameTv);
        UnicodeTextView bookNumTv = (UnicodeTextView)holder.getView(R.id.bookNumTv);
        UnicodeTextView timeTv = (UnicodeTextView)holder.getView(R.id.timeTv);

        ImageUtil.defaultImageRelace(data.getTeacherPhoto(),photoIv,mContext,true);
        // Type name and English name are joined by a hyphen, so type "A" and name "B" give "A-B".
        nameTv.setText(data.getTeacherTypeName()+"-"+data.getTeacherEName());
        starView.setScore(data.getTeacherAverageScore());
        levelTypeNameTv.setText(""+data.getTeacherLevelTypeName());
        // Seats read as current over maximum, so 3 booked of 6 shows "3/6" after the label.
        bookNumTv.setText(DensityUtil.getString(mContext,R.string.book_student_num)
        +"："+data.getCurrentBookNum()+"/"+data.getMaxBookNum());

        // The English locale keeps the weekday abbreviation, such as "Mon", in English whatever
        // the device language.
        SimpleDateFormat showFormat = new SimpleDateFormat("yyyy-MM-dd EEE HH:mm", Locale.ENGLISH);
        // The begin-time string is parsed by DateUtils and formatted again with the pattern above.
        String dateStr  = DateUtils.format(DateUtils.parse(data.getBeginTime()), showFormat);
        timeTv.setText(DensityUtil.getString(mContext,R.string.class_time)+"："+dateStr);
    }


}
