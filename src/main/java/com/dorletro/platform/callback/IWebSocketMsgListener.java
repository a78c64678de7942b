package com.dorletro.platform.callback;

/**
 * Text messages of the room WebSocket, delivered on the main thread. Heartbeat replies are
 * filtered out before they get here.
 */
public interface IWebSocketMsgListener {
    void onMessage(String message);
}
