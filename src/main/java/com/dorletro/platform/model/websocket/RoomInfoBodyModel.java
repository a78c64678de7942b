package com.dorletro.platform.model.websocket;

import java.util.List;

/**
 * Body of NTF_ROOM_INFO. appId is the cloud SDK app id and tsClassId the numeric room id for
 * audio/video, whiteboard and IM group; roomId is the server's course room id used by the HTTP
 * API. classStartTime is in milliseconds.
 */
public class RoomInfoBodyModel {
    public String appId;
    public String roomId;
    public String tsClassId;
    public int roomState = -1;
    public long classStartTime;
    public List<RoomUserStateModel> userStateList;
    public ResourceStateListBean resourceStateList;

    public static class ResourceStateListBean {
        public String playingRid;
        public List<ResourseInfoModel> mediaList;
    }
}
