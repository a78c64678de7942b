/*
 * Receives TRTC real-time room events and passes the relevant ones on. Room entry results, errors
 * and exit go to TXCloudAVManager, and remote users' video and audio availability and first video
 * frames are forwarded by user id. Reconnection state shows or hides a loading view through the
 * generalUICallback held by the CallbackManager singleton. The private mInited flag links
 * onEnterRoom and onError, so an error is reported to the manager only after an entry call with a
 * non-positive result, and then only once. Each override calls the superclass method, and many do
 * nothing else.
 */
package com.dorletro.platform.platform.txCloud;

import android.os.Bundle;

import com.dorletro.platform.platform.publics.CallbackManager;
import com.dorletro.platform.utils.LoggerUtils;
import com.syvaNo.util.Logger;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.tencent.trtc.TRTCStatistics;

import java.util.ArrayList;

public class MyTRCTCloudListener extends TRTCCloudListener {
    private final String TAG = getClass().getSimpleName();
    /**
     * False until onEnterRoom gets a result of zero or less; onError reports only while it is true
     * and then clears it.
     */
    private boolean mInited = false;
    /**
     * Set once in the constructor; each call that forwards to it checks it for null first.
     */
    private TXCloudAVManager mTXCloudAVManager;

    public MyTRCTCloudListener(TXCloudAVManager tXCloudAVManager) {
        mTXCloudAVManager = tXCloudAVManager;
    }

    @Override
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
        super.onError(errCode, errMsg, extraInfo);
        LoggerUtils.d(TAG + ".onError code = " + errCode + " msg = " + errMsg);
        // Example: onEnterRoom(-1) sets mInited, then onError(code, msg) calls onInitResult(false,
        // code, msg) and clears the flag, so a second onError is only logged. An error before any
        // such entry call is also only logged.
        if (mTXCloudAVManager != null && mInited) {
            mTXCloudAVManager.onInitResult(false, errCode, errMsg);
            mInited = false;
        }
    }

    @Override
    public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
        super.onWarning(warningCode, warningMsg, extraInfo);
        Logger.log("MyTRCTCloudListener onWarning code = " + warningCode + " msg = " + warningMsg);
    }

    @Override
    public void onEnterRoom(long result) {
        super.onEnterRoom(result);
        LoggerUtils.d(TAG + ".onEnterRoom result = " + result);
        // A positive result goes to the manager as success, with the result cast to int as the
        // code; for example 350 becomes onInitResult(true, 350, ""). Zero or less sets mInited
        // instead of reporting anything here.
        if (result > 0) {
            if (mTXCloudAVManager != null) {
                mTXCloudAVManager.onInitResult(result > 0, (int) result, "");
            }
        } else {
            mInited = true;
        }
    }

    /**
     * The reason-0 exit result reaches the AV manager even while generalUICallback is null; the
     * kick-out needs generalUICallback. Reason 0 goes to onExitRoomResult and reason 1 to onKickOut.
     * Other reasons are ignored.
     */
    @Override
    public void onExitRoom(int reason) {
        LoggerUtils.d(TAG + ".onExitRoom result = " + reason);
        super.onExitRoom(reason);
        if (reason == 0 || CallbackManager.getInstance().generalUICallback != null) {
            switch (reason) {
                case 0:
                    if (mTXCloudAVManager != null) {
                        mTXCloudAVManager.onExitRoomResult();
                    }
                    break;
                case 1:
                    // Reached only when generalUICallback is non-null, because reason 1 fails the
                    // reason == 0 test and so depends on the second half of the condition.
                    CallbackManager.getInstance().generalUICallback.onKickOut();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The overrides from here through onUserExit only delegate to the superclass.
     */
    @Override
    public void onSwitchRole(int errCode, String errMsg) {
        super.onSwitchRole(errCode, errMsg);
    }

    @Override
    public void onConnectOtherRoom(String userId, int errCode, String errMsg) {
        super.onConnectOtherRoom(userId, errCode, errMsg);
    }

    @Override
    public void onDisConnectOtherRoom(int errCode, String errMsg) {
        super.onDisConnectOtherRoom(errCode, errMsg);
    }

    @Override
    public void onUserEnter(String userId) {
        super.onUserEnter(userId);
    }

    @Override
    public void onUserExit(String userId, int reason) {
        super.onUserExit(userId, reason);
    }

    @Override
    public void onUserVideoAvailable(String userId, boolean available) {
        super.onUserVideoAvailable(userId, available);

        LoggerUtils.d(TAG + ".onUserVideoAvailable userId = " + userId + " available = " + available);

        if (mTXCloudAVManager != null) {
            // Forwarded unchanged with the user id and flag; nothing happens here when the manager
            // is null.
            mTXCloudAVManager.onUserVideoAvailable(userId, available);
        }
    }

    @Override
    public void onUserSubStreamAvailable(String userId, boolean available) {
        super.onUserSubStreamAvailable(userId, available);

        Logger.log("MyTRCTCloudListener onUserSubStreamAvailable userId = " + userId + " available = " + available);
    }

    @Override
    public void onUserAudioAvailable(String userId, boolean available) {
        super.onUserAudioAvailable(userId, available);

        Logger.log(TAG + ".onUserAudioAvailable userId = " + userId + " available = " + available);

        if (mTXCloudAVManager != null) {
            mTXCloudAVManager.onUserAudioAvailable(userId, available);
        }
    }

    @Override
    public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
        super.onFirstVideoFrame(userId, streamType, width, height);

        Logger.log(TAG + ".onFirstVideoFrame userId = " + userId + " streamType = " + streamType);

        if (mTXCloudAVManager != null) {
            // Only the user id is forwarded; the stream type is logged, and width and height are
            // dropped.
            mTXCloudAVManager.onFirstVideoFrame(userId);
        }
    }

    @Override
    public void onFirstAudioFrame(String userId) {
        super.onFirstAudioFrame(userId);

        Logger.log("MyTRCTCloudListener onFirstAudioFrame userId" + userId);
    }

    @Override
    public void onSendFirstLocalVideoFrame(int streamType) {
        super.onSendFirstLocalVideoFrame(streamType);

        Logger.log("onSendFirstLocalVideoFrame streamType" + streamType);
    }

    @Override
    public void onSendFirstLocalAudioFrame() {
        super.onSendFirstLocalAudioFrame();

        if (mTXCloudAVManager != null) {
            // The first local audio frame sent is taken as the microphone being live, so the
            // manager is told true; no path in this listener reports false.
            mTXCloudAVManager.onUpdateMicStatus(true);
        }
    }

    @Override
    public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {
        // Network quality, statistics and the remaining events below get no handling beyond the
        // superclass call.
        super.onNetworkQuality(trtcQuality, arrayList);
    }

    @Override
    public void onStatistics(TRTCStatistics trtcStatistics) {
        super.onStatistics(trtcStatistics);
    }

    @Override
    public void onConnectionLost() {
        super.onConnectionLost();
        LoggerUtils.d(TAG + ".onConnectionLost");
    }

    @Override
    public void onTryToReconnect() {
        super.onTryToReconnect();

        LoggerUtils.d(TAG + ".onTryToReconnect");
        // Shows the loading view when the SDK starts reconnecting; onConnectionRecovery hides it
        // again, while onConnectionLost only logs.
        if (CallbackManager.getInstance().generalUICallback != null) {
            CallbackManager.getInstance().generalUICallback.onShowLoading();
        }
    }

    @Override
    public void onConnectionRecovery() {
        super.onConnectionRecovery();

        LoggerUtils.d(TAG + ".onConnectionRecovery");
        if (CallbackManager.getInstance().generalUICallback != null) {
            CallbackManager.getInstance().generalUICallback.onFinishLoading();
        }
    }

    @Override
    public void onSpeedTest(TRTCCloudDef.TRTCSpeedTestResult trtcSpeedTestResult, int i, int i1) {
        super.onSpeedTest(trtcSpeedTestResult, i, i1);
    }

    @Override
    public void onCameraDidReady() {
        super.onCameraDidReady();
    }

    @Override
    public void onMicDidReady() {
        super.onMicDidReady();
    }

    @Override
    public void onAudioRouteChanged(int i, int i1) {
        super.onAudioRouteChanged(i, i1);
    }

    @Override
    public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> arrayList, int i) {
        super.onUserVoiceVolume(arrayList, i);
    }

    @Override
    public void onRecvCustomCmdMsg(String s, int i, int i1, byte[] bytes) {
        super.onRecvCustomCmdMsg(s, i, i1, bytes);
    }

    @Override
    public void onMissCustomCmdMsg(String s, int i, int i1, int i2) {
        super.onMissCustomCmdMsg(s, i, i1, i2);
    }

    @Override
    public void onRecvSEIMsg(String s, byte[] bytes) {
        super.onRecvSEIMsg(s, bytes);
    }

    @Override
    public void onStartPublishCDNStream(int i, String s) {
        super.onStartPublishCDNStream(i, s);
    }

    @Override
    public void onStopPublishCDNStream(int i, String s) {
        super.onStopPublishCDNStream(i, s);
    }

    @Override
    public void onSetMixTranscodingConfig(int i, String s) {
        super.onSetMixTranscodingConfig(i, s);
    }

    @Override
    public void onAudioEffectFinished(int i, int i1) {
        super.onAudioEffectFinished(i, i1);
    }
}
