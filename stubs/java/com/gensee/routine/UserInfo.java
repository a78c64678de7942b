// Stand-in for the Gensee live-class SDK (com.gensee.routine): one user in the room and the state of that user's devices.
package com.gensee.routine;

import com.gensee.common.RoleType;

public class UserInfo {
    private final long userId;
    private final String name;
    private final int role;
    private boolean audioOpen;
    private boolean videoOpen;
    private boolean handup;
    private boolean lodUser;

    public UserInfo(long userId, String name, int role) {
        this.userId = userId;
        this.name = name;
        this.role = role;
    }

    public long getUserId() {
        return userId;
    }

    /** The id annotations are made under; the same as the user id. */
    public long getId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public int getRole() {
        return role;
    }

    public boolean isHost() {
        return RoleType.isHost(role);
    }

    public boolean IsPanelist() {
        return RoleType.isPanelist(role);
    }

    public boolean isAttendee() {
        return (role & RoleType.ROLE_ATTENDEE) != 0;
    }

    public boolean IsAudioOpen() {
        return audioOpen;
    }

    public void setAudioOpen(boolean audioOpen) {
        this.audioOpen = audioOpen;
    }

    public boolean IsVideoOpen() {
        return videoOpen;
    }

    public void setVideoOpen(boolean videoOpen) {
        this.videoOpen = videoOpen;
    }

    public boolean IsHandup() {
        return handup;
    }

    public void setHandup(boolean handup) {
        this.handup = handup;
    }

    public boolean IsLodUser() {
        return lodUser;
    }
}
