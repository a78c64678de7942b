/*
 * Builds an AlertDialog in which the user checks one teacher from a list of item views, then
 * confirms or cancels a booking for a shown time. Create(context) makes a Builder, but the
 * Builder's show() constructs a new OverseasBookTimeDialog, separate from the one Create was
 * called on. Listeners and cancel() must therefore be used on the instance show() returns.
 * Selection state lives in the Builder: checking one item clears the others and records its data,
 * and the enter button passes that record to onEnter. After the first layout pass the window is
 * resized to 300dp wide and at most the screen height minus 150dp.
 */
package com.dorletro.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorletro.R;
import com.dorletro.bean.OverseasCourseSubjectListBean;
import com.dorletro.widget.OverseasBookSelectTeacherView;
import com.syvaNo.util.DensityUtil;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

import java.util.ArrayList;
import java.util.List;

public class OverseasBookTimeDialog {

    private Builder builder;
    private AlertDialog dialog;
    private IOnClickListener onClickListener;

    /**
     * Stores the Builder here, but the dialog that Builder later shows belongs to the new object
     * returned by show().
     */
    public Builder Create(@NonNull Context context) {
        builder = new Builder(context);
        return builder;
    }

    /**
     * Only dismisses while the dialog is showing, so it does nothing before show() or after a
     * dismissal.
     */
    public void cancel() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setOnClickListener(IOnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Neither button closes the dialog itself. It stays open until cancel() is called on the
     * returned instance or the user cancels it.
     */
    public interface IOnClickListener {
        void onCancel();
        /**
         * Receives null if no item has been checked yet.
         */
        void onEnter(OverseasCourseSubjectListBean.DataBean selectTeacherBean);
    }

    public static class Builder {

        private Context context;
        private String title = "";
        private String cancelText;
        private String enterText;
        private List<OverseasCourseSubjectListBean.DataBean> teacherBeans;
        /**
         * Written by the check listeners and null until the user checks an item. Because it lives
         * on the Builder, it survives across shows from the same Builder.
         */
        private OverseasCourseSubjectListBean.DataBean selectTeacherBean;
        private String classTime = "";
        /**
         * When true, pressing enter hides the button and spins loadingIv in its place, leaving the
         * dialog open.
         */
        private boolean showLoading = false;
        private int titleResId = -1;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder title(@StringRes int titleResId) {
            this.titleResId = titleResId;
            return this;
        }

        public Builder addCancel(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder addEnter(String enterText) {
            this.enterText = enterText;
            return this;
        }

        public Builder setClassTime(String classTime) {
            this.classTime = classTime;
            return this;
        }

        public Builder setTeacherBeans(List<OverseasCourseSubjectListBean.DataBean> teacherBeans) {
            this.teacherBeans = teacherBeans;
            return this;
        }

        public Builder showLoading(boolean showLoading) {
            this.showLoading = showLoading;
            return this;
        }

        public OverseasBookTimeDialog show() {
            return create();
        }

        private OverseasBookTimeDialog create() {
            OverseasBookTimeDialog overseasBookCourseDialog = new OverseasBookTimeDialog();
            View view = LayoutInflater.from(context).inflate(R.layout.overseas_book_course_dialog_layout, null);
            LinearLayout rootLayout = view.findViewById(R.id.rootLayout);
            ImageView loadingIv = view.findViewById(R.id.loadingIv);
            UnicodeTextView titleTv = view.findViewById(R.id.titleTv);
            UnicodeTextView timeTv = view.findViewById(R.id.timeTv);
            LinearLayout contentLayout = view.findViewById(R.id.contentLayout);
            UnicodeButtonView cancelBtn = view.findViewById(R.id.cancelBtn);
            UnicodeButtonView enterBtn = view.findViewById(R.id.enterBtn);

            if (!TextUtils.isEmpty(title)) {
                titleTv.setText(title);
            }
            // Applied after the string title, so a resource id wins when both are set; -1 means no
            // resource.
            if (titleResId != -1) {
                titleTv.setText(titleResId);
            }

            if (!TextUtils.isEmpty(classTime)) {
                // When classTime is empty, timeTv keeps whatever text the layout gives it.
                timeTv.setText("Time：" + classTime);
            }

            // A button with no text is removed from the layout entirely, and the same holds for
            // enter below.
            if (TextUtils.isEmpty(cancelText)) {
                cancelBtn.setVisibility(View.GONE);
            } else {
                cancelBtn.setText(cancelText);
            }

            if (TextUtils.isEmpty(enterText)) {
                enterBtn.setVisibility(View.GONE);
            } else {
                enterBtn.setText(enterText);
            }

            if (teacherBeans != null) {
                List<OverseasBookSelectTeacherView> classSelectItemViewList = new ArrayList<>();
                for (int i = 0; i < teacherBeans.size(); i++) {
                    OverseasBookSelectTeacherView selectTeacherView = new OverseasBookSelectTeacherView(context);
                    // The index passed here is what the item's check listener later reports back
                    // as position.
                    selectTeacherView.setData(teacherBeans.get(i), i);
                    contentLayout.addView(selectTeacherView);
                    classSelectItemViewList.add(selectTeacherView);
                }
                // Runs after every view is in the list, because each listener loops over the full
                // list.
                setItemCheckListener(classSelectItemViewList);
            }

            cancelBtn.setOnClickListener((v) -> {
                if (overseasBookCourseDialog.onClickListener != null) {
                    overseasBookCourseDialog.onClickListener.onCancel();
                }
            });

            enterBtn.setOnClickListener((v) -> {
                if (overseasBookCourseDialog.onClickListener != null) {
                    // Receives whatever was checked at click time, before the loading state is
                    // shown.
                    overseasBookCourseDialog.onClickListener.onEnter(getSelectTeacher());
                }
                // Switches to the loading state only; nothing here dismisses the dialog.
                if (showLoading) {
                    enterBtn.setVisibility(View.GONE);
                    loadingIv.setVisibility(View.VISIBLE);
                    starLoadingAnim(loadingIv);
                }
            });
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(view);
            overseasBookCourseDialog.dialog = builder.show();
            overseasBookCourseDialog.dialog.setCancelable(true);
            // Removes the window's default background, so only the layout's own drawing shows.
            overseasBookCourseDialog.dialog.getWindow().setBackgroundDrawable(null);

            // Posted so it runs after layout, when getMeasuredHeight holds the real content
            // height. At density 2 on a 1920 px screen, maxHeight = 1920 - 300 = 1620. Content of
            // 900 px gives a 600 x 900 window; content of 2000 px is cut to 1620.
            rootLayout.post(() -> {
                int viewHeight = rootLayout.getMeasuredHeight();
                int maxHeight = view.getResources().getDisplayMetrics().heightPixels - DensityUtil.dip2px(this.context, 150f);
                int w = DensityUtil.dip2px(this.context, 300f);
                int h = Math.min(viewHeight, maxHeight);
                overseasBookCourseDialog.dialog.getWindow().setLayout(w, h);
            });

            return overseasBookCourseDialog;
        }

        private OverseasCourseSubjectListBean.DataBean getSelectTeacher() {
            return selectTeacherBean;
        }

        /**
         * Gives radio-style selection across separate views. When item k reports a check, every
         * other item gets cancelCheck and item k's data becomes selectTeacherBean. Checking the
         * same item again just records it again.
         */
        private void setItemCheckListener(List<OverseasBookSelectTeacherView> classSelectItemViewList) {
            for (int i = 0; i < classSelectItemViewList.size(); i++) {
                classSelectItemViewList.get(i).setOnCheckListener((position) -> {
                    for (int j = 0; j < classSelectItemViewList.size(); j++) {
                        OverseasBookSelectTeacherView selectItemView = classSelectItemViewList.get(j);
                        if (position != j) {
                            selectItemView.cancelCheck();
                        } else {
                            selectTeacherBean = selectItemView.getData();
                        }
                    }
                });
            }
        }

        /**
         * Turns the view about its own centre once per second at a steady speed. It repeats 100
         * times, so 101 turns take about 101 seconds, and the final angle is kept afterwards.
         */
        private void starLoadingAnim(View view) {
            RotateAnimation rotateAnim = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotateAnim.setFillAfter(true);
            rotateAnim.setDuration(1000);
            rotateAnim.setRepeatCount(100);
            rotateAnim.setInterpolator(new LinearInterpolator());
            view.startAnimation(rotateAnim);
        }
    }
}
