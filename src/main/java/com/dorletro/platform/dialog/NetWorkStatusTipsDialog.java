/*
 * One reusable dialog that follows network state changes passed to setNetWorkStatus. The WiFi
 * state updates the text and closes the dialog. The no-WiFi state uses this class's own listener,
 * where cancel leaves the room and confirm just closes. The no-network state swaps in a listener:
 * its cancel leaves and finishes the activity, and its confirm opens the wireless settings. A
 * persisted SPUtil flag lets one no-WiFi report pass silently, clearing the flag.
 */
package com.dorletro.platform.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;

import com.dorletro.platform.R;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.dorletro.platform.utils.SPUtil;
import com.syvaNo.dialog.ConfirmDialog;

/**
 * 网络状态提示弹窗，非WiFi或网络异常时提示
 */
@SuppressLint("ValidFragment")
public class NetWorkStatusTipsDialog extends ConfirmDialog implements ConfirmDialog.OnConfirmListener {

    private Context mContext;

    public NetWorkStatusTipsDialog(Context context) {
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
                .showCancel(true).cancelText(mContext.getResources().getString(R.string.stop_watch))
                .confimText(mContext.getResources().getString(R.string.keep_watch))
                .listener(this);
    }


    /**
     * Status codes accepted by setNetWorkStatus. Any other value matches no case and only updates
     * the stored status.
     */
    public final int WIFI = 0x00;
    public final int NO_WIFI = 0x01;
    public final int NO_NETWORK = 0x02;

    private int mCurrentNetWorkStatus;

    public void setNetWorkStatus(int netWorkStatus, FragmentManager fm) {
        // Any exception inside the switch is caught and dropped, so the caller never learns that
        // an update failed.
        try {
            mCurrentNetWorkStatus = netWorkStatus;
            switch (netWorkStatus) {
                case WIFI: {
                    setContent(mContext.getResources().getString(R.string.normal_network));
                    // Allowing state loss lets the close go ahead even after the host's fragment
                    // state has been saved.
                    dismissAllowingStateLoss();
                }
                break;
                case NO_WIFI: {
                    setContent(mContext.getResources().getString(R.string.before_join_room_no_wifi_tip_content));
                    setConfimText(mContext.getResources().getString(R.string.keep_watch));
                    setConfimBtnColor(mContext.getResources().getColor(R.color.text_666));

                    // Puts this class's listener back, because a NO_NETWORK report may have
                    // replaced it.
                    setOnConfirmListener(this);

                    // NoWifiTipDialog's confirm sets this flag. The next no-WiFi report then
                    // updates the texts, clears the flag and does not show the dialog. The report
                    // after that shows it.
                    if (SPUtil.getInstance(mContext).getNoWifiDiallogIsShowed()) {
                        SPUtil.getInstance(mContext).setNoWifiDiallogIsShowed(false);
                        break;
                    }

                    // The isShowing check keeps repeated reports of the same state from showing
                    // the dialog twice.
                    if (!isShowing()) {
                        show(fm);
                    }
                }
                break;
                case NO_NETWORK: {
                    setContent(mContext.getResources().getString(R.string.network_anomaly));
                    setConfimText(mContext.getResources().getString(R.string.set_network));
                    setConfimBtnColor(mContext.getResources().getColor(R.color.color_main));
                    setOnConfirmListener(new OnConfirmListener() {
                        @Override
                        public void onDialogCancel() {
                            dismiss();
                            if (CallbackManager.getInstance().SDKManagerCallback != null) {
                                CallbackManager.getInstance().SDKManagerCallback.onLeaveRoom();
                            }
                            ((Activity) mContext).finish();
                        }

                        @Override
                        public void onDialogConfirm() {
                            // Confirm does not dismiss here. The dialog stays up while the user is
                            // in settings until a WIFI report closes it.
                            startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                        }
                    });

                    if (!isShowing()) {
                        show(fm);
                    }
                }
                break;
            }
        } catch (Exception e) {

        }
    }

    /**
     * The default listener, set by the builder and restored for NO_WIFI. Cancel leaves the room
     * but does not finish the activity.
     */
    @Override
    public void onDialogCancel() {
        dismiss();
        if (CallbackManager.getInstance().SDKManagerCallback != null) {
            CallbackManager.getInstance().SDKManagerCallback.onLeaveRoom();
        }
    }

    @Override
    public void onDialogConfirm() {
        dismiss();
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
