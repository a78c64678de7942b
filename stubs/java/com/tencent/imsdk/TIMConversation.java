// Stand-in for the Tencent IM SDK (com.tencent.imsdk): one conversation. A message sent is accepted and, as in a group the sender
// belongs to, handed to the message listeners too.
package com.tencent.imsdk;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> callback) {
        final TIMManager manager = TIMManager.getInstance();
        manager.post(new Runnable() {
            @Override
            public void run() {
                if (manager.getLoginUser() == null) {
                    if (callback != null) {
                        callback.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                    }
                    return;
                }
                msg.setSender(manager.getLoginUser());
                if (callback != null) {
                    callback.onSuccess(msg);
                }
                manager.deliver(msg);
            }
        });
    }
}
