// Stand-in for the Tencent TRTC SDK (com.tencent.trtc): one shared local room. Entering and leaving succeed at once
// (reported to the listener on the main thread); no camera, microphone or network is used and no media flows.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TRTCCloud {
    private static TRTCCloud sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private TRTCCloudListener mListener;

    protected TRTCCloud(Context context) {
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TRTCCloud(context);
        }
        return sInstance;
    }

    public static synchronized void destroySharedInstance() {
        if (sInstance != null) {
            sInstance.mListener = null;
            sInstance = null;
        }
    }

    public void setListener(TRTCCloudListener listener) {
        mListener = listener;
    }

    /** Enters at once; the listener hears onEnterRoom with a positive elapsed time. */
    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onEnterRoom(1);
                }
            }
        });
    }

    /** Leaves at once; the listener hears onExitRoom with reason 0 (left by the user). */
    public void exitRoom() {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onExitRoom(0);
                }
            }
        });
    }

    public void setGSensorMode(int mode) {}
    public void setLocalViewFillMode(int mode) {}
    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {}
    public void setRemoteViewFillMode(String userId, int mode) {}
    public void startRemoteView(String userId, TXCloudVideoView view) {}
    public void stopRemoteView(String userId) {}
    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {}
    public void stopLocalPreview() {}
    public void startLocalAudio() {}
    public void stopLocalAudio() {}
    public void muteAllRemoteAudio(boolean mute) {}
    public void muteRemoteAudio(String userId, boolean mute) {}
    public void setRemoteViewRotation(String userId, int rotation) {}
    public void setLocalViewRotation(int rotation) {}
}
