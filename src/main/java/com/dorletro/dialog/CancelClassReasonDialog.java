/*
 * Shows a bottom-anchored dialog that asks why a class is being cancelled. A radio group picks a
 * preset reason or a free-text "other" reason, and the enter button passes the chosen text and a
 * dislike flag to the listener. Builder.show() inflates, wires and displays the dialog in one step
 * and returns the holder, whose cancel() dismisses it. The Builder's reason and isDislike fields
 * are shared state: the radio listener writes them and the enter button reads them. The window
 * height switches between two sizes that are measured after the first layout pass.
 */
package com.dorletro.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.dorletro.R;
import com.syvaNo.util.DensityUtil;
import com.syvaNo.util.ToastUtils;

public class CancelClassReasonDialog {
    private Builder builder;
    private AlertDialog dialog;
    private IOnClickListener onClickListener;
    /**
     * Dismisses only if the dialog is showing; the buttons never dismiss it themselves.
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
        private Context context;
        private String reason;
        /**
         * Full screen width in pixels, read once when the Builder is made and used for every
         * window resize.
         */
        private int width;
        private int minHeight; //最小高度
        private int maxHeight; //最大高度
        /**
         * True only while the dislike option is checked; it is reset on every radio change.
         */
        private boolean isDislike = false;

        public Builder(Context context) {
            this.context = context;
            width = context.getResources().getDisplayMetrics().widthPixels;
        }

        /**
         * Same centre-pivot spinner as the booking dialog, but it repeats 10000 times, roughly two
         * and three-quarter hours at one second per turn.
         */
        private void starLoadingAnim(View view) {
            RotateAnimation animation = new RotateAnimation(0, 360,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            animation.setFillAfter(true);
            animation.setDuration(1000);
            animation.setRepeatCount(10000);
            animation.setInterpolator(new LinearInterpolator());
            view.startAnimation(animation);
        }
        /**
         * Takes the measured height of the laid-out content as the compact size and adds 150dp for
         * the size with the text field visible. It then shrinks the window to the compact size.
         * For example, at density 2 a 600px content height gives minHeight 600 and maxHeight 900.
         */
        private void changeDialogHeight(AlertDialog dialog,ViewGroup view){
            minHeight = view.getMeasuredHeight();
            maxHeight = minHeight + DensityUtil.dp2px(context, 150.0F);
            dialog.getWindow().setLayout(width, minHeight);
        }
        private CancelClassReasonDialog create() {
            CancelClassReasonDialog cancelClassReasonDialog = new CancelClassReasonDialog();
            View layout = LayoutInflater.from(context).inflate(R.layout.cancel_reason_dialog_layout, null);
            ViewGroup rootLayout = layout.findViewById(R.id.rootLayout);
            RadioGroup rg = layout.findViewById(R.id.radioGp);
            EditText editText = layout.findViewById(R.id.otherReasonTv);
            ImageView loadingIv = layout.findViewById(R.id.loadingIv);
            Button cancelBtn = layout.findViewById(R.id.cancelBtn);
            Button enterBtn = layout.findViewById(R.id.enterBtn);
            // Both the cancel button and the close text report onCancel and leave dismissal to the
            // caller.
            cancelBtn.setOnClickListener(v -> {
                if (cancelClassReasonDialog.onClickListener != null) {
                    cancelClassReasonDialog.onClickListener.onCancel();
                }
            });
            layout.findViewById(R.id.closeTv).setOnClickListener(v -> {
                if (cancelClassReasonDialog.onClickListener != null) {
                    cancelClassReasonDialog.onClickListener.onCancel();
                }
            });
            enterBtn.setOnClickListener(v -> {
                // The text field is re-read here because typing after choosing "other" does not
                // fire the radio listener.
                if (rg.getCheckedRadioButtonId() == R.id.otherBtn){
                    reason = editText.getText().toString().trim();

                }
                // Blank or whitespace-only "other" text leaves reason empty; a toast is shown and
                // the dialog stays open.
                if (TextUtils.isEmpty(reason)) {
                    ToastUtils.getInstance().showToast(DensityUtil.getString(context, R.string.unbook_reason_toast));
                    return;
                }
                // Without a listener nothing visible happens. With one, the radio buttons are
                // disabled and the enter button is swapped for the spinner, so the choice cannot
                // change or be sent again.
                if (cancelClassReasonDialog.onClickListener != null) {
                    for (int i = 0; i < rg.getChildCount(); i++) {
                        rg.getChildAt(i).setEnabled(false);
                    }
                    cancelClassReasonDialog.onClickListener.onEnter(reason,isDislike);
                    enterBtn.setVisibility(View.GONE);
                    loadingIv.setVisibility(View.VISIBLE);
                    starLoadingAnim(loadingIv);
                }
            });

            // Default reason, used if enter is pressed before the radio group ever changes.
            reason = DensityUtil.getString(context, R.string.unbook_plan_changes);//默认计划改变
            // Each change recomputes reason and isDislike from the checked id; only the "other"
            // option enlarges the window and shows the text field.
            rg.setOnCheckedChangeListener((radioGroup, checkedId) -> {
                boolean isOther = false;
                isDislike = false;
                switch (checkedId) {
                    case R.id.otherBtn:
                        isOther = true;
                        reason = editText.getText().toString().trim();
                        break;
                    case R.id.planChangeBtn:
                        reason = DensityUtil.getString(context, R.string.unbook_plan_changes);
                        break;
                    case R.id.dislikeBtn:
                        isDislike = true;
                        reason = DensityUtil.getString(context, R.string.unbook_dislike);
                        break;
                    case R.id.wrongBtn:
                        reason = DensityUtil.getString(context, R.string.unbook_wrong_course);
                        break;
                }
                cancelClassReasonDialog.dialog.getWindow().setLayout(width, isOther ? maxHeight : minHeight);
                editText.setVisibility(isOther ? View.VISIBLE : View.GONE);
            });

            // Gravity and animation are set on the window before show, so the dialog slides in
            // from the bottom using bottomAnim.
            cancelClassReasonDialog.dialog = new AlertDialog.Builder(context).create();
            Window dialogWindow = cancelClassReasonDialog.dialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.bottomAnim);
            cancelClassReasonDialog.dialog.setView(layout);
            cancelClassReasonDialog.dialog.show();
            cancelClassReasonDialog.dialog.setCancelable(true);
            // Provisional 400dp height, used until the posted measurement below replaces it with
            // the real content height.
            int height = DensityUtil.dp2px(context, 400.0F);
            cancelClassReasonDialog.dialog.getWindow().setLayout(width,height);
            cancelClassReasonDialog.dialog.getWindow().setBackgroundDrawable(null);
            // Runs after layout so rootLayout's measured height is available for minHeight and
            // maxHeight.
            rootLayout.post(()->changeDialogHeight(cancelClassReasonDialog.dialog,rootLayout));
            return cancelClassReasonDialog;
        }

        public CancelClassReasonDialog show() {
            return create();
        }
    }

    public interface IOnClickListener {

        /**
         * reason is the preset or typed text, and isDislike is true only for the dislike option.
         */
        void onEnter(String reason,boolean isDislike);

        void onCancel();
    }
}
