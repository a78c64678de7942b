/*
 * Holds one stream's identity, media flags and render view. There is no logic beyond getters,
 * setters, detach and toString, and nothing here keeps the flags consistent with the view or with
 * each other.
 */
package com.bokecc.stream.bean;

import android.view.SurfaceView;

/**
 * One audio/video stream in the room: whose it is, what it carries and, once rendered, the view
 * it is drawn into.
 */
public class CCStream {
    private String userid;
    private String streamId;
    /** Engine uid of the stream's owner. */
    private int userInfo;
    private boolean hasVideo;
    private boolean hasAudio;
    private boolean hasImprove;
    private boolean screenStream;
    private boolean remoteIsLocal;
    /**
     * Holds the view itself, not a copy, so the stream keeps the view reachable until detach() or
     * setSurfaceView(null).
     */
    private SurfaceView surfaceView;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public int getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(int userInfo) {
        this.userInfo = userInfo;
    }

    public boolean isHasVideo() {
        return hasVideo;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public boolean isHasAudio() {
        return hasAudio;
    }

    public void setHasAudio(boolean hasAudio) {
        this.hasAudio = hasAudio;
    }

    public boolean isHasImprove() {
        return hasImprove;
    }

    public void setHasImprove(boolean hasImprove) {
        this.hasImprove = hasImprove;
    }

    public boolean isScreenStream() {
        return screenStream;
    }

    public void setScreenStream(boolean screenStream) {
        this.screenStream = screenStream;
    }

    public boolean isRemoteIsLocal() {
        return remoteIsLocal;
    }

    public void setRemoteIsLocal(boolean remoteIsLocal) {
        this.remoteIsLocal = remoteIsLocal;
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public void setSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    /** Drops the view this stream was rendered into. */
    public void detach() {
        surfaceView = null;
    }

    @Override
    public String toString() {
        return "CCStream{userid=" + userid + ", streamId=" + streamId + ", hasVideo=" + hasVideo
                + ", hasAudio=" + hasAudio + ", screenStream=" + screenStream + ", remoteIsLocal=" + remoteIsLocal + "}";
    }
}
