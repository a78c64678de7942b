/*
 * Binds course-package entries into the same item layout used for shared courses. convert casts
 * each item and calls bindPackage, which fills the text and cover and wires the courseware button
 * through bindClickListener. It also derives a status icon from the package's complete, book and
 * black flags. The icon view itself is always made visible. The background view behind it is
 * hidden whenever getStateText yields an empty string.
 */
package com.dorletro.booking.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorletro.R;
import com.dorletro.bean.CoursePackageListBean;
import com.dorletro.curriculum.adapter.CourseListBaseAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.DensityUtil;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

public class BookSharedPackageCourseListAdapter extends CourseListBaseAdapter {
    public BookSharedPackageCourseListAdapter(Context context, List<CoursePackageListBean.DataBean> datas) {
        super(context, R.layout.book_share_course_item_layout, datas);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void convert(ViewHolder holder, Object t, int position) {
        bindPackage(holder, (CoursePackageListBean.DataBean) t, position);
    }

    /**
     * 绑定套课数据
     */
    @SuppressLint("SetTextI18n")
    public void bindPackage(ViewHolder holder, CoursePackageListBean.DataBean course, int position) {
        TextView titleTv = holder.getView(R.id.titleTv);
        ImageView courseCoverIv = holder.getView(R.id.courseCoverIv);
        TextView subjectNameTv = holder.getView(R.id.subjectNameTv);
        UnicodeTextView stateIv = holder.getView(R.id.stateIv);
        TextView introductionTv = holder.getView(R.id.introductionTv);
        Button coursewareTv = holder.getView(R.id.coursewareBtn);
        View bgView = holder.getView(R.id.bgView);

        titleTv.setText(course.getCourseEName()+"");
        subjectNameTv.setText(course.getCourseSubjectCName()+"");
        subjectNameTv.setGravity(Gravity.CENTER);
        // An empty introduction hides the view instead of showing a placeholder, while the text is
        // still set on the next line either way.
        if (TextUtils.isEmpty(course.getCourseIntroduction())) {
            introductionTv.setVisibility(View.GONE);
        } else {
            introductionTv.setVisibility(View.VISIBLE);
        }
        introductionTv.setText(course.getCourseIntroduction()+"");

        // 加载封面
        new ImageLoadBuilder(mContext)
                .load(course.getCourseCover())
                .setImageView(courseCoverIv)
                .setRoundedCorners(DensityUtil.dp2px(mContext,8F),true,true,true,true)
                .setErrorId(R.drawable.logo)
                .setCacheEnabled(true)
                .into();

        // The package object itself, not the row position, is handed to the base class together
        // with the button's id.
        bindClickListener(coursewareTv, R.id.coursewareBtn, course);

        stateIv.setVisibility(View.VISIBLE);
        String stateText = getStateText(course);
        bgView.setVisibility(TextUtils.isEmpty(stateText) ? View.GONE : View.VISIBLE);
        stateIv.setText(stateText);

    }

    /**
     * The checks run in order and the first match wins. Completed and not booked gives the circle
     * icon. Not black, not completed and not booked gives the lock. Black gives the prohibit icon.
     * Example: complete=true, book=false, black=true returns the circle, because the first rule
     * matches before black is checked. Example: complete=true, book=true, black=false matches
     * nothing and returns an empty string, which hides the background.
     */
    private String getStateText(CoursePackageListBean.DataBean course) {
        if (course.isComplete() == true && course.isBook() == false) {
            return DensityUtil.getString(mContext, R.string.circular_ho_icon);
        }
        if (course.isBlack() == false && course.isComplete() == false && course.isBook() == false) {
            return DensityUtil.getString(mContext, R.string.lock_icon);
        }
        if (course.isBlack() == true) {
            return DensityUtil.getString(mContext, R.string.prohibit_icon);
        }
        return "";
    }
}
