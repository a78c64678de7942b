package com.dorletro.platform.model.websocket;

/**
 * The "header" object of every room socket message. seq echoes the seq of the request a reply
 * answers; errCode 0 means success.
 */
public class WebSocketHeaderModel {
    public String cmd;
    public String subCmd;
    public long seq;
    public int errCode;
    public long serverTimeStamp;
}
