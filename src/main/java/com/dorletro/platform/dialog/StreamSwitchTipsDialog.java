package com.dorletro.platform.dialog;

import com.dorletro.platform.R;
import com.syvaNo.dialog.BaseDialogFragment;

/**
 * Tip shown while the student's stream is being switched off the stage
 * (dialog_stream_switch_tips). It cannot be cancelled by the user; the classroom dismisses it
 * when the switch is done.
 */
public class StreamSwitchTipsDialog extends BaseDialogFragment {

    @Override
    public int getLayoutId() {
        return R.layout.dialog_stream_switch_tips;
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
