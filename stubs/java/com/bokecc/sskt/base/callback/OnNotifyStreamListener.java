// Stand-in for the BokeCC classroom SDK (com.bokecc.sskt.base.callback): remote streams and the stream server link.
package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.SubscribeRemoteStream;

public interface OnNotifyStreamListener {
    void onStreamAllowSub(SubscribeRemoteStream stream);

    void onStreamRemoved(SubscribeRemoteStream stream);

    void onServerConnected();

    void onServerReconnect();

    void onStreamError();

    void onServerDisconnected();

    void onStartRouteOptimization();

    void onStopRouteOptimization();

    void onRouteOptimizationError(String msg);

    void onReloadPreview();

    void onStudentDownMai();
}
