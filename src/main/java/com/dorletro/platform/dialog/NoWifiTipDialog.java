/*
 * Blocking prompt before joining a room on a non-WiFi connection. Stop-watching dismisses, asks
 * the SDK manager callback to leave the room and finishes the hosting activity. Keep-watching
 * dismisses, asks the callback to join the room and records acceptance in SPUtil.
 * NetWorkStatusTipsDialog reads that flag to skip its next no-WiFi prompt once. Back and outside
 * touches cannot close this dialog.
 */
package com.dorletro.platform.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.dorletro.platform.R;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.dorletro.platform.utils.SPUtil;
import com.syvaNo.dialog.ConfirmDialog;
import com.syvaNo.util.Logger;

@SuppressLint("ValidFragment")
public class NoWifiTipDialog extends ConfirmDialog {

    private Context mContext;

    public NoWifiTipDialog(Context context) {
        this.mContext = context;
        setBuilder(getBuilder());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private Builder getBuilder() {
        return new Builder()
                .title(mContext.getResources().getString(R.string.tip))
                .content(mContext.getResources().getString(R.string.before_join_room_no_wifi_tip_content))
                .showCancel(true)
                .cancelText(mContext.getResources().getString(R.string.stop_watch))
                .confimText(mContext.getResources().getString(R.string.keep_watch))
                .listener(new OnConfirmListener() {
                    @Override
                    public void onDialogCancel() {
                        dismiss();
                        // The activity is finished whether or not a callback exists. This requires
                        // the constructor's context to be an Activity.
                        if (CallbackManager.getInstance().SDKManagerCallback != null) {
                            CallbackManager.getInstance().SDKManagerCallback.onLeaveRoom();
                        }
                        ((Activity) mContext).finish();
                    }

                    @Override
                    public void onDialogConfirm() {
                        Logger.log("onDialogConfirm");
                        dismiss();
                        if (CallbackManager.getInstance().SDKManagerCallback != null) {
                            CallbackManager.getInstance().SDKManagerCallback.onJoinRoom();
                        }

                        // The flag is written even when no callback is registered, so the next
                        // no-WiFi prompt in NetWorkStatusTipsDialog is still skipped.
                        SPUtil.getInstance(mContext).setNoWifiDiallogIsShowed(true);
                    }
                });
    }

    @Override
    public boolean getIsCancelable() {
        return false;
    }

    @Override
    public boolean getIsCanceledOnTouchOutside() {
        return false;
    }
}
