/*
 * Runs a TRTC audio/video classroom session on the shared TRTCCloud instance. init takes room
 * parameters from the TXCloudManager registered in CallbackManager, configures the engine and
 * enters the room. The public event methods sort remote streams by substrings in the user id into
 * screen share, media playback or teacher/assistant camera, bind them to lazily created
 * TXCloudVideoView instances and notify the UI callbacks. Events that arrive before the SDK
 * manager reports initialization are buffered in two maps and replayed in onAllModuleInitFinished.
 * Release is two-phase: onRelease exits the room, and onExitRoomResult destroys the shared
 * instance and finishes teardown.
 */
package com.dorletro.platform.platform.txCloud;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;

import com.dorletro.platform.R;
import com.dorletro.platform.model.IdentityEnum;
import com.dorletro.platform.model.websocket.RoomInfoBodyModel;
import com.dorletro.platform.platform.base.ClassroomBaseAVManager;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.syvaNo.util.Logger;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * { 腾讯云视频管理类 }
 */
public class TXCloudAVManager extends ClassroomBaseAVManager {

    /**
     * Set only when the registered SDK manager callback is a TXCloudManager; otherwise it stays
     * null and init reports failure.
     */
    private TXCloudManager mTXCloudManager;
    /**
     * Each view is created once, on first need, and reused across later availability changes, so
     * the getters below return null until then.
     */
    private TXCloudVideoView mLocalVideoView, mRemoteVideoView, mScreenShareVideoView, mMediaPlayVideoView;

    private TRTCCloud mTRTCCloud;
    private RoomInfoBodyModel mRoomInfoBodyModel;

    private MyTRCTCloudListener mMyTRCTCloudListener;
    /**
     * User id of the current media-play stream; it is set when that stream's video or audio
     * becomes available and reset to empty when it goes away, and onMutedInsertMediaAudio does
     * nothing while it is empty.
     */
    private String mCurrentInsertMediaId;

    /**
     * Matched with contains, and checked before the media key, so an id containing both substrings
     * is handled as screen share.
     */
    private final String SCREEN_SHARE_CONTAINS_KEY = "desktop_share";
    private final String MEDIA_PLAY_CONTAINS_KEY = "media_play";


    /**
     * Availability states received before SDK init finished, keyed by user id; put overwrites, so
     * only the latest state per user is replayed.
     */
    private HashMap<String, Boolean> mSaveVideoAvailableMap;
    private HashMap<String, Boolean> mSaveAudioAvailableMap;

    @Override
    public void init(Context context) {
        super.init(context);

        if (CallbackManager.getInstance().SDKManagerCallback != null && CallbackManager.getInstance().SDKManagerCallback instanceof TXCloudManager) {
            mTXCloudManager = (TXCloudManager) CallbackManager.getInstance().SDKManagerCallback;
        }

        if (mTXCloudManager != null){
            mRoomInfoBodyModel = mTXCloudManager.getRoomInfoModel();
        }

        // The listener and engine reference are created only once per manager object, so calling
        // init again reuses them.
        if (mMyTRCTCloudListener == null){
            mMyTRCTCloudListener = new MyTRCTCloudListener(this);
        }

        if (mTRTCCloud == null){
            mTRTCCloud = TRTCCloud.sharedInstance(context);
        }
        mTRTCCloud.setGSensorMode(2);
        mTRTCCloud.setLocalViewFillMode(0);

        mTRTCCloud.setListener(mMyTRCTCloudListener);

        TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
        // Resolution is chosen from the orientation at init time only; later rotation does not
        // change the encoder setting.
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            encParam.videoResolution = 106;
        } else {
            encParam.videoResolution = 60;
        }
        mTRTCCloud.setVideoEncoderParam(encParam);

        if (mTXCloudManager != null && mRoomInfoBodyModel != null){
            try {
                // Integer.valueOf throws on a null or non-numeric appId (for example "abc"), which
                // the catch below turns into onInitResult(false, -1, "sdkAppId error").
                int sdkAppId = Integer.valueOf(mRoomInfoBodyModel.appId);

                // Stored in the base class so setLocalViewRotation can later address this user's
                // own stream.
                setUserId(mTXCloudManager.getUserId());

                TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
                params.sdkAppId = sdkAppId;
                params.userId = mTXCloudManager.getUserId();
                params.userSig = mTXCloudManager.getUserSign();
                params.roomId = mTXCloudManager.getRoomIdWithInt();

                // Entering the room completes asynchronously; this method itself only ever reports
                // failures through onInitResult.
                mTRTCCloud.enterRoom(params, 0);
            }catch (Exception e){
                onInitResult(false, -1, "sdkAppId error");
            }
        }else {
            onInitResult(false, -1, "sdkAppId error");
        }
    }

    @Override
    public void onAllModuleInitFinished() {
        super.onAllModuleInitFinished();

        Logger.log(getClass().getSimpleName() + ".onAllModuleInitFinished mSaveVideoAvailableMap = " + mSaveVideoAvailableMap
            + " mSaveAudioAvailableMap = " + mSaveAudioAvailableMap
        );

        // All buffered video states are replayed before any audio state, and HashMap iteration
        // gives no order among users; each entry is removed after it is handled, leaving the map
        // empty.
        if (mSaveVideoAvailableMap != null){
            Iterator<Map.Entry<String, Boolean>> iterator = mSaveVideoAvailableMap.entrySet().iterator();
            while (iterator.hasNext()){
                Map.Entry<String, Boolean> infoEntity = iterator.next();
                onUserVideoAvailable(infoEntity.getKey(), infoEntity.getValue());
                iterator.remove();
            }
        }

        if (mSaveAudioAvailableMap != null){
            Iterator<Map.Entry<String, Boolean>> iterator = mSaveAudioAvailableMap.entrySet().iterator();
            while (iterator.hasNext()){
                Map.Entry<String, Boolean> infoEntity = iterator.next();
                onUserAudioAvailable(infoEntity.getKey(), infoEntity.getValue());
                iterator.remove();
            }
        }
    }

    public void onUserVideoAvailable(String userId, boolean available){
        // Events with an empty user id or no SDK manager are dropped, not buffered.
        if (CallbackManager.getInstance().SDKManagerCallback != null && !TextUtils.isEmpty(userId)){
            if (CallbackManager.getInstance().SDKManagerCallback.onGetSDKInitResult()){

                TXCloudVideoView txCloudVideoView = null;
                // Classification example: "x_desktop_share" becomes a screen share, "x_media_play"
                // a media stream, and any other id is looked up for its identity.
                if (userId.contains(SCREEN_SHARE_CONTAINS_KEY)){
                    if (available){
                        initScreenShareVideoView();
                        txCloudVideoView = mScreenShareVideoView;
                        // The remote fill mode is set only for screen share and media streams;
                        // camera streams keep the engine default.
                        mTRTCCloud.setRemoteViewFillMode(userId, 1);
                    }else {
                        //删除本地屏幕共享布局
                        if (CallbackManager.getInstance().courseCallback != null){
                            CallbackManager.getInstance().courseCallback.onSetScreenShareStatus(false);
                            // The screen-share flag is cleared only when a course callback is
                            // registered.
                            mCurrentIsScreenShare = false;
                        }
                    }
                }else if (userId.contains(MEDIA_PLAY_CONTAINS_KEY)){
                    if (available){
                        initMediaPlayVideoView();
                        txCloudVideoView = mMediaPlayVideoView;
                        mTRTCCloud.setRemoteViewFillMode(userId, 1);

                        mCurrentInsertMediaId = userId;
                    }else {
                        //删除本地课件播放布局
                        if (CallbackManager.getInstance().courseCallback != null){
                            mCurrentInsertMediaId = "";
                            CallbackManager.getInstance().courseCallback.onSetInsertMediaStatus(false);
                        }
                    }
                }else{
                    //判断这个用户是否是老师或助教
                    IdentityEnum identityEnum = mTXCloudManager.getUserIdentityEnum(userId);
                    // Camera streams from students get no view: txCloudVideoView stays null, so
                    // nothing is rendered when they become available.
                    if (identityEnum != null && (identityEnum == IdentityEnum.TEACHER || identityEnum == IdentityEnum.ASSISTANT)){

                        if (available){
                            initRemoteVideoView();
                            txCloudVideoView = mRemoteVideoView;
                        }else {
                            //删除远方老师布局
                            if (CallbackManager.getInstance().remoteVideoCallback != null){
                                CallbackManager.getInstance().remoteVideoCallback.onRemoveRemoteView();

                                CallbackManager.getInstance().remoteVideoCallback.onTeacherSwitchSelfCamera(false);
                            }
                        }
                    }
                }

                // stopRemoteView runs for every unavailable user, including those never bound to a
                // view.
                if (!available){
                    mTRTCCloud.stopRemoteView(userId);
                }else {
                    if (txCloudVideoView != null){
                        // Views are reused between users, so the previous stream's last frame is
                        // cleared before rendering the new one.
                        txCloudVideoView.setUserId(userId);
                        txCloudVideoView.clearLastFrame(true);

                        mTRTCCloud.startRemoteView(userId, txCloudVideoView);
                    }
                }
            }else {
                //保存下，等待init完毕在
                if (mSaveVideoAvailableMap == null){
                    mSaveVideoAvailableMap = new HashMap<>();
                }

                // Replayed by onAllModuleInitFinished once every module has finished init.
                mSaveVideoAvailableMap.put(userId, available);
            }
        }
    }

    public void onUserAudioAvailable(String userId, boolean available){
        if (CallbackManager.getInstance().SDKManagerCallback != null && !TextUtils.isEmpty(userId)){
            if (CallbackManager.getInstance().SDKManagerCallback.onGetSDKInitResult()){
                if (mTXCloudManager != null){
                    if (userId.contains(MEDIA_PLAY_CONTAINS_KEY)){

                        // Mirrors the video path: available media audio records the stream id,
                        // unavailable clears it.
                        mCurrentInsertMediaId = available ? userId : "";


                        if (CallbackManager.getInstance().courseCallback != null){
                            Logger.log("available = " + available + " mTXCloudManager.getCurrentMediaResType() == WebSocketConfig.RESOURSE_TYPE_AUDIO = " + (mTXCloudManager.getCurrentMediaResType() == 2));
                            // The audio indicator turns on only when the stream is available and
                            // the current media resource type is 2, which the log labels as audio;
                            // type 3 or an unavailable stream gives false.
                            CallbackManager.getInstance().courseCallback.onSetInsertAudioStatus(
                                available ? (mTXCloudManager.getCurrentMediaResType() == 2 ? true : false) : false
                            );
                        }

                    }else {

                        // Any stream that is not media play, screen-share ids included, is
                        // reported to the classmate list as mic on or off.
                        if (CallbackManager.getInstance().classmateCallback != null){
                            CallbackManager.getInstance().classmateCallback.onUpMai(userId, available);
                        }
                    }
                }
            }else {
                //保存下，等待init完毕在
                if (mSaveAudioAvailableMap == null){
                    mSaveAudioAvailableMap = new HashMap<>();
                }

                mSaveAudioAvailableMap.put(userId, available);
            }
        }
    }

    public void onFirstVideoFrame(String userId){
        // An empty user id marks the local first frame, so the camera counts as on only once a
        // frame has actually been rendered, not when preview was requested.
        if (TextUtils.isEmpty(userId)){
            //显示本地
            Logger.log(mLocalVideoView + " getRotation() = " + mLocalVideoView.getRotation() + " getHasOverlappingRendering" + mLocalVideoView.getParent());
            onUpdateCameraStatus(true);
        }else {
            //远程解码显示
            if (userId.contains(SCREEN_SHARE_CONTAINS_KEY)){
                mCurrentIsScreenShare = true;
                if (CallbackManager.getInstance().courseCallback != null){
                    CallbackManager.getInstance().courseCallback.onSetScreenShareStatus(true);
                }
            }else if (userId.contains(MEDIA_PLAY_CONTAINS_KEY)){
                if (CallbackManager.getInstance().courseCallback != null && mTXCloudManager != null){
                    // Only media resource type 3 switches the UI to the video layout and turns the
                    // audio indicator off; other types leave the status unchanged.
                    if (mTXCloudManager.getCurrentMediaResType() == 3){
                        CallbackManager.getInstance().courseCallback.onSetInsertMediaStatus(true);

                        CallbackManager.getInstance().courseCallback.onSetInsertAudioStatus(false);
                    }
                }

            }else {
                //删除、重新生成老师界面
                if (CallbackManager.getInstance().remoteVideoCallback != null){
                    // Removing and re-adding re-attaches the teacher view on each first frame; no
                    // identity check is made here, so any other user id triggers it.
                    CallbackManager.getInstance().remoteVideoCallback.onRemoveRemoteView();

                    CallbackManager.getInstance().remoteVideoCallback.onAddRemoteView();
                }
            }

        }
    }

    /**
     * { 初始化老师视图 }
     */
    private void initRemoteVideoView(){
        if (mRemoteVideoView == null){
            mRemoteVideoView = new TXCloudVideoView(mContext);
            mRemoteVideoView.setTag("TAG_TEACHER_VIDEO_VIEW");
        }
    }

    /**
     * { 初始化本地视图 }
     */
    private void initLocalVideoView(){
        if (mLocalVideoView == null){
            mLocalVideoView = new TXCloudVideoView(mContext);
            // The rotation is set once at creation; later changes go through setLocalViewRotation.
            mLocalVideoView.setRenderRotation(90);
            mLocalVideoView.setTag("TAG_LOCAL_VIDEO_VIEW");
        }
    }

    /**
     * { 初始化屏幕共享画面 }
     */
    private void initScreenShareVideoView(){
        if (mScreenShareVideoView == null){
            mScreenShareVideoView = new TXCloudVideoView(mContext);
            mScreenShareVideoView.setTag("TAG_SCREEN_SHARE_VIDEO_VIEW");
        }
    }

    /**
     * { 初始化课件播放画面 }
     */
    private void initMediaPlayVideoView(){
        if (mMediaPlayVideoView == null){
            mMediaPlayVideoView = new TXCloudVideoView(mContext);
            mMediaPlayVideoView.setTag("TAG_MEDIA_VIEW");

            // The media view gets the course background color, so the area keeps that color
            // instead of staying blank until frames arrive.
            mMediaPlayVideoView.setBackgroundColor(mContext.getResources().getColor(R.color.color_course_bg));
        }
    }

    @Override
    public void onOpenLocalCamera(final boolean open) {
        super.onOpenLocalCamera(open);

        if (mTRTCCloud != null){
            if (open){
                // The base class is told first, whatever the permission result; preview starts
                // only in the granted callback, and a denial leaves camera state untouched.
                AndPermission.with(mContext).runtime()
                        .permission("android.permission.CAMERA")
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> list) {
                            initLocalVideoView();
                            mLocalVideoView.setVisibility(View.VISIBLE);
                            if (CallbackManager.getInstance().generalUICallback != null){
                                // The same local view is handed to the UI each time the camera
                                // opens.
                                CallbackManager.getInstance().generalUICallback.onAddViewAtLast(mLocalVideoView);
                            }
                            mTRTCCloud.startLocalPreview(true, mLocalVideoView);
                        }
                    }).onDenied(new Action<List<String>>() {
                @Override
                public void onAction(List<String> list) {

                }
            }).start();

            }else {
                mTRTCCloud.stopLocalPreview();
                // Closing reports camera off at once, while opening reports on only from
                // onFirstVideoFrame.
                onUpdateCameraStatus(false);
            }
        }
    }

    @Override
    public void onOpenLocalMic(final boolean open) {
        super.onOpenLocalMic(open);

        if (mTRTCCloud != null){
            if (open){
                AndPermission.with(mContext).runtime()
                      .permission("android.permission.RECORD_AUDIO")
                      .onGranted(new Action<List<String>>() {
                          @Override
                          public void onAction(List<String> list) {
                                // Mic status is reported only after permission is granted and
                                // capture has started.
                                mTRTCCloud.startLocalAudio();

                              onUpdateMicStatus(open);
                          }
                      })
                      .onDenied(new Action<List<String>>() {
                          @Override
                          public void onAction(List<String> list) {
                          }
                      })
                      .start();
            }else {
                mTRTCCloud.stopLocalAudio();

                onUpdateMicStatus(open);
            }
        }
    }

    public void onMutedAllAudio(boolean mutedAll) {
        if (mTRTCCloud != null) {
            mTRTCCloud.muteAllRemoteAudio(mutedAll);
        }
    }

    public void onMutedInsertMediaAudio(boolean mutedMediaAudio) {
        if (!TextUtils.isEmpty(mCurrentInsertMediaId)){
            // Has no effect unless a media-play stream is currently tracked.
            if (mTRTCCloud != null) mTRTCCloud.muteRemoteAudio(mCurrentInsertMediaId, mutedMediaAudio);
        }
    }

    @Override
    public View onGetRemoteVideoView() {
        return mRemoteVideoView;
    }

    @Override
    public View onGetLocalVideoView() {
        return mLocalVideoView;
    }

    @Override
    public View onGetScreenVideoView() {
        return mScreenShareVideoView;
    }

    @Override
    public View onGetMediaPlayVideoView() {
        return mMediaPlayVideoView;
    }

    @Override
    public boolean onGetCurrentHasRemoteVideo() {
        // A remote view counts as present only while it is attached to a parent layout.
        return mRemoteVideoView != null && mRemoteVideoView.getParent() != null;
    }

    @Override
    public void setLocalViewRotation(Object rotation) {
        super.setLocalViewRotation(rotation);
        // The same Integer rotation goes to both the local preview and this user's own remote
        // view; other types are passed only to the base class.
        if (rotation instanceof Integer && this.mTRTCCloud != null) {
            this.mTRTCCloud.setRemoteViewRotation(getUserId(), ((Integer)rotation).intValue());
            this.mTRTCCloud.setLocalViewRotation(((Integer)rotation).intValue());
        }

    }

    public void onExitRoomResult(){
        // The field mTRTCCloud still refers to the destroyed instance afterwards, so init does not
        // create a new one while the field is non-null.
        TRTCCloud.destroySharedInstance();

        // Marks the SDK as no longer initialized before the release result is sent.
        onInitResult(false, -1, "");

        if (CallbackManager.getInstance().SDKManagerCallback != null){
            CallbackManager.getInstance().SDKManagerCallback.onSDKReleaseResult(this);
        }

        super.onRelease();
    }

    @Override
    public void onRelease() {
        // With an engine, teardown waits for onExitRoomResult after exitRoom; without one, the
        // same release steps run at once, minus destroying the shared instance.
        if (mTRTCCloud != null){
            mTRTCCloud.exitRoom();
        }else {

            onInitResult(false, -1, "");

            if (CallbackManager.getInstance().SDKManagerCallback != null){
                CallbackManager.getInstance().SDKManagerCallback.onSDKReleaseResult(this);
            }

            super.onRelease();
        }
    }
}
