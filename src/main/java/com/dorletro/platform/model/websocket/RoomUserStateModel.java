package com.dorletro.platform.model.websocket;

/**
 * State of one user in the room (an entry of userStateList, or the body of NTF_USER_STATE ADD).
 * gender is 1 male, 2 female; role is "teacher", "student", "assistant" or "invisible".
 */
public class RoomUserStateModel {
    public String userId;
    public String nickName;
    public int gender;
    public String portraitUrl;
    public String role;
    public boolean online;
    public boolean cameraEnable;
    public boolean cameraOpen;
    /** chat is allowed unless the server says otherwise */
    public boolean chatEnable = true;
    public boolean drawOpen;
    public boolean handup;
    public boolean micEnable;
    public boolean micOpen;
}
