// Stand-in for the BokeCC classroom SDK (com.bokecc.sskt.base.bean): a remote stream that may be subscribed, with its owner.
package com.bokecc.sskt.base.bean;

import com.bokecc.stream.bean.CCStream;

public class SubscribeRemoteStream {
    private final CCStream remoteStream;
    private final String userId;
    private final int userRole;

    public SubscribeRemoteStream(CCStream remoteStream, String userId, int userRole) {
        this.remoteStream = remoteStream;
        this.userId = userId;
        this.userRole = userRole;
    }

    public CCStream getRemoteStream() {
        return remoteStream;
    }

    public String getUserId() {
        return userId;
    }

    public int getUserRole() {
        return userRole;
    }
}
