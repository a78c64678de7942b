// Stand-in for the BokeCC classroom SDK (com.bokecc.sskt.base.bean): a user who entered or left the room.
package com.bokecc.sskt.base.bean;

public class CCUserRoomStatus {
    private final String userId;
    private final String userName;

    public CCUserRoomStatus(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
