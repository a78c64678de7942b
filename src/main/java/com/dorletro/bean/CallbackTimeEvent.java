package com.dorletro.bean;

/**
 * The clock's current time in milliseconds, posted on every tick of CenterClock.
 */
public class CallbackTimeEvent {
    private long localTime;

    public CallbackTimeEvent(long localTime) {
        this.localTime = localTime;
    }

    public long getLocalTime() {
        return localTime;
    }
}
