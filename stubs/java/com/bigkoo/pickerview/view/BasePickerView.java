// Stand-in for Android-PickerView (com.bigkoo.pickerview): a dialog with the picking view, a cancel and a submit button.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

public abstract class BasePickerView {
    protected final Context context;
    protected int cancelColor = Color.GRAY;
    protected int submitColor = Color.BLUE;
    protected String cancelText = "Cancel";
    protected String submitText = "OK";
    private Dialog dialog;
    private Button submitButton;

    protected BasePickerView(Context context) {
        this.context = context;
    }

    /** The view the user picks with. */
    protected abstract View createContentView();

    /** Called with the submit button when the user confirms. */
    protected abstract void onSubmit(View submitButton);

    /**
     * This always opens a Dialog. The library instead adds the picker at the bottom of the decor
     * view by default, and uses a dialog only when asked to.
     */
    public void show() {
        if (dialog == null) {
            dialog = new Dialog(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            LinearLayout bar = new LinearLayout(context);
            bar.setOrientation(LinearLayout.HORIZONTAL);
            bar.setGravity(Gravity.CENTER_VERTICAL);
            Button cancel = new Button(context);
            cancel.setText(cancelText);
            cancel.setTextColor(cancelColor);
            cancel.setOnClickListener(v -> dismiss());
            submitButton = new Button(context);
            submitButton.setText(submitText);
            submitButton.setTextColor(submitColor);
            submitButton.setOnClickListener(v -> {
                onSubmit(v);
                dismiss();
            });
            LinearLayout.LayoutParams weight = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            bar.addView(cancel, weight);
            bar.addView(submitButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            root.addView(bar);
            root.addView(createContentView());
            dialog.setContentView(root);
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /** Picks the current choice as if the submit button had been pressed. */
    public void returnData() {
        onSubmit(submitButton);
        // This also closes the dialog. The library's returnData only hands back the current choice
        // and leaves dismissing to its click handling.
        dismiss();
    }
}
