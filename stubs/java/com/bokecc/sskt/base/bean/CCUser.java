// Stand-in for the BokeCC classroom SDK (com.bokecc.sskt.base.bean): one user in the room. Roles: 0 presenter (teacher), 1 talker (student),
// 2 audience, 4 assistant. lianmaiStatus: 0 off the mic, 1 hand raised, 2 invited, 3 on the mic.
package com.bokecc.sskt.base.bean;

public class CCUser {
    private String userId;
    private String userName;
    private int userRole;
    private String userAvatar;
    private int lianmaiStatus;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserRole() {
        return userRole;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public int getLianmaiStatus() {
        return lianmaiStatus;
    }

    public void setLianmaiStatus(int lianmaiStatus) {
        this.lianmaiStatus = lianmaiStatus;
    }

    @Override
    public String toString() {
        return "CCUser{userId=" + userId + ", userName=" + userName + ", userRole=" + userRole
                + ", lianmaiStatus=" + lianmaiStatus + "}";
    }
}
