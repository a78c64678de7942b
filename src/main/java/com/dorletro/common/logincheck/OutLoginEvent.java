package com.dorletro.common.logincheck;

/**
 * Posted when the server reports this account logged in elsewhere; the message is shown to the
 * user before logging out.
 */
public class OutLoginEvent {
    private String mMsg;

    public OutLoginEvent(String msg) {
        this.mMsg = msg;
    }

    public String getmMsg() {
        return mMsg;
    }
}
