/*
 * Passes each overridden engine callback on to a list of AGEventHandler listeners, in the order
 * they were added. Arguments go through unchanged, except that the leave event drops its RtcStats.
 */
package com.bokecc.stream.agora;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Receives the engine's events and hands each one to every registered AGEventHandler.
 */
public class EngineEventHandler extends IRtcEngineEventHandler {
    /**
     * Copy-on-write, so each dispatch loop walks a snapshot. A listener added or removed during
     * dispatch, even from inside a callback, takes effect from the next event and causes no
     * ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<AGEventHandler> mHandlers = new CopyOnWriteArrayList<>();

    public void addEventHandler(AGEventHandler handler) {
        // Null and an already registered handler are ignored, so a listener registered twice still
        // gets each event once.
        if (handler != null && !mHandlers.contains(handler)) {
            mHandlers.add(handler);
        }
    }

    public void removeEventHandler(AGEventHandler handler) {
        mHandlers.remove(handler);
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        for (AGEventHandler handler : mHandlers) {
            handler.onJoinChannelSuccess(channel, uid, elapsed);
        }
    }

    @Override
    public void onLeaveChannel(RtcStats stats) {
        for (AGEventHandler handler : mHandlers) {
            handler.OnLeaveChannel();
        }
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        for (AGEventHandler handler : mHandlers) {
            handler.onUserJoined(uid, elapsed);
        }
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        for (AGEventHandler handler : mHandlers) {
            handler.onUserOffline(uid, reason);
        }
    }

    @Override
    public void onError(int error) {
        for (AGEventHandler handler : mHandlers) {
            handler.onError(error);
        }
    }

    @Override
    public void onConnectionLost() {
        for (AGEventHandler handler : mHandlers) {
            handler.onConnectionLost();
        }
    }
}
