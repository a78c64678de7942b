/*
 * Binds one scheduled course per row of a course list: cover and teacher images, names, subject
 * and class type, a start-time label, a rating, and an enter button whose look depends on the
 * course status. bindCourse first resets every view that a status may change, using defaults
 * captured from the first row bound. The status switch then applies its changes, so a recycled row
 * never keeps another course's look. When a countdown ends, postClassBeginState queues
 * showClassBegin to switch that row to its class-begin state.
 */
package com.dorletro.curriculum.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorletro.R;
import com.dorletro.bean.ArrangeCourseInfoBean;
import com.dorletro.common.CenterClock;
import com.dorletro.utils.ImageUtil;
import com.dorletro.widget.CountDownTextView;
import com.dorletro.widget.EvaluationStarView;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.DateUtils;
import com.syvaNo.util.DensityUtil;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.FlowLayout;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class CourseListAdapter extends CourseListBaseAdapter<ArrangeCourseInfoBean> {

    /**
     * When fullWidth is false, one shared LayoutParams instance with 7.5dp side margins is created
     * here and applied to every row in bindCourse. When it is true, the params stay null and rows
     * keep their inflated params.
     */
    private boolean fullWidth;
    private LinearLayout.LayoutParams itemLayoutParams;
    /**
     * These hold the enter button's and countdown's defaults, read once from the first row bound,
     * before any status branch has changed them. Every later bind restores from these values.
     */
    private boolean defaultsCaptured;
    private Drawable.ConstantState enterBtnBackground;
    private ColorStateList countdownTextColors;
    private int[] enterBtnPadding;

    public CourseListAdapter(Context context, List<ArrangeCourseInfoBean> list, boolean fullWidth) {
        super(context, R.layout.course_list_item_layout, list);
        this.fullWidth = fullWidth;
        if (!fullWidth) {
            itemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemLayoutParams.setMargins(DensityUtil.dp2px(context, 7.5f), 0, DensityUtil.dp2px(context, 7.5f), 0);
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void convert(ViewHolder holder, ArrangeCourseInfoBean result, int pos) {
        bindCourse(holder, result, pos);
    }

    @SuppressLint("SetTextI18n")
    public void bindCourse(ViewHolder holder, ArrangeCourseInfoBean result, int pos) {
        LinearLayout ll_item = holder.getView(R.id.ll_item);
        TextView titleTv = holder.getView(R.id.titleTv);
        FlowLayout tagLayout = holder.getView(R.id.courseTagLayout);
        ImageView teacherIv = holder.getView(R.id.teacherIv);
        ImageView courseCoverIv = holder.getView(R.id.courseCoverIv);
        ImageView iv_clock = holder.getView(R.id.iv_clock);
        TextView teacherNameTv = holder.getView(R.id.teacherNameTv);
        CountDownTextView countdownTv = holder.getView(R.id.countdownTv);
        Button enterBtn = holder.getView(R.id.enterBtn);
        TextView overTv = holder.getView(R.id.overTv);
        TextView subjectNameTv = holder.getView(R.id.subjectNameTv);
        TextView classTypeTv = holder.getView(R.id.classTypeTv);
        EvaluationStarView starView = holder.getView(R.id.starView);
        ViewGroup layout = holder.getView(R.id.layout);

        if (!fullWidth && itemLayoutParams != null) {
            ll_item.setPadding(0, DensityUtil.dp2px(mContext, 12f), 0, 0);
            ll_item.setLayoutParams(itemLayoutParams);
        }

        new ImageLoadBuilder(mContext)
                .load(result.getCourseCover())
                .setRoundedCorners(DensityUtil.dp2px(mContext, 20f), true, true, true, true)
                .setImageView(courseCoverIv)
                .setCacheEnabled(true)
                .setErrorId(R.drawable.logo)
                .into();

        ImageUtil.defaultImageRelace(result.getTeacherPhoto(), teacherIv, mContext, true);
        teacherNameTv.setText(result.getTeacherTypeName() + "-" + result.getTeacherEName());

        classTypeTv.setText(TextUtils.isEmpty(result.getClassTypeName()) ? "" : result.getClassTypeName());
        subjectNameTv.setText(TextUtils.isEmpty(result.getCourseSubjectCName()) ? "" : result.getCourseSubjectCName());

        // Both times are in milliseconds; beginTime feeds the label, the enter window and, divided
        // to seconds, the countdown.
        long endTime = DateUtils.toTimeMillis(result.getEndTime());
        long beginTime = DateUtils.toTimeMillis(result.getBeginTime());

        // The label shows month-day, an English weekday abbreviation and 24-hour time;
        // showClassBegin puts the same string back when the countdown ends.
        SimpleDateFormat format_mm_dd = new SimpleDateFormat("MM-dd EEE HH:mm", Locale.ENGLISH);
        String date_mm_dd = DateUtils.formatTime(beginTime, format_mm_dd);

        // 倒计时
        countdownTv.setText(date_mm_dd);
        // Rows are recycled, so any countdown left from a previous row is stopped. The clock,
        // button, countdown color and over label are reset before the status switch changes them.
        countdownTv.stopCountDown();
        if (!defaultsCaptured) {
            defaultsCaptured = true;
            enterBtnBackground = enterBtn.getBackground() == null ? null : enterBtn.getBackground().getConstantState();
            countdownTextColors = countdownTv.getTextColors();
            enterBtnPadding = new int[]{enterBtn.getPaddingLeft(), enterBtn.getPaddingTop(),
                    enterBtn.getPaddingRight(), enterBtn.getPaddingBottom()};
        }
        // newDrawable builds a new drawable instance for each bind from the captured state. If no
        // background was captured, the background is cleared.
        enterBtn.setBackground(enterBtnBackground == null ? null : enterBtnBackground.newDrawable(mContext.getResources()));
        // setBackground takes the drawable's padding; the layout's padding is put back.
        enterBtn.setPadding(enterBtnPadding[0], enterBtnPadding[1], enterBtnPadding[2], enterBtnPadding[3]);
        countdownTv.setTextColor(countdownTextColors);
        iv_clock.setVisibility(View.GONE);
        enterBtn.setVisibility(View.VISIBLE);
        enterBtn.setText(R.string.in_classroom);
        overTv.setVisibility(View.GONE);
        // Status 1 shows the matching-course title and hides the info layout and the tag row.
        // Every other status shows getCourseEName, or an empty title when that is empty.
        titleTv.setText(result.getArrangeCourseStatusType() == 1 ? mContext.getString(R.string.matching_course) : TextUtils.isEmpty(result.getCourseEName()) ? "" : result.getCourseEName());
        layout.setVisibility(result.getArrangeCourseStatusType() == 1 ? View.GONE : View.VISIBLE);
        tagLayout.setVisibility(result.getArrangeCourseStatusType() == 1 ? View.GONE : View.VISIBLE);
        starView.setScore(result.getTeacherAverageScore());

        // Statuses 16 and 1, and any value not listed, keep the defaults set above.
        switch (result.getArrangeCourseStatusType()) {
            case 16:
            case 1:
                break;
            case 32:
            case 64:

                long currentTime = CenterClock.getInstance().getCurrTime();
                // The enter window opens getEnterTimestamp seconds before the start. For example,
                // a start at 10:00:00 with 600 gives an allowTime of 09:50:00.
                long allowTime = beginTime - result.getEnterTimestamp() * 1000; // 提前进入教室的时间
                // Before the window, the countdown runs and the clock icon is shown. Inside the
                // window, up to endTime, the button takes the class-begin state at once. At
                // exactly allowTime, or from endTime on, neither branch runs and the reset
                // defaults stay.
                if (currentTime < allowTime) {
                    // 当前时间小于允许进入的时间
                    enterBtn.setVisibility(View.VISIBLE);
                    iv_clock.setVisibility(View.VISIBLE);
                    countdownTv.setTextColor(mContext.getResources().getColor(R.color.pink_f66b88));
                    countdownTv.startCountDown(beginTime / 1000L, result.getEnterTimestamp());
                    // The over listener is set on every bind with this row's own views.
                    countdownTv.setOnOverListenter(() -> postClassBeginState(enterBtn, iv_clock, countdownTv, date_mm_dd));
                } else if (currentTime > allowTime && currentTime < endTime) {
                    // 进入时间在允许进入的时间和上课结束时间之间
                    enterBtn.setVisibility(View.VISIBLE);
                    countdownTv.setTextColor(mContext.getResources().getColor(R.color.pink_f66b88));
                    enterBtn.setBackgroundResource(R.drawable.btn_bg_pink_left0_r25_selecter);
                    enterBtn.setText(R.string.class_begin);
                }
                break;
            // Status 128 hides the button and shows the bean's status name in the over label.
            case 128:
                overTv.setVisibility(View.VISIBLE);
                enterBtn.setVisibility(View.GONE);
                overTv.setText(result.getArrangeCourseStatusTypeName());
                break;
        }

        addViewClickListener(enterBtn, pos);
    }

    /**
     * Defers the class-begin change through the button's message queue rather than running it
     * inside the listener callback. Being static, it holds only the views passed in.
     */
    private static void postClassBeginState(final Button enterBtn, final ImageView iv_clock, final CountDownTextView countdownTv, final String date_mm_dd) {
        enterBtn.post(() -> showClassBegin(enterBtn, iv_clock, countdownTv, date_mm_dd));
    }

    /**
     * Matches the in-window branch of bindCourse: class-begin text and pink background, clock
     * hidden, and the countdown text set back to the start-time label.
     */
    private static void showClassBegin(Button enterBtn, ImageView iv_clock, CountDownTextView countdownTv, String date_mm_dd) {
        enterBtn.setText(R.string.class_begin);
        enterBtn.setBackgroundResource(R.drawable.btn_bg_pink_left0_r25_selecter);
        iv_clock.setVisibility(View.GONE);
        countdownTv.setText(date_mm_dd);
    }
}
