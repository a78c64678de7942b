/*
 * Turns connectivity broadcasts into NetworkChangeEvent posts on the default EventBus, one post
 * per distinct state. Each broadcast reads the active network and maps it to a connected flag and
 * a wifi flag. hasStateChanged then compares that pair with the last posted pair, kept in this
 * receiver's fields, so repeated broadcasts with the same state post nothing.
 */
package com.syvaNo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.syvaNo.event.NetworkChangeEvent;
import com.syvaNo.util.Logger;

import org.greenrobot.eventbus.EventBus;

public class NetworkReceiver extends BroadcastReceiver {

    private boolean connected = false;
    private boolean wifiConnected = false;
    /**
     * Forces the first state seen to be posted, even when it matches the false/false defaults.
     */
    private boolean firstEvent = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.isAvailable()) {
            switch (activeNetInfo.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                    postNetworkState(true, false);
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    postNetworkState(true, true);
                    break;
                // An active network of any other type posts nothing and leaves the stored state
                // unchanged.
                default:
                    break;
            }
        } else {
            Logger.log("NetworkReceiver", "网络 无");
            postNetworkState(false, false);
        }
    }

    private void postNetworkState(boolean isConnected, boolean isWifi) {
        if (hasStateChanged(isConnected, isWifi)) {
            EventBus.getDefault().post(new NetworkChangeEvent(isConnected, isWifi));
        }
    }

    private boolean hasStateChanged(boolean isConnected, boolean isWifi) {
        if (isConnected == connected && isWifi == wifiConnected && !firstEvent) {
            return false;
        }
        connected = isConnected;
        wifiConnected = isWifi;
        firstEvent = false;
        return true;
    }
}
