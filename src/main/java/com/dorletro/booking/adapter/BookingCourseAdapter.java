/*
 * Fills rows of scheduled classes offered for booking. convert casts each item to
 * ArrangeCourseInfoBean, and bindCourse sets the cover, teacher photo and rating, course and
 * teacher names, subject and start time. It also sets a class-type label with booked and maximum
 * counts. The courseware and booking buttons are both registered through the base class by row
 * position. A flag set on the adapter decides whether the booking button appears.
 */
package com.dorletro.booking.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorletro.R;
import com.dorletro.bean.ArrangeCourseInfoBean;
import com.dorletro.curriculum.adapter.CourseListBaseAdapter;
import com.dorletro.utils.ImageUtil;
import com.dorletro.widget.EvaluationStarView;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.DateUtils;
import com.syvaNo.util.DensityUtil;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class BookingCourseAdapter extends CourseListBaseAdapter {
    /**
     * Defaults to true. It is read only while a row binds, so rows already on screen keep their
     * old visibility until they are bound again.
     */
    private boolean showBookButton = true;
    public BookingCourseAdapter(Context mContext, List<ArrangeCourseInfoBean> mData) {
        super(mContext, R.layout.recommend_course_list_item_layout, mData);
    }

    public void setShowBookButton(boolean value){
        showBookButton = value;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void convert(ViewHolder holder, Object item, int position) {
        bindCourse(holder, (ArrangeCourseInfoBean) item, position);
    }

    @SuppressLint("SetTextI18n")
    public void bindCourse(ViewHolder holder, ArrangeCourseInfoBean course, int position){
        TextView titleTv = holder.getView(R.id.titleTv);
        ImageView courseCoverIv = holder.getView(R.id.courseCoverIv);
        Button coursewareBtn = holder.getView(R.id.coursewareBtn);
        ImageView teacherIv = holder.getView(R.id.teacherIv);
        TextView teacherNameTv = holder.getView(R.id.teacherNameTv);
        TextView themeTv = holder.getView(R.id.themeTv);
        TextView courseTypeTv = holder.getView(R.id.courseTypeTv);
        TextView tvTime = holder.getView(R.id.tv_time);
        EvaluationStarView starView = holder.getView(R.id.starView);
        Button btnBook = holder.getView(R.id.btn_book);

        btnBook.setVisibility(showBookButton ? View.VISIBLE : View.GONE);
        // 封面图
        new ImageLoadBuilder(mContext)
                .load(course.getCourseCover())
                .setRoundedCorners(DensityUtil.dp2px(mContext, 20F),true,true,true,true)
                .setImageView(courseCoverIv)
                .setErrorId(R.drawable.logo)
                .setCacheEnabled(true)
                .into();
        // 老师头像
        ImageUtil.defaultImageRelace(course.getTeacherPhoto(), teacherIv, mContext, true);
        // 课程名称
        titleTv.setText(course.getCourseEName() + "");

        // The start time is parsed with the yyyy-MM-dd HH:mm pattern. It is re-rendered as
        // month-day, a short English weekday, then hour and minute, with Locale.ENGLISH fixing the
        // weekday language regardless of device settings.
        tvTime.setText(DateUtils.format(DateUtils.parseDate(course.getBeginTime(), "yyyy-MM-dd HH:mm"), new SimpleDateFormat("MM-dd EEE HH:mm", Locale.ENGLISH)));

        starView.setScore(course.getTeacherAverageScore());

        // 老师名称
        teacherNameTv.setText(course.getTeacherEName() + "");
        // 专业名称
        themeTv.setText(course.getCourseSubjectCName() + "");

        // For a class type named Group with 2 of 4 places booked, the label reads Group(2/4).
        courseTypeTv.setText(course.getClassTypeName() + "(" + course.getCurrentBookNum() + "/" + course.getMaxBookNum() + ")");
        //点击课件按钮
        addViewClickListener(coursewareBtn, position);
        //点击预约
        addViewClickListener(btnBook, position);

    }

}
