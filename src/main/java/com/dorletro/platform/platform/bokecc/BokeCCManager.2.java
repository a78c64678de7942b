package com.dorletro.platform.platform.bokecc;

import android.Manifest;
import android.content.Context;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bokecc.ccdocview.CCDocViewManager;
import com.bokecc.ccdocview.DocView;
import com.bokecc.ccdocview.DocWebView;
import com.bokecc.ccdocview.gestureview.GestureViewBinder;
import com.bokecc.ccdocview.model.DocInfo;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCCityInteractBean;
import com.bokecc.sskt.base.bean.CCCityListSet;
import com.bokecc.sskt.base.bean.CCPublicStream;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.CCUserRoomStatus;
import com.bokecc.sskt.base.bean.ChatMsg;
import com.bokecc.sskt.base.bean.ChatMsgHistory;
import com.bokecc.sskt.base.bean.ChatPublic;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.OnAtlasServerListener;
import com.bokecc.sskt.base.callback.OnClassStatusListener;
import com.bokecc.sskt.base.callback.OnInterludeMediaListener;
import com.bokecc.sskt.base.callback.OnMediaListener;
import com.bokecc.sskt.base.callback.OnMediaSyncListener;
import com.bokecc.sskt.base.callback.OnNotifyStreamListener;
import com.bokecc.sskt.base.callback.OnPublishMessageListener;
import com.bokecc.sskt.base.callback.OnStreamStatsListener;
import com.bokecc.sskt.base.callback.OnUserHand;
import com.bokecc.sskt.base.callback.OnUserRoomStatus;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.bokecc.stream.bean.CCStream;
import com.example.ccbarleylibrary.CCBarLeyManager;
import com.example.ccchatlibrary.CCChatCallBack;
import com.example.ccchatlibrary.CCChatManager;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.dorletro.platform.R;
import com.dorletro.platform.activity.ClassroomActivity;
import com.dorletro.platform.callback.IClassroomNetNodeCallback;
import com.dorletro.platform.dialog.StreamSwitchTipsDialog;
import com.dorletro.platform.manager.PermissionsManager;
import com.dorletro.platform.model.CCNetNodeModel;
import com.dorletro.platform.model.ChatMsgModel;
import com.dorletro.platform.model.ClassmateListSortWeightEnum;
import com.dorletro.platform.model.ClassmateModel;
import com.dorletro.platform.model.DeviceStatusEnum;
import com.dorletro.platform.model.DeviceStatusModel;
import com.dorletro.platform.model.GenderEnum;
import com.dorletro.platform.model.IdentityEnum;
import com.dorletro.platform.model.MessageTypeEnum;
import com.dorletro.platform.model.MsgATInfoModel;
import com.dorletro.platform.model.PlatformActionEnum;
import com.dorletro.platform.model.UserAvaterAndGenderModel;
import com.dorletro.platform.model.UserClassStatusModel;
import com.dorletro.platform.platform.base.ClassroomBaseSDKManager;
import com.dorletro.platform.platform.bokecc.request.CCGetDeviceStatusApi;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.dorletro.platform.platform.publics.request.GetUserAvaterAndGenderApi;
import com.dorletro.platform.utils.LoggerUtils;
import com.syvaNo.json.GsonProvider;
import com.syvaNo.util.Logger;
import com.syvaNo.util.ThreadUtils;
import com.syvaNo.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONException;
import org.json.JSONObject;

// Manager that wraps the BokeCC classroom SDK: SDK listeners, callback handlers,
// media playback and device-status logic.
public class BokeCCManager extends ClassroomBaseSDKManager {
    public CCAtlasClient mCCAtlasClient;
    private CCNetNodeModel mCCNetNodeModel;
    private boolean mCoursewareLoadComplete;
    private boolean mCurrentIsScreenShare;
    private String mCurrentNetnodeName;
    private CCStream mCurrentRemotestream;
    private DocView mDocView;
    private DocWebView mDocWebView;
    private GestureViewBinder mGestureViewBinder;
    private CCGetDeviceStatusApi mGetDeviceStatusApi;
    private GetUserAvaterAndGenderApi mGetUserAvaterAndGenderApi;
    private boolean mHasTeacherOnRoom;
    private IClassroomNetNodeCallback mIClassroomNetNodeCallback;
    private String mLatsterDeviceStatusJS;
    private BaseVideoView mMediaPlayView;
    private boolean mOpenCameraEnable;
    private boolean mOpenMicEnable;
    private DeviceStatusModel mOtherMemberDeviceStatusModel;
    private boolean mPassiveOutClass;
    private CCStream mRemoteScreenStream;
    private List<CCUser> mRoomAllUserMaiStatusList;
    private List<CCUser> mRoomAllUserStatusList;
    private Map<String, DeviceStatusModel> mServerDeviceStatusMap;
    private StreamSwitchTipsDialog mStreamSwitchTipsDialog;
    private boolean mSwitchCourseware;
    private String mTeacherUserId;
    private DeviceStatusModel mDeviceStatusModel = new DeviceStatusModel();
    private final String TO_SERVICE_MESSAGE_CANCEL_HANDS_UP_TYPE = "sdk-cancelHandsUp";
    private final String TO_SERVICE_MESSAGE_ASK_MC_MODE = "sdk-askMCMode";
    private final String ASK_DEVICE_STATUS_TYPE = "askDeviceStatus";
    private String mCurrentCoursewareType = "";
    private final String WHITE_BOARD_TYPE = "WhiteBorad";
    /**
     * True so that the first user-list update builds the full classmate list. It is cleared after
     * the list has been handed to the UI.
     */
    private boolean mIsReJoinRoom = true;
    private final String KEY_MESSAGE_JSON = "msg";
    private String mCurrentAreaCode = null;
    private boolean mFirstSendDeviceStatus = true;
    private boolean mNeedInitAllUserStatus = false;
    private boolean mNeedGetDeviceStatusForServer = true;
    /**
     * ConcurrentHashMap because the map is read and written from SDK callback threads, the UI
     * thread and background runnables. It cannot hold null values, so put(key, null) would throw.
     */
    private Map<String, UserAvaterAndGenderModel> mAvaterAndGenderModelMap = new ConcurrentHashMap<>();
    private UserClassStatusModel mTeacherClassStatusModel = new UserClassStatusModel();
    private Map<String, UserClassStatusModel> mAssistantClassStatusModelMap = new HashMap<>();
    private final int MAX_RETRY_COUNT = 2;
    private int mReceiveInviteRetryCount = 0;
    private int mPublishRetryCount = 0;
    private int mHandsDownRetryCount = 0;
    private final int TIME_OUT_SECOND = 5;
    private final int PUBLISH_STATUS_CODE = 3;
    private boolean mRestartPublish = false;
    /**
     * Last lianmai status seen for this client. Queue updates only act when it changes.
     */
    private int mLianmaiStatus = 0;
    private boolean mStreamSwitched = false;

    /** 订阅流回调监听块 */
    private OnNotifyStreamListener mClientObserver = new OnNotifyStreamListener() {
        @Override
        public void onStreamAllowSub(final SubscribeRemoteStream subscribeRemoteStream) {
            LoggerUtils.d("OnNotifyStreamListener.onStreamAllowSub subscribeRemoteStream = " + subscribeRemoteStream + " getUserRole = " + (subscribeRemoteStream == null ? null : subscribeRemoteStream.getUserRole()) + " getRemoteStream = " + (subscribeRemoteStream == null ? null : subscribeRemoteStream.getRemoteStream()) + " isScreenStream = " + (subscribeRemoteStream == null || subscribeRemoteStream.getRemoteStream() == null ? null : subscribeRemoteStream.getRemoteStream().isScreenStream()));
            // Local streams are never subscribed. Subscription is posted to the UI thread because
            // subscribeStream attaches views.
            if (subscribeRemoteStream == null || subscribeRemoteStream.getRemoteStream().isRemoteIsLocal()) {
                LoggerUtils.d("OnNotifyStreamListener.onStreamAllowSub 流为空或本地流");
                return;
            }
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    subscribeStream(subscribeRemoteStream);
                }
            });
        }

        @Override
        public void onStreamRemoved(SubscribeRemoteStream subscribeRemoteStream) {
            {
                try {
                    LoggerUtils.d("OnNotifyStreamListener.onStreamRemoved stream = " + subscribeRemoteStream + " getUserRole = " + (subscribeRemoteStream == null ? null : subscribeRemoteStream.getUserRole()) + " isScreenStream = " + (subscribeRemoteStream == null || subscribeRemoteStream.getRemoteStream() == null ? null : subscribeRemoteStream.getRemoteStream().isScreenStream()));

                    if (subscribeRemoteStream == null || subscribeRemoteStream.getRemoteStream() == null || subscribeRemoteStream.getRemoteStream().isRemoteIsLocal()) {
                        LoggerUtils.d("OnNotifyStreamListener.onStreamRemoved 流为空或为混流、本地流");
                        return;
                    }

                    // The current remote stream reference is dropped only when the removed stream
                    // has the same id, so removing some other stream leaves the displayed one in
                    // place.
                    if (mCurrentRemotestream != null && mCurrentRemotestream.getStreamId() != null && mCurrentRemotestream.getStreamId().equals(subscribeRemoteStream.getRemoteStream().getStreamId())) {
                        mCurrentRemotestream = null;
                    }

                    // detach() failures are swallowed so that unSubscribeStream still runs for the
                    // removed stream.
                    try {
                        subscribeRemoteStream.getRemoteStream().detach();
                    } catch (Exception e) {
                    }
                    mCCAtlasClient.unSubscribeStream(subscribeRemoteStream.getRemoteStream(), null);

                    // The order of these branches matters. Role 4 is checked first, so an
                    // assistant's screen stream is handled as an assistant stream and does not
                    // reach the screen-share branch. A role-1 camera stream matches none of the
                    // branches and is only unsubscribed.
                    if (subscribeRemoteStream.getRemoteStream().isScreenStream() || subscribeRemoteStream.getUserRole() != 1) {
                        if (subscribeRemoteStream.getUserRole() == 4) {
                            if (mAssistantClassStatusModelMap.containsKey(subscribeRemoteStream.getUserId())) {
                                UserClassStatusModel userClassStatusModel = mAssistantClassStatusModelMap.get(subscribeRemoteStream.getUserId());
                                if (userClassStatusModel != null) {
                                    userClassStatusModel.object = null;
                                    mAssistantClassStatusModelMap.put(subscribeRemoteStream.getUserId(), userClassStatusModel);
                                    // Once the assistant's stream is gone and no remote stream is
                                    // left to show, the UI falls back to "teacher left" if no
                                    // teacher is present. Otherwise it shows the teacher's camera
                                    // as off.
                                    if (!getHasNeedShowRemoteStream() && CallbackManager.getInstance().remoteVideoCallback != null) {
                                        if (!getHasTeacher()) {
                                            CallbackManager.getInstance().remoteVideoCallback.onTeacherLeaveClassroom();
                                        } else if (CallbackManager.getInstance().remoteVideoCallback != null) {
                                            CallbackManager.getInstance().remoteVideoCallback.onTeacherSwitchSelfCamera(false);
                                        }
                                    }
                                }
                            }
                        } else if (subscribeRemoteStream.getRemoteStream().isScreenStream()) {
                            if (mRemoteScreenStream != null) {
                                try {
                                    mRemoteScreenStream.detach();
                                } catch (Exception e) {
                                }
                            }
                            mRemoteScreenStream = null;
                            if (CallbackManager.getInstance().courseCallback != null) {
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mCurrentIsScreenShare = false;
                                        CallbackManager.getInstance().courseCallback.onSetScreenShareStatus(false);
                                    }
                                });
                            }
                        } else if (subscribeRemoteStream.getUserRole() == 0) {
                            mHasTeacherOnRoom = false;
                            mTeacherClassStatusModel.object = null;
                            if (mTeacherClassStatusModel.deviceStatusModel != null) {
                                // The teacher's saved camera state is forced to NO_USE. Later
                                // resubscribes in OnStreamStats then do not reattach the teacher's
                                // view until the camera is reported in use again.
                                mTeacherClassStatusModel.deviceStatusModel.camera = DeviceStatusEnum.NO_USE.getCode();
                            }
                            // The assistant check is repeated inside the UI runnable because an
                            // assistant may start publishing between posting and running. Without
                            // the second check, "teacher left" could be shown over a live
                            // assistant stream.
                            if (getHasAssistantOpenCameraAndPublish() == null && CallbackManager.getInstance().remoteVideoCallback != null) {
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getHasAssistantOpenCameraAndPublish() == null && CallbackManager.getInstance().remoteVideoCallback != null) {
                                            CallbackManager.getInstance().remoteVideoCallback.onTeacherLeaveClassroom();
                                        }
                                    }
                                });
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public void onServerInitSuccess() {
            LoggerUtils.d("OnNotifyStreamListener.onServerInitSuccess");
        }

        public void onServerInitFail() {
            LoggerUtils.d("OnNotifyStreamListener.onServerInitFail");
        }

        @Override
        public void onServerConnected() {
            LoggerUtils.d("OnNotifyStreamListener.onServerConnected");
            // A reconnect only republishes when mRestartPublish is set. It then reopens exactly
            // the camera and mic that mDeviceStatusModel records as USE.
            if (mDeviceStatusModel == null || !mRestartPublish) {
                return;
            }
            boolean isOpenCamera = mDeviceStatusModel.camera == DeviceStatusEnum.USE.getCode();
            boolean isOpenMic = mDeviceStatusModel.mc == DeviceStatusEnum.USE.getCode();
            onOpenLocalPublishDevice(isOpenCamera, isOpenMic);
        }

        @Override
        public void onServerReconnect() {
            LoggerUtils.d("OnNotifyStreamListener.onServerReconnect");
            if (mDeviceStatusModel == null || !mRestartPublish) {
                return;
            }
            boolean isOpenCamera = mDeviceStatusModel.camera == DeviceStatusEnum.USE.getCode();
            boolean isOpenMic = mDeviceStatusModel.mc == DeviceStatusEnum.USE.getCode();
            onOpenLocalPublishDevice(isOpenCamera, isOpenMic);
        }

        @Override
        public void onStreamError() {
            LoggerUtils.d("OnNotifyStreamListener.onStreamError");
            onHandsDown();
        }

        @Override
        public void onServerDisconnected() {
            LoggerUtils.d("OnNotifyStreamListener.onServerDisconnected");
        }

        @Override
        public void onStartRouteOptimization() {
            LoggerUtils.d("OnNotifyStreamListener.onStartRouteOptimization");
        }

        @Override
        public void onStopRouteOptimization() {
            LoggerUtils.d("OnNotifyStreamListener.onStopRouteOptimization");
        }

        @Override
        public void onRouteOptimizationError(String msg) {
            LoggerUtils.d("OnNotifyStreamListener.onRouteOptimizationError msg = " + msg);
            // A route optimisation error drops the connection first, then shows the stream-switch
            // failure view as the last error view.
            disConnect();
            if (CallbackManager.getInstance().generalUICallback != null) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CallbackManager.getInstance().generalUICallback.onAddErrorViewAtLast(mContext.getResources().getString(R.string.stream_switch_failed));
                    }
                });
            }
        }

        @Override
        public void onReloadPreview() {
            LoggerUtils.d("OnNotifyStreamListener.onReloadPreview");
        }

        @Override
        public void onStudentDownMai() {
            LoggerUtils.d("OnNotifyStreamListener.onStudentDownMai ");
            // mStreamSwitched is set before anything else, so onAudio/onVideo ignore media toggles
            // for the whole switch. It is cleared only in the lianmai status 0 branch of
            // OnQueueMaiUpdateListener.
            mStreamSwitched = true;
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mStreamSwitchTipsDialog == null) {
                        mStreamSwitchTipsDialog = new StreamSwitchTipsDialog();
                    }
                    // This cast requires mContext to be a FragmentActivity, otherwise it throws
                    // ClassCastException.
                    FragmentActivity ca = (FragmentActivity) mContext;
                    mStreamSwitchTipsDialog.show(ca.getSupportFragmentManager());
                    onHandsDown();
                    // If hands-down has already stopped publishing, the tip dialog is closed right
                    // away, and camera and mic are reset to NO_USE or NO_HAVE depending on
                    // permission, then reported. If it is still publishing, the dialog stays until
                    // the unpublish success in onDownMai dismisses it.
                    if (!onGetCurrentPublishStatus()) {
                        if (mStreamSwitchTipsDialog != null) {
                            mStreamSwitchTipsDialog.dismiss();
                        }
                        ToastUtils.getInstance().showViewToast(getStreamSwitchSuccessView(), "", 3000, Gravity.CENTER);

                        setCameraDeviceStatus(getHasCameraPermission() ? DeviceStatusEnum.NO_USE : DeviceStatusEnum.NO_HAVE);
                        setMcDeviceStatus(getHasMicPermission() ? DeviceStatusEnum.NO_USE : DeviceStatusEnum.NO_HAVE);
                        sendDeviceStatus();
                    }
                }
            });
        }
    };

    private int mOldLianMaiStatus = -1;
    private boolean isRealPause = false;

    OnClassStatusListener onClassStatusListener = new OnClassStatusListener() {
        @Override
        public void onStart() {
            LoggerUtils.d("OnClassStatusListener.onStart");
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (CallbackManager.getInstance().generalUICallback != null) {
                        CallbackManager.getInstance().generalUICallback.onLiveStart();
                    }
                }
            });
        }

        @Override
        public void onStop() {
            LoggerUtils.d("OnClassStatusListener.onStop");
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (CallbackManager.getInstance().generalUICallback != null) {
                        CallbackManager.getInstance().generalUICallback.onLiveEnd();
                    }
                }
            });
        }
    };

    CCBarLeyManager.OnNotifyMaiStatusLisnter onNotifyMaiStatusLisnter = new CCBarLeyManager.OnNotifyMaiStatusLisnter() {
        @Override
        public void onUpMai(int oldStatus) {
            LoggerUtils.d("OnNotifyMaiStatusLisnter.onUpMai oldStatus = " + oldStatus);
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sendAskMCMode();
                }
            });
        }

        @Override
        public void onDownMai() {
            LoggerUtils.d("OnNotifyMaiStatusLisnter.onDownMai");
            // The SDK client is fetched lazily. If it is still unavailable, nothing is unpublished
            // or reset.
            if (mCCAtlasClient == null) {
                mCCAtlasClient = CCAtlasClient.getInstance();
                if (mCCAtlasClient == null) {
                    return;
                }
            }
            mCCAtlasClient.unpublish(new CCAtlasCallBack<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    LoggerUtils.d("OnNotifyMaiStatusLisnter.onDownMai unpublish.onSuccess aVoid = " + aVoid);
                    // Media toggles are re-enabled only after the unpublish succeeds. This undoes
                    // the block set in onAudio/onVideo when both devices were switched off.
                    mCanInOnMediaListener = true;
                    if (mStreamSwitched && mStreamSwitchTipsDialog != null) {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mStreamSwitchTipsDialog != null) {
                                    try {
                                        mStreamSwitchTipsDialog.dismiss();
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        });
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    LoggerUtils.d("OnNotifyMaiStatusLisnter.onDownMai unpublish.onFailure code = " + code + " msg = " + msg);
                }
            });

            setMcDeviceStatus(getHasMicPermission() ? DeviceStatusEnum.NO_USE : DeviceStatusEnum.NO_HAVE);
            setCameraDeviceStatus(getHasCameraPermission() ? DeviceStatusEnum.NO_USE : DeviceStatusEnum.NO_HAVE);
            mOpenCameraEnable = mOpenMicEnable = false;
            onUpdateCameraUI(false);
            onUpdateMicUI(false);
            // Device status is only sent when mHandsDownRetryCount is 0. The counter is reset to 0
            // on every down-mic either way.
            if (mHandsDownRetryCount == 0) {
                sendDeviceStatus();
            }
            mHandsDownRetryCount = 0;
        }
    };

    CCBarLeyManager.OnNotifyInviteListener onNotifyInviteListener = new CCBarLeyManager.OnNotifyInviteListener() {
        @Override
        public void onInvite() {
            LoggerUtils.d("OnNotifyInviteListener.onInvite");
            receiveInvite();
        }

        @Override
        public void onCancel() {
            LoggerUtils.d("OnNotifyInviteListener.onCancel");
            // Cancelling the invite clears the cached device-status payload, then resets camera
            // and mic to NO_USE or NO_HAVE according to permission and reports them.
            mLatsterDeviceStatusJS = "";
            onUpdateCameraUI(false);
            onUpdateMicUI(false);
            setCameraDeviceStatus(getHasCameraPermission() ? DeviceStatusEnum.NO_USE : DeviceStatusEnum.NO_HAVE);
            setMcDeviceStatus(getHasMicPermission() ? DeviceStatusEnum.NO_USE : DeviceStatusEnum.NO_HAVE);
            sendDeviceStatus();
        }
    };

    /** 收到向适用端发消息的监听块 */
    private OnPublishMessageListener mPublishMessage = new OnPublishMessageListener() {
        @Override
        public void onPublishMessage(JSONObject jsonObject) {
            LoggerUtils.d("OnPublishMessageListener onPublishMessage object= " + jsonObject);
            try {
                // A message with no "type" keeps the empty default, matches no case and is
                // ignored. The same holds for an unknown type.
                String type = "";
                if (jsonObject.has("type")) {
                    type = jsonObject.getString("type");
                }

                String to = "";
                if (jsonObject.has("to")) {
                    to = jsonObject.getString("to");
                }
                switch (type) {
                    case TO_SERVICE_MESSAGE_CANCEL_HANDS_UP_TYPE:
                        if (jsonObject.has("id")) {
                            String userId = jsonObject.getString("id");
                            if (CallbackManager.getInstance().classmateCallback != null) {
                                CallbackManager.getInstance().classmateCallback.onHandup(userId, false);
                            }
                        }
                        break;
                    case ASK_DEVICE_STATUS_TYPE:
                        // An askDeviceStatus carrying "to" is answered only by the addressed user.
                        // Without "to" every client answers.
                        if (jsonObject.has("to")) {
                            if (getSelfUserId().equals(to)) {
                                sendDeviceStatus();
                            }
                        } else {
                            sendDeviceStatus();
                        }
                        break;
                    case "sdk-mcMode":
                        // sdk-mcMode is honoured only in lianmai status 2 and only when addressed
                        // to this client. The mic is always enabled and the camera follows
                        // "useCamera".
                        if (onGetCurrentLianmaiStatus() == 2 && mCCAtlasClient.getInteractBean().getUserId().equals(to)) {
                            mOpenCameraEnable = jsonObject.getBoolean("useCamera");
                            mOpenMicEnable = true;
                            onOpenLocalPublishDevice(mOpenCameraEnable, mOpenMicEnable);
                        }
                        break;
                    case "oldDevice":
                        if (getSelfUserId().equals(to) && jsonObject.has("data")) {
                            // "data" holds JSON as a string, so it is parsed a second time.
                            String dataStr = jsonObject.getString("data");
                            JSONObject data = new JSONObject(dataStr);
                            boolean isOpenCamera = DeviceStatusEnum.getDeviceStatusEnum(data.getInt("camera")) == DeviceStatusEnum.USE;
                            boolean isOpenMc = DeviceStatusEnum.getDeviceStatusEnum(data.getInt("mc")) == DeviceStatusEnum.USE;
                            onOpenLocalPublishDevice(isOpenCamera, isOpenMc);
                            final boolean chat = data.getBoolean("chat");
                            final boolean draw = data.getBoolean("draw");
                            // Only a false "chat" triggers the gag callback, so a true value does
                            // not lift an existing gag here.
                            if (!chat && CallbackManager.getInstance().chatCallback != null) {
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        CallbackManager.getInstance().chatCallback.onChatGagMyself(!chat);
                                    }
                                });
                            }
                            // Draw permission reuses the talker-auth path, so the pen UI, draw
                            // status and device-status broadcast behave exactly as for a server
                            // auth event.
                            mOnTalkerAuthDocListener.onAuth(getSelfUserId(), draw);
                        }
                        break;
                    case "deviceStatus":
                        if (jsonObject.has("userId") && jsonObject.has("data")) {
                            String userId = jsonObject.getString("userId");
                            String dataStr = jsonObject.getString("data");
                            JSONObject data = new JSONObject(dataStr);
                            // The shared other-member model is replaced on every deviceStatus
                            // message, so it only ever holds the most recent sender's state.
                            mOtherMemberDeviceStatusModel = new DeviceStatusModel();
                            mOtherMemberDeviceStatusModel.camera = data.getInt("camera");
                            mOtherMemberDeviceStatusModel.mc = data.getInt("mc");
                            mOtherMemberDeviceStatusModel.chat = data.getBoolean("chat");
                            mOtherMemberDeviceStatusModel.draw = data.getBoolean("draw");
                            if (userId != null) {
                                // Before the first user-list update, the SDK's own user list is
                                // used as the target list.
                                updateUserDeviceStatus(userId, mOtherMemberDeviceStatusModel, mRoomAllUserStatusList == null ? mCCAtlasClient.getUserList() : mRoomAllUserStatusList);
                            }
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private OnUserRoomStatus mUpdateUserList = new OnUserRoomStatus() {
        @Override
        public void OnExitRoomUser(final CCUserRoomStatus ccUserRoomStatus) {
            LoggerUtils.d("OnUserRoomStatus.OnExitRoomUser ccUserRoomStatus = " + ccUserRoomStatus + " userid = " + (ccUserRoomStatus == null ? null : ccUserRoomStatus.getUserId()));
            try {
                // The local user's own exit is ignored when both the enter model and the status
                // are present.
                if (mClassroomEnterModel == null || ccUserRoomStatus == null || mClassroomEnterModel.UserID.equals(ccUserRoomStatus.getUserId()) == false) {
                    Iterator<CCUser> iterator = mCCAtlasClient.getUserList().iterator();
                    boolean hasTeacher = false;
                    if (iterator.hasNext() && iterator.next().getUserRole() == 0) {
                        hasTeacher = true;
                        mHasTeacherOnRoom = false;
                    }
                    final boolean hasTeacherFinal = hasTeacher;
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (CallbackManager.getInstance().classmateCallback != null) {
                                CallbackManager.getInstance().classmateCallback.onRemoveUser(ccUserRoomStatus.getUserId());
                            }
                            if (!hasTeacherFinal) {
                                if (mCCAtlasClient != null && !mCCAtlasClient.isRoomLive()) {
                                    if (CallbackManager.getInstance().remoteVideoCallback != null) {
                                        CallbackManager.getInstance().remoteVideoCallback.onUpdateTips(mContext.getResources().getString(R.string.class_did_not_start));
                                    }
                                }
                            }
                        }
                    });
                }
            } catch (Exception e) {
                LoggerUtils.e("OnUserRoomStatus.OnExitRoomUser e = " + e.getMessage());
            }
        }

        @Override
        public void OnJoinRoomUser(final CCUserRoomStatus ccUserRoomStatus) {
            LoggerUtils.d("OnUserRoomStatus.OnJoinRoomUser ccUserRoomStatus = " + ccUserRoomStatus + " userid = " + (ccUserRoomStatus == null ? null : ccUserRoomStatus.getUserId()));

            try {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (CallbackManager.getInstance().classmateCallback != null) {
                            ClassmateModel model = new ClassmateModel.ClassmateModelBuilder().userId(ccUserRoomStatus.getUserId()).userName(ccUserRoomStatus.getUserName()).build();
                            boolean initUserAvaterAndGender = false;
                            // A cached avatar and gender are used when present. Otherwise they are
                            // fetched after the user has been added.
                            if (mAvaterAndGenderModelMap.containsKey(ccUserRoomStatus.getUserId()) && mAvaterAndGenderModelMap.get(ccUserRoomStatus.getUserId()) != null) {
                                model.avater = mAvaterAndGenderModelMap.get(ccUserRoomStatus.getUserId()).Photo;
                                model.gender = GenderEnum.getGenderEnum(mAvaterAndGenderModelMap.get(ccUserRoomStatus.getUserId()).SexType);
                            } else {
                                initUserAvaterAndGender = true;
                            }
                            List<CCUser> list = mCCAtlasClient.getUserList();
                            if (list != null) {
                                for (int i = 0; i < list.size(); i++) {
                                    CCUser user = list.get(i);
                                    if (ccUserRoomStatus.getUserId().equals(user.getUserId())) {
                                        if (user.getUserRole() == 0) {
                                            mHasTeacherOnRoom = true;
                                            model.identity = IdentityEnum.TEACHER;
                                            model.weights = ClassmateListSortWeightEnum.getClassmateListSortWeightEnum(model);
                                            CallbackManager.getInstance().classmateCallback.onAddUser(model);
                                            if (CallbackManager.getInstance().generalUICallback != null) {
                                                if (!mCCAtlasClient.isRoomLive() && CallbackManager.getInstance().remoteVideoCallback != null) {
                                                    CallbackManager.getInstance().remoteVideoCallback.onUpdateTips(mContext.getResources().getString(R.string.please_wait_patiently_for_the_course_to_begin));
                                                }
                                            }
                                            // For the teacher, the avatar and gender come from the
                                            // enter model and seed the cache, so no network fetch
                                            // is made for the teacher.
                                            if (mClassroomEnterModel != null && mClassroomEnterModel.Info != null) {
                                                model.avater = mClassroomEnterModel.Info.TeacherPhoto;
                                                model.gender = GenderEnum.getGenderEnum(mClassroomEnterModel.Info.TeacherSexType);
                                                if (!mAvaterAndGenderModelMap.containsKey(ccUserRoomStatus.getUserId())) {
                                                    UserAvaterAndGenderModel userAvaterAndGenderModel = new UserAvaterAndGenderModel();
                                                    userAvaterAndGenderModel.Photo = mClassroomEnterModel.Info.TeacherPhoto;
                                                    userAvaterAndGenderModel.SexType = mClassroomEnterModel.Info.TeacherSexType;
                                                    mAvaterAndGenderModelMap.put(ccUserRoomStatus.getUserId(), userAvaterAndGenderModel);
                                                }
                                                initUserAvaterAndGender = false;
                                            }
                                            break;
                                        } else if (user.getUserRole() == 4) {
                                            model.identity = IdentityEnum.ASSISTANT;
                                            model.weights = ClassmateListSortWeightEnum.getClassmateListSortWeightEnum(model);
                                            if (CallbackManager.getInstance().classmateCallback != null) {
                                                CallbackManager.getInstance().classmateCallback.onAddUser(model);
                                            }
                                        } else {
                                            model.identity = IdentityEnum.STUDENT;
                                            model.weights = ClassmateListSortWeightEnum.getClassmateListSortWeightEnum(model);
                                            if (CallbackManager.getInstance().classmateCallback != null) {
                                                CallbackManager.getInstance().classmateCallback.onAddUser(model);
                                            }
                                        }
                                        break;
                                    }
                                }
                            } else {
                                if (CallbackManager.getInstance().classmateCallback != null) {
                                    CallbackManager.getInstance().classmateCallback.onAddUser(model);
                                }
                            }
                            // The fetch runs only when nothing was cached and the teacher path did
                            // not seed the cache.
                            if (initUserAvaterAndGender && ccUserRoomStatus != null) {
                                initGetUserAvaterAndGenderApi();
                                mGetUserAvaterAndGenderApi.execute(mContext, ccUserRoomStatus.getUserId());
                            }
                        }
                    }
                });
            } catch (Exception e) {
                LoggerUtils.e("OnUserRoomStatus.OnJoinRoomUser e = " + e.getMessage());
            }
        }
    };

    private OnUserHand mUserHand = new OnUserHand() {
        @Override
        public void UserHand(final CCUser user) {
            LoggerUtils.d("OnUserHand.UserHand user = " + user + " userId = " + (user == null ? null : user.getUserId()));
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (CallbackManager.getInstance().classmateCallback != null) {
                        CallbackManager.getInstance().classmateCallback.onHandup(user.getUserId(), true);
                    }
                }
            });
        }
    };

    private OnStreamStatsListener mOnStreamStatsListener = new OnStreamStatsListener() {
        @Override
        public void OnStreamStats(final CCPublicStream ccPublicStream) {
            LoggerUtils.d("OnStreamStatsListener OnStreamStats ccPublicStream = " + ccPublicStream + " type = " + (ccPublicStream == null ? null : ccPublicStream.getType()) + " getStateId = " + (ccPublicStream == null ? null : ccPublicStream.getStateId()) + " stream = " + (ccPublicStream == null ? null : ccPublicStream.getStream()));
            if (ccPublicStream != null) {
                try {
                    // On state 1003 for a type-0 stream, the client unpublishes and, once that
                    // succeeds, republishes with the camera and mic state held in
                    // mDeviceStatusModel.
                    if (ccPublicStream.getType() == 0) {
                        switch (ccPublicStream.getStateId()) {
                            case 1003:
                                if (mCCAtlasClient != null) {
                                    mCCAtlasClient.unpublish(new CCAtlasCallBack<Void>() {
                                        @Override
                                        public void onSuccess(Void aVoid) {
                                            LoggerUtils.d("OnStreamStatsListener.OnStreamStats unpublish.onSuccess aVoid = " + aVoid);
                                            onOpenLocalPublishDevice(mDeviceStatusModel.camera == DeviceStatusEnum.USE.getCode(), mDeviceStatusModel.mc == DeviceStatusEnum.USE.getCode());
                                        }

                                        @Override
                                        public void onFailure(int code, String msg) {
                                            LoggerUtils.d("OnStreamStatsListener.OnStreamStats unpublish.onFailure code = " + code + " msg = " + msg);
                                        }
                                    });
                                }
                                break;
                        }
                    } else {
                        if (ccPublicStream.getStream() != null) {
                            switch (ccPublicStream.getStateId()) {
                                case 1003:

                                    // For other stream types, state 1003 on a local stream is
                                    // ignored. A remote stream is detached, unsubscribed and
                                    // subscribed again.
                                    if (ccPublicStream.getStream().isRemoteIsLocal()) {
                                        return;
                                    }
                                    try {
                                        ccPublicStream.getStream().detach();
                                    } catch (Exception e) {
                                    }
                                    if (mCCAtlasClient != null) {
                                        mCCAtlasClient.unSubscribeStream(ccPublicStream.getStream(), null);
                                    }
                                    // The stream id is captured before resubscribing. On success
                                    // it decides which holder (screen share, teacher or assistant)
                                    // the new stream replaces.
                                    final String streamId = ccPublicStream.getStream().getStreamId();
                                    ThreadUtils.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                mCCAtlasClient.SubscribeStream(ccPublicStream.getStream(), 1, new CCAtlasCallBack<CCStream>() {
                                                    @Override
                                                    public void onSuccess(CCStream ccStream) {
                                                        LoggerUtils.d("OnStreamStatsListener.OnStreamStats SubscribeStream.onSuccess ccStream = " + ccStream);

                                                        try {
                                                            // A resubscribed screen share takes priority and
                                                            // pauses any inserted media. It marks the media as
                                                            // not restorable and switches the course UI from
                                                            // media or audio to screen share.
                                                            if (mRemoteScreenStream != null && streamId.equals(mRemoteScreenStream.getStreamId())) {
                                                                mRemoteScreenStream = ccPublicStream.getStream();
                                                                initScreenShareVideoView(ccStream);
                                                                mCurrentIsScreenShare = true;
                                                                if (mMediaPlayView != null) {
                                                                    try {
                                                                        mRestorePlay = false;
                                                                        mCurrentIsPlay = false;
                                                                        mIsPause = true;
                                                                        mMediaPlayView.pause();
                                                                    } catch (Exception e) {
                                                                    }
                                                                }
                                                                if (CallbackManager.getInstance().courseCallback != null) {
                                                                    CallbackManager.getInstance().courseCallback.onSetInsertMediaStatus(false);
                                                                    CallbackManager.getInstance().courseCallback.onSetInsertAudioStatus(false);
                                                                    CallbackManager.getInstance().courseCallback.onSetScreenShareStatus(true);
                                                                }
                                                            } else if (mTeacherClassStatusModel.object != null && streamId.equals(((CCStream) mTeacherClassStatusModel.object).getStreamId())) {
                                                                mTeacherClassStatusModel.object = ccPublicStream.getStream();
                                                                // Teacher or assistant video is only reattached when
                                                                // that user's saved camera state is USE. Clearing
                                                                // mCurrentRemotestream first lets
                                                                // attachStream2SurfaceView treat it as a new stream.
                                                                if (mTeacherClassStatusModel.deviceStatusModel != null && mTeacherClassStatusModel.deviceStatusModel.camera == DeviceStatusEnum.USE.getCode()) {
                                                                    mCurrentRemotestream = null;
                                                                    attachStream2SurfaceView(ccPublicStream.getStream());
                                                                }
                                                            } else if (mAssistantClassStatusModelMap.size() > 0) {
                                                                UserClassStatusModel userClassStatusModel = mAssistantClassStatusModelMap.get(ccPublicStream.getStream().getUserid());
                                                                if (userClassStatusModel == null) {
                                                                    userClassStatusModel = new UserClassStatusModel();
                                                                    userClassStatusModel.userId = ccPublicStream.getStream().getUserid();
                                                                }
                                                                userClassStatusModel.object = ccPublicStream.getStream();
                                                                mAssistantClassStatusModelMap.put(ccPublicStream.getStream().getUserid(), userClassStatusModel);
                                                                if (userClassStatusModel.deviceStatusModel != null && userClassStatusModel.deviceStatusModel.camera == DeviceStatusEnum.USE.getCode()) {
                                                                    mCurrentRemotestream = null;
                                                                    attachStream2SurfaceView(ccPublicStream.getStream());
                                                                }
                                                            }
                                                        } catch (Exception e) {
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(int code, String msg) {
                                                        LoggerUtils.d("OnStreamStatsListener.OnStreamStats SubscribeStream.onFailure code = " + code + " msg = " + msg);
                                                    }
                                                });
                                            } catch (Exception e) {
                                                LoggerUtils.d("OnStreamStatsListener.OnStreamStats SubscribeStream e = " + e.getMessage());
                                            }
                                        }
                                    });
                                    break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LoggerUtils.d("OnStreamStatsListener.OnStreamStats e = " + e.getMessage());
                }
            }
        }
    };

    private OnAtlasServerListener mOnAtlasServerListener = new OnAtlasServerListener() {
        @Override
        public void onAtlasServerDisconnected() {
            LoggerUtils.d("OnAtlasServerListener.onAtlasServerDisconnected");
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (CallbackManager.getInstance().generalUICallback != null) {
                        CallbackManager.getInstance().generalUICallback.onOffLine();
                    }
                }
            });
        }
    };

    private CCDocViewManager.OnTalkerAuthDocListener mOnTalkerAuthDocListener = new CCDocViewManager.OnTalkerAuthDocListener() {
        @Override
        public void onTeacherToTalkerAuth(int i) {
            LoggerUtils.d("OnTalkerAuthDocListener.onTeacherToTalkerAuth");
        }

        @Override
        public void onSetTeacherToDoc(DocInfo docInfo, int i) {
            LoggerUtils.d("OnTalkerAuthDocListener.onSetTeacherToDoc");
        }

        @Override
        public void onSetTeacherToPage(DocInfo docInfo, int i) {
            LoggerUtils.d("OnTalkerAuthDocListener.onSetTeacherToPage");
        }

        @Override
        public void onSetTeacherStatus(String s, boolean b) {
            LoggerUtils.d("OnTalkerAuthDocListener.onSetTeacherStatus");
        }

        @Override
        public void onAuth(String userid, final boolean isAllowDraw) {
            LoggerUtils.d("OnTalkerAuthDocListener.onAuth userid = " + userid + " isAllowDraw = " + isAllowDraw);
            try {
                if (getSelfUserId().equals(userid)) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Revoking draw restores gestures, turns the pen off and centres both
                            // doc views at full size. It needs both doc views to exist. Draw
                            // status is saved and broadcast in both cases.
                            if (isAllowDraw) {
                                OpenStudentDrawPen();
                            } else {
                                if (mDocView != null && mDocWebView != null) {
                                    mDocView.setTouchInterceptor(false, 1);
                                    mDocView.setGestureAction(true);
                                    mGestureViewBinder.setGestureEnable(true);
                                    if (CallbackManager.getInstance().courseCallback != null) {
                                        CallbackManager.getInstance().courseCallback.onSetPenStatus(false);
                                    }
                                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                                    mDocView.setLayoutParams(layoutParams);
                                    mDocWebView.setLayoutParams(layoutParams);
                                }
                            }
                            setDrawStatus(isAllowDraw);
                            sendDeviceStatus();
                        }
                    });
                }
                // The classmate UI is told about the draw change for every user, on the callback
                // thread.
                if (CallbackManager.getInstance().classmateCallback != null) {
                    CallbackManager.getInstance().classmateCallback.onDraw(userid, isAllowDraw);
                }
            } catch (Exception e) {
                LoggerUtils.e("OnTalkerAuthDocListener.onAuth userid = " + userid + " isAllowDraw = " + isAllowDraw + " e = " + e.getMessage());
            }
        }
    };

    CCChatManager.OnChatListener onChatListener = new CCChatManager.OnChatListener() {
        @Override
        public void onReceived(final CCUser user, final ChatMsg msg, final boolean isSelf) {
            LoggerUtils.d("OnChatListener.onReceived from = " + user + " userid = " + (user == null ? null : user.getUserId()) + " msg = " + (msg == null ? null : msg.getMsg()) + " self = " + isSelf);
            if (user != null && msg != null) {
                // HTML is stripped before the JSON parse, so escaped markup in the payload becomes
                // plain JSON text.
                Spanned fromHtml = Html.fromHtml(msg.getMsg());
                if (fromHtml != null) {
                    msg.setMsg(fromHtml.toString());
                }
                if (CallbackManager.getInstance().chatCallback != null) {
                    MsgATInfoModel msgATInfoModel = null;
                    try {
                        // A payload that fails to parse is dropped. A null result is treated as
                        // plain text. publish 0 is discarded, and publish 2 fires a LIKE action
                        // without showing a chat message.
                        msgATInfoModel = GsonProvider.getGson().fromJson(msg.getMsg(), MsgATInfoModel.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    if (msgATInfoModel == null) {
                        msgATInfoModel = new MsgATInfoModel();
                        msgATInfoModel.msg = msg.getMsg();
                    } else if (msgATInfoModel.publish == 0) {
                        return;
                    } else if (msgATInfoModel.publish == 2) {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (CallbackManager.getInstance().courseCallback != null) {
                                    CallbackManager.getInstance().courseCallback.onAction(PlatformActionEnum.LIKE, null);
                                }
                            }
                        });
                        return;
                    }
                    IdentityEnum identityEnum = IdentityEnum.STUDENT;
                    if (user.getUserRole() == 0) {
                        identityEnum = IdentityEnum.TEACHER;
                    } else if (user.getUserRole() == 4) {
                        identityEnum = IdentityEnum.ASSISTANT;
                    }
                    String avter = user.getUserAvatar();
                    GenderEnum gender = null;
                    if (mAvaterAndGenderModelMap.containsKey(user.getUserId())) {
                        UserAvaterAndGenderModel userAvaterAndGenderModel = mAvaterAndGenderModelMap.get(user.getUserId());
                        if (userAvaterAndGenderModel != null) {
                            avter = userAvaterAndGenderModel.Photo;
                            gender = GenderEnum.getGenderEnum(userAvaterAndGenderModel.SexType);
                        }
                    }
                    // Type 0 is mapped to TEXT and every other type to IMAGE.
                    final ChatMsgModel chatMsgModel = new ChatMsgModel.ChatMsgModelBuilder().msgType(msg.getType() == 0 ? MessageTypeEnum.TEXT : MessageTypeEnum.IMAGE).userName(user.getUserName()).fromId(user.getUserId()).msg(msgATInfoModel.msg).time(msg.getTime()).avater(avter).gender(gender).identity(identityEnum).userId(getSelfUserId()).build();
                    if (msgATInfoModel != null) {
                        chatMsgModel.us = msgATInfoModel.us;
                        chatMsgModel.pubilc = msgATInfoModel.publish;
                    }
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (CallbackManager.getInstance().chatCallback != null) {
                                CallbackManager.getInstance().chatCallback.onMsgReceived(chatMsgModel, isSelf);
                            }
                            // The avatar is fetched only after the message is shown, so the first
                            // message from an uncached user uses the SDK avatar and no gender.
                            if (!mAvaterAndGenderModelMap.containsKey(user.getUserId()) || mAvaterAndGenderModelMap.get(user.getUserId()) == null) {
                                initGetUserAvaterAndGenderApi();
                                mGetUserAvaterAndGenderApi.execute(mContext, user.getUserId());
                            }
                        }
                    });
                }
            }
        }

        @Override
        public void onError(String s) {
        }
    };

    private CCAtlasCallBack<CCCityListSet> cityBeanCallback = new CCAtlasCallBack<CCCityListSet>() {
        @Override
        public void onSuccess(CCCityListSet ccCityListSet) {
            // The net-node model is only rebuilt when the city list is non-empty. Loading is
            // finished and the node callback is notified in every success case.
            if (ccCityListSet != null) {
                List<CCCityInteractBean> resultList = ccCityListSet.getLiveListSet();
                if (resultList != null && resultList.size() > 0) {
                    mCCNetNodeModel = new CCNetNodeModel();
                    mCCNetNodeModel.loc = ccCityListSet.getloc();
                    mCurrentNetnodeName = ccCityListSet.getloc();
                    mCCNetNodeModel.data = new ArrayList<>();
                    for (CCCityInteractBean resultBean : resultList) {
                        CCNetNodeModel.NodeDefaultModel model = new CCNetNodeModel.NodeDefaultModel(resultBean.getdataareacode(), resultBean.getdataloc());
                        mCCNetNodeModel.data.add(model);
                    }
                }
            }
            if (CallbackManager.getInstance().generalUICallback != null) {
                CallbackManager.getInstance().generalUICallback.onFinishLoading();
            }
            if (mIClassroomNetNodeCallback != null) {
                mIClassroomNetNodeCallback.onFinish();
            }
        }

        @Override
        public void onFailure(final int code, final String msg) {
            LoggerUtils.d("CCAtlasCallBack.onFailure code = " + code + " msg = " + msg);
            try {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (CallbackManager.getInstance().generalUICallback != null) {
                            CallbackManager.getInstance().generalUICallback.onFinishLoading();
                        }
                        // The error code and message are shown to the user through the
                        // retry-format string.
                        ToastUtils.getInstance().showToast(String.format(mContext.getResources().getString(R.string.error_try_again_code_desc), code, msg));
                    }
                });
            } catch (Exception e) {
            }
        }
    };

    /**
     * False while a hands-down triggered by turning both devices off is in progress. Media toggles
     * are ignored until the unpublish succeeds.
     */
    private boolean mCanInOnMediaListener = true;

    private OnMediaListener mOnMediaListener = new OnMediaListener() {
        @Override
        public void onAudio(String userId, final boolean isAllowAudio, final boolean isSelf) {
            LoggerUtils.d("OnMediaListener.onAudio userId = " + userId + " isAllowAudio = " + isAllowAudio + " mCanInOnMediaListener = " + mCanInOnMediaListener + " isSelf = " + isSelf);
            // Media toggles are ignored when the room is not live, during a hands-down in
            // progress, or during a stream switch.
            if (!mCCAtlasClient.isRoomLive() || !mCanInOnMediaListener || mStreamSwitched) {
                return;
            }
            try {
                if (getSelfUserId().equals(userId)) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isAllowAudio) {
                                // Media toggles only act in lianmai status 3. Enabling waits for
                                // the runtime permission, and a denied permission leaves the state
                                // unchanged.
                                if (onGetCurrentLianmaiStatus() == 3) {
                                    mCanInOnMediaListener = true;
                                    requestPermission(new PermissionsManager.OnCheckPermissionsCallback() {
                                        @Override
                                        public void onPermissionsSuccess() {
                                            onUpdateMicUI(isAllowAudio);
                                            setMcDeviceStatus(DeviceStatusEnum.USE);
                                            sendDeviceStatus();
                                        }

                                        @Override
                                        public void onPermissionsFailed(boolean nearly) {
                                        }

                                        @Override
                                        public void onDo() {
                                        }
                                    }, Manifest.permission.RECORD_AUDIO);
                                }
                            } else {
                                if (onGetCurrentLianmaiStatus() == 3) {
                                    mOpenMicEnable = false;
                                    setMcDeviceStatus(getHasMicPermission() ? DeviceStatusEnum.NO_USE : DeviceStatusEnum.NO_HAVE);
                                    // When both mic and camera end up off while still publishing,
                                    // the user is taken off the mic entirely, and toggles are
                                    // blocked until the unpublish completes. Otherwise only the UI
                                    // and status are updated.
                                    if (mDeviceStatusModel.mc != DeviceStatusEnum.USE.getCode() && mDeviceStatusModel.camera != DeviceStatusEnum.USE.getCode() && onGetCurrentPublishStatus()) {
                                        mCanInOnMediaListener = false;
                                        onHandsDown();
                                    } else {
                                        onUpdateMicUI(isAllowAudio);
                                        sendDeviceStatus();
                                    }
                                }
                            }
                        }
                    });
                }
            } catch (Exception e) {
                LoggerUtils.d("OnMediaListener.onAudio e = " + e.getMessage());
            }
        }

        @Override
        public void onVideo(String userId, final boolean isAllowVideo, final boolean isSelf) {
            LoggerUtils.d("OnMediaListener.onVideo userId = " + userId + " isAllowVideo = " + isAllowVideo + " isSelf = " + isSelf + " mCanInOnMediaListener = " + mCanInOnMediaListener + " mCCAtlasClient.isRoomLive() = " + mCCAtlasClient.isRoomLive() + " isPushish = " + onGetCurrentPublishStatus() + " getSelfUseid = " + getSelfUserId() + " mStreamSwitched = " + mStreamSwitched);

            if (!mCanInOnMediaListener || !mCCAtlasClient.isRoomLive() || mStreamSwitched) {
                return;
            }

            try {
                if (getSelfUserId().equals(userId)) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isAllowVideo) {
                                if (onGetCurrentLianmaiStatus() == 3) {
                                    mCanInOnMediaListener = true;
                                    requestPermission(new PermissionsManager.OnCheckPermissionsCallback() {
                                        @Override
                                        public void onPermissionsSuccess() {
                                            if (mCCAtlasClient != null) {
                                                // The local video track is re-enabled before the UI
                                                // and status report the camera as in use.
                                                mCCAtlasClient.enableLocalVideo();
                                            }
                                            onUpdateCameraUI(isAllowVideo);
                                            setCameraDeviceStatus(DeviceStatusEnum.USE);
                                            sendDeviceStatus();
                                        }

                                        @Override
                                        public void onPermissionsFailed(boolean nearly) {
                                        }

                                        @Override
                                        public void onDo() {
                                        }
                                    }, Manifest.permission.CAMERA);
                                }
                            } else {
                                if (onGetCurrentLianmaiStatus() == 3) {
                                    mOpenCameraEnable = false;
                                    setCameraDeviceStatus(getHasCameraPermission() ? DeviceStatusEnum.NO_USE : DeviceStatusEnum.NO_HAVE);
                                    // This applies the same rule as for audio: turning off the
                                    // last active device while publishing takes the user off the
                                    // mic.
                                    if (mDeviceStatusModel.mc != DeviceStatusEnum.USE.getCode() && mDeviceStatusModel.camera != DeviceStatusEnum.USE.getCode() && onGetCurrentPublishStatus()) {
                                        mCanInOnMediaListener = false;
                                        onHandsDown();
                                    } else {
                                        onUpdateCameraUI(isAllowVideo);
                                        sendDeviceStatus();
                                    }
                                }
                            }
                        }
                    });
                }
            } catch (Exception e) {
                LoggerUtils.d("OnMediaListener.onVideo e = " + e.getMessage());
            }
        }
    };

    CCChatManager.OnGagListener onGagListener = new CCChatManager.OnGagListener() {
        @Override
        public void onChatGagOne(String userId, final boolean isAllowChat) {
            Logger.log("OnGagListener.onChatGagOne userid = " + userId + " isAllowChat = " + isAllowChat);
            try {
                // A null userId throws here and is only logged.
                if (userId.equals(getSelfUserId())) {
                    setChatStatus(isAllowChat);
                    sendDeviceStatus();
                    if (CallbackManager.getInstance().chatCallback != null) {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CallbackManager.getInstance().chatCallback.onChatGagMyself(!isAllowChat);
                            }
                        });
                    }
                }
            } catch (Exception e) {
                Logger.log("OnGagListener.onChatGagOne e = " + e.getMessage());
            }
        }

        @Override
        public void onChatGagAll(boolean isAllowChat) {
            Logger.log("OnGagListener.onChatGagAll isAllowChat = " + isAllowChat);
            setChatStatus(isAllowChat);
            sendDeviceStatus();
            // Unlike onChatGagOne, this callback runs on the calling thread, not the UI thread.
            if (CallbackManager.getInstance().chatCallback != null) {
                CallbackManager.getInstance().chatCallback.onChatGagAll(!isAllowChat);
            }
        }
    };

    /** 排麦状态更新 */
    private CCBarLeyManager.OnQueueMaiUpdateListener mOnQueueMaiUpdateListener = new CCBarLeyManager.OnQueueMaiUpdateListener() {
        @Override
        public void onUpdateBarLeyStatus(final ArrayList<CCUser> arrayList) {
            LoggerUtils.d("OnQueueMaiUpdateListener.onUpdateBarLeyStatus arrayList = " + arrayList);
            mRoomAllUserMaiStatusList = arrayList;
            if (arrayList != null) {
                for (final CCUser ccUser : arrayList) {
                    if (ccUser != null) {
                        // Only this client's entry in the queue list matters. Repeated updates
                        // with an unchanged status are ignored through mLianmaiStatus.
                        if (!TextUtils.isEmpty(ccUser.getUserId()) && ccUser.getUserId().equals(getSelfUserId())) {
                            if (mLianmaiStatus != ccUser.getLianmaiStatus()) {
                                LoggerUtils.d("OnQueueMaiUpdateListener.onUpdateBarLeyStatus ccUser.getLianmaiStatus() = " + ccUser.getLianmaiStatus());
                                mLianmaiStatus = ccUser.getLianmaiStatus();
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The status is read again on the UI thread, so the branch
                                        // taken follows the value the entry holds when the
                                        // runnable runs.
                                        switch (ccUser.getLianmaiStatus()) {
                                            case 0:
                                                mOpenCameraEnable = mOpenMicEnable = false;
                                                setCameraDeviceStatus(getHasCameraPermission() ? DeviceStatusEnum.NO_USE : DeviceStatusEnum.NO_HAVE);
                                                setMcDeviceStatus(getHasMicPermission() ? DeviceStatusEnum.NO_USE : DeviceStatusEnum.NO_HAVE);
                                                sendDeviceStatus();
                                                if (CallbackManager.getInstance().interactiveStatusCallback != null) {
                                                    CallbackManager.getInstance().interactiveStatusCallback.onHandUpResult(false);
                                                    onUpdateCameraUI(false);
                                                    onUpdateMicUI(false);
                                                }
                                                // The success toast is delayed 200 ms. Clearing
                                                // mStreamSwitched here re-enables onAudio/onVideo
                                                // after a stream switch.
                                                if (mStreamSwitched) {
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_stream_switch_success, null);
                                                            ToastUtils.getInstance().showViewToast(view, "", 3000, Gravity.CENTER);
                                                        }
                                                    }, 200);
                                                    mStreamSwitched = false;
                                                }
                                                break;
                                            case 1:
                                                if (CallbackManager.getInstance().interactiveStatusCallback != null) {
                                                    CallbackManager.getInstance().interactiveStatusCallback.onHandUpResult(true);
                                                    onUpdateCameraUI(false);
                                                    onUpdateMicUI(false);
                                                }
                                                break;
                                            case 2:
                                                if (CallbackManager.getInstance().generalUICallback != null) {
                                                    onUpdateCameraUI(false);
                                                    onUpdateMicUI(false);
                                                }
                                                break;
                                            case 3:
                                                if (CallbackManager.getInstance().interactiveStatusCallback != null) {
                                                    CallbackManager.getInstance().interactiveStatusCallback.onHandUpResult(false);
                                                    // The camera UI is only updated here when the camera
                                                    // is disabled. The mic UI is always updated.
                                                    onSetCameraEnable(mOpenCameraEnable);
                                                    if (!mOpenCameraEnable) {
                                                        onUpdateCameraUI(mOpenCameraEnable);
                                                    }
                                                    onSetMcEnable(mOpenMicEnable);
                                                    onUpdateMicUI(mOpenMicEnable);
                                                }
                                                // The status is USE only when enabled and permitted,
                                                // NO_USE when permitted but not enabled, and NO_HAVE
                                                // without permission. For example, enabled without
                                                // camera permission gives NO_HAVE.
                                                setCameraDeviceStatus(mOpenCameraEnable && getHasCameraPermission() ? DeviceStatusEnum.USE : getHasCameraPermission() ? DeviceStatusEnum.NO_USE : DeviceStatusEnum.NO_HAVE);
                                                setMcDeviceStatus(mOpenMicEnable && getHasMicPermission() ? DeviceStatusEnum.USE : getHasMicPermission() ? DeviceStatusEnum.NO_USE : DeviceStatusEnum.NO_HAVE);
                                                sendDeviceStatus();
                                                break;
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }
    };

    /** 用户数据更新 */
    private CCBarLeyManager.OnUserListUpdateListener mOnUserListUpdateListener = new CCBarLeyManager.OnUserListUpdateListener() {
        @Override
        public void onUpdateUserList(final ArrayList<CCUser> arrayList) {
            LoggerUtils.d("OnUserListUpdateListener.onUpdateUserList arrayList = " + arrayList + " mNeedInitAllUserStatus = " + mNeedInitAllUserStatus + " mServerDeviceStatusMap = " + mServerDeviceStatusMap + " mIsReJoinRoom = " + mIsReJoinRoom);
            mRoomAllUserStatusList = arrayList;
            // Server-side device statuses are applied once, the first time a list arrives while
            // mNeedInitAllUserStatus is set.
            if (mNeedInitAllUserStatus && mServerDeviceStatusMap != null) {
                Logger.log("OnUserListUpdateListener 2");
                for (Map.Entry<String, DeviceStatusModel> deviceStatusModelEntry : mServerDeviceStatusMap.entrySet()) {
                    String userId = deviceStatusModelEntry.getKey();
                    DeviceStatusModel deviceStatusModel = deviceStatusModelEntry.getValue();
                    updateUserDeviceStatus(userId, deviceStatusModel, mRoomAllUserStatusList);
                }
                mNeedInitAllUserStatus = false;
            }
            // After the first build only the list field and device statuses are refreshed. The
            // flag is cleared inside the posted runnable, so an update that arrives before that
            // runnable runs still rebuilds the list.
            if (!mIsReJoinRoom) {
                return;
            }
            try {
                if (arrayList != null) {
                    if (CallbackManager.getInstance().classmateCallback != null) {
                        final List<ClassmateModel> tmpList = new CopyOnWriteArrayList<>();
                        for (int i = 0; i < arrayList.size(); i++) {
                            CCUser user = arrayList.get(i);
                            IdentityEnum identityEnum = IdentityEnum.STUDENT;
                            if (user.getUserRole() == 0) {
                                mTeacherUserId = user.getUserId();
                                identityEnum = IdentityEnum.TEACHER;
                                mHasTeacherOnRoom = true;
                                if (CallbackManager.getInstance().remoteVideoCallback != null) {
                                    if (!mCCAtlasClient.isRoomLive()) {
                                        ThreadUtils.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                CallbackManager.getInstance().remoteVideoCallback.onUpdateTips(mContext.getResources().getString(R.string.please_wait_patiently_for_the_course_to_begin));
                                            }
                                        });
                                    } else {
                                        ThreadUtils.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                CallbackManager.getInstance().generalUICallback.onLiveStart();
                                            }
                                        });
                                    }
                                }
                            } else if (user.getUserRole() == 4) {
                                identityEnum = IdentityEnum.ASSISTANT;
                            }
                            // Only status 1 restores this client's hand-up state from the list.
                            // Other statuses are left to the queue listener.
                            if (user.getUserId().equals(getSelfUserId()) && user.getLianmaiStatus() == 1) {
                                mLianmaiStatus = user.getLianmaiStatus();
                                if (CallbackManager.getInstance().interactiveStatusCallback != null) {
                                    ThreadUtils.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            CallbackManager.getInstance().interactiveStatusCallback.onHandUpResult(true);
                                        }
                                    });
                                }
                            }
                            UserAvaterAndGenderModel userAvaterAndGenderModel = null;
                            if (mAvaterAndGenderModelMap != null && mAvaterAndGenderModelMap.containsKey(user.getUserId())) {
                                userAvaterAndGenderModel = mAvaterAndGenderModelMap.get(user.getUserId());
                            }
                            DeviceStatusModel deviceStatusModel = null;
                            if (mServerDeviceStatusMap != null && mServerDeviceStatusMap.containsKey(user.getUserId())) {
                                deviceStatusModel = mServerDeviceStatusMap.get(user.getUserId());
                            }
                            ClassmateModel model = new ClassmateModel.ClassmateModelBuilder().avater(userAvaterAndGenderModel == null ? null : userAvaterAndGenderModel.Photo).gender(userAvaterAndGenderModel == null ? null : GenderEnum.getGenderEnum(userAvaterAndGenderModel.SexType)).isMic(deviceStatusModel != null && deviceStatusModel.mc == DeviceStatusEnum.USE.getCode()).isDraw(deviceStatusModel == null ? false : deviceStatusModel.draw).identity(identityEnum).userId(user.getUserId()).userName(user.getUserName()).isSelf(user.getUserId().equals(getSelfUserId())).isHandUp(user.getLianmaiStatus() == 1).build();
                            model.weights = ClassmateListSortWeightEnum.getClassmateListSortWeightEnum(model);
                            tmpList.add(model);
                        }
                        // A plain ArrayList copy is sorted so the copy-on-write list is not sorted
                        // in place.
                        final List<ClassmateModel> allClassmateList = new ArrayList<>(tmpList);
                        Collections.sort(allClassmateList, new Comparator<ClassmateModel>() {
                            @Override
                            public int compare(ClassmateModel o1, ClassmateModel o2) {
                                if (mClassroomEnterModel != null && mClassroomEnterModel.ClassSetting != null && o1.weights != null && o2.weights != null) {
                                    // Weights are used only when the class setting exists and both
                                    // weights are set. Otherwise the list orders by identity code.
                                    // Collections.sort is stable, so equal keys keep arrival
                                    // order.
                                    return o1.weights.getWeight() - o2.weights.getWeight();
                                }
                                return o1.identity.getCodeToCC() - o2.identity.getCodeToCC();
                            }
                        });
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (CallbackManager.getInstance().classmateCallback != null) {
                                    CallbackManager.getInstance().classmateCallback.onInitAllUser(allClassmateList, mIsReJoinRoom);
                                }
                                mIsReJoinRoom = false;

                                ThreadUtils.runOnBackground(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            for (ClassmateModel classmateModel : allClassmateList) {
                                                if (classmateModel != null) {
                                                    // Teacher entries always take the avatar and gender
                                                    // from the enter model and push them to the
                                                    // classmate and chat UIs. Others are fetched only if
                                                    // not cached.
                                                    if (mClassroomEnterModel != null && mClassroomEnterModel.Info != null && mClassroomEnterModel.UserID != null && classmateModel.identity == IdentityEnum.TEACHER) {
                                                        UserAvaterAndGenderModel userAvaterAndGenderModel = new UserAvaterAndGenderModel();
                                                        userAvaterAndGenderModel.Photo = mClassroomEnterModel.Info.TeacherPhoto;
                                                        userAvaterAndGenderModel.SexType = mClassroomEnterModel.Info.TeacherSexType;
                                                        mAvaterAndGenderModelMap.put(classmateModel.userId, userAvaterAndGenderModel);
                                                        if (CallbackManager.getInstance().classmateCallback != null) {
                                                            CallbackManager.getInstance().classmateCallback.onSetAvaterAndGender(classmateModel.userId, userAvaterAndGenderModel);
                                                        }
                                                        if (CallbackManager.getInstance().chatCallback != null) {
                                                            CallbackManager.getInstance().chatCallback.onSetAvaterAndGender(classmateModel.userId, userAvaterAndGenderModel);
                                                        }
                                                    } else if (!mAvaterAndGenderModelMap.containsKey(classmateModel.userId)) {
                                                        initGetUserAvaterAndGenderApi();
                                                        mGetUserAvaterAndGenderApi.execute(mContext, classmateModel.userId);
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                        }
                                    }
                                });
                            }
                        });
                        // "Teacher left" is only reported while the room is live and no remote or
                        // assistant stream is available to show.
                        if (!mHasTeacherOnRoom && mCCAtlasClient != null && mCCAtlasClient.isRoomLive() && CallbackManager.getInstance().remoteVideoCallback != null) {
                            if (getHasNeedShowRemoteStream() == false && getHasAssistantOpenCameraAndPublish() == null) {
                                CallbackManager.getInstance().remoteVideoCallback.onTeacherLeaveClassroom();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Logger.log("");
            }

            // Device statuses are requested from the server once, on the first user-list update.
            if (mNeedGetDeviceStatusForServer) {
                initGetDeviceStatusApi();
                mGetDeviceStatusApi.execute(mContext, mCCAtlasClient.getRoomId());
                mNeedGetDeviceStatusForServer = false;
            }
        }
    };

    /** 获取历史消息监听块 */
    private CCChatCallBack<ChatMsgHistory> mChatHistoryCallback = new CCChatCallBack<ChatMsgHistory>() {
        @Override
        public void onSuccess(final ChatMsgHistory chatMsgHistory) {
            LoggerUtils.d("CCChatCallBack.onSuccess chatMsgHistory = " + chatMsgHistory);
            ThreadUtils.runOnBackground(new Runnable() {
                @Override
                public void run() {
                    List<ChatPublic> chatHistoryData = chatMsgHistory.getChatHistoryData();
                    if (chatHistoryData != null) {
                        final List<ChatMsgModel> chatMsgModels = new ArrayList<>();
                        for (ChatPublic chatPublic : chatHistoryData) {
                            if (chatPublic != null) {
                                if (chatPublic.getMsg() != null) {
                                    ChatMsg chatMsg = chatPublic.getMsg();
                                    Spanned fromHtml = Html.fromHtml(chatMsg.getMsg());
                                    if (fromHtml != null) {
                                        chatMsg.setMsg(fromHtml.toString());
                                    }
                                    MsgATInfoModel msgATInfoModel = null;
                                    try {
                                        msgATInfoModel = GsonProvider.getGson().fromJson(chatMsg.getMsg(), MsgATInfoModel.class);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        continue;
                                    }
                                    if (msgATInfoModel == null) {
                                        msgATInfoModel = new MsgATInfoModel();
                                        msgATInfoModel.msg = chatMsg.getMsg();
                                    } else {
                                        // History replay skips publish 0 and 2, so likes are never
                                        // replayed as chat.
                                        if (msgATInfoModel.publish == 0 || msgATInfoModel.publish == 2) {
                                            continue;
                                        }
                                    }

                                    IdentityEnum identityEnum = IdentityEnum.STUDENT;
                                    if (chatPublic.getFrom().getUserRole() == 0) {
                                        identityEnum = IdentityEnum.TEACHER;
                                    } else if (chatPublic.getFrom().getUserRole() == 4) {
                                        identityEnum = IdentityEnum.ASSISTANT;
                                    }
                                    // The history timestamp is built in seconds. getLiveTime() is
                                    // taken as milliseconds and divided by 1000, and the message
                                    // time is added as a whole-second offset. For example, a live
                                    // time of 1,600,000,000,000 ms and a message time of "90" give
                                    // 1,600,000,090 s, which is multiplied back by 1000 for Date.
                                    // Both strings must be decimal integers for Long.parseLong.
                                    long totalSeconds = (Long.parseLong(mCCAtlasClient.getLiveTime()) / 1000) + Long.parseLong(chatMsg.getTime());
                                    Date date = new Date(totalSeconds * 1000); // *1000 是因为date接收的是毫秒值
                                    // SimpleDateFormat without an explicit zone formats in the
                                    // device's default time zone, so the same history shows
                                    // different clock times on devices in different zones.
                                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                                    String timeStr = sdf.format(date);
                                    GenderEnum gender = null;
                                    String avter = chatPublic.getFrom().getUserAvatar();
                                    if (mAvaterAndGenderModelMap.containsKey(chatPublic.getFrom().getUserId())) {
                                        UserAvaterAndGenderModel userAvaterAndGenderModel = mAvaterAndGenderModelMap.get(chatPublic.getFrom().getUserId());
                                        if (userAvaterAndGenderModel != null) {
                                            gender = GenderEnum.getGenderEnum(userAvaterAndGenderModel.SexType);
                                            avter = userAvaterAndGenderModel.Photo;
                                        }
                                    }
                                    try {
                                        ChatMsgModel chatMsgModel = new ChatMsgModel.ChatMsgModelBuilder().msgType(chatMsg.getType() == 0 ? MessageTypeEnum.TEXT : MessageTypeEnum.IMAGE).userName(chatPublic.getFrom().getUserName()).fromId(chatPublic.getFrom().getUserId()).userId(getSelfUserId()).msg(msgATInfoModel.msg).time(timeStr).avater(avter).gender(gender).identity(identityEnum).build();
                                        if (msgATInfoModel != null) {
                                            chatMsgModel.us = msgATInfoModel.us;
                                            chatMsgModel.pubilc = msgATInfoModel.publish;
                                        }
                                        chatMsgModels.add(chatMsgModel);
                                    } catch (Exception e) {

                                    }
                                }
                            }
                        }

                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (CallbackManager.getInstance().chatCallback != null) {
                                    CallbackManager.getInstance().chatCallback.onInitHistoryDatas(chatMsgModels);
                                }
                                ThreadUtils.runOnBackground(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (chatMsgModels != null) {
                                            for (ChatMsgModel chatMsgModel : chatMsgModels) {
                                                if (chatMsgModel != null) {
                                                    // Teacher entries are seeded from the enter model on
                                                    // every history load, overwriting any cached value.
                                                    // Other senders are fetched only if not cached.
                                                    if (mClassroomEnterModel != null && mClassroomEnterModel.Info != null && mClassroomEnterModel.UserID != null && chatMsgModel.identity == IdentityEnum.TEACHER) {
                                                        UserAvaterAndGenderModel userAvaterAndGenderModel = new UserAvaterAndGenderModel();
                                                        userAvaterAndGenderModel.Photo = mClassroomEnterModel.Info.TeacherPhoto;
                                                        userAvaterAndGenderModel.SexType = mClassroomEnterModel.Info.TeacherSexType;
                                                        mAvaterAndGenderModelMap.put(chatMsgModel.fromId, userAvaterAndGenderModel);
                                                        if (CallbackManager.getInstance().chatCallback != null) {
                                                            CallbackManager.getInstance().chatCallback.onSetAvaterAndGender(chatMsgModel.fromId, userAvaterAndGenderModel);
                                                        }
                                                    } else if (!mAvaterAndGenderModelMap.containsKey(chatMsgModel.fromId)) {
                                                        initGetUserAvaterAndGenderApi();
                                                        mGetUserAvaterAndGenderApi.execute(mContext, chatMsgModel.fromId);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        });
                    }
                }
            });
        }

        @Override
        public void onFailure(String msg) {
            LoggerUtils.d("CCChatCallBack.onFailure msg = " + msg);
        }
    };

    private boolean mIsConnect = false;

    private CCBarLeyManager.OnKickOutListener mOnKickOutListener = new CCBarLeyManager.OnKickOutListener() {
        @Override
        public void onKickOut() {
            LoggerUtils.d("OnKickOutListener.onKickOut");
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    disConnect();
                    if (CallbackManager.getInstance().generalUICallback != null) {
                        CallbackManager.getInstance().generalUICallback.onRemoveLocalView();
                    }
                    if (CallbackManager.getInstance().interactiveStatusCallback != null) {
                        CallbackManager.getInstance().interactiveStatusCallback.onMicrophoneResult(false);
                    }
                    if (CallbackManager.getInstance().generalUICallback != null) {
                        CallbackManager.getInstance().generalUICallback.onKickOut();
                    }
                }
            });
            // mPassiveOutClass is set on the callback thread, possibly before the posted
            // disconnect runs.
            mPassiveOutClass = true;
        }

        @Override
        public void onForceOut() {
            LoggerUtils.d("OnKickOutListener.onForceOut");
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    disConnect();
                    if (CallbackManager.getInstance().generalUICallback != null) {
                        CallbackManager.getInstance().generalUICallback.onRemoveLocalView();
                    }
                    if (CallbackManager.getInstance().interactiveStatusCallback != null) {
                        CallbackManager.getInstance().interactiveStatusCallback.onMicrophoneResult(false);
                    }
                    if (CallbackManager.getInstance().generalUICallback != null) {
                        CallbackManager.getInstance().generalUICallback.onSqueezeOut();
                    }
                }
            });
            mPassiveOutClass = true;
        }
    };

    private boolean mFirstSwitchCourseware = true;

    private CCDocViewManager.OnDocPageChangeListener mOnDocPageChangeListener = new CCDocViewManager.OnDocPageChangeListener() {
        @Override
        public void onDocPageChange(String s) {
            LoggerUtils.d("OnDocPageChangeListener.onDocPageChange s = " + s + " mMediaPlayView = " + mMediaPlayView);
            // The insert-media status check runs before the type comparison below, so it also
            // fires for page changes within the same courseware type.
            if (mMediaPlayView != null && CallbackManager.getInstance().courseCallback != null) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Until dpLoadComplete has fired, page changes do not touch the
                        // insert-media status or mSwitchCourseware.
                        if (mCoursewareLoadComplete) {
                            if (mMediaPlayView != null && !mMediaPlayView.isPlaying()) {
                                CallbackManager.getInstance().courseCallback.onSetInsertMediaStatus(false);
                                mSwitchCourseware = false;
                            } else {
                                mSwitchCourseware = true;
                            }
                        }
                    }
                });
            }
            // An unchanged, non-empty type returns here and leaves the layout as it is. An empty
            // type is never treated as unchanged, so it always re-runs the layout.
            if (!TextUtils.isEmpty(s) && s.equals(mCurrentCoursewareType)) {
                return;
            }

            mCurrentCoursewareType = s;
            // In draw mode only the whiteboard is resized to 16:9 and every other courseware fills
            // its parent. Outside draw mode the gesture binder is reset instead.
            if (onGetCurrentIsDraw()) {
                final int coursewareWidth = onGetCoursewareWidth();
                // The whiteboard is sized to 16:9 from the courseware width, multiplying before
                // dividing to keep integer precision. For example, width 1280 gives height 720,
                // and width 1000 gives 562.
                int coursewareHeight = coursewareWidth * 9 / 16;
                final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mDocView.getLayoutParams();
                if (WHITE_BOARD_TYPE.equals(s)) {
                    params.width = coursewareWidth;
                    params.height = coursewareHeight;
                } else {
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDocView.setLayoutParams(params);
                    }
                });
            } else {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mGestureViewBinder != null) {
                            mGestureViewBinder.setBigBack();
                        }
                    }
                });
            }
        }
    };

    private DocWebView.OnDpCompleteListener mOnDpCompleteListener = new DocWebView.OnDpCompleteListener() {
        @Override
        public void dpLoadComplete(int width, int height) {
            LoggerUtils.d("OnDpCompleteListener.dpLoadComplete width = " + width + " height = " + height);
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The flag is set on the UI thread. A load error is only reported to the UI if
                    // no load has ever completed.
                    mCoursewareLoadComplete = true;
                    if (CallbackManager.getInstance().courseCallback != null) {
                        CallbackManager.getInstance().courseCallback.onCourseLoadComplete();
                    }
                }
            });
        }

        @Override
        public void dpLoading() {
            LoggerUtils.d("OnDpCompleteListener.dpLoading");
        }

        @Override
        public void dpAnimationChange(int state) {
            LoggerUtils.d("OnDpCompleteListener.dpAnimationChange code = " + state);
        }

        @Override
        public void dpLoadError() {
            LoggerUtils.d("OnDpCompleteListener.dpLoadError");
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!mCoursewareLoadComplete) {
                        if (CallbackManager.getInstance().courseCallback != null) {
                            CallbackManager.getInstance().courseCallback.onCoursewarePageLoadFailed();
                        }
                    }
                }
            });
        }
    };

    private String mMediaType = "";
    private boolean mCurrentIsVideo;
    /** 要开启播放的视频地址 */
    private String mCurrentMediaUrl;
    private boolean mIsPause;
    private boolean mRestorePlay = false;

    private String mPauseUrl;
    private long mCurrentPosition;
    private boolean mCurrentIsPlay;

    private JSONObject mMediaServerJO;


    private int mState = 0;

    private OnInterludeMediaListener mOnInterludeMediaListener = new OnInterludeMediaListener() {
        @Override
        public void onInterlude(JSONObject jsonObject) {
            LoggerUtils.d("OnInterludeMediaListener.onInterlude jsonObject = " + jsonObject);
            if (jsonObject == null) {
                return;
            }
            String mediaType = "";
            String handler = "";
            try {
                if (jsonObject.has("type")) {
                    mediaType = jsonObject.getString("type");
                }
                if (jsonObject.has("handler")) {
                    handler = jsonObject.getString("handler");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            // Payloads whose JSON text equals the last one handled are ignored, so a repeated
            // identical command does not replay. The comparison uses toString(), so the same
            // content with a different key order counts as new.
            if (jsonObject != null && (mMediaServerJO == null || !jsonObject.toString().equals(mMediaServerJO.toString()))) {
                mMediaServerJO = jsonObject;
                try {
                    if (jsonObject.has("timeId")) {
                        jsonObject.getString("timeId");
                    }
                    // "init" only records the media type, URL and video/audio flag. Playback does
                    // not start until a later "play" with the same type.
                    if (handler.equalsIgnoreCase("init")) {
                        mMediaType = mediaType;
                        mHasMediaFile = false;
                        mCurrentIsPlay = false;
                        mCurrentIsVideo = mediaType.equals("videoMedia");
                        mCurrentMediaUrl = jsonObject.getJSONObject("msg").getString("src");
                    } else {
                        // Every handler other than "init" is ignored unless its type matches the
                        // type recorded by the last "init".
                        if (mMediaType.equals(mediaType)) {
                            switch (handler) {
                                case "play":
                                    ThreadUtils.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mMediaPlayView == null) {
                                                initMediaView();
                                            }
                                            mCurrentIsPlay = true;
                                            // When the URL is the one that was paused, the
                                            // existing player is resumed with start(), and only if
                                            // it is flagged paused and not already playing. Any
                                            // other URL goes through playMedia from the start.
                                            if (mCurrentMediaUrl.equals(mPauseUrl)) {
                                                if (mIsPause) {
                                                    mIsPause = false;
                                                    mRestorePlay = true;
                                                    if (mMediaPlayView != null && !mMediaPlayView.isPlaying()) {
                                                        if (mCurrentIsVideo) {
                                                            if (CallbackManager.getInstance().courseCallback != null) {
                                                                CallbackManager.getInstance().courseCallback.onSetInsertMediaStatus(true);
                                                            }
                                                        } else {
                                                            if (CallbackManager.getInstance().courseCallback != null) {
                                                                CallbackManager.getInstance().courseCallback.onSetInsertAudioStatus(true);
                                                            }
                                                        }
                                                        mMediaPlayView.start();
                                                    }
                                                }
                                            } else {
                                                mRestorePlay = false;
                                                if (CallbackManager.getInstance().courseCallback != null) {
                                                    CallbackManager.getInstance().courseCallback.onSetInsertMediaStatus(mCurrentIsVideo);
                                                }
                                                playMedia(mCurrentMediaUrl, mCurrentIsVideo);
                                                if (!mCurrentIsVideo) {
                                                    if (CallbackManager.getInstance().courseCallback != null) {
                                                        CallbackManager.getInstance().courseCallback.onSetInsertAudioStatus(true);
                                                    }
                                                }
                                            }
                                        }
                                    });
                                    break;
                                case "pause":
                                    mRestorePlay = false;
                                    mCurrentIsPlay = false;
                                    if (mMediaPlayView != null) {
                                        // mPauseUrl and mCurrentPosition are only captured when a
                                        // player view exists. A pause before any playback
                                        // therefore leaves the next "play" on the fresh-start
                                        // path.
                                        mPauseUrl = mCurrentMediaUrl;
                                        mCurrentPosition = mMediaPlayView.getCurrentPosition();
                                    }
                                    mIsPause = true;
                                    if (mMediaPlayView != null) {
                                        mMediaPlayView.pause();
                                        if (CallbackManager.getInstance().courseCallback != null) {
                                            CallbackManager.getInstance().courseCallback.onSetInsertAudioStatus(false);
                                        }
                                    }
                                    ThreadUtils.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (CallbackManager.getInstance().courseCallback != null) {
                                                CallbackManager.getInstance().courseCallback.onSetInsertMediaStatus(false);
                                            }
                                        }
                                    });
                                    break;
                                case "timeupdate":
                                    // The server time is in seconds, so it is scaled to
                                    // milliseconds and truncated. For example, 12.345 becomes
                                    // 12345. Negative results are skipped, and nothing happens if
                                    // no player view exists yet.
                                    long currentTimeHandler = (int) (jsonObject.getJSONObject("msg").getDouble("time") * 1000);
                                    if (currentTimeHandler >= 0) {
                                        if (mMediaPlayView != null) {
                                            mMediaPlayView.seekTo((int) (currentTimeHandler));
                                        }
                                    }
                                    break;
                                case "close":
                                    mCurrentIsPlay = false;
                                    if (mMediaPlayView != null && mMediaPlayView.isPlaying()) {
                                        try {
                                            mMediaPlayView.pause();
                                        } catch (Exception e) {
                                        }
                                    }
                                    ThreadUtils.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (CallbackManager.getInstance().courseCallback != null) {
                                                CallbackManager.getInstance().courseCallback.onSetInsertMediaStatus(false);
                                                CallbackManager.getInstance().courseCallback.onSetInsertAudioStatus(false);
                                            }
                                        }
                                    });
                                    break;
                            }
                        }
                    }
                } catch (Exception e) {
                    LoggerUtils.e("OnInterludeMediaListener.onInterlude e = " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    };

    private OnMediaDelayListener mOnMediaDelayListener;

    private OnMediaSyncListener mOnMediaSyncListener = new OnMediaSyncListener() {
        @Override
        public void OnMediaSync(JSONObject jsonObject) {
            LoggerUtils.d("OnMediaSyncListener.OnMediaSync jsonObject = " + jsonObject);
            try {
                JSONObject resultJo = jsonObject.getJSONObject("data");
                String currentTimeSync = resultJo.getString("current_time");
                if (mMediaPlayView != null && mMediaPlayView.isPlaying()) {
                    // getCurrentPosition() / 1000 is integer division, so the player position is
                    // truncated to whole seconds before it is compared with the server's
                    // fractional seconds. For example, server 12.5 against player 9,800 ms gives
                    // 12.5 - 9 = 3.5. That is at least the 3-second threshold, so the player seeks
                    // to 12,500 ms. Drift under 3 seconds is left alone.
                    if (Math.abs(Float.parseFloat(currentTimeSync) - mMediaPlayView.getCurrentPosition() / 1000) >= 3.0F) {
                        if (mOnMediaDelayListener != null) {
                            mOnMediaDelayListener.setMediaDelay(String.valueOf((int) (resultJo.getDouble("current_time"))), String.valueOf(mMediaPlayView.getCurrentPosition() / 1000), Math.abs(Float.parseFloat(currentTimeSync) - mMediaPlayView.getCurrentPosition() / 1000));
                        }
                        // The seek target is the server time in milliseconds, and it is taken from
                        // getDouble rather than the truncated value used for the comparison.
                        mMediaPlayView.seekTo((int) (resultJo.getDouble("current_time") * 1000));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private boolean mHasMediaFile;

    private OrientationEventListenerClass mOrientationEventListenerClass;

    public BokeCCManager(Context context) {
        super(context);
        // Below API 19 an error is reported and the SDK is not initialised. The orientation
        // listener is only created for a ClassroomActivity.
        if (Build.VERSION.SDK_INT < 19) {
            if (CallbackManager.getInstance().generalUICallback != null) {
                CallbackManager.getInstance().generalUICallback.onError(-6, -6, false);
            }
        } else {
            if (context instanceof ClassroomActivity) {
                mOrientationEventListenerClass = new OrientationEventListenerClass(context, SensorManager.SENSOR_DELAY_NORMAL);
                mOrientationEventListenerClass.enable();
            }
            try {
                // The SDK is initialised with the application context so it does not hold on to
                // the activity. Failures are swallowed.
                CCInteractSDK.init(mContext.getApplicationContext(), true);
            } catch (Exception e) {
                Logger.log("");
            }
        }

    }
}
