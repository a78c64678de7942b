/*
 * Shows a fixed-size dialog with an optional message and a close button. It is built through
 * Builder.show(), and the returned instance can close it with cancel().
 */
package com.dorletro.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.dorletro.R;
import com.syvaNo.util.DensityUtil;
import com.syvaNo.weight.UnicodeTextView;

public class IntegralDialog {
    private AlertDialog dialog;
    private Builder builder;

    /**
     * Dismisses only while the dialog is showing; before create() or after it is closed, this does
     * nothing.
     */
    public void cancel() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static class Builder {
        private Context context;
        /**
         * A null or empty message keeps the text the layout declares.
         */
        private String message;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder message(String message) {
            this.message = message;

            return this;
        }

        private IntegralDialog create() {
            final IntegralDialog dialog = new IntegralDialog();
            View inflate = LayoutInflater.from(context).inflate(R.layout.get_integral_dialog_layout, null);
            ImageView closeBtn = (ImageView) inflate.findViewById(R.id.closeBtn);
            UnicodeTextView messageTv = (UnicodeTextView) inflate.findViewById(R.id.messageTv);

            if (!TextUtils.isEmpty(message)){
                messageTv.setText(message);
            }

            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog.dialog != null) {
                        dialog.dialog.dismiss();
                    }
                }
            });

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(inflate);
            // AlertDialog.Builder.show() creates and shows the dialog. The result is stored here,
            // before any click can reach the close handler that reads it.
            dialog.dialog = builder.show();
            dialog.dialog.setCancelable(true);
            // The size is fixed at 268.5 × 293 dp converted to pixels, and the window background
            // is removed so only the layout's own drawing shows.
            int dialogWidth = DensityUtil.dip2px(context, 268.5f);
            int dialogHeight = DensityUtil.dip2px(context, 293.0f);
            dialog.dialog.getWindow().setLayout(dialogWidth, dialogHeight);
            dialog.dialog.getWindow().setBackgroundDrawable(null);

            return dialog;
        }

        public IntegralDialog show() {
            return create();
        }
    }
}
