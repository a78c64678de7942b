package com.dorletro.platform.callback;

/**
 * Supplies the heartbeat text the WebSocket sends on open and in answer to a server ping.
 */
public interface IWebSocketHeartListener {
    String getPingPongContent();
}
