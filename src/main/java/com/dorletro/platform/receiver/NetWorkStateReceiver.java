package com.dorletro.platform.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.dorletro.platform.callback.INetWorkStateCallback;
import com.dorletro.platform.utils.NetUtils;

/**
 * Reports connectivity changes to the classroom screen: no network at all, or whether the
 * network now in use is Wi-Fi.
 */
public class NetWorkStateReceiver extends BroadcastReceiver {

    private INetWorkStateCallback mCallback;

    public NetWorkStateReceiver(INetWorkStateCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mCallback == null || intent == null
                || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        if (!NetUtils.isConnected(context)) {
            mCallback.onNoNetWork();
        } else {
            mCallback.onWifiConnected(NetUtils.isWifi(context));
        }
    }
}
