/*
 * Declares, with no implementation, the calls a media engine manager has to supply. The only state
 * is the callback field. Remote streams are always named by the CCStream passed in, so each
 * subclass decides how a CCStream maps onto its engine.
 */
package com.bokecc.stream;

import android.content.Context;
import android.view.SurfaceView;

import com.bokecc.stream.bean.CCStream;

/**
 * What every live (media engine) manager offers: channel life cycle, local preview and publish,
 * remote rendering and the media switches. Events go to {@link #liveManagerListener}.
 */
public abstract class BaseLiveManager {
    /**
     * Nothing in this class assigns it, so it stays null until a subclass or its owner sets it.
     */
    protected CCStreamCallback liveManagerListener;

    public abstract void init();

    public abstract void joinChannel();

    public abstract void leaveChannel();

    public abstract SurfaceView startPreview(Context context, int mode);

    public abstract void stopPreview();

    public abstract void startPublish();

    public abstract void stopPublish();

    public abstract void destroy();

    public abstract String getStreamId();

    public abstract SurfaceView setupRemoteVideo(Context context, CCStream stream, int mode);

    public abstract void stopRemoteVideo(CCStream stream);

    /**
     * Protected, so only subclasses can call it, unlike the public preview and remote-video calls
     * that also return a SurfaceView.
     */
    protected abstract SurfaceView createRendererView(Context context);

    public abstract void enableLocalVideo(boolean enable);

    public abstract void enableLocalAudio(boolean enable);

    public abstract void muteRemoteVideoStream(CCStream stream, boolean mute);

    public abstract void muteRemoteAudioStream(CCStream stream, boolean mute);

    public abstract void setAppOrientation(int orientation);

    public abstract void setResolution(int mode);

    public abstract void setLocalVideoMirrorMode(boolean mirror);

    public abstract void setRemoteVideoMirrorMode(CCStream stream, boolean mirror);

    public abstract void setVideoMirrorMode(int mode);

    public abstract boolean switchCamera();
}
