package com.dorletro.platform.platform.bokecc;
import android.content.res.Configuration;
import android.os.Build;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;
import com.bokecc.ccdocview.DocView;
import com.bokecc.ccdocview.gestureview.GestureViewBinder;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.stream.bean.CCStream;
import com.example.ccbarleylibrary.CCBarLeyCallBack;
import com.example.ccbarleylibrary.CCBarLeyManager;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.dorletro.platform.activity.ClassroomTableActivity;
import com.dorletro.platform.config.ResConfig;
import com.dorletro.platform.model.DeviceStatusEnum;
import com.dorletro.platform.model.DeviceStatusModel;
import com.dorletro.platform.model.UserClassStatusModel;
import com.dorletro.platform.platform.base.ClassroomBaseSDKManager;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.dorletro.platform.utils.LoggerUtils;
import com.syvaNo.util.t;
import com.syvaNo.util.w;
import java.util.Map;

public class BokeCCManager extends ClassroomBaseSDKManager {
    public CCAtlasClient mCCAtlasClient;
    private CCBarLeyManager mCCBarLeyManager;
    private DeviceStatusModel mDeviceStatusModel = new DeviceStatusModel();
    private String mLatsterDeviceStatusJS;
    private boolean mNeedGetDeviceStatusForServer;
    private boolean mCurrentIsScreenShare;
    private String mCurrentCoursewareType;
    private boolean mHasTeacherOnRoom;
    private UserClassStatusModel mTeacherClassStatusModel;
    private Map<String,UserClassStatusModel> mAssistantClassStatusModelMap;
    private boolean mIsReJoinRoom;
    private int mReceiveInviteRetryCount;
    private boolean isRealPause;
    private RelativeLayout mDocSmallRelativeLayout;
    private OrientationEventListenerClass mOrientationEventListenerClass;
    @Override
    public void onUnServerReConnect() {
        // Clears the current remote stream before reconnecting. Otherwise attachStream2SurfaceView
        // would match the same stream id again and keep the old view instead of building a new
        // one.
        LoggerUtils.d("onUnServerReConnect");
        if (mCCAtlasClient != null) {
            if (CallbackManager.getInstance().generalUICallback != null) {
                CallbackManager.getInstance().generalUICallback.onShowLoading();
            }
            mCurrentRemotestream = null;
            mCCAtlasClient.streamServerReConnect(new CCAtlasCallBack<String>() {

                @Override
                public void onSuccess(String msg) {
                    LoggerUtils.d("onUnServerReConnect streamServerReConnect.onSuccess msg = " + msg);
                    try {
                        // Marks the session as rejoined and resets device-status tracking before
                        // re-subscribing. Loading is finished whether subStream succeeds or
                        // throws.
                        mIsReJoinRoom = true;
                        mLatsterDeviceStatusJS = "";
                        mNeedGetDeviceStatusForServer = true;
                        subStream();
                        if (CallbackManager.getInstance().generalUICallback != null) {
                            CallbackManager.getInstance().generalUICallback.onFinishLoading();
                        }
                    } catch (Exception e) {
                        LoggerUtils.d("onUnServerReConnect streamServerReConnect.onSuccess e = " + e.getMessage());
                        if (CallbackManager.getInstance().generalUICallback != null) {
                            CallbackManager.getInstance().generalUICallback.onFinishLoading();
                            CallbackManager.getInstance().generalUICallback.onError(-1, -1, e.toString(), true);
                        }
                    }
                }

                @Override
                public void onFailure(final int code, final String msg) {
                    LoggerUtils.d("onUnServerReConnect streamServerReConnect.onFailure code = " + code + " msg = " + msg);
                    // A paused insert-media player is reported as stopped only if it was playing
                    // when the reconnect failed.
                    if (mMediaPlayView != null && mMediaPlayView.isPlaying()) {
                        try {
                            mMediaPlayView.pause();
                        } catch (Exception e) {

                        }
                        if (CallbackManager.getInstance().courseCallback != null) {
                            CallbackManager.getInstance().courseCallback.onSetInsertMediaStatus(false);
                        }
                    }
                    // mCurrentRemotestream was nulled before this call, so this only runs if a
                    // stream was attached while the reconnect was pending.
                    if (mCCAtlasClient != null && mCurrentRemotestream != null) {
                        try {
                            mCCAtlasClient.unSubscribeStream(mCurrentRemotestream, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (CallbackManager.getInstance().generalUICallback != null) {
                        w.b(new Runnable() {
                            @Override
                            public void run() {
                                // The callbacks are read again inside the runnable instead of
                                // being captured, because they can change between posting and
                                // running.
                                if (CallbackManager.getInstance().generalUICallback != null) {
                                    CallbackManager.getInstance().generalUICallback.onFinishLoading();
                                    CallbackManager.getInstance().generalUICallback.onError(-1, code, msg, true);
                                }
                                if (CallbackManager.getInstance().remoteVideoCallback != null) {
                                    CallbackManager.getInstance().remoteVideoCallback.onRemoveRemoteView();
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void onSwitchScreenOrientation(final int orientation) {
        // The gesture binder is reset straight away, while the resize below is posted to mDocView
        // and runs later, so the reset comes before the new layout.
        LoggerUtils.d("onSwitchScreenOrientation orientation = " + orientation);
        mDocView.post(new Runnable() {
            @Override
            public void run() {
                // Height is width * 9 / 16 with integer division, e.g. width 1080 gives 607.
                int width = t.a(mContext);
                int height = width * 9 / 16;
                // The doc view is only resized while drawing is active. Whiteboards are also told
                // to rotate.
                if (onGetCurrentIsDraw()) {
                    RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) mDocView.getLayoutParams();
                    llp.width = width;
                    llp.height = height;
                    mDocView.setLayoutParams(llp);
                    mDocView.setWhiteboard(width, height, false);
                    if (onGetCurrentIsWhiteboard()) {
                        mDocView.rotate(false);
                    }
                }
                if (mDocSmallRelativeLayout != null) {
                    RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) mDocSmallRelativeLayout.getLayoutParams();
                    // Portrait keeps the small doc area at 16:9 (width 720 gives 405). Any other
                    // orientation makes its height equal to the width.
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        llp.height = width * 9 / 16;
                    } else {
                        llp.height = width;
                    }
                    mDocSmallRelativeLayout.setLayoutParams(llp);
                }
            }
        });
        if (mGestureViewBinder != null) {
            mGestureViewBinder.setBigBack();
        }
    }

    @Override
    public void onSetDocGestureEnable(boolean enable) {
        if (mDocView != null) {
            // Enabling gestures also enables the touch interceptor. onSetInteractionEnable below
            // changes only the interceptor.
            mDocView.setTouchInterceptor(enable, 1);
            mDocView.setGestureAction(enable);
        }
        if (mGestureViewBinder != null) {
            mGestureViewBinder.setGestureEnable(enable);
        }
    }

    @Override
    public void onSetInteractionEnable(boolean enable) {
        if (mDocView != null) {
            mDocView.setTouchInterceptor(enable, 1);
        }
    }

    @Override
    public boolean onGetCurrentIsScreenShare() {
        return mCurrentIsScreenShare;
    }

    @Override
    public boolean onGetCurrentIsPlayVideo() {
        // True only when the player exists, is attached to a parent, is playing and is visible.
        return (mMediaPlayView != null && mMediaPlayView.getParent() != null && mMediaPlayView.isPlaying() && mMediaPlayView.getVisibility() == View.VISIBLE);
    }

    @Override
    public void onSetDocResetSize() {
        if (mGestureViewBinder != null) {
            mGestureViewBinder.setBigBack();
        }
    }

    @Override
    public boolean onGetTeacherCameraIsOpen() {
        // Uses the teacher's camera status when known. Otherwise it is true if any assistant's
        // camera is in use. Every other case also returns true.
        if (mTeacherClassStatusModel.deviceStatusModel != null) {
            return mTeacherClassStatusModel.deviceStatusModel.camera == DeviceStatusEnum.USE.getCode();
        } else if (mAssistantClassStatusModelMap != null) {
            for (UserClassStatusModel userClassStatusModel : mAssistantClassStatusModelMap.values()) {
                if (userClassStatusModel != null) {
                    if (userClassStatusModel.deviceStatusModel != null) {
                        if (userClassStatusModel.deviceStatusModel.camera == DeviceStatusEnum.USE.getCode()) {
                            return true;
                        }
                    }
                }
            }
            return true;
        }
        return true;
    }

    @Override
    public void onActivityPause() {
        LoggerUtils.d("onActivityPause");
        if (mContext != null) {
            // isRealPause is true only when this activity is no longer in the foreground. A null
            // context keeps the previous value.
            isRealPause = !isForeground(mContext, mContext.getClass().getSimpleName());
        }
    }

    @Override
    public void onActivityResume() {
        LoggerUtils.d("onActivityResume");
        // Local video follows the camera switch and permission on every resume, not only after a
        // real pause.
        if (mCCAtlasClient != null) {
            if (onGetCameraStatus() && getHasCameraPermission()) {
                mCCAtlasClient.enableLocalVideo();
            } else {
                mCCAtlasClient.disableLocalVideo();
            }
        }
        if (isRealPause) {
            try {
                boolean hasCameraPermission = getHasCameraPermission();
                boolean hasMCPermission = getHasMicPermission();

                // Permissions are only checked again after a real pause and on Android M or later,
                // where they can be revoked while the app is away.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mDeviceStatusModel != null) {
                    // While publishing with neither camera nor mic permission, the user is taken
                    // off the mic and no status is sent from here.
                    if (onGetCurrentPublishStatus() && !hasCameraPermission && !hasMCPermission) {
                        onHandsDown();
                        return;
                    }
                    boolean isChange = false;
                    if (hasCameraPermission) {
                        // With camera permission, FAULT, NO_HAVE and UN_KNOW become NO_USE.
                        // Without it, only NO_USE becomes NO_HAVE. USE is left unchanged in both
                        // cases. The mic follows the same rules.
                        if ((mDeviceStatusModel.camera == DeviceStatusEnum.FAULT.getCode()) || (mDeviceStatusModel.camera == DeviceStatusEnum.NO_HAVE.getCode()) || (mDeviceStatusModel.camera == DeviceStatusEnum.UN_KNOW.getCode())) {
                            setCameraDeviceStatus(DeviceStatusEnum.NO_USE);
                            isChange = true;
                        }
                    } else {
                        if (mDeviceStatusModel.camera == DeviceStatusEnum.NO_USE.getCode()) {
                            setCameraDeviceStatus(DeviceStatusEnum.NO_HAVE);
                            isChange = true;
                        }
                    }
                    if (hasMCPermission) {
                        if ((mDeviceStatusModel.mc == DeviceStatusEnum.FAULT.getCode()) || (mDeviceStatusModel.mc == DeviceStatusEnum.NO_HAVE.getCode()) || (mDeviceStatusModel.mc == DeviceStatusEnum.UN_KNOW.getCode())) {
                            setMcDeviceStatus(DeviceStatusEnum.NO_USE);
                            isChange = true;
                        }
                    } else {
                        if (mDeviceStatusModel.mc == DeviceStatusEnum.NO_USE.getCode()) {
                            setMcDeviceStatus(DeviceStatusEnum.NO_HAVE);
                            isChange = true;
                        }
                    }
                    // The status is sent at most once, even if both camera and mic changed.
                    if (isChange) {
                        sendDeviceStatus();
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onActivityDestroy() {
        LoggerUtils.d("onActivityDestroy");
        // The base class is torn down first. The orientation listener is then disabled and
        // cleared. Release goes through CCAtlasClient.getInstance(), not the mCCAtlasClient field,
        // and errors from it are ignored.
        super.onActivityDestroy();
        if (mOrientationEventListenerClass != null) {
            mOrientationEventListenerClass.disable();
        }
        mOrientationEventListenerClass = null;
        try {
            if (CCAtlasClient.getInstance() != null) {
                CCAtlasClient.getInstance().releaseAll();
            }
        } catch (Exception e) {
        }

    }

    @Override
    public boolean onGetIsRequestAvaterAndGenser() {
        // Returns ClassSetting.ClassTip. Returns false when the enter model or its settings are
        // null.
        if (mClassroomEnterModel != null) {
            if (mClassroomEnterModel.ClassSetting != null) {
                return mClassroomEnterModel.ClassSetting.ClassTip;
            }
        }
        return false;
    }

    /**
     * 接受老师邀请连麦
     */
    private void receiveInvite() {
        LoggerUtils.d("receiveInvite mCCBarLeyManager = " + mCCBarLeyManager);
        if (mCCBarLeyManager != null) {
            mCCBarLeyManager.acceptTeacherInvite(new CCBarLeyCallBack<Void>() {
                @Override
                public void onSuccess(Void o) {
                    mReceiveInviteRetryCount = 0;
                    LoggerUtils.d("receiveInvite acceptTeacherInvite.onSuccess aVoid = " + o);
                }

                @Override
                public void onFailure(String err) {
                    LoggerUtils.d("receiveInvite acceptTeacherInvite.onFailure err = " + err);
                    // Retries only while the co-host status is still 4. There are at most two
                    // retries (three attempts in all), then the user is taken off the mic. The
                    // counter is reset on success, on giving up, and on any other status.
                    if (onGetCurrentLianmaiStatus() == 4) {
                        if (mReceiveInviteRetryCount < 2) {
                            mReceiveInviteRetryCount++;
                            receiveInvite();
                        } else {
                            mReceiveInviteRetryCount = 0;
                            onHandsDown();
                        }
                    } else {
                        mReceiveInviteRetryCount = 0;
                    }
                }
            });
        }
    }

    /**
     * 拒绝老师邀请连麦
     */
    private void refuseInvite() {
        if (mCCBarLeyManager != null) {
            mCCBarLeyManager.refuseTeacherInvite(new CCBarLeyCallBack<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    // The device status is sent whether or not the refusal succeeded.
                    sendDeviceStatus();
                }

                @Override
                public void onFailure(String err) {
                    sendDeviceStatus();
                }
            });
        }
    }

    private CCStream mRemoteScreenStream;
    private CCStream mCurrentRemotestream;
    private SurfaceView mRemoteSurfaceView;
    private DocView mDocView;
    private GestureViewBinder mGestureViewBinder;
    private BaseVideoView mMediaPlayView;

    /**
     * Synchronized so that subscriptions started from different callbacks do not overlap.
     * Exceptions are logged and never passed to the caller.
     */
    private synchronized void subscribeStream(final SubscribeRemoteStream stream) {
        LoggerUtils.d("subscribeStream stream = " + stream);
        if (stream != null) {
            try {
                int subscribeOptions;
                // Screen-share streams subscribe with option 2 and all other streams with 1.
                if (stream.getRemoteStream().isScreenStream()) {
                    subscribeOptions = 2;
                } else {
                    subscribeOptions = 1;
                }
                mCCAtlasClient.SubscribeStream(stream.getRemoteStream(), subscribeOptions,
                        new CCAtlasCallBack<CCStream>() {
                            @Override
                            public void onSuccess(final CCStream ccStream) {
                                LoggerUtils.d("SubscribeStream onSuccess ccStream =  " + ccStream + " getUserRole = " + (stream != null ? stream.getUserRole() : null) + " isScreenStream() = " + ((stream != null && stream.getRemoteStream() != null) ? stream.getRemoteStream().isScreenStream() : null));
                                try {
                                    // Roles other than 0, 1 and 4 are subscribed but otherwise
                                    // ignored.
                                    switch (stream.getUserRole()) {
                                        case 0://presenter
                                            mHasTeacherOnRoom = true;
                                            mTeacherClassStatusModel.object = stream.getRemoteStream();
                                            LoggerUtils.d("SubscribeStream.onSuccess PRESENTER mTeacherClassStatusModel = " + mTeacherClassStatusModel.deviceStatusModel + " camera = " + ((mTeacherClassStatusModel.deviceStatusModel != null) ? mTeacherClassStatusModel.deviceStatusModel.camera : null));
                                            // The teacher's stream is always recorded, but it is
                                            // shown only when the teacher's reported camera status
                                            // is USE.
                                            if (mTeacherClassStatusModel.deviceStatusModel != null && mTeacherClassStatusModel.deviceStatusModel.camera == DeviceStatusEnum.USE.getCode()) {
                                                attachStream2SurfaceView(stream.getRemoteStream());
                                            }
                                            break;
                                        case 1:
                                            // Role 1 is handled only for screen streams. The
                                            // screen-share view is built from the subscribed
                                            // ccStream, not from the remote stream.
                                            if(stream.getRemoteStream().isScreenStream()){
                                                mRemoteScreenStream = stream.getRemoteStream();
                                                if (CallbackManager.getInstance().generalUICallback != null && stream.getRemoteStream() != null) {
                                                    initScreenShareVideoView(ccStream);
                                                    mCurrentIsScreenShare = true;
                                                    if (CallbackManager.getInstance().courseCallback != null) {
                                                        CallbackManager.getInstance().courseCallback.onSetScreenShareStatus(true);
                                                    }
                                                }
                                            }
                                            break;
                                        case 4://assistant
                                            // Assistant entries are keyed by user id. A missing
                                            // entry is created so that a stream arriving before
                                            // any device status is still recorded.
                                            UserClassStatusModel userClassStatusModel = mAssistantClassStatusModelMap.get(stream.getUserId());
                                            if (userClassStatusModel == null) {
                                                userClassStatusModel = new UserClassStatusModel();
                                                userClassStatusModel.userId = stream.getUserId();
                                            }
                                            userClassStatusModel.object = stream.getRemoteStream();
                                            mAssistantClassStatusModelMap.put(stream.getUserId(), userClassStatusModel);
                                            LoggerUtils.d("SubscribeStream.onSuccess ASSISTANT userClassStatusModel = " + userClassStatusModel.deviceStatusModel + " camera = " + ((userClassStatusModel.deviceStatusModel != null) ? userClassStatusModel.deviceStatusModel.camera : null));
                                            if (userClassStatusModel.deviceStatusModel != null && userClassStatusModel.deviceStatusModel.camera == DeviceStatusEnum.USE.getCode()) {
                                                attachStream2SurfaceView(stream.getRemoteStream());
                                            }
                                            break;
                                    }
                                } catch (Exception e) {
                                    LoggerUtils.e("SubscribeStream onSuccess e = " + e.getMessage());
                                }
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                LoggerUtils.d("SubscribeStream onFailure code = " + code + " msg = " + msg);
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
                LoggerUtils.e("subscribeStream e = " + e.getMessage());
            }
        }
    }

    /**
     * 将串流显示到远端视图
     */
    private synchronized void attachStream2SurfaceView(final CCStream stream) {
        LoggerUtils.d("attachStream2SurfaceView stream = " + stream);
        if (stream == null) {
            return;
        } else if (mCurrentRemotestream != null && mCurrentRemotestream.getStreamId().equals(stream.getStreamId())) {
            LoggerUtils.d("attachStream2SurfaceView equals");
            if (mRemoteSurfaceView != null) {
                w.b(new Runnable() {
                    @Override
                    public void run() {
                        if (mRemoteSurfaceView.getParent() == null) {
                            if (CallbackManager.getInstance().remoteVideoCallback != null) {
                                CallbackManager.getInstance().remoteVideoCallback.onRemoveRemoteView();
                                CallbackManager.getInstance().remoteVideoCallback.onAddRemoteView();
                            }
                        }
                        mRemoteSurfaceView.setVisibility(View.VISIBLE);
                    }
                });
            }
        } else {
            w.b(new Runnable() {
                @Override
                public void run() {
                    try {
                        initRemoteVideoView(stream);
                        if (CallbackManager.getInstance().remoteVideoCallback != null) {
                            // Remove-then-add keeps a single remote view in place after
                            // initRemoteVideoView replaces it.
                            CallbackManager.getInstance().remoteVideoCallback.onRemoveRemoteView();
                            CallbackManager.getInstance().remoteVideoCallback.onAddRemoteView();
                        }
                        mRemoteSurfaceView.setVisibility(View.VISIBLE);
                        // The stream is recorded only after the view is set up. If setup throws,
                        // the old stream stays current and the next call tries again.
                        mCurrentRemotestream = stream;
                    } catch (Exception e) {
                        e.printStackTrace();
                        LoggerUtils.e("attachStream2SurfaceView e = " + e.getMessage());
                    }
                }
            });
        }
    }


    public int onGetCoursewareWidth() {
        // The tablet activity uses its own courseware width. Every other context uses
        // t.a(mContext).
        if (mContext instanceof ClassroomTableActivity) {
            return getTabletCoursewareWidth();
        }
        return t.a(mContext);
    }

    private void OpenStudentDrawPen() {
        LoggerUtils.d("OpenStudentDrawPen");
        w.b(new Runnable() {
            @Override
            public void run() {
                // Pan and zoom are turned off and the touch interceptor is turned on, so touches
                // on the doc go to the pen.
                mDocView.setGestureAction(false);
                mGestureViewBinder.setGestureEnable(false);
                mDocView.setTouchInterceptor(true, 1);
                mDocView.setStrokeWidth(ResConfig.getPenSmallStorkeWidth(mContext));
                // Parses to 0. The same value is passed as both colour arguments.
                int penColor = Integer.parseInt("000000", 16);
                mDocView.setColor(penColor, penColor);
                if (CallbackManager.getInstance().courseCallback != null) {
                    CallbackManager.getInstance().courseCallback.onSetPenStatus(true);
                }
                int width = onGetCoursewareWidth();
                // Width 1280 gives a 16:9 height of 720.
                int height = width * 9 / 16;
                RelativeLayout.LayoutParams lpf = (RelativeLayout.LayoutParams) mDocView.getLayoutParams();
                // Only the "WhiteBorad" courseware type gets a fixed, centred 16:9 size. Every
                // other type fills its parent.
                if ("WhiteBorad".equals(mCurrentCoursewareType)) {
                    lpf.width = width;
                    lpf.height = height;
                    lpf.addRule(RelativeLayout.CENTER_IN_PARENT);
                    mDocView.setLayoutParams(lpf);
                } else {
                    lpf.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    lpf.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                    mDocView.setLayoutParams(lpf);
                }
                if (CallbackManager.getInstance().classmateCallback != null) {
                    CallbackManager.getInstance().classmateCallback.onDraw(getSelfUserId(), true);
                }
            }
        });
    }
}
