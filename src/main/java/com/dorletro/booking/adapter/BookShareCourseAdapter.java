/*
 * Binds each shared-course list item to a row. The base adapter's convert hook casts the item and
 * passes it to bindCourse. bindCourse fills the title, subject, introduction and rounded cover
 * image. It then hands the courseware button and the row position to the base class's
 * addViewClickListener.
 */
package com.dorletro.booking.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorletro.R;
import com.dorletro.bean.BookShareCourseListBean;
import com.dorletro.curriculum.adapter.CourseListBaseAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.DensityUtil;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;

import java.util.List;

public class BookShareCourseAdapter extends CourseListBaseAdapter {
    public BookShareCourseAdapter(Context mContext, List<BookShareCourseListBean.DataBean.ListBean> mData) {
        super(mContext, R.layout.book_share_course_item_layout, mData);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void convert(ViewHolder holder, Object item, int position) {
        // The cast assumes every element of the list given to the constructor is a ListBean; any
        // other type throws ClassCastException here.
        bindCourse(holder, (BookShareCourseListBean.DataBean.ListBean) item, position);
    }

    @SuppressLint("SetTextI18n")
    public void bindCourse(ViewHolder holder, BookShareCourseListBean.DataBean.ListBean course, int position){
        TextView titleTv = holder.getView(R.id.titleTv);
        ImageView courseCoverIv = holder.getView(R.id.courseCoverIv);
        TextView subjectNameTv = holder.getView(R.id.subjectNameTv);
        TextView introductionTv = holder.getView(R.id.introductionTv);
        Button coursewareBtn = holder.getView(R.id.coursewareBtn);

        titleTv.setText(course.getName()+"");
        subjectNameTv.setText(course.getCourseSubjectName()+"");
        // An empty or null introduction shows three dots instead of blank text.
        if (TextUtils.isEmpty(course.getIntroduction())) {
            introductionTv.setText("...");
        } else {
            introductionTv.setText(course.getIntroduction()+"");
        }
        // Cover corners are rounded by 20dp on all four sides, converted to pixels for the device
        // density. A failed load falls back to the logo drawable.
        new ImageLoadBuilder(mContext)
                .load(course.getCover())
                .setRoundedCorners(DensityUtil.dp2px(mContext, 20F),true,true,true,true)
                .setImageView(courseCoverIv)
                .setErrorId(R.drawable.logo)
                .setCacheEnabled(true)
                .into();

        //课件按钮点击
        addViewClickListener(coursewareBtn, position);
    }
}
