// Stand-in for the BokeCC classroom SDK (com.bokecc.sskt.base.bean): a public chat message with its sender.
package com.bokecc.sskt.base.bean;

public class ChatPublic {
    private CCUser from;
    private ChatMsg msg;

    public CCUser getFrom() {
        return from;
    }

    public void setFrom(CCUser from) {
        this.from = from;
    }

    public ChatMsg getMsg() {
        return msg;
    }

    public void setMsg(ChatMsg msg) {
        this.msg = msg;
    }
}
