package com.bokecc.stream.agora;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import com.bokecc.common.utils.Tools;

import io.agora.rtc.d_2;
import io.agora.rtc.video.d;

/**
 * Owns the engine on a thread of its own. Channel joins and leaves run on this thread, so engine
 * events reach the handlers from here. start() then waitForReady() before any other call; exit()
 * destroys nothing the caller still uses and ends the thread.
 */
public class WorkerThread extends Thread {
    private static final String TAG = "WorkerThread";

    private final Context mContext;
    private final String mAppId;
    private final EngineConfig mEngineConfig = new EngineConfig();
    private final EngineEventHandler mEngineEventHandler = new EngineEventHandler();
    private Handler mWorkerHandler;
    private d_2 mRtcEngine;
    private d mVideoEncoderConfiguration = new d(Constant.VIDEO_DIMENSIONS[Constant.DEFAULT_DIMENSION_INDEX]);
    private volatile boolean mReady;

    public WorkerThread(Context context, String appId) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mAppId = appId;
    }

    @Override
    public void run() {
        Looper.prepare();
        mWorkerHandler = new Handler();
        ensureRtcEngineReady();
        mReady = true;
        Looper.loop();
    }

    /** Blocks until run() has set up the looper and the engine. */
    public void waitForReady() {
        while (!mReady) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private d_2 ensureRtcEngineReady() {
        if (mRtcEngine == null) {
            mRtcEngine = d_2.create(mContext, mAppId, mEngineEventHandler);
            mRtcEngine.setVideoEncoderConfiguration(mVideoEncoderConfiguration);
        }
        return mRtcEngine;
    }

    public d_2 getRtcEngine() {
        return mRtcEngine;
    }

    public EngineEventHandler eventHandler() {
        return mEngineEventHandler;
    }

    public EngineConfig getEngineConfig() {
        return mEngineConfig;
    }

    /** uid is the decimal form of the engine uid; one that does not parse joins as 0. */
    public void joinChannel(final String channel, final String uid, final String token) {
        if (Thread.currentThread() != this) {
            post(new Runnable() {
                @Override
                public void run() {
                    joinChannel(channel, uid, token);
                }
            });
            return;
        }
        int intUid = 0;
        try {
            intUid = Integer.parseInt(uid);
        } catch (NumberFormatException e) {
            Tools.log(TAG, "joinChannel: uid is not a number: " + uid);
        }
        mEngineConfig.mChannel = channel;
        mEngineConfig.mUid = intUid;
        ensureRtcEngineReady().joinChannel(token, channel, "", intUid);
    }

    public void leaveChannel(final String channel) {
        if (Thread.currentThread() != this) {
            post(new Runnable() {
                @Override
                public void run() {
                    leaveChannel(channel);
                }
            });
            return;
        }
        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
        }
        mEngineConfig.reset();
    }

    public void setClientRole(int role) {
        mEngineConfig.mClientRole = role;
        ensureRtcEngineReady().setClientRole(role);
    }

    public void preview(boolean start, SurfaceView view, int uid) {
        if (start) {
            ensureRtcEngineReady().startPreview();
        } else {
            ensureRtcEngineReady().stopPreview();
        }
    }

    public void stopPreview() {
        preview(false, null, 0);
    }

    public void configEngine(d.d_2 dimensions) {
        d configuration = new d(dimensions);
        configuration.mirror = mVideoEncoderConfiguration.mirror;
        mVideoEncoderConfiguration = configuration;
        ensureRtcEngineReady().setVideoEncoderConfiguration(configuration);
    }

    public void setEncoderMirroMode(boolean mirror) {
        mVideoEncoderConfiguration.mirror = mirror;
        ensureRtcEngineReady().setVideoEncoderConfiguration(mVideoEncoderConfiguration);
    }

    /** Ends the thread once the work already posted has run. */
    public void exit() {
        post(new Runnable() {
            @Override
            public void run() {
                mReady = false;
                mRtcEngine = null;
                Looper looper = Looper.myLooper();
                if (looper != null) {
                    looper.quit();
                }
            }
        });
    }

    private void post(Runnable runnable) {
        if (mWorkerHandler != null) {
            mWorkerHandler.post(runnable);
        }
    }
}
