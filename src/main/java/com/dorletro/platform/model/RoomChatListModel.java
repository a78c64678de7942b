package com.dorletro.platform.model;

import java.util.List;

/**
 * History chat of a room (GetRoomChatListApi). Each entry's content is the same JSON text the IM
 * messages carry (see TXCloudIMManager.handlerContent).
 */
public class RoomChatListModel {
    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {
        public String fromUserId;
        public String content;
        public long sendTime;
    }
}
