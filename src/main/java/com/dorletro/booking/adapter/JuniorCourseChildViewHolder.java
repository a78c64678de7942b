/*
 * Child-row holder for an expandable junior-course list. bindCourse stores the course and fills
 * the title, rounded cover, subject, introduction and a status icon. setItemClick and
 * setCoverClick attach an OnCourseClickListener to the whole row and to the courseware button.
 * Both handlers read the stored course field at tap time, so they report whichever course was
 * bound last. bindCourse must have run before any tap, or the callback receives null.
 */
package com.dorletro.booking.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorletro.R;
import com.dorletro.bean.JuniorCourseListBean;
import com.syvaNo.adapter.expandablerecyclerview.viewholders.ChildViewHolder;
import com.syvaNo.util.DensityUtil;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeTextView;

public class JuniorCourseChildViewHolder extends ChildViewHolder {
    private final Context context;
    private final TextView titleView;
    private final ImageView coverView;
    private final TextView subjectView;
    private final UnicodeTextView stateView;
    private final TextView introView;
    private final Button coursewareButton;
    private final View backgroundView;

    /**
     * Set by bindCourse and read only when a click happens, and null until the first bind.
     */
    private JuniorCourseListBean.DataBean.CourseListBean course;

    JuniorCourseChildViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;

        backgroundView = itemView.findViewById(R.id.bgView);
        titleView = itemView.findViewById(R.id.titleTv);
        coverView = itemView.findViewById(R.id.courseCoverIv);
        subjectView = itemView.findViewById(R.id.subjectNameTv);
        stateView = itemView.findViewById(R.id.stateIv);
        introView = itemView.findViewById(R.id.introductionTv);
        coursewareButton = itemView.findViewById(R.id.coursewareBtn);
    }

    @SuppressLint("SetTextI18n")
    public void bindCourse(JuniorCourseListBean.DataBean.CourseListBean course) {
        this.course = course;
        titleView.setText(course.getName() + "");
        // No error drawable is set here, so a failed cover load does not fall back to the logo.
        new ImageLoadBuilder(context)
                .load(course.getCover())
                .setRoundedCorners(DensityUtil.dp2px(context, 20F), true, true, true, true)
                .setImageView(coverView)
                .setCacheEnabled(true)
                .into();
        subjectView.setText(course.getCourseSubjectName() + "");
        // An empty or null introduction falls back to the localized no-introduction string.
        String intro = TextUtils.isEmpty(course.getIntroduction()) ? DensityUtil.getString(context, R.string.no_introduction) :course.getIntroduction();
        introView.setText(intro);
        String state = getStateText(course);
        stateView.setText(state);
        // The state view stays visible at all times; only the background behind it follows whether
        // a state icon exists.
        backgroundView.setVisibility(TextUtils.isEmpty(state) ? View.GONE : View.VISIBLE);
    }

    /**
     * This is a first-match chain. hasComplete without hasBook gives the circle icon. None of
     * black, complete or book gives the lock. hasBlack gives prohibit. Example: hasComplete and
     * hasBook true with hasBlack false returns an empty string, and bindCourse then hides the
     * background view.
     */
    private String getStateText(JuniorCourseListBean.DataBean.CourseListBean course) {
        if (course.isHasComplete() == true && course.isHasBook() == false) {
            return DensityUtil.getString(context, R.string.circular_ho_icon);
        }
        if (course.isHasBlack() == false && course.isHasComplete() == false && course.isHasBook() == false) {
            return DensityUtil.getString(context, R.string.lock_icon);
        }
        if (course.isHasBlack() == true) {
            return DensityUtil.getString(context, R.string.prohibit_icon);
        }
        return "";
    }

    private void onItemClicked(JuniorCourseListExpandableAdapter.OnCourseClickListener listener, View view) {
        listener.onItemClick(course);
    }

    void setItemClick(JuniorCourseListExpandableAdapter.OnCourseClickListener listener) {
        // The listener object is captured once, but the course it receives is read from the field
        // at click time.
        itemView.setOnClickListener((view) -> onItemClicked(listener, view));
    }

    private void onCoverClicked(JuniorCourseListExpandableAdapter.OnCourseClickListener listener, View view) {
        listener.onCoverClick(course);
    }

    void setCoverClick(JuniorCourseListExpandableAdapter.OnCourseClickListener listener) {
        // Despite the cover naming, this handler sits on the courseware button and calls
        // onCoverClick with the stored course.
        coursewareButton.setOnClickListener((view) -> onCoverClicked(listener, view));
    }
}
