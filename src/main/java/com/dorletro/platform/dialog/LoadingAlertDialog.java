package com.dorletro.platform.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Loading indicator shown while a classroom is being entered. One dialog is kept for the last
 * activity asked for; asking for another activity builds a new one.
 */
public class LoadingAlertDialog extends AlertDialog {

    private static LoadingAlertDialog sInstance;

    private final Activity mActivity;

    private LoadingAlertDialog(Activity activity) {
        super(activity);
        mActivity = activity;
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (24 * activity.getResources().getDisplayMetrics().density + 0.5f);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(activity));
        setView(layout);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public static LoadingAlertDialog getInstance(Activity activity) {
        if (sInstance == null || sInstance.mActivity != activity) {
            if (sInstance != null && sInstance.isShowing()) {
                sInstance.dismiss();
            }
            sInstance = new LoadingAlertDialog(activity);
        }
        return sInstance;
    }

    /**
     * Closes the dialog and drops the kept instance; the next getInstance builds a new one.
     */
    public void release() {
        if (isShowing()) {
            dismiss();
        }
        if (sInstance == this) {
            sInstance = null;
        }
    }

    @Override
    public void show() {
        super.show();
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
