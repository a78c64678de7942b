package com.dorletro.platform.dialog;

import com.dorletro.platform.R;
import com.syvaNo.dialog.BaseDialogFragment;

/**
 * The classroom's full loading indicator (dialog_classroom_loading), shown while joining or
 * leaving a room. One instance is shared until release().
 */
public class LoadingDialog extends BaseDialogFragment {

    private static LoadingDialog sInstance;

    public static LoadingDialog getInstance() {
        if (sInstance == null) {
            sInstance = new LoadingDialog();
        }
        return sInstance;
    }

    /**
     * Closes the dialog and drops the shared instance; the next getInstance builds a new one.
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
    public int getLayoutId() {
        return R.layout.dialog_classroom_loading;
    }

    @Override
    public boolean getIsCancelable() {
        return false;
    }

    @Override
    public boolean getIsCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public boolean getIsBackgroudTransparent() {
        return true;
    }
}
