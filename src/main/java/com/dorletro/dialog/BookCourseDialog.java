/*
 * Builds and shows a booking confirmation dialog. The Builder collects a title, ordered key/value
 * rows with optional per-row icons, button labels and a loading flag. show() then inflates the
 * layout, fills it and displays an AlertDialog in one step. The returned BookCourseDialog holds
 * that dialog so the caller can dismiss it later with cancel(). It also holds the click listener,
 * which both buttons read at click time, so the listener can be set after show(). Neither button
 * closes the dialog, so the caller decides when to call cancel().
 */
package com.dorletro.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorletro.R;
import com.syvaNo.util.DensityUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class BookCourseDialog {
    private Builder builder;
    private AlertDialog dialog;
    private IOnClickListener onClickListener;

    /**
     * Dismisses only when a dialog exists and is on screen, so repeated calls do nothing.
     */
    public void cancel() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setOnClickListener(IOnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public static class Builder {
        /**
         * Keeps insertion order, so rows appear in the order addContent was called; adding an
         * existing key replaces its value but keeps its first position.
         */
        private LinkedHashMap<String, String> content;
        /**
         * Icons are matched to content rows by index, not by key.
         */
        private List<Integer> icons;
        private String title;
        @StringRes
        private int titleResId = -1;
        private String cancelText;
        private String enterText;
        private boolean showLoading = false;
        private Context context;

        public Builder(Context context) {
            this.content = new LinkedHashMap<>();
            this.icons = new ArrayList<>();
            this.context = context;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder title(@StringRes int titleResId) {
            this.titleResId = titleResId;
            return this;
        }

        public Builder addContent(@NonNull String key, String value) {
            this.content.put(key, value);
            return this;
        }

        public Builder addIcon(Integer img) {
            this.icons.add(img);
            return this;
        }

        public Builder addCancel(String text) {
            this.cancelText = text;
            return this;
        }

        public Builder addEnter(String text) {
            this.enterText = text;
            return this;
        }

        public Builder showLoading(boolean showLoading) {
            this.showLoading = showLoading;
            return this;
        }

        @SuppressLint("SetTextI18n")
        View getItemView(String key, String value) {
            View view = LayoutInflater.from(context).inflate(R.layout.book_course_dialog_content_item_layout, null);
            TextView keyTv = view.findViewById(R.id.keyTv);
            TextView valueTv = view.findViewById(R.id.valueTv);
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {

                keyTv.setText(key + "：");
            } else {
                keyTv.setText("" + key);
            }
            valueTv.setText("" + value);
            view.setPadding(0, 0, 0, DensityUtil.dp2px(context, 13.0F));
            return view;
        }

        private void starLoadingAnim(View view) {
            // Spins the view around its own centre at one full turn per second and linear speed.
            // The turn repeats 100 more times, and fillAfter keeps the final angle.
            RotateAnimation animation = new RotateAnimation(0, 360,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            animation.setFillAfter(true);
            animation.setDuration(1000);
            animation.setRepeatCount(100);
            animation.setInterpolator(new LinearInterpolator());
            view.startAnimation(animation);
        }

        /**
         * Builds and immediately displays the dialog; there is no step that builds it without
         * showing it.
         */
        private BookCourseDialog create() {
            BookCourseDialog bookCourseDialog = new BookCourseDialog();
            View layout = LayoutInflater.from(context).inflate(R.layout.book_course_dialog_layout, null);
            LinearLayout rootLayout = layout.findViewById(R.id.rootLayout);
            ImageView loadingIv = layout.findViewById(R.id.loadingIv);
            TextView titleTv = layout.findViewById(R.id.titleTv);
            LinearLayout contentLayout = layout.findViewById(R.id.contentLayout);
            Button cancelBtn = layout.findViewById(R.id.cancelBtn);
            Button enterBtn = layout.findViewById(R.id.enterBtn);
            if (!TextUtils.isEmpty(title)) {
                titleTv.setText(title);
            }
            if (titleResId != -1) {
                titleTv.setText(titleResId);
            }
            // A button with no label is hidden, so a dialog with neither label has no buttons.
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
            // i tracks the row index so the i-th icon goes to the i-th row, and rows beyond the
            // icon list keep the layout's default image. For example, two icons and three rows
            // leave the third row's icon untouched.
            int i = 0;
            for (String key : content.keySet()) {
                View contentView = getItemView(key, content.get(key));
                if (icons.size() > 0 && icons.size() > i) {
                    ImageView iconIv = contentView.findViewById(R.id.iv_icon);
                    iconIv.setImageResource(icons.get(i));
                }
                contentLayout.addView(contentView);
                i++;
            }
            // Cancel reports true and enter reports false; neither one dismisses the dialog.
            cancelBtn.setOnClickListener(v -> {
                if (bookCourseDialog.onClickListener != null) {
                    bookCourseDialog.onClickListener.onClick(true);
                }
            });


            enterBtn.setOnClickListener(v -> {
                if (bookCourseDialog.onClickListener != null) {
                    bookCourseDialog.onClickListener.onClick(false);
                }
                // With showLoading set, the enter button is replaced by the spinner after the
                // listener runs, so it cannot be pressed again.
                if (showLoading) {
                    enterBtn.setVisibility(View.GONE);
                    loadingIv.setVisibility(View.VISIBLE);
                    starLoadingAnim(loadingIv);
                }
            });
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(layout);
            // builder.show() creates and displays the dialog, so setCancelable and the window
            // changes below apply to a dialog that is already visible.
            bookCourseDialog.dialog = builder.show();
            bookCourseDialog.dialog.setCancelable(true);
            Window window = bookCourseDialog.dialog.getWindow();
            // Removing the window background leaves only the inflated layout's own background
            // visible.
            window.setBackgroundDrawable(null);
            // Posted so it runs after the layout pass, when rootLayout has a measured height.
            // Width is fixed at 270dp, and height is the content height capped at screen height
            // minus 270dp. For example, on a 1920px screen at density 3, 270dp is 810px, the cap
            // is 1110px, and 1300px of content is cut to 1110px.
            rootLayout.post(() -> {
                int contentHeight = rootLayout.getMeasuredHeight();
                int maxHeight = layout.getResources().getDisplayMetrics().heightPixels - DensityUtil.dp2px(this.context, 270.0F);
                int width = DensityUtil.dp2px(this.context, 270.0F);
                int height = Math.min(contentHeight, maxHeight);
                bookCourseDialog.dialog.getWindow().setLayout(width, height);
            });

            return bookCourseDialog;
        }

        public BookCourseDialog show() {
            return create();
        }
    }

    public interface IOnClickListener {
        /**
         * cancel is true for the cancel button and false for the enter button.
         */
        void onClick(boolean cancel);
    }
}
