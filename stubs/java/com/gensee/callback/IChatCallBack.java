// Stand-in for the Gensee live-class SDK (com.gensee.callback): chat events.
package com.gensee.callback;

import com.gensee.entity.ChatMsg;

public interface IChatCallBack {
    void onChatJoinConfirm(boolean result);
    void onChatMessage(ChatMsg msg);
    void onChatCensor(long userId, String msgId);
    void onChatEnable(boolean enable);
}
