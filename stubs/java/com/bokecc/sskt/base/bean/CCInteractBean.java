// Stand-in for the BokeCC classroom SDK (com.bokecc.sskt.base.bean): what a successful join gives: the room, this user and the state of media
// played into the class (video and audio, each null when none is playing).
package com.bokecc.sskt.base.bean;

import org.json.JSONObject;

public class CCInteractBean {
    private final Room room;
    private final String userId;
    private JSONObject video;
    private JSONObject audio;

    public CCInteractBean(Room room, String userId) {
        this.room = room;
        this.userId = userId;
    }

    public Room getRoom() {
        return room;
    }

    public String getUserId() {
        return userId;
    }

    public JSONObject getVideo() {
        return video;
    }

    public JSONObject getAudio() {
        return audio;
    }
}
