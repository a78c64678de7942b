// Stand-in for the BokeCC classroom SDK (com.bokecc.sskt.base.bean): the room joined.
package com.bokecc.sskt.base.bean;

public class Room {
    private final String roomId;

    public Room(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }
}
