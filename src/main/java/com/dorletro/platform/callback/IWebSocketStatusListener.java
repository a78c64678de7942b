package com.dorletro.platform.callback;

/**
 * Connection state of the room WebSocket, reported by WebSocketService on an OkHttp thread.
 */
public interface IWebSocketStatusListener {
    void onConnecting();

    void onConnected();

    void onReconnecting();

    void onReconnected();

    void onClosing(int code, String reason);

    void onDisconnect(int code, String reason);
}
