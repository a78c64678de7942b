package com.dorletro.platform.model.websocket;

/**
 * Live state of a room, as sent in roomState of NTF_ROOM_INFO and NTF_ROOM_STATE.
 */
public enum RoomStateEnum {
    NOT_STARTED(0),
    IN_CLASS_ING(1),
    END(2),
    ALEADY_END(3);

    private final int code;

    RoomStateEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns null for an unknown state.
     */
    public static RoomStateEnum getRoomStateEnum(int roomState) {
        for (RoomStateEnum state : values()) {
            if (state.code == roomState) {
                return state;
            }
        }
        return null;
    }
}
