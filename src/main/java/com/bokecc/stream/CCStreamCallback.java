package com.bokecc.stream;

import com.bokecc.stream.bean.CCStream;

/**
 * Events a live manager reports to its owner: init, joining the channel, remote users coming and
 * going, publishing and remote rendering.
 */
public interface CCStreamCallback {
    void onInitSuccess();

    void onJoinChannelSuccess();

    /**
     * @param errorCode 2001 when the engine refused the join
     */
    void onJoinFailure(int errorCode);

    void onDisconnect();

    void onUserJoined(CCStream stream);

    /**
     * @param isMedia true when the stream that left is this client's own uid
     */
    void onUserOffline(CCStream stream, boolean isMedia);

    void onPublishSuccess(String streamId);

    void onRemoteStreamSuccess(String streamId);
}
