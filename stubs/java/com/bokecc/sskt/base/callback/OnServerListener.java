// Stand-in for the BokeCC classroom SDK (com.bokecc.sskt.base.callback): the room socket.
package com.bokecc.sskt.base.callback;

public interface OnServerListener {
    void onDisconnect(int code);

    void onConnect();

    void onReconnect();

    void onReconnecting();
}
