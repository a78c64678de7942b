/*
 * Single-button notice shown when the user has been removed from the room. Back and outside
 * touches cannot close it, so confirm is the only way out. Confirm dismisses the dialog and asks
 * the SDK manager callback to leave the room. When no callback is registered, the dialog just
 * closes.
 */
package com.dorletro.platform.dialog;

import android.annotation.SuppressLint;
import android.content.Context;

import com.dorletro.platform.R;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.syvaNo.dialog.ConfirmDialog;

@SuppressLint("ValidFragment")
public class KickOutDialog extends ConfirmDialog {

    private Context mContext;

    public KickOutDialog(Context context) {
        this.mContext = context;
        setBuilder(getBuilder());
    }

    private Builder getBuilder() {
        // showCancel(false) hides the cancel button, so only the confirm handler below can be
        // reached from the dialog.
        return new Builder()
                .title(mContext.getResources().getString(R.string.tip))
                .content(mContext.getResources().getString(R.string.have_been_kicked_out_of_the_room))
                .showCancel(false)
                .confimText(mContext.getResources().getString(R.string.i_konw))
                .confimBtnColor(mContext.getResources().getColor(R.color.color_main))
                .listener(new OnConfirmListener() {
                    @Override
                    public void onDialogCancel() {
                        dismiss();
                    }

                    @Override
                    public void onDialogConfirm() {
                        // The dialog is dismissed before leaving, so it is gone even when no
                        // callback exists.
                        dismiss();
                        if (CallbackManager.getInstance().SDKManagerCallback != null) {
                            CallbackManager.getInstance().SDKManagerCallback.onLeaveRoom();
                        }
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
