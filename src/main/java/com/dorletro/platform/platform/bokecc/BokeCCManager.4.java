package com.dorletro.platform.platform.bokecc;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.bokecc.ccdocview.CCDocViewManager;
import com.bokecc.ccdocview.DocView;
import com.bokecc.ccdocview.DocWebView;
import com.bokecc.ccdocview.gestureview.GestureViewBinder;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.stream.bean.CCStream;
import com.example.ccbarleylibrary.CCBarLeyCallBack;
import com.example.ccbarleylibrary.CCBarLeyManager;
import com.example.ccchatlibrary.CCChatManager;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.dorletro.platform.R;
import com.dorletro.platform.activity.ClassroomTableActivity;
import com.dorletro.platform.manager.PermissionsManager;
import com.dorletro.platform.model.DeviceStatusEnum;
import com.dorletro.platform.model.DeviceStatusModel;
import com.dorletro.platform.model.UserClassStatusModel;
import com.dorletro.platform.platform.base.ClassroomBaseSDKManager;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.dorletro.platform.utils.LoggerUtils;
import com.syvaNo.util.Logger;
import com.syvaNo.util.ThreadUtils;
import com.syvaNo.util.ToastUtils;
import java.util.HashMap;
import java.util.Map;

/**
 * This class drives a classroom through the CC SDK. It covers publishing, raising and lowering
 * hands, the mic and camera, courseware views and their release.
 */
public class BokeCCManager extends ClassroomBaseSDKManager {
    private CCStream mCurrentRemotestream;
    private UserClassStatusModel mTeacherClassStatusModel;

    private CCChatManager mCCChatManager;
    private DocWebView mDocWebView;
    private RelativeLayout mDocBigRelativeLayout;
    private GestureViewBinder mGestureViewBinder;
    private DocView mDocView;
    private RelativeLayout mDocSmallRelativeLayout;
    private CCStream mRemoteScreenStream;
    private SurfaceView mRemoteSurfaceView;
    private SurfaceView mLocalSurfaceView;
    private SurfaceView mScreenShareSurfaceView;
    private CCDocViewManager docViewManager;
    private CCBarLeyManager mCCBarLeyManager;
    /**
     * These are the last requested mic and camera flags. They are reapplied after a restarted
     * publish succeeds.
     */
    private boolean mOpenMicEnable, mOpenCameraEnable;
    private BaseVideoView mMediaPlayView;
    public CCAtlasClient mCCAtlasClient;
    private DeviceStatusModel mDeviceStatusModel = new DeviceStatusModel();

    private int mOldLianMaiStatus;
    /**
     * This counts publish retries and is reset on success and after the final failure.
     */
    private int mPublishRetryCount;
    private int mHandsDownRetryCount;
    private boolean mRestartPublish;
    private CCDocViewManager.OnTalkerAuthDocListener mOnTalkerAuthDocListener;
    private CCDocViewManager.OnDocPageChangeListener mOnDocPageChangeListener;
    private DocWebView.OnDpCompleteListener mOnDpCompleteListener;

    @Override
    public View onGetScreenShareVideoView() {
        return mScreenShareSurfaceView;
    }

    @Override
    public View onGetMediaView() {
        return mMediaPlayView;
    }

    /**
     * 初始化远端视频view
     * @param remoteStream 远端流
     */
    private void initRemoteVideoView(CCStream remoteStream){
        if (remoteStream != null && remoteStream.getSurfaceView() != null) {
            mRemoteSurfaceView = remoteStream.getSurfaceView();
        }
        else {
            if (mRemoteSurfaceView == null) {
                mRemoteSurfaceView = new SurfaceView(mContext);
            }
        }
        Logger.log("mRemoteSurfaceView.hashcode 1 = " + mRemoteSurfaceView.hashCode());
        if (mCCAtlasClient != null){
            // When the client exists, the view returned by setSubRender replaces the one chosen
            // above. The earlier choice only survives when there is no client.
            mRemoteSurfaceView = mCCAtlasClient.setSubRender(mContext,remoteStream,1);
        }
        Logger.log("mRemoteSurfaceView.hashcode 2 = " + mRemoteSurfaceView.hashCode());
        mRemoteSurfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
        mRemoteSurfaceView.setTag("TAG_TEACHER_VIDEO_VIEW");
    }

    /**
     * 初始化本地视频view
     * @param surfaceView 本地流
     */
    @SuppressLint("ResourceType")
    private void initLocalVideoView(SurfaceView surfaceView) {
        // A null argument keeps the current local view, so a failed preview does not discard an
        // earlier one.
        if (surfaceView != null){
            mLocalSurfaceView = surfaceView;
        }else {
            if (mLocalSurfaceView == null) {
                mLocalSurfaceView = new SurfaceView(mContext);
            }
        }
        mLocalSurfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
        mLocalSurfaceView.setTag("TAG_LOCAL_VIDEO_VIEW");
    }

    /**
     * 初始化媒体view
     */
    private void initMediaView(){
        // The player view is created once and reused until release clears it.
        if (mMediaPlayView == null) {
            mMediaPlayView = new BaseVideoView(mContext);
            mMediaPlayView.setBackgroundColor(Color.BLACK);
            mMediaPlayView.setTag("TAG_MEDIA_VIEW");
        }
    }

    /**
     * 初始化屏幕分享　view
     * @param remoteStream　远端流
     */
    private void initScreenShareVideoView(CCStream remoteStream){
        // A stream that carries a surface supplies the view. Otherwise an existing view is reused,
        // or a new one is created only when none exists yet.
        if (remoteStream != null && remoteStream.getSurfaceView() != null) {
            mScreenShareSurfaceView = remoteStream.getSurfaceView();
        } else {
            if (mScreenShareSurfaceView == null) {
                mScreenShareSurfaceView = new SurfaceView(mContext);
            }
        }

        mScreenShareSurfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
        mScreenShareSurfaceView.setTag("TAG_SCREEN_SHARE_VIDEO_VIEW");
    }

    public void onLocalStreamPublish(boolean isOpenMc, boolean isOpenCamera) {
        LoggerUtils.d( "onLocalStreamPublish mc = "+isOpenMc+" camera = "+isOpenCamera+" mRestartPublish = " + mRestartPublish);
        mOpenCameraEnable = isOpenCamera;
        mOpenMicEnable = isOpenMc;
        if (isOpenMc || isOpenCamera){
            try {
                // Any existing local camera stream is closed before a new one is created. A
                // failure here is ignored so the publish still goes ahead.
                mCCAtlasClient.closeLocalCameraStream();
            }catch (Exception e){}
            try {
                if (isOpenCamera && getHasCameraPermission()){
                    mCCAtlasClient.enableLocalVideo();
                }else {
                    mCCAtlasClient.disableLocalVideo();
                }
                mCCAtlasClient.createLocalStream(mContext,mCCAtlasClient.getMediaMode(),getHasCameraPermission());
                // This snapshot is taken before publishing so the success callback can tell
                // whether the status changed while publishing was in progress.
                mOldLianMaiStatus = onGetCurrentLianmaiStatus();
                mCCAtlasClient.publish(new CCAtlasCallBack<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        mPublishRetryCount = 0;
                        LoggerUtils.d( "onLocalStreamPublish publish.onSuccess onGetCurrentLianmaiStatus = "+onGetCurrentLianmaiStatus() +" mOldLianMaiStatus = "+mOldLianMaiStatus);
                        if (mRestartPublish){
                            // Only a restarted publish rebuilds the local view, and only when the
                            // status is 3 both before and after publishing. The view is then
                            // removed and the camera and mic are reapplied from the last requested
                            // flags.
                            if (onGetCurrentLianmaiStatus() == 3 && mOldLianMaiStatus == onGetCurrentLianmaiStatus()){
                                if (CallbackManager.getInstance().generalUICallback != null){
                                    CallbackManager.getInstance().generalUICallback.onRemoveLocalView();
                                }
                                onUpdateCameraUI(mOpenCameraEnable);
                                onSetMcEnable(mOpenMicEnable);
                                onUpdateMicUI(mOpenMicEnable);
                            }
                        }
                        mRestartPublish = false;
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        LoggerUtils.d( "onLocalStreamPublish publish onFailure code = "+errCode+" msg = "+errMsg+" mPublishRetryCount = " + mPublishRetryCount);
                        // Retries happen only while the status is 2 or 4, at most twice, so there
                        // are three attempts in total. After the last failure the count resets and
                        // the hand is put down.
                        if (onGetCurrentLianmaiStatus() == 2 || onGetCurrentLianmaiStatus() == 4){
                            if (mPublishRetryCount < 2){
                                mPublishRetryCount++;
                                // The retry reuses the original arguments, which also resets
                                // mOpenCameraEnable and mOpenMicEnable to them.
                                onLocalStreamPublish(isOpenMc,isOpenCamera);
                            }else {
                                mPublishRetryCount = 0;
                                onHandsDown();
                                mRestartPublish = false;
                            }
                        }else {
                            mRestartPublish = false;
                        }
                    }
                });
            }catch (Exception e) {
                e.printStackTrace();
                Logger.log("onLocalStreamPublish e = " + e);
            }
        }
    }

    @Override
    public void onSetCameraEnable(boolean isOnCamera) {
        try {
            LoggerUtils.d( "onSetCameraEnable enable = "+ isOnCamera);
            // Without camera permission this call does nothing.
            if (getHasCameraPermission()){
                if (isOnCamera){
                    mCCAtlasClient.enableVideo(true);
                }else {
                    mCCAtlasClient.disableVideo(true);
                }
            }
        }catch (Exception e){
            LoggerUtils.d("onSetCameraEnable e = "+e.getMessage());
        }
    }

    @Override
    public void onSetMcEnable(boolean isOnMc) {
        try {
            Logger.log("onSetMcEnable enable = "+ isOnMc);
            if (isOnMc){
                requestPermission(new PermissionsManager.OnCheckPermissionsCallback() {
                    @Override
                    public void onPermissionsSuccess() {

                    }

                    @Override
                    public void onPermissionsFailed(boolean showDialog) {

                    }

                    @Override
                    public void onDo() {
                        if (getHasMicPermission()){
                            mCCAtlasClient.enableAudio(true);
                        }
                    }
                },Manifest.permission.RECORD_AUDIO);
            }else {
                if (getHasMicPermission()){
                    mCCAtlasClient.disableAudio(true);
                }
            }
        }catch (Exception e){
            Logger.log("onSetMcEnable e = "+e.getMessage());
        }
    }

    public void onUpdateCameraUI(final boolean isOnCamera) {
        LoggerUtils.d("onUpdateCameraUI show = "+isOnCamera);
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isOnCamera){
                    try {
                        if (getHasCameraPermission()){
                            String model = Build.MODEL;
                            LoggerUtils.d("onUpdateCameraUI model = "+model);
                            // A device model containing "nextclass" always uses orientation 0.
                            // Otherwise the orientation is set only inside ClassroomTableActivity,
                            // based on portrait mode.
                            if(!TextUtils.isEmpty(model) && model.contains("nextclass")){
                                mCCAtlasClient.setAppOrientation(0);
                            }else {
                                if (mContext instanceof ClassroomTableActivity){
                                    mCCAtlasClient.setAppOrientation(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
                                }
                            }
                            SurfaceView surfaceView = mCCAtlasClient.startPreview(mContext, 1);
                            // If startPreview returns null, the previous local view is kept, or a
                            // new empty one is created.
                            initLocalVideoView(surfaceView);
                            if (CallbackManager.getInstance().generalUICallback != null){
                                CallbackManager.getInstance().generalUICallback.onAddLocalView();
                            }
                        }
                    } catch (Exception e) {
                        LoggerUtils.d("onUpdateCameraUI e = " + e);
                        e.printStackTrace();
                    }
                }else {
                    if (CallbackManager.getInstance().generalUICallback != null){
                        CallbackManager.getInstance().generalUICallback.onRemoveLocalView();
                    }
                }
            }
        });
    }

    public void onUpdateMicUI(final boolean isOnMc) {
        LoggerUtils.d("onUpdateMicUI show = " + isOnMc);
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (CallbackManager.getInstance().interactiveStatusCallback != null){
                    CallbackManager.getInstance().interactiveStatusCallback.onMicrophoneResult(isOnMc);
                }
                if (CallbackManager.getInstance().classmateCallback != null){
                    // The user's own hand is always reported as down before the mic state is
                    // reported.
                    CallbackManager.getInstance().classmateCallback.onHandup(getSelfUserId(),false);
                    CallbackManager.getInstance().classmateCallback.onUpMai(getSelfUserId(),isOnMc);
                }
            }
        });
    }

    /**
     * 获取当前是否处于连麦推流状态
     * @return  是否连麦中
     */
    @Override
    public boolean onGetCurrentPublishStatus(){
        try {
            // Statuses 2 and 3 count as publishing. Any lookup failure counts as not publishing.
            CCUser user = getCCUserByUserIdForUserList(getSelfUserId());
            if (user != null) {
                LoggerUtils.d("onGetCurrentIsPublish = "+(user.getLianmaiStatus() == 3 || user.getLianmaiStatus() == 2));
                if (user.getLianmaiStatus() == 3 || user.getLianmaiStatus() == 2) {
                    return true;
                }

            }
        }catch (Exception e){}
        return false;
    }

    public int onGetCurrentLianmaiStatus(){
        try {
            CCUser user = getCCUserByUserIdForUserList(getSelfUserId());
            if (user != null) {
                LoggerUtils.d("onGetCurrentLianmaiStatus = " + user.getLianmaiStatus());
                return user.getLianmaiStatus();
            }
        }catch (Exception e){}
        // This returns -1 when the user is missing from the list or the lookup throws.
        return -1;
    }

    @Override
    public boolean onGetCameraStatus() {
        if (mDeviceStatusModel != null){
            // This is true only when the camera code equals USE. A null model gives false.
            return mDeviceStatusModel.camera == DeviceStatusEnum.USE.getCode();
        }
        return false;
    }

    private boolean mCanInOnMediaListener;
    private void onHandsDown(){
        LoggerUtils.d("onHandsDown");
        mCCBarLeyManager.handsDown(new CCBarLeyCallBack<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                LoggerUtils.d( "onHandsDown handsDown.onSuccess aVoid = "+aVoid);
            }

            @Override
            public void onFailure(String s) {
                LoggerUtils.d( "onHandsDown handsDown.onFailure err = "+s);
                // Hands-down retries happen only while the status is 4, 3 or 2, at most twice.
                // After that mCanInOnMediaListener is set and the count resets.
                if (onGetCurrentLianmaiStatus() == 4 || onGetCurrentLianmaiStatus() == 3 || onGetCurrentLianmaiStatus() == 2) {
                    if (mHandsDownRetryCount < 2){
                        mHandsDownRetryCount ++;
                        onHandsDown();
                    }else {
                        mCanInOnMediaListener  = true;
                        mHandsDownRetryCount = 0;
                    }
                }
            }
        });
    }

    @Override
    public void onHandUp(final boolean isHandup) {
        LoggerUtils.d( "onHandUp isHandup = " + isHandup);
        try {
            if (isHandup) {
                CCUser ccUser = getCCUserByUserIdForUserList(getSelfUserId());
                if (ccUser != null) {
                    // A user whose status is 2 or 3 is already publishing and cannot raise a hand.
                    // A user with status 1 only gets the result reported again, and no new request
                    // is sent.
                    if (ccUser.getLianmaiStatus() == 3 || ccUser.getLianmaiStatus() == 2) {
                        ToastUtils.getInstance().showToast(mContext.getResources().getString(R.string.publishing_not_handup));
                        return;
                    } else if (ccUser.getLianmaiStatus() == 1) {
                        if (CallbackManager.getInstance().interactiveStatusCallback != null) {
                            CallbackManager.getInstance().interactiveStatusCallback.onHandUpResult(true);
                        }
                        return;
                    }
                }
                //申请权限
                requestPermission(new PermissionsManager.OnCheckPermissionsCallback() {
                    @Override
                    public void onPermissionsSuccess() {
                        // The mic device status is sent before the hands-up request, as NO_USE
                        // with permission or NO_HAVE without it.
                        setMcDeviceStatus(getHasMicPermission() ? DeviceStatusEnum.NO_USE : DeviceStatusEnum.NO_HAVE);
                        sendDeviceStatus();

                        mCCBarLeyManager.handsup(new CCBarLeyCallBack<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                LoggerUtils.d( "handsup.onSuccess aVoid = "+aVoid);
                                if (CallbackManager.getInstance().interactiveStatusCallback != null){
                                    CallbackManager.getInstance().interactiveStatusCallback.onHandUpResult(isHandup);
                                }
                            }

                            @Override
                            public void onFailure(String s) {
                                LoggerUtils.d( "handsup.onFailure err = "+s);
                            }
                        });
                    }

                    @Override
                    public void onPermissionsFailed(boolean showDialog) {

                    }

                    @Override
                    public void onDo() {

                    }
                }, Manifest.permission.RECORD_AUDIO);
            }else {
                mCCBarLeyManager.handsUpCancel(new CCBarLeyCallBack<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        LoggerUtils.d("handsUpCancel.onSuccess aVoid = "+aVoid);
                        try {
                            Map<String,Object> map = new HashMap<>();
                            // After a successful cancel, a publish message is sent with both id
                            // and userId set to the user's own id.
                            map.put("type","sdk-cancelHandsUp");
                            map.put("id",getSelfUserId());
                            map.put("userId",getSelfUserId());
                            onSendPublishMessage(getJsonobject(map));
                        }catch (Exception e){}
                    }

                    @Override
                    public void onFailure(String err) {
                        LoggerUtils.d("handsUpCancel.onFailure error = "+err);
                    }
                });
            }
        }catch (Exception e){
            LoggerUtils.d("handsUpCancel Exception = "+e.getMessage());
        }
    }

    @Override
    public void onMicrophone(boolean isOnMicrophone) {
        Logger.log( "onMicrophone isMicropphone = " + isOnMicrophone);
        if (isOnMicrophone){
            // Opening the mic is allowed only while publishing, that is with status 2 or 3.
            // Closing it is always passed through.
            if (onGetCurrentPublishStatus()){
                onSetMcEnable(isOnMicrophone);
            }else {
                ToastUtils.getInstance().showToast(mContext.getResources().getString(R.string.can_not_open_the_microphone_autonomously));
            }
        }else {
            onSetMcEnable(isOnMicrophone);
        }
    }

    @Override
    public void onReleaseResource() {
        LoggerUtils.d( "onReleaseResource");
        try {
            //播放器清理
            if (mMediaPlayView != null){
                try {
                    mMediaPlayView.stopPlayback();
                    mMediaPlayView = null;
                }catch (Exception e){}
            }
            if (mTeacherClassStatusModel.object != null) {
                try {
                    ((CCStream) mTeacherClassStatusModel.object).detach();
                }catch (Exception e){}
                mTeacherClassStatusModel.object = null;
            }
            if (mCurrentRemotestream != null) {
                try {
                    mCurrentRemotestream.detach();
                }catch (Exception e){}
                mCurrentRemotestream = null;
            }

            if (mRemoteScreenStream != null) {
                try {
                    mRemoteScreenStream.detach();
                }catch (Exception e){}
                mRemoteScreenStream = null;
            }
            if (mCCChatManager != null){
                mCCChatManager.cancelChatListener();
            }

            if (docViewManager != null){
                docViewManager.release();
            }

            if (mCCBarLeyManager != null){
                mCCBarLeyManager.setOnNotifyInviteListener(null);
                mCCBarLeyManager.setOnUserListUpdateListener(null);
                mCCBarLeyManager.setOnQueueMaiUpdateListener(null);
                mCCBarLeyManager.setOnKickOutListener(null);
            }
            if (mCCChatManager != null){
                mCCChatManager.setOnGagListener(null);
                mCCChatManager.setOnChatListener(null);
            }

            // Listeners are cleared before the client reference is dropped, so nothing registered
            // by this manager remains on the client.
            if (mCCAtlasClient != null){
                mCCAtlasClient.setOnStreamStatsListener(null);
                mCCAtlasClient.setOnAtlasServerListener(null);
                mCCAtlasClient.setOnClassStatusListener(null);
                mCCAtlasClient.setOnMediaListener(null);
                mCCAtlasClient.setOnPublishMessageListener(null);
                mCCAtlasClient.setOnUserRoomStatus(null);
                mCCAtlasClient.setOnUserHand(null);
            }
            mCCAtlasClient = null;
            if (mPermissionsManager != null){
                mPermissionsManager.release();
                mPermissionsManager = null;
            }

            //context
            mContext = null;
            if (mDocBigRelativeLayout != null) {
                mDocBigRelativeLayout = null;
            }
            if (mDocSmallRelativeLayout != null) {
                mDocSmallRelativeLayout = null;
            }
            if (mDocView != null) {
                mDocView = null;
            }
            if (mGestureViewBinder != null){
                mGestureViewBinder = null;
            }
            if (mRemoteSurfaceView != null) {
                mRemoteSurfaceView = null;
            }
            if (mLocalSurfaceView != null) {
                mLocalSurfaceView = null;
            }
            if (mScreenShareSurfaceView != null) {
                mScreenShareSurfaceView = null;
            }
        } catch (Exception e) {
            Logger.log("");
        }
    }

    @SuppressLint("ResourceType")
    private void initCoursewareView(){
        int width = onGetCoursewareWidth();
        if (width > 0){
            // This keeps a 16:9 ratio with integer division, for example 1280 gives 720. A width
            // of 1 gives 0, so nothing is built unless the width is at least 2.
            int height = width * 9 / 16;
            if (height > 0){
                // The views are built only once. Later calls only reapply the background colour.
                if (mDocBigRelativeLayout == null){
                    // The listeners are attached to docViewManager before the views exist.
                    docViewManager.setOnTalkerAuthDocListener(mOnTalkerAuthDocListener);
                    docViewManager.setDocPageChangeListener(mOnDocPageChangeListener);
                    mDocSmallRelativeLayout = new RelativeLayout(mContext);
                    mDocSmallRelativeLayout.setBackgroundColor(Color.WHITE);
                    mDocSmallRelativeLayout.setGravity(Gravity.CENTER);
                    mDocSmallRelativeLayout.setId(3001);

                    // The web view is created from the application context, unlike the other
                    // views, which use mContext.
                    mDocWebView = new DocWebView(mContext.getApplicationContext());
                    mDocWebView.setOnDpCompleteListener(mOnDpCompleteListener);
                    mDocSmallRelativeLayout.addView(mDocWebView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

                    mDocView = new DocView(mContext, null);
                    mDocSmallRelativeLayout.addView(mDocView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

                    mDocView.setDocWebViewSetVisibility(mDocWebView);
                    LoggerUtils.d("initCoursewareView width = "+width+" height = "+height);
                    mDocView.setWhiteboard(width, height,false);
                    mDocView.setGestureAction(true);

                    mDocBigRelativeLayout = new RelativeLayout(mContext);
                    mDocBigRelativeLayout.setGravity(Gravity.CENTER);
                    mDocBigRelativeLayout.setClickable(true);
                    // The inner layout spans the full width and the computed height. The gesture
                    // binder links the outer layout to this inner one.
                    mDocBigRelativeLayout.addView(mDocSmallRelativeLayout, LayoutParams.MATCH_PARENT, height);
                    mGestureViewBinder = GestureViewBinder.bind(mContext, mDocBigRelativeLayout, mDocSmallRelativeLayout);
                    mGestureViewBinder.setFullGroup(true);
                    mGestureViewBinder.setGestureEnable(true);
                }
                mDocBigRelativeLayout.setBackgroundColor(mContext.getResources().getColor(R.color.color_course_bg));
            }
        }
    }

    @Override
    public View onGetCoursewareView() {
        // The courseware view is built on first request. It stays null while the courseware width
        // gives no positive height.
        initCoursewareView();
        return mDocBigRelativeLayout;
    }

}
