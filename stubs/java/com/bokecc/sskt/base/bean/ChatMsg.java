// Stand-in for the BokeCC classroom SDK (com.bokecc.sskt.base.bean): one chat message. type 0 is text, 1 is an image.
package com.bokecc.sskt.base.bean;

public class ChatMsg {
    private String msg;
    private String time;
    private int type;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
