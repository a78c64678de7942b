package com.dorletro.platform.callback;

/**
 * NetWorkStateReceiver reports network changes through this interface.
 */
public interface INetWorkStateCallback {
    void onNoNetWork();

    void onWifiConnected(boolean isConnected);
}
