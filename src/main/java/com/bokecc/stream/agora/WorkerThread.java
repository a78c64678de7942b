/*
 * Runs a looper thread that creates one RtcEngine and queues channel work onto it. joinChannel and
 * leaveChannel repost themselves onto the worker Handler when called from another thread. The
 * role, preview and encoder setters call the engine on the caller's thread. The current encoder
 * configuration is kept in a field, so size and mirror changes each build on top of the other.
 */
package com.bokecc.stream.agora;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import com.bokecc.common.utils.Tools;

import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoEncoderConfiguration;
import io.agora.rtc.video.VideoEncoderConfiguration.FRAME_RATE;
import io.agora.rtc.video.VideoEncoderConfiguration.ORIENTATION_MODE;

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
    private RtcEngine mRtcEngine;
    /** The SDK's default frame rate, bitrate and orientation, at the size setResolution picks. */
    private VideoEncoderConfiguration mVideoEncoderConfiguration = new VideoEncoderConfiguration(
            Constant.VIDEO_DIMENSIONS[Constant.DEFAULT_DIMENSION_INDEX], FRAME_RATE.FRAME_RATE_FPS_15,
            VideoEncoderConfiguration.STANDARD_BITRATE, ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);
    /**
     * volatile because run() sets it on the worker thread while waitForReady() polls it from
     * another.
     */
    private volatile boolean mReady;

    public WorkerThread(Context context, String appId) {
        // Keeps the application context when there is one, so the long-lived thread and engine
        // hold no Activity.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mAppId = appId;
    }

    @Override
    public void run() {
        // prepare() must come first: the no-argument Handler binds to this thread's looper and
        // fails without one.
        Looper.prepare();
        mWorkerHandler = new Handler();
        // The engine is created before mReady is set, so a normal return from waitForReady() means
        // getRtcEngine() is non-null. If creation throws, run() ends with mReady still false.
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
                // Restores the interrupt flag and returns early, so after an interrupt the engine
                // may not exist yet.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private RtcEngine ensureRtcEngineReady() {
        if (mRtcEngine == null) {
            try {
                mRtcEngine = RtcEngine.create(mContext, mAppId, mEngineEventHandler);
            } catch (Exception e) {
                throw new IllegalStateException("RtcEngine.create failed", e);
            }
            mRtcEngine.setVideoEncoderConfiguration(mVideoEncoderConfiguration);
        }
        return mRtcEngine;
    }

    public RtcEngine getRtcEngine() {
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
        // When called from another thread it reposts itself and returns at once, so the join runs
        // later on this thread, in posting order.
        if (Thread.currentThread() != this) {
            post(new Runnable() {
                @Override
                public void run() {
                    joinChannel(channel, uid, token);
                }
            });
            return;
        }
        // Example: uid "1234" joins as 1234, while "abc" or null is logged and joins as 0.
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
        // Clears only the channel; mUid and mClientRole keep their last values.
        mEngineConfig.reset();
    }

    /**
     * Unlike join and leave, this runs on the caller's thread, as do preview and the encoder
     * setters.
     */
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

    public void configEngine(VideoEncoderConfiguration.VideoDimensions dimensions) {
        VideoEncoderConfiguration configuration = new VideoEncoderConfiguration(dimensions,
                FRAME_RATE.FRAME_RATE_FPS_15, VideoEncoderConfiguration.STANDARD_BITRATE,
                ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);
        // Carries the current mirror mode over, so changing the size keeps it. For example,
        // setEncoderMirroMode(true) and then configEngine(320x240) still encodes mirrored.
        configuration.mirrorMode = mVideoEncoderConfiguration.mirrorMode;
        mVideoEncoderConfiguration = configuration;
        ensureRtcEngineReady().setVideoEncoderConfiguration(configuration);
    }

    public void setEncoderMirroMode(boolean mirror) {
        // Edits the kept configuration in place and reapplies it, so the size chosen by
        // configEngine stays.
        mVideoEncoderConfiguration.mirrorMode = mirror
                ? Constants.VIDEO_MIRROR_MODE_ENABLED : Constants.VIDEO_MIRROR_MODE_DISABLED;
        ensureRtcEngineReady().setVideoEncoderConfiguration(mVideoEncoderConfiguration);
    }

    /** Ends the thread once the work already posted has run. */
    public void exit() {
        post(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread after everything posted earlier. It only drops the
                // engine reference, which leaves getRtcEngine() returning null, and quitting the
                // looper lets run() end.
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
        // The handler is made in run(), so a runnable posted before the thread starts is dropped
        // without error.
        if (mWorkerHandler != null) {
            mWorkerHandler.post(runnable);
        }
    }
}
