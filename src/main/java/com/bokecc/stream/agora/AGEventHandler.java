/*
 * Declares the Agora engine event callbacks that AgoraLiveManager implements in its eventHandler
 * and registers with the worker thread's event handler. The last four methods pass the SDK's
 * IRtcEngineEventHandler probe and stats objects through unchanged.
 */
package com.bokecc.stream.agora;

import io.agora.rtc.IRtcEngineEventHandler;

public interface AGEventHandler {
    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onFirstRemoteAudioFrame(int uid, int elapsed);

    void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed);

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onError(int error);

    void OnLeaveChannel();

    void onConnectionLost();

    void onUserJoined(int uid, int elapsed);

    /**
     * AgoraLiveManager treats a uid with fewer than ten digits as a screen-share stream and any
     * longer uid as a camera user.
     */
    void onUserOffline(int uid, int reason);

    void onLastmileQuality(int quality);

    void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result);

    void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats);

    void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats);

    void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats);
}
