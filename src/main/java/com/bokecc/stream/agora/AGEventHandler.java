package com.bokecc.stream.agora;

import io.agora.rtc.b_2;

/**
 * Engine events delivered to AgoraLiveManager, which registers its implementation in init and
 * removes it in destroy before the worker thread exits.
 */
public interface AGEventHandler {
    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onFirstRemoteAudioFrame(int uid, int elapsed);

    void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed);

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onError(int error);

    void OnLeaveChannel();

    void onConnectionLost();

    void onUserJoined(int uid, int elapsed);

    void onUserOffline(int uid, int reason);

    void onLastmileQuality(int quality);

    void onLastmileProbeResult(b_2.b_3 result);

    void onRemoteAudioStats(b_2.e stats);

    void onRemoteVideoStats(b_2.f stats);

    void onLocalVideoStats(b_2.d stats);
}
