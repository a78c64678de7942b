/*
 * Builds and shows three dialogs from an Activity: a bottom-anchored list picker, a weekly-target
 * input and a rating-result notice. Each one dismisses itself before calling back to the caller.
 * Each method inflates its layout, creates an AlertDialog and shows it. Only then does it replace
 * the window content with the inflated view and wire the buttons, and that wiring happens only
 * when the dialog has a window. Callers get results through OnItemClickListener or one of the two
 * listener interfaces declared at the bottom.
 */
package com.dorletro.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorletro.R;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.base.BaseApplication;
import com.syvaNo.dialog.DialogChooseListAdapter;

import java.util.List;

public class DialogUtil {

    /**
     * Shows the strings in mDatas as a RecyclerView list in a dialog pinned to the bottom of the
     * screen. Tapping a row dismisses the dialog and then forwards the tap to listener. listener
     * is called with no null check, so it must not be null.
     */
    public static void showChooseSelectDialog(Activity mActivity, List<String> mDatas, OnItemClickListener listener) {
        View dialogView = mActivity.getLayoutInflater().inflate(R.layout.common_dialog_select, (ViewGroup) mActivity.findViewById(R.id.rel_dialog_contact_change_headimg));

        Button btnDismiss = (Button) dialogView.findViewById(R.id.dialog_merchantspro_dismiss);
        RecyclerView choiceRv = (RecyclerView) dialogView.findViewById(R.id.rv_dialog_common_choose);
        DialogChooseListAdapter dialogListAdapter = new DialogChooseListAdapter(mActivity, R.layout.item_dialog_common_choose, mDatas);
        choiceRv.setLayoutManager(new LinearLayoutManager(mActivity));
        choiceRv.setAdapter(dialogListAdapter);

        final Dialog dialog = new AlertDialog.Builder(mActivity, R.style.flowtower_gift_dialog).create();
        dialog.show();
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // The width comes from BaseApplication.width, and the height keeps whatever value the
            // window already had.
            params.width = BaseApplication.width;
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setContentView(dialogView);
            dialogWindow.setAttributes(params);
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.dialog_im_style);
            // The adapter's own listener wraps the caller's, so the dialog is already closing when
            // the caller reacts to a tap.
            dialogListAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(ViewGroup parent, View view, Object data, int position) {
                    dialog.dismiss();
                    listener.onItemClick(parent, view, data, position);
                }

                @Override
                public boolean onItemLongClick(ViewGroup parent, View view, Object data, int position) {
                    listener.onItemLongClick(parent, view, data, position);
                    return false;
                }
            });

            btnDismiss.setOnClickListener(view -> dialog.dismiss());
        }
    }

    /**
     * Asks for a weekly target in a dialog that only its two buttons can close. The current target
     * appears only as a hint: weekTarget 5 gives hint "5" and an empty field. Save passes the
     * typed text to onPositive, cancel passes an empty string to onNegative, and both dismiss
     * first.
     */
    public static void dialogWeekTag(int weekTarget, Activity activity, DialogInputClickListener listener) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.dialog_week_tag, null);
        final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.inputDialog).create();
        dialog.setCancelable(false);
        dialog.setView(LayoutInflater.from(activity).inflate(R.layout.dialog_week_tag, null));
        dialog.show();
        EditText inputEt = (EditText) layout.findViewById(R.id.et_week_tag);
        Button cancelBtn = (Button) layout.findViewById(R.id.btn_cancel);
        Button saveBtn = (Button) layout.findViewById(R.id.btn_save);
        if (dialog.getWindow() != null) {
            // The window content becomes layout, which is the instance whose EditText and buttons
            // are looked up and wired here.
            dialog.getWindow().setContentView(layout);
        } else {
            return;
        }
        inputEt.setHint(weekTarget + "");

        saveBtn.setOnClickListener(view -> {
            // Any non-empty text is accepted as is, with no trimming or number check, so "  " or
            // "abc" reach onPositive. Empty text shows a toast and keeps the dialog open.
            if (inputEt.getText() != null && inputEt.getText().length() > 0) {
                dialog.dismiss();
                listener.onPositive(inputEt.getText().toString());
            } else {

                Toast.makeText(activity, "每周目标不能为空", Toast.LENGTH_SHORT).show();
            }
        });
        cancelBtn.setOnClickListener(view -> {
            dialog.dismiss();
            listener.onNegative("");
        });
    }

    /**
     * Shows a non-cancelable result notice whose text depends on result. 2 gives the medium tip, 3
     * gives the bad tip plus the negative image, and 1 or any other value (for example 0 or 7)
     * gives the good tip.
     */
    public static void dialogCommentSuccess(Activity activity, int result, DialogClickListener listener) {
        View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_comment_success, null);
        final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.CustomDialog).create();
        dialog.setCancelable(false);
        dialog.show();
        TextView evaluationDes = (TextView) layout.findViewById(R.id.tv_evaluation_des);
        ImageView evaluationImg = (ImageView) layout.findViewById(R.id.iv_evaluation);
        switch (result) {
            case 2:
                evaluationDes.setText(R.string.medium_evaluation_tips);
                break;
            case 3:
                evaluationDes.setText(R.string.bad_evaluation_tips);
                // Only this case swaps the image; the other cases keep whatever the layout
                // declares.
                evaluationImg.setBackgroundResource(R.drawable.dialog_comment_success_nega);
                break;
            case 1:
            default:
                evaluationDes.setText(R.string.good_evaluation_tips);
                break;
        }
        Button cancelBtn = (Button) layout.findViewById(R.id.btn_cancel);
        Button saveBtn = (Button) layout.findViewById(R.id.btn_save);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setContentView(layout);
        } else {
            return;
        }

        // Both buttons dismiss before notifying, so the listener runs after the dialog is gone.
        saveBtn.setOnClickListener(view -> {
            dialog.dismiss();
            listener.onPositive();
        });
        cancelBtn.setOnClickListener(view -> {
            dialog.dismiss();
            listener.onNegative();
        });
    }

    /**
     * Used by dialogCommentSuccess; neither callback carries data.
     */
    public interface DialogClickListener{
        void onPositive();
        void onNegative();
    }

    /**
     * Used by dialogWeekTag. onPositive receives the typed text and onNegative always receives an
     * empty string.
     */
    public interface DialogInputClickListener {
        void onPositive(String text);

        void onNegative(String text);
    }
}
