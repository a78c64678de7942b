/*
 * Loading indicator as an AlertDialog, with transparent_dialog as the default theme, showing the
 * dialog_progress layout and an optional text label.
 */
package com.syvaNo.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.R;

/**
 * LoadingDialog初始化必须有上下文
 *
 */
public class LoadingDialog extends AlertDialog {
    private String message;
    TextView popText;

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public LoadingDialog(Context context) {
        this(context, R.style.transparent_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_progress);
        popText = this.findViewById(R.id.pop_text);

        // Checked once in onCreate: the label is shown with the message only when the message is
        // non-empty, otherwise it is hidden with GONE.
        if (!TextUtils.isEmpty(message)) {
            popText.setText(message);
            popText.setVisibility(View.VISIBLE);
        } else {
            popText.setVisibility(View.GONE);
        }
    }

}
