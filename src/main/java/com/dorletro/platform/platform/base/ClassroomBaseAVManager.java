/*
 * Base for the audio/video module. It tracks camera, microphone and screen-share flags and passes
 * their changes to the UI and SDK-manager callbacks held by CallbackManager. init creates a
 * PermissionsManager when the context is a FragmentActivity, and onInitResult stores the module's
 * result and then reports it to the SDK manager as the AV init result. The video view getters and
 * the camera and mic controls default to null or no-ops.
 */
package com.dorletro.platform.platform.base;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dorletro.platform.config.Config;
import com.dorletro.platform.manager.PermissionsManager;
import com.dorletro.platform.platform.publics.CallbackManager;

/**
 * Base AV Manager
 */

public abstract class ClassroomBaseAVManager extends ClassroomBaseModuleManager {
    public boolean mOpenCamera = false;
    public boolean mOpenMic = false;
    public boolean mCurrentIsScreenShare = false;
    public PermissionsManager mPermissionsManager;

    @Override
    public void init(Context context) {
        super.init(context);
        // Runs after super.init, so mContext is already set. With a context that is not a
        // FragmentActivity, mPermissionsManager stays null.
        if (mContext != null && mContext instanceof FragmentActivity){
            mPermissionsManager = new PermissionsManager((FragmentActivity) mContext);
        }
    }

    @Override
    public void onInitResult(boolean initResult, int code, String msg) {
        super.onInitResult(initResult, code, msg);
        // When this callback is a ClassroomBaseSDKManager, the report counts as one of the three
        // module results it waits for.
        if ( CallbackManager.getInstance().SDKManagerCallback != null){
            CallbackManager.getInstance().SDKManagerCallback.onInitAVManagerResult(initResult, code, msg);
        }
    }

    /**
     * 摄像头开关回调
     * open boolean 摄像头开关状态  true 摄像头开
     */
    public void onUpdateCameraStatus(boolean open) {
        // The flag is set before any callback runs, so a callback that reads
        // onGetCurrentCameraOpen sees the new state. Opening adds the local preview view and
        // closing removes it.
        mOpenCamera = open;
        if (CallbackManager.getInstance().generalUICallback != null) {
            if (open){
                CallbackManager.getInstance().generalUICallback.onAddLocalView();
            }else {
                CallbackManager.getInstance().generalUICallback.onRemoveLocalView();
            }
        }
        if (CallbackManager.getInstance().SDKManagerCallback != null){
            CallbackManager.getInstance().SDKManagerCallback.onUpdateCameraStatus(open);
        }
    }

    /**
     * 声音开关回调
     * open boolean 麦克风开关状态  true 麦克风开
     */
    public void onUpdateMicStatus(boolean open) {
        // Notifies up to three listeners in turn: the interactive status callback, the classmate
        // callback keyed by getUserId() (null until setUserId is called), and the SDK manager.
        mOpenMic = open;
        if (CallbackManager.getInstance().interactiveStatusCallback != null){
            CallbackManager.getInstance().interactiveStatusCallback.onMicrophoneResult(mOpenMic);
        }
        if (CallbackManager.getInstance().classmateCallback != null){
            CallbackManager.getInstance().classmateCallback.onUpMai(getUserId(), open);
        }
        if (CallbackManager.getInstance().SDKManagerCallback != null){
            CallbackManager.getInstance().SDKManagerCallback.onUpdateMicStatus(open);
        }
    }


    public boolean onGetCurrentCameraOpen() {
        return mOpenCamera;
    }
    public boolean onGetCurrentMicOpen() {
        return mOpenMic;
    }
    public boolean onGetCurrentScreenShare() {
        return mCurrentIsScreenShare;
    }

    public int getModuleType() {
        return Config.TYPE_AV_MODULE;
    }

    /**
     * Defaults for a module without remote video: no remote video is reported and every view
     * getter returns null.
     */
    public boolean onGetCurrentHasRemoteVideo() {
        return false;
    }
    public View onGetScreenVideoView() {
        return null;
    }
    public View onGetRemoteVideoView() {
        return null;
    }
    public View onGetLocalVideoView() {
        return null;
    }
    public void setLocalViewRotation(Object obj) {}
    public void onOpenLocalCamera(boolean open) {}
    public void onOpenLocalMic(boolean open) {}
    public View onGetMediaPlayVideoView() {
        return null;
    }
}
