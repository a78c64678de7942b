/*
 * Shows an AlertDialog with an optional title, a message and up to two buttons, and reports taps
 * through one callback that tells cancel from enter. Every create overload ends in the
 * five-argument String version. That version inflates the layout, shows the dialog 300dp wide,
 * then hides each title or button that has no text. The instance keeps the shown dialog, so
 * cancel() and setCanceleable() act on the dialog from the latest create call.
 */
package com.dorletro.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dorletro.R;
import com.syvaNo.util.DensityUtil;

public class PromptDialog {

    private AlertDialog dialog;
    private IOnClickListener onClickListener;
    /**
     * Content text size. 0 keeps the layout's size. Only the promptSize overload sets it, and it
     * stays for later create calls on the same instance.
     */
    private int promptSize = 0;


    /**
     * Uses the shared prompt string as the title.
     */
    public PromptDialog create(Context context, @NonNull String content, String cancelText, String enterText) {
        return create(context, DensityUtil.getString(context, R.string.prompt), content, cancelText, enterText);
    }

    public PromptDialog create(Context context, @StringRes int titleId, @StringRes int contentId, @StringRes int cancelTextId, @StringRes int enterTextId) {
        return create(context, DensityUtil.getString(context, titleId), DensityUtil.getString(context, contentId), DensityUtil.getString(context, cancelTextId), DensityUtil.getString(context, enterTextId));
    }
    /**
     * Passes a null title, so the title view is hidden.
     */
    public PromptDialog create(Context context, String content, int promptSize,String cancelText, String enterText) {
        this.promptSize = promptSize;
        return create(context, null, content, cancelText, enterText);
    }

    public PromptDialog create(Context context, String title, @NonNull String content, String cancelText, String enterText) {
        // A null context returns without showing anything. dialog stays as it was, so cancel() has
        // nothing new to close.
        if (context == null) {
            return this;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.prompt_dialog_layout, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        builder.setCancelable(true);

        // The dialog is already visible when the texts and visibility below are applied.
        dialog = builder.show();
        dialog.getWindow().setBackgroundDrawable(null);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams param = window.getAttributes();
        // Fixed at 300dp wide, 600 px at density 2, with a height that wraps the content.
        param.width = DensityUtil.dip2px(context, 300f);
        param.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(param);

        Button enterBtn = view.findViewById(R.id.enterBtn);

        Button cancelBtn = view.findViewById(R.id.cancelBtn);
        TextView contentTv = view.findViewById(R.id.contentTv);
        TextView titleTv = view.findViewById(R.id.titleTv);
        View line2 = view.findViewById(R.id.line2);
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        } else {
            titleTv.setVisibility(View.GONE);
        }

        // line2 is hidden when either button is missing, so it shows only when both buttons do.
        // The enter branch below does the same.
        if (!TextUtils.isEmpty(cancelText)) {
            cancelBtn.setText(cancelText);
        } else {
            cancelBtn.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(enterText)) {
            enterBtn.setText(enterText);
        } else {
            enterBtn.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
        }

        if (promptSize > 0) {
            // setTextSize with a bare number treats it as sp.
            contentTv.setTextSize(promptSize);
        }
        contentTv.setText(content);

        // Neither button dismisses the dialog. onClick(true) means cancel and onClick(false) means
        // enter; the listener calls cancel() to close.
        cancelBtn.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onClick(true);
            }
        });

        enterBtn.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onClick(false);
            }
        });
        return this;
    }

    public void cancel() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setCanceleable(boolean flag) {
        if (dialog != null) {
            dialog.setCancelable(flag);
        }
    }

    public void setOnClickListener(IOnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface IOnClickListener {
        void onClick(boolean isCancel);
    }
}
