/*
 * Confirmation dialog shown before leaving a classroom. Its message is chosen once, when the
 * dialog is built, by asking the SDK manager callback whether the live session is still running.
 * Cancel keeps the user in class. Confirm dismisses, then hands leaving to the callback, or
 * finishes the hosting activity when no callback is registered. Unlike the other tip dialogs here,
 * it can be closed with back or by touching outside.
 */
package com.dorletro.platform.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.dorletro.platform.R;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.syvaNo.dialog.ConfirmDialog;

@SuppressLint("ValidFragment")
public class ExitClassroomTipDialog extends ConfirmDialog {

    /**
     * Used only to read resources while building. The activity finish uses getContext() instead.
     */
    private Context mContext;

    public ExitClassroomTipDialog(Context context) {
        this.mContext = context;
        // The builder is made in the constructor, so a later change in live status does not change
        // the message.
        setBuilder(getBuilder());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private Builder getBuilder() {
        return new Builder()
                .title(mContext.getResources().getString(R.string.tip))
                .content(CallbackManager.getInstance().SDKManagerCallback != null && CallbackManager.getInstance().SDKManagerCallback.onGetLiveStatus() ? mContext.getResources().getString(R.string.you_classroom_not_finish) : mContext.getResources().getString(R.string.determine_exit_room_class))
                .showCancel(true)
                .cancelText(mContext.getResources().getString(R.string.go_on_class))
                .confimText(mContext.getResources().getString(R.string.confim_exit))
                .confimBtnColor(mContext.getResources().getColor(R.color.text_red))
                .listener(new OnConfirmListener() {
                    @Override
                    public void onDialogCancel() {
                        dismiss();
                    }

                    @Override
                    public void onDialogConfirm() {
                        dismiss();

                        // Without a callback, the dialog's own context is cast to Activity and
                        // finished.
                        if (CallbackManager.getInstance().SDKManagerCallback != null) {
                            CallbackManager.getInstance().SDKManagerCallback.onLeaveRoom();
                        } else {
                            ((Activity) getContext()).finish();
                        }
                    }
                });
    }

    @Override
    public boolean getIsCancelable() {
        return true;
    }

    @Override
    public boolean getIsCanceledOnTouchOutside() {
        return true;
    }
}
