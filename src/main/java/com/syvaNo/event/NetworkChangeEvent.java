package com.syvaNo.event;

/**
 * Posted on the EventBus by NetworkReceiver when connectivity changes.
 */
public class NetworkChangeEvent {

    private final boolean isConnected;
    private final boolean isWifi;

    public NetworkChangeEvent(boolean isConnected, boolean isWifi) {
        this.isConnected = isConnected;
        this.isWifi = isWifi;
    }

    public boolean isConnected() {
        return isConnected;
    }

    /**
     * True when the connection is Wi-Fi; false for mobile data or no connection.
     */
    public boolean isWifi() {
        return isWifi;
    }
}
