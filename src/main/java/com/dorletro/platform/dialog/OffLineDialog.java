/*
 * Disconnection dialog with a countdown that reconnects on its own. show starts a Timer that fires
 * every second. Each tick moves to the UI thread, rewrites the message with the seconds left and
 * decrements the counter; when the counter reaches zero, it runs the confirm path. Both buttons
 * reset the counter, cancel the timer and dismiss. Confirm asks the SDK manager callback to
 * reconnect to the server, cancel asks it to leave the room, and back or outside touches cannot
 * close the dialog.
 */
package com.dorletro.platform.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.dorletro.platform.R;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.syvaNo.dialog.ConfirmDialog;
import com.syvaNo.util.ThreadUtils;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("ValidFragment")
public class OffLineDialog extends ConfirmDialog implements ConfirmDialog.OnConfirmListener {

    /**
     * Tick trace from 5: the tick at 0 s shows 5, then 4, 3, 2 and 1 at 1 to 4 s. The tick at 5 s
     * shows 0 and reconnects, so the automatic reconnect comes about five seconds after show.
     */
    private final int MAX_SECOND = 5;
    private int mSecond = MAX_SECOND;
    private Context mContext;

    public OffLineDialog(Context context) {
        this.mContext = context;
        setBuilder(getBuilder());
    }

    private Builder getBuilder() {
        return new Builder()
                .title(mContext.getResources().getString(R.string.tips))
                .content(mContext.getResources().getString(R.string.off_line_tips))
                .confimText(mContext.getResources().getString(R.string.reload))
                .cancelText(mContext.getResources().getString(R.string.exit))
                .confimBtnColor(mContext.getResources().getColor(R.color.color_main))
                .showCancel(true)
                .listener(this);
    }

    @Override
    public void onDialogCancel() {
        mSecond = MAX_SECOND;
        // Requires show to have run, since mTimer is created there. Cancelling stops further ticks
        // so none can later trigger the reconnect path.
        mTimer.cancel();
        dismiss();

        if (CallbackManager.getInstance().SDKManagerCallback != null) {
            CallbackManager.getInstance().SDKManagerCallback.onLeaveRoom();
        }
    }

    @Override
    public void onDialogConfirm() {
        // Reached from the button or from the countdown hitting zero. In both cases the timer is
        // stopped so no later tick reconnects again.
        mSecond = MAX_SECOND;
        mTimer.cancel();
        dismiss();
        if (CallbackManager.getInstance().SDKManagerCallback != null) {
            CallbackManager.getInstance().SDKManagerCallback.onUnServerReConnect();
        }
    }

    private TimerTask task;
    private Timer mTimer;

    @Override
    public void show(FragmentManager fm) {
        super.show(fm);
        // Reset on every show so a re-shown dialog counts from five again.
        mSecond = MAX_SECOND;
        try {
            mTimer = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {
                    // countdown shown on the UI thread; reconnects once it reaches zero
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The message is the base text, a newline, the seconds left and the
                            // reconnection suffix.
                            setContent(mContext.getResources().getString(R.string.off_line_tips) + "\n" + mSecond + mContext.getResources().getString(R.string.try_auto_reconnection));
                            if (mSecond <= 0) {
                                onDialogConfirm();
                            } else {
                                mSecond--;
                            }
                        }
                    });

                }
            };
            // No initial delay and a 1000 ms period, so the first tick runs at once.
            mTimer.schedule(task, 0, 1000);
        } catch (Exception e) {

        }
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
