// Stand-in for the Tencent IM SDK (com.tencent.imsdk): new messages in any conversation.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    /** @return true to keep the messages from later listeners */
    boolean onNewMessages(List<TIMMessage> msgs);
}
