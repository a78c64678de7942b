/*
 * Shows a dialog with up to two text lines, an optional live time line and two buttons, and
 * reports clicks to one listener as true for cancel and false for confirm. The time line runs on
 * the shared timer field, which is stopped by dismissal, by cancel() or when a countdown finishes.
 * Each click reads the listener field when it happens, so the listener may be set after create().
 */
package com.dorletro.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.dorletro.R;
import com.dorletro.utils.Util;
import com.syvaNo.util.DensityUtil;
import com.syvaNo.util.DateUtils;
import com.syvaNo.util.TimerHelper;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

import java.util.TimerTask;

public class TimeDialog {


    private AlertDialog dialog;
    private IOnClickListener onClickListener;
    private TimerHelper timer;

    public interface IOnClickListener {
        void onClick(boolean isCancelBtn);
    }

    /**
     * With a null context nothing is built and dialog stays null, which cancel() tolerates.
     */
    public TimeDialog create(Context mContext, String content1, String context2, boolean isMatching, int time) {
        if (mContext == null)
            return this;
        View view = LayoutInflater.from(mContext).inflate(R.layout.time_dialog_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(view);
        builder.setCancelable(true);
        dialog = builder.show();
        // The dialog is cancelable, so back press or an outside touch can close it; the timer is
        // stopped here as well as in cancel().
        dialog.setOnDismissListener(d -> {
            if (timer != null) {
                timer.cancel();
            }
        });

        // Posted so the view has been measured before the window is sized. For example, on a
        // 2000px screen where 150dp is 450px, a measured 1800 becomes 1550 and a measured 300
        // becomes 450.
        view.post(() -> {
            int measuredHeight = view.getMeasuredHeight();
            int maxHeight = view.getResources().getDisplayMetrics().heightPixels - DensityUtil.dp2px(mContext, 150.0F);

            int baseWidth = DensityUtil.dp2px(mContext, 300.0F);
            int correctHeight = Math.min(measuredHeight, maxHeight);
            correctHeight = Math.max(correctHeight, DensityUtil.dp2px(mContext, 150.0F));

            dialog.getWindow().setLayout(baseWidth, correctHeight);
        });
        dialog.getWindow().setBackgroundDrawable(null);

        UnicodeButtonView enterBtn = view.findViewById(R.id.enterBtn);
        UnicodeButtonView cancelBtn = view.findViewById(R.id.cancelBtn);

        UnicodeTextView contentTv1 = view.findViewById(R.id.contentTv1);
        UnicodeTextView timeTv = view.findViewById(R.id.timeTv);
        UnicodeTextView contentTv2 = view.findViewById(R.id.contentTv2);
        View line2 = view.findViewById(R.id.line2);

        if (!TextUtils.isEmpty(content1)) {
            contentTv1.setText(content1);
        } else {
            contentTv1.setVisibility(View.GONE);
        }

        // Without a positive time no timer is started and the line is hidden.
        if (time > 0) {
            notifyTime(isMatching, time, timeTv);
        } else {
            timeTv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(context2)) {
            contentTv2.setText(context2);
        } else {
            contentTv2.setVisibility(View.GONE);
        }
        cancelBtn.setOnClickListener(view1 -> {
            if (onClickListener != null) {
                //取消按钮
                onClickListener.onClick(true);
            }
        });

        enterBtn.setOnClickListener(view1 -> {
            if (onClickListener != null) {
                //确定按钮
                onClickListener.onClick(false);
            }
        });
        return this;
    }

    private void notifyTime(boolean isMathing, int time, UnicodeTextView timeTv) {
        // Stops an earlier timer, so a second create() on the same instance does not leave two
        // ticks running.
        if (timer != null) {
            timer.cancel();
        }
        timer = new TimerHelper();
        final int[] current = {time};
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The first change comes one second in. Counting down from 3 shows 2, 1, 0, and
                // counting up from 5 shows 6 first; until then the line keeps its layout text.
                if (isMathing) {
                    current[0]++;
                } else if (current[0] > 0) {
                    current[0]--;
                }
                final int value = current[0];
                // This cancel() is the task's own, so it stops further ticks but leaves the dialog
                // open; the zero value is still shown.
                if (!isMathing && value <= 0) {
                    cancel();
                }
                // value is a per-tick copy, so the posted text shows this tick even if later ticks
                // change current before it runs.
                timeTv.post(() -> {
                    String s = isMathing ? "已经等待：" + Util.formatDate2String(value) : "剩余时间：" + DateUtils.formatTime(value, "HH:mm:ss");
                    timeTv.setText(s);
                });
            }
        }, 1000, 1000);
    }

    /**
     * Calling timer.cancel() directly also covers a dialog that is no longer showing.
     */
    public void cancel() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    public void setOnClickListener(IOnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
