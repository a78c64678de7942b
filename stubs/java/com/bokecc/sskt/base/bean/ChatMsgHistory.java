// Stand-in for the BokeCC classroom SDK (com.bokecc.sskt.base.bean): the room's earlier chat messages, oldest first.
package com.bokecc.sskt.base.bean;

import java.util.ArrayList;

public class ChatMsgHistory {
    private ArrayList<ChatPublic> chatHistoryData;

    public ArrayList<ChatPublic> getChatHistoryData() {
        return chatHistoryData;
    }

    public void setChatHistoryData(ArrayList<ChatPublic> chatHistoryData) {
        this.chatHistoryData = chatHistoryData;
    }
}
