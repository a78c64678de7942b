package com.bokecc.stream.bean;

/**
 * What a live manager needs to start: the room, this client's role and the Agora settings.
 */
public class CCStreamInfo {
    private String roomId;
    /** 0 is the presenter, whose client also lays out the CDN relay. */
    private int role;
    private AgoraInfo agoraInfo;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public AgoraInfo getAgoraInfo() {
        return agoraInfo;
    }

    public void setAgoraInfo(AgoraInfo agoraInfo) {
        this.agoraInfo = agoraInfo;
    }

    /**
     * Agora engine settings. pubCdnSwitch 1 relays the channel to agoRtmpCdn; updateRtmpLayout
     * shrinks the remote tiles of that relay.
     */
    public static class AgoraInfo {
        private String agoraAppId;
        private int agoraUid;
        private String agoraToken;
        private int pubCdnSwitch;
        private String agoRtmpCdn;
        private boolean updateRtmpLayout;

        public String getAgoraAppId() {
            return agoraAppId;
        }

        public void setAgoraAppId(String agoraAppId) {
            this.agoraAppId = agoraAppId;
        }

        public int getAgoraUid() {
            return agoraUid;
        }

        public void setAgoraUid(int agoraUid) {
            this.agoraUid = agoraUid;
        }

        public String getAgoraToken() {
            return agoraToken;
        }

        public void setAgoraToken(String agoraToken) {
            this.agoraToken = agoraToken;
        }

        public int getPubCdnSwitch() {
            return pubCdnSwitch;
        }

        public void setPubCdnSwitch(int pubCdnSwitch) {
            this.pubCdnSwitch = pubCdnSwitch;
        }

        public String getAgoRtmpCdn() {
            return agoRtmpCdn;
        }

        public void setAgoRtmpCdn(String agoRtmpCdn) {
            this.agoRtmpCdn = agoRtmpCdn;
        }

        public boolean isUpdateRtmpLayout() {
            return updateRtmpLayout;
        }

        public void setUpdateRtmpLayout(boolean updateRtmpLayout) {
            this.updateRtmpLayout = updateRtmpLayout;
        }
    }
}
