package com.dorletro.platform.platform.bokecc;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import com.bokecc.ccdocview.CCDocViewManager;
import com.bokecc.ccdocview.DocView;
import com.bokecc.ccdocview.DocWebView;
import com.bokecc.ccdocview.gestureview.GestureViewBinder;
import com.bokecc.ccdocview.model.DocInfo;
import com.bokecc.common.log.CCLogRequestCallback;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCCityInteractBean;
import com.bokecc.sskt.base.bean.CCCityListSet;
import com.bokecc.sskt.base.bean.CCInteractBean;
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
import com.bokecc.sskt.base.callback.OnServerListener;
import com.bokecc.sskt.base.callback.OnStreamStatsListener;
import com.bokecc.sskt.base.callback.OnUserHand;
import com.bokecc.sskt.base.callback.OnUserRoomStatus;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.bokecc.stream.bean.CCStream;
import com.dorletro.platform.R;
import com.dorletro.platform.activity.ClassroomActivity;
import com.dorletro.platform.activity.ClassroomTableActivity;
import com.dorletro.platform.callback.IClassroomNetNodeCallback;
import com.dorletro.platform.callback.IGeneralRequestStatusCallback;
import com.dorletro.platform.config.Config;
import com.dorletro.platform.config.ResConfig;
import com.dorletro.platform.dialog.StreamSwitchTipsDialog;
import com.dorletro.platform.manager.PermissionsManager;
import com.dorletro.platform.model.CCNetNodeModel;
import com.dorletro.platform.model.ChatMsgModel;
import com.dorletro.platform.model.ClassmateListSortWeightEnum;
import com.dorletro.platform.model.ClassmateModel;
import com.dorletro.platform.model.ClassroomEnterModel;
import com.dorletro.platform.model.DeviceStatusEnum;
import com.dorletro.platform.model.DeviceStatusModel;
import com.dorletro.platform.model.GenderEnum;
import com.dorletro.platform.model.IdentityEnum;
import com.dorletro.platform.model.MessageTypeEnum;
import com.dorletro.platform.model.MsgATInfoModel;
import com.dorletro.platform.model.PenOptionEnum;
import com.dorletro.platform.model.PlatformActionEnum;
import com.dorletro.platform.model.UserAvaterAndGenderModel;
import com.dorletro.platform.model.UserClassStatusModel;
import com.dorletro.platform.platform.base.ClassroomBaseAVManager;
import com.dorletro.platform.platform.base.ClassroomBaseCourseManager;
import com.dorletro.platform.platform.base.ClassroomBaseIMManager;
import com.dorletro.platform.platform.base.ClassroomBaseSDKManager;
import com.dorletro.platform.platform.bokecc.request.CCGetDeviceStatusApi;
import com.dorletro.platform.platform.bokecc.request.CCSystemErrorCallbackApi;
import com.dorletro.platform.platform.bokecc.request.CCUpdateDeviceStatusApi;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.dorletro.platform.platform.publics.request.GetUserAvaterAndGenderApi;
import com.dorletro.platform.utils.LoggerUtils;
import com.dorletro.platform.utils.NetUtils;
import com.example.ccbarleylibrary.CCBarLeyCallBack;
import com.example.ccbarleylibrary.CCBarLeyManager;
import com.example.ccchatlibrary.CCChatCallBack;
import com.example.ccchatlibrary.CCChatManager;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.syvaNo.json.GsonProvider;
import com.syvaNo.util.DeviceInfo;
import com.syvaNo.util.Logger;
import com.syvaNo.util.ScreenUtils;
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
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Manager that wraps the BokeCC classroom SDK: SDK listeners, callback handlers,
// media playback and device-status logic.
/**
 * Classroom manager backed by the CC SDK singletons. It wires their listeners, tracks per-user
 * device status, and decides which remote video the UI shows.
 * <p>
 * This class drives a classroom through the CC SDK. It covers publishing, raising and lowering
 * hands, the mic and camera, courseware views and their release.
 * <p>
 * Classroom SDK manager backed by BokeCC. The room, streams and publish messages go through
 * mCCAtlasClient, chat goes through mCCChatManager, and the whiteboard goes through DocView. UI
 * results are delivered via CallbackManager callbacks, each checked for null before use.
 */
public class BokeCCManager extends ClassroomBaseSDKManager {
    /**
     * Written when onUpdateUserList meets a user with the teacher role; the rest of the teacher
     * bookkeeping lives in mTeacherClassStatusModel and mHasTeacherOnRoom.
     */
    private String mTeacherUserId;
    /** 要开启播放的视频地址 */
    private String mCurrentMediaUrl;

    /**
     * True when checkCurrentMediaState finds a non-empty intercut video or audio URL after a join;
     * an interlude 'init' message resets it to false.
     */
    private boolean mHasMediaFile;
    //远端桌面共享
    private CCStream mRemoteScreenStream;

    /**
     * URL that was current when a 'pause' interlude arrived. A later 'play' whose mCurrentMediaUrl
     * equals it resumes the existing player with start() instead of reloading the source through
     * playMedia.
     */
    private String mPauseUrl;
    /**
     * Player position in milliseconds, as returned by BaseVideoView.getCurrentPosition, captured
     * at the same moment as mPauseUrl.
     */
    private long mCurrentPosition;
    /**
     * Whether intercut media should be playing: set by 'play', cleared by 'init', 'pause', 'close'
     * and by a screen-share takeover, and after a join read from the interact bean, where only a
     * status string of "1" makes it true.
     */
    private boolean mCurrentIsPlay;
    /**
     * Chooses between video and audio handling: video drives onSetInsertMediaStatus, audio drives
     * onSetInsertAudioStatus. It becomes true for type 'videoMedia' on 'init' and when the
     * intercut video URL is non-empty after a join.
     */
    private boolean mCurrentIsVideo;
    /**
     * Returned by onGetCurrentIsScreenShare. Set true when a screen stream is subscribed or
     * resubscribed, and false, on the UI thread, when that stream is removed.
     */
    private boolean mCurrentIsScreenShare;
    /** ------------------设备相关----------------------------------------------- **/
    /*互动服务器发送设备状态的接口*/
    private CCUpdateDeviceStatusApi mUpdateDeviceStatusApi;
    //请求服务器获取用户状态
    private CCGetDeviceStatusApi mGetDeviceStatusApi;
    /*获取各个用户设备状态缓存*/
    //从服务器获取的用户状态数据
    //网络获取的设备状态信息
    private Map<String, DeviceStatusModel> mServerDeviceStatusMap;
    /*获取自己或者登陆账号设备状态*/
    //本地设备状态信息
    private DeviceStatusModel mDeviceStatusModel = new DeviceStatusModel();//设备可用状态
    /**
     * A fresh instance is built for each incoming 'deviceStatus' message because
     * updateUserDeviceStatus keeps the object by reference in mServerDeviceStatusMap and in the
     * teacher or assistant slot; mutating an earlier instance would rewrite another user's stored
     * state.
     */
    private DeviceStatusModel mOtherMemberDeviceStatusModel;
    //本地视频
    private SurfaceView mLocalSurfaceView;
    /** ------------------房间状态相关----------------------------------------------- **/
    /*教室状态*/
    private final String TO_SERVICE_MESSAGE_CANCEL_HANDS_UP_TYPE = "sdk-cancelHandsUp";
    private final String TO_SERVICE_MESSAGE_ASK_MC_MODE = "sdk-askMCMode";
    /**
     * Type matched in onPublishMessage; askDeviceStatus sends the same literal, so a client that
     * receives it answers with sendDeviceStatus.
     */
    private final String ASK_DEVICE_STATUS_TYPE = "askDeviceStatus";
    /**
     * Type string of the document page last reported by onDocPageChange. Empty until the first
     * page arrives; compared with the whiteboard type to choose a 16:9 box or a full-size DocView.
     */
    private String mCurrentCoursewareType = "";//记录当前课件的类型
    //远端视频
    private SurfaceView mRemoteSurfaceView;
    /**
     * Compared with equals against the page type the document manager reports, so this exact
     * spelling must match; onGetCurrentIsWhiteboard and OpenStudentDrawPen compare the same
     * literal.
     */
    private final String WHITE_BOARD_TYPE = "WhiteBorad";
    /**
     * True so that the first user-list update builds the full classmate list. It is cleared after
     * the list has been handed to the UI.
     */
    //重新加入房间的标志
    private boolean mIsReJoinRoom = true;//标记为重连状态
    private final String KEY_MESSAGE_JSON = "msg";
    /**
     * 当前媒体播放器实例
     */
    private BaseVideoView mMediaPlayView;
    /**
     * Surface for the remote screen-share stream, taken from the stream when it carries one and
     * otherwise created once; handed to the UI by onGetScreenShareVideoView.
     */
    private SurfaceView mScreenShareSurfaceView;
    /*媒体信息服务器返回JSon对像*/
    private JSONObject mMediaServerJO;
    /**
     * Gesture binding between mDocBigRelativeLayout and mDocSmallRelativeLayout. It is switched
     * off while the student pen is active so touches reach the DocView for drawing, and setBigBack
     * resets its view state after size changes.
     */
    private GestureViewBinder mGestureViewBinder;
    /**
     * Area code of the last node joined with a non-empty code; stays null until a node switch, and
     * onLeaveAndJoinRoom passes it unchanged to join.
     */
    private String mCurrentAreaCode = null;//记录当前网络节点的区域码
    /**
     * Requested mic state for the next publish: forced true by an 'sdk-mcMode' message, copied
     * from the arguments of onLocalStreamPublish, and cleared when queue status drops to 0 or the
     * mic is taken away.
     */
    private boolean mOpenMicEnable;
    /**
     * Requested camera state, set from the 'useCamera' field of 'sdk-mcMode' or by
     * onLocalStreamPublish; queue status 3 applies it through onSetCameraEnable and turns it into
     * USE, NO_USE or NO_HAVE.
     */
    private boolean mOpenCameraEnable;
    //是否第一次发送状态
    private boolean mFirstSendDeviceStatus = true;
    //是否需要初始化所有用户状态
    private boolean mNeedInitAllUserStatus = false;
    //需要从服务器拉取用户状态标志
    private boolean mNeedGetDeviceStatusForServer = true;//标记为需要从服务器上获取设备状态
    /**
     * Avatar and gender cache keyed by user id. It is written from the UI thread (API results,
     * joins) and from background runnables (teacher entries after list or history load), hence the
     * concurrent map; a ConcurrentHashMap rejects null keys and values, and the API result path
     * checks both before storing.
     */
    private Map<String, UserAvaterAndGenderModel> mAvaterAndGenderModelMap = new ConcurrentHashMap<>();
    /**
     * Single slot for the teacher: userId and deviceStatusModel come from updateUserDeviceStatus,
     * object holds the subscribed CCStream. The slot itself is never replaced, only its fields.
     */
    private UserClassStatusModel mTeacherClassStatusModel = new UserClassStatusModel();
    /**
     * Assistant slots keyed by user id. An entry is created by whichever comes first, a device
     * status or a stream subscription, and the other fills in its own field later; removing the
     * stream only nulls object and keeps the entry.
     */
    private Map<String, UserClassStatusModel> mAssistantClassStatusModelMap = new HashMap<>();

    //被踢出房间
    private boolean mPassiveOutClass;
    /**
     * Read through getHasTeacher to decide, when no remote video is left to show, between
     * onTeacherLeaveClassroom and onTeacherSwitchSelfCamera(false). List, join, subscription and
     * status events raise it; only removal of the teacher's stream lowers it.
     */
    private boolean mHasTeacherOnRoom;

    /**
     * Exact JSON of the last broadcast device status. sendDeviceStatus skips the publish message
     * when the new JSON is equal; setting it to "" forces the next call to broadcast, which is
     * done after reconnects, rejoins and an invite cancel.
     */
    private String mLatsterDeviceStatusJS;//保存最新的设备状态
    //请求服务器获取用户头像
    private GetUserAvaterAndGenderApi mGetUserAvaterAndGenderApi;
    private final int MAX_RETRY_COUNT = 2;
    /**
     * Retry counters for acceptTeacherInvite, publish and handsDown. Each allows two retries,
     * three attempts in all, and is reset to 0 on success or when giving up.
     */
    private int mReceiveInviteRetryCount = 0;
    private int mPublishRetryCount = 0;
    private int mHandsDownRetryCount = 0;
    /** ------------------连麦相关------------------------------ **/
    private final int TIME_OUT_SECOND = 5;
    private final int PUBLISH_STATUS_CODE = 3;
    /**
     * Marks a publish that must be rebuilt after a node switch or rejoin. onServerConnected and
     * onServerReconnect republish only while it is true, and a publish success or final failure
     * clears it.
     */
    private boolean mRestartPublish = false;//记录为重新推流的状态
    /**
     * Latest list from the mic-queue update. getCCUserByUserIdForUserList prefers it to
     * mCCAtlasClient.getUserList(), so queue status checks use it once the first update has
     * arrived.
     */
    private List<CCUser> mRoomAllUserMaiStatusList;
    /**
     * Own queue status as last seen by the queue listener; the UI switch in onUpdateBarLeyStatus
     * runs only when the reported value differs from this.
     */
    private int mLianmaiStatus = 0;
    /*远端流信息*/
    //远端视频
    private CCStream mCurrentRemotestream;//记录远端的流对象
    /*文档管理类*/
    private CCDocViewManager docViewManager;//白板

    //SDK核心类
    public CCAtlasClient mCCAtlasClient;
    /**
     * True from onStudentDownMai until queue status 0 is seen. While it is set, onAudio and
     * onVideo return at once; when status 0 clears it, a stream-switch success toast is shown 200
     * ms later.
     */
    private boolean mStreamSwitched = false;

    /** 订阅流回调监听块 */
    private OnNotifyStreamListener mClientObserver = new OnNotifyStreamListener() {
        // Called when a remote stream may be subscribed. Local streams echoed back are dropped;
        // anything else is subscribed on the UI thread by subscribeStream, which files it under
        // the teacher, screen-share or assistant slot by role.
        @Override
        public void onStreamAllowSub(final SubscribeRemoteStream subscribeRemoteStream) {
            LoggerUtils.d("OnNotifyStreamListener.onStreamAllowSub subscribeRemoteStream = " + subscribeRemoteStream + " getUserRole = " + (subscribeRemoteStream == null ? null : subscribeRemoteStream.getUserRole()) + " getRemoteStream = " + (subscribeRemoteStream == null ? null : subscribeRemoteStream.getRemoteStream()) + " isScreenStream = " + (subscribeRemoteStream == null || subscribeRemoteStream.getRemoteStream() == null ? null : subscribeRemoteStream.getRemoteStream().isScreenStream()));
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

        // Reverses a subscription: forgets it as the shown remote stream, detaches and
        // unsubscribes it, then updates the slot for its role. Everything runs inside one try, so
        // an exception in the role handling is only printed.
        @Override
        public void onStreamRemoved(SubscribeRemoteStream subscribeRemoteStream) {
            {
                try {
                    LoggerUtils.d("OnNotifyStreamListener.onStreamRemoved stream = " + subscribeRemoteStream + " getUserRole = " + (subscribeRemoteStream == null ? null : subscribeRemoteStream.getUserRole()) + " isScreenStream = " + (subscribeRemoteStream == null || subscribeRemoteStream.getRemoteStream() == null ? null : subscribeRemoteStream.getRemoteStream().isScreenStream()));

                    // Streams without a remote part, and local ones, are ignored.
                    if (subscribeRemoteStream == null || subscribeRemoteStream.getRemoteStream() == null || subscribeRemoteStream.getRemoteStream().isRemoteIsLocal()) {
                        LoggerUtils.d("OnNotifyStreamListener.onStreamRemoved 流为空或为混流、本地流");
                        return;
                    }

                    // Matched by stream id. Clearing mCurrentRemotestream means the next
                    // attachStream2SurfaceView call rebuilds the remote view instead of treating
                    // the stream as already shown.
                    if (mCurrentRemotestream != null && mCurrentRemotestream.getStreamId() != null && mCurrentRemotestream.getStreamId().equals(subscribeRemoteStream.getRemoteStream().getStreamId())) {
                        mCurrentRemotestream = null;
                    }

                    // Detach has its own try so a failure there still lets unsubscribe and the
                    // role handling run.
                    try {
                        subscribeRemoteStream.getRemoteStream().detach();
                    } catch (Exception e) {
                    }
                    // Unsubscribed with no callback, so the outcome is not observed.
                    mCCAtlasClient.unSubscribeStream(subscribeRemoteStream.getRemoteStream(), null);

                    // Screen streams from any role, and camera streams from non-students, enter
                    // the role handling; a student's camera stream is only detached and
                    // unsubscribed.
                    if (subscribeRemoteStream.getRemoteStream().isScreenStream() || subscribeRemoteStream.getUserRole() != IdentityEnum.STUDENT.getCodeToCC()) {
                        if (subscribeRemoteStream.getUserRole() == IdentityEnum.ASSISTANT.getCodeToCC()) {
                            // The assistant entry keeps its device status; nulling object is what
                            // makes getHasAssistantOpenCameraAndPublish stop returning this
                            // stream.
                            if (mAssistantClassStatusModelMap.containsKey(subscribeRemoteStream.getUserId())) {
                                UserClassStatusModel userClassStatusModel = mAssistantClassStatusModelMap.get(subscribeRemoteStream.getUserId());
                                if (userClassStatusModel != null) {
                                    userClassStatusModel.object = null;
                                    mAssistantClassStatusModelMap.put(subscribeRemoteStream.getUserId(), userClassStatusModel);
                                    // When neither an assistant with camera and stream nor a
                                    // teacher camera marked USE remains, the remote area shows
                                    // teacher-left if no teacher is in the room, otherwise
                                    // camera-off.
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
                            // The stored screen stream is detached too before being dropped,
                            // whatever object this callback carried.
                            if (mRemoteScreenStream != null) {
                                try {
                                    mRemoteScreenStream.detach();
                                } catch (Exception e) {
                                }
                            }
                            mRemoteScreenStream = null;
                            if (CallbackManager.getInstance().courseCallback != null) {
                                // The flag and the UI callback change together on the UI thread,
                                // so onGetCurrentIsScreenShare and the course view agree.
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mCurrentIsScreenShare = false;
                                        CallbackManager.getInstance().courseCallback.onSetScreenShareStatus(false);
                                    }
                                });
                            }
                        } else if (subscribeRemoteStream.getUserRole() == IdentityEnum.TEACHER.getCodeToCC()) {
                            // Teacher stream gone: the stream slot is emptied and the camera
                            // marked NO_USE, so getHasNeedShowRemoteStream stops counting the
                            // teacher before any new status arrives.
                            mHasTeacherOnRoom = false;
                            mTeacherClassStatusModel.object = null;
                            if (mTeacherClassStatusModel.deviceStatusModel != null) {
                                mTeacherClassStatusModel.deviceStatusModel.camera = DeviceStatusEnum.NO_USE.getCode();
                            }
                            if (getHasAssistantOpenCameraAndPublish() == null && CallbackManager.getInstance().remoteVideoCallback != null) {
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Checked again inside the runnable because an assistant
                                        // stream may be subscribed between posting and running.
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

        // Not marked @Override; both server-init callbacks only log.
        public void onServerInitSuccess() {
            LoggerUtils.d("OnNotifyStreamListener.onServerInitSuccess");
        }

        public void onServerInitFail() {
            LoggerUtils.d("OnNotifyStreamListener.onServerInitFail");
        }

        // Republishes after a connect only when mRestartPublish was set by a node switch or
        // rejoin. Camera and mic are re-read from mDeviceStatusModel; with both off,
        // onOpenLocalPublishDevice returns without doing anything.
        @Override
        public void onServerConnected() {
            LoggerUtils.d("OnNotifyStreamListener.onServerConnected");
            if (mDeviceStatusModel == null || !mRestartPublish) {
                return;
            }
            boolean isOpenCamera = mDeviceStatusModel.camera == DeviceStatusEnum.USE.getCode();
            boolean isOpenMic = mDeviceStatusModel.mc == DeviceStatusEnum.USE.getCode();
            onOpenLocalPublishDevice(isOpenCamera, isOpenMic);
        }

        // Same republish rule as onServerConnected, applied on a reconnect of the stream server.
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

        // A stream error takes this user off the mic queue; the queue listener then resets devices
        // when status 0 arrives.
        @Override
        public void onStreamError() {
            LoggerUtils.d("OnNotifyStreamListener.onStreamError");
            onHandsDown();
        }

        // Disconnect, route-optimization start and stop, and preview reload only log here; offline
        // handling comes from OnAtlasServerListener and OnServerListener.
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

        // Route-optimization failure drops the session through disConnect and shows the
        // stream-switch failure text in the error view.
        @Override
        public void onRouteOptimizationError(String msg) {
            LoggerUtils.d("OnNotifyStreamListener.onRouteOptimizationError msg = " + msg);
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

        // The stream switch took the student off the mic. mStreamSwitched is set first so onAudio
        // and onVideo ignore events during the switch, then a tips dialog is shown; mContext must
        // be a FragmentActivity for the cast to succeed.
        @Override
        public void onStudentDownMai() {
            LoggerUtils.d("OnNotifyStreamListener.onStudentDownMai ");
            mStreamSwitched = true;
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // One dialog instance is created lazily and reused for later switches.
                    if (mStreamSwitchTipsDialog == null) {
                        mStreamSwitchTipsDialog = new StreamSwitchTipsDialog();
                    }
                    FragmentActivity ca = (FragmentActivity) mContext;
                    mStreamSwitchTipsDialog.show(ca.getSupportFragmentManager());
                    onHandsDown();
                    // Checked right after requesting hands-down. If this user is already outside
                    // statuses 2 and 3, the switch finishes here: dialog closed, success toast
                    // shown, devices reset and broadcast; otherwise the dialog waits for
                    // onDownMai's unpublish success.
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
    //获取房间所有用户状态列表
    private List<CCUser> mRoomAllUserStatusList;

    private OnMediaDelayListener mOnMediaDelayListener;

    //系统错误上报
    private CCSystemErrorCallbackApi mCCSystemErrorCallbackApi;
    /*拉流集群名称*/
    private String mCurrentNetnodeName;//记录当前网络节点的名字

    private int mOldLianMaiStatus = -1;
    /**
     * 是否真正暂停媒体播放器
     */
    private boolean isRealPause = false;

    private CCChatManager mCCChatManager;
    /*班课代理工具*/
    private CCBarLeyManager mCCBarLeyManager;

    //网络节点模块
    private CCNetNodeModel mCCNetNodeModel;//记录网络节点
    private IClassroomNetNodeCallback mIClassroomNetNodeCallback;//记录当前的网络回调
    private StreamSwitchTipsDialog mStreamSwitchTipsDialog;
    private boolean mCoursewareLoadComplete;//课件页加载完成
    private RelativeLayout mDocBigRelativeLayout;
    private RelativeLayout mDocSmallRelativeLayout;
    private DocView mDocView;
    private DocWebView mDocWebView;
    private boolean mIsPause;
    //SDK SOCKET是否已经连接
    private boolean mSocketConnected;
    private boolean mSwitchCourseware;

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

    /**
     * Queue-manager mic notifications. Going up asks for the mic mode; an 'sdk-mcMode' publish
     * message addressed to this user while status is 2 is what later opens the devices, in
     * onPublishMessage.
     */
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

        // Going down the mic: the client is fetched again if the field was released, the local
        // stream unpublished, devices reset by permission and both device UIs switched off. A
        // successful unpublish reopens the media gate and closes a pending stream-switch dialog.
        @Override
        public void onDownMai() {
            LoggerUtils.d("OnNotifyMaiStatusLisnter.onDownMai");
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
            // Status is broadcast only when no hands-down retry was in progress; either way the
            // retry counter is reset here.
            if (mHandsDownRetryCount == 0) {
                sendDeviceStatus();
            }
            mHandsDownRetryCount = 0;
        }
    };

    CCBarLeyManager.OnNotifyInviteListener onNotifyInviteListener = new CCBarLeyManager.OnNotifyInviteListener() {
        // Invites are accepted without user interaction through receiveInvite.
        @Override
        public void onInvite() {
            LoggerUtils.d("OnNotifyInviteListener.onInvite");
            receiveInvite();
        }

        // A cancel clears mLatsterDeviceStatusJS so the reset state below is broadcast even when
        // it equals the last JSON sent.
        @Override
        public void onCancel() {
            LoggerUtils.d("OnNotifyInviteListener.onCancel");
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
        // Handles the room's publish messages by their 'type' field; a missing type or 'to'
        // becomes "", and a type that matches no case is ignored. Any JSON error is printed and
        // the message dropped.
        @Override
        public void onPublishMessage(JSONObject jsonObject) {
            LoggerUtils.d("OnPublishMessageListener onPublishMessage object= " + jsonObject);
            try {
                String type = "";
                if (jsonObject.has("type")) {
                    type = jsonObject.getString("type");
                }

                String to = "";
                if (jsonObject.has("to")) {
                    to = jsonObject.getString("to");
                }
                switch (type) {
                    // Another client cancelled a raised hand; the list lowers the hand of the id
                    // named in the message.
                    case TO_SERVICE_MESSAGE_CANCEL_HANDS_UP_TYPE:
                        if (jsonObject.has("id")) {
                            String userId = jsonObject.getString("id");
                            if (CallbackManager.getInstance().classmateCallback != null) {
                                CallbackManager.getInstance().classmateCallback.onHandup(userId, false);
                            }
                        }
                        break;
                    // Own status is sent when the question names this user in 'to' or names
                    // nobody; a question for someone else is ignored.
                    case ASK_DEVICE_STATUS_TYPE:
                        if (jsonObject.has("to")) {
                            if (getSelfUserId().equals(to)) {
                                sendDeviceStatus();
                            }
                        } else {
                            sendDeviceStatus();
                        }
                        break;
                    // Opens the devices the mode message asks for, only while own status is 2 and
                    // the message is addressed to this user. The mic is always requested; the
                    // camera follows 'useCamera'.
                    case "sdk-mcMode":
                        if (onGetCurrentLianmaiStatus() == 2 && mCCAtlasClient.getInteractBean().getUserId().equals(to)) {
                            mOpenCameraEnable = jsonObject.getBoolean("useCamera");
                            mOpenMicEnable = true;
                            onOpenLocalPublishDevice(mOpenCameraEnable, mOpenMicEnable);
                        }
                        break;
                    // Restores an earlier device state sent to this user. 'data' is a JSON string
                    // inside the message, so it is parsed a second time. Camera and mic reopen
                    // when their code is USE, a chat flag of false shows the self-gag, and 'draw'
                    // goes through onAuth as if the teacher had set it.
                    case "oldDevice":
                        if (getSelfUserId().equals(to) && jsonObject.has("data")) {
                            String dataStr = jsonObject.getString("data");
                            JSONObject data = new JSONObject(dataStr);
                            boolean isOpenCamera = DeviceStatusEnum.getDeviceStatusEnum(data.getInt("camera")) == DeviceStatusEnum.USE;
                            boolean isOpenMc = DeviceStatusEnum.getDeviceStatusEnum(data.getInt("mc")) == DeviceStatusEnum.USE;
                            onOpenLocalPublishDevice(isOpenCamera, isOpenMc);
                            final boolean chat = data.getBoolean("chat");
                            final boolean draw = data.getBoolean("draw");
                            if (!chat && CallbackManager.getInstance().chatCallback != null) {
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        CallbackManager.getInstance().chatCallback.onChatGagMyself(!chat);
                                    }
                                });
                            }
                            // onAuth is called on the current thread; it posts its own UI work.
                            mOnTalkerAuthDocListener.onAuth(getSelfUserId(), draw);
                        }
                        break;
                    // Another user's status broadcast. It is resolved against the latest list from
                    // onUpdateUserList when one has arrived, otherwise against the client's
                    // current list.
                    case "deviceStatus":
                        if (jsonObject.has("userId") && jsonObject.has("data")) {
                            String userId = jsonObject.getString("userId");
                            String dataStr = jsonObject.getString("data");
                            JSONObject data = new JSONObject(dataStr);
                            mOtherMemberDeviceStatusModel = new DeviceStatusModel();
                            mOtherMemberDeviceStatusModel.camera = data.getInt("camera");
                            mOtherMemberDeviceStatusModel.mc = data.getInt("mc");
                            mOtherMemberDeviceStatusModel.chat = data.getBoolean("chat");
                            mOtherMemberDeviceStatusModel.draw = data.getBoolean("draw");
                            if (userId != null) {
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
        // Someone left. Unless it is this user, the client's list is scanned for a teacher, the
        // leaver is removed from the classmate list, and with no teacher and no live class the
        // 'class did not start' tip appears. The scan can only raise mHasTeacherOnRoom;
        // onStreamRemoved lowers it.
        @Override
        public void OnExitRoomUser(final CCUserRoomStatus ccUserRoomStatus) {
            LoggerUtils.d("OnUserRoomStatus.OnExitRoomUser ccUserRoomStatus = " + ccUserRoomStatus + " userid = " + (ccUserRoomStatus == null ? null : ccUserRoomStatus.getUserId()));
            try {
                if (mClassroomEnterModel == null || ccUserRoomStatus == null || mClassroomEnterModel.UserID.equals(ccUserRoomStatus.getUserId()) == false) {
                    Iterator<CCUser> iterator = mCCAtlasClient.getUserList().iterator();
                    boolean hasTeacher = false;
                    while (iterator.hasNext()) {
                        if (iterator.next().getUserRole() == IdentityEnum.TEACHER.getCodeToCC()) {
                            hasTeacher = true;
                            mHasTeacherOnRoom = true;
                            break;
                        }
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

        // Someone joined: on the UI thread a ClassmateModel is built with any cached avatar, its
        // role looked up in the client's list, and it is added to the classmate list. An avatar
        // that is still unknown is then fetched through the API.
        @Override
        public void OnJoinRoomUser(final CCUserRoomStatus ccUserRoomStatus) {
            LoggerUtils.d("OnUserRoomStatus.OnJoinRoomUser ccUserRoomStatus = " + ccUserRoomStatus + " userid = " + (ccUserRoomStatus == null ? null : ccUserRoomStatus.getUserId()));

            try {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (CallbackManager.getInstance().classmateCallback != null) {
                            // Built with id and name only; role, sort weight and avatar are filled
                            // in below.
                            ClassmateModel model = new ClassmateModel.ClassmateModelBuilder().userId(ccUserRoomStatus.getUserId()).userName(ccUserRoomStatus.getUserName()).build();
                            boolean initUserAvaterAndGender = false;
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
                                        // Teacher: the avatar comes from the enter model and is
                                        // cached, so no API fetch follows; before the class is
                                        // live a 'please wait' tip is shown in the remote area.
                                        if (user.getUserRole() == IdentityEnum.TEACHER.getCodeToCC()) {
                                            mHasTeacherOnRoom = true;
                                            model.identity = IdentityEnum.TEACHER;
                                            model.weights = ClassmateListSortWeightEnum.getClassmateListSortWeightEnum(model);
                                            CallbackManager.getInstance().classmateCallback.onAddUser(model);
                                            if (CallbackManager.getInstance().generalUICallback != null) {
                                                if (!mCCAtlasClient.isRoomLive() && CallbackManager.getInstance().remoteVideoCallback != null) {
                                                    CallbackManager.getInstance().remoteVideoCallback.onUpdateTips(mContext.getResources().getString(R.string.please_wait_patiently_for_the_course_to_begin));
                                                }
                                            }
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
                                        } else if (user.getUserRole() == IdentityEnum.ASSISTANT.getCodeToCC()) {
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
                                // Without a user list the model is added with no role or sort
                                // weight.
                                if (CallbackManager.getInstance().classmateCallback != null) {
                                    CallbackManager.getInstance().classmateCallback.onAddUser(model);
                                }
                            }
                            // Runs only when no cached avatar was found and the teacher branch did
                            // not supply one.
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
        // A raised hand from any user is mirrored in the classmate list on the UI thread.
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
        // Stats reports with state 1003 trigger a rebuild. For type 0 the local publish is torn
        // down and recreated from mDeviceStatusModel; for other types the remote stream is
        // detached, unsubscribed and subscribed again, then bound back to the screen, teacher or
        // assistant slot whose stream id it carries. Other states are only logged.
        @Override
        public void OnStreamStats(final CCPublicStream ccPublicStream) {
            LoggerUtils.d("OnStreamStatsListener OnStreamStats ccPublicStream = " + ccPublicStream + " type = " + (ccPublicStream == null ? null : ccPublicStream.getType()) + " getStateId = " + (ccPublicStream == null ? null : ccPublicStream.getStateId()) + " stream = " + (ccPublicStream == null ? null : ccPublicStream.getStream()));
            if (ccPublicStream != null) {
                try {
                    if (ccPublicStream.getType() == 0) {
                        switch (ccPublicStream.getStateId()) {
                            case 1003:
                                if (mCCAtlasClient != null) {
                                    mCCAtlasClient.unpublish(new CCAtlasCallBack<Void>() {
                                        @Override
                                        public void onSuccess(Void aVoid) {
                                            LoggerUtils.d("OnStreamStatsListener.OnStreamStats unpublish.onSuccess aVoid = " + aVoid);
                                            // The republish reads mDeviceStatusModel at the moment
                                            // unpublish succeeds.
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

                                    // An echo of this client's own stream is left alone.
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
                                    // The id is read before posting so the success handler can
                                    // compare slots against the stream that was resubscribed.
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
                                                            // Slots are tried in order: screen stream, teacher,
                                                            // then assistants. On a screen match, intercut media
                                                            // is paused, its status flags cleared and the course
                                                            // view switched to screen share.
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
                                                                if (mTeacherClassStatusModel.deviceStatusModel != null && mTeacherClassStatusModel.deviceStatusModel.camera == DeviceStatusEnum.USE.getCode()) {
                                                                    // Nulling mCurrentRemotestream first is needed
                                                                    // because the resubscribed stream has the same id;
                                                                    // otherwise attachStream2SurfaceView would take its
                                                                    // same-id branch and keep the old view.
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
                                                                // Attached only when the assistant's stored status
                                                                // already says camera USE.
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
        // Loss of the server link is reported to the UI as offline; reconnection is handled by the
        // OnServerListener set in init.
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
        // The document manager's teacher, page and status events only log; onAuth is the only one
        // acted on.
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

        // Draw permission changed. For this user, a grant opens the pen; a revoke restores
        // document gestures, turns the pen UI off and recentres DocView and DocWebView at full
        // size; the draw flag is then stored and broadcast. The classmate list is updated for any
        // user.
        @Override
        public void onAuth(String userid, final boolean isAllowDraw) {
            LoggerUtils.d("OnTalkerAuthDocListener.onAuth userid = " + userid + " isAllowDraw = " + isAllowDraw);
            try {
                if (getSelfUserId().equals(userid)) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isAllowDraw) {
                                OpenStudentDrawPen();
                            } else {
                                // The revoke layout needs both document views; before
                                // initCoursewareView has built them only the flag and broadcast
                                // are applied.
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
                if (CallbackManager.getInstance().classmateCallback != null) {
                    CallbackManager.getInstance().classmateCallback.onDraw(userid, isAllowDraw);
                }
            } catch (Exception e) {
                LoggerUtils.e("OnTalkerAuthDocListener.onAuth userid = " + userid + " isAllowDraw = " + isAllowDraw + " e = " + e.getMessage());
            }
        }
    };

    CCChatManager.OnChatListener onChatListener = new CCChatManager.OnChatListener() {
        // Incoming chat: HTML is stripped, the text parsed as MsgATInfoModel, private messages
        // dropped, and 'like' messages turned into the LIKE action instead of a chat line. Text
        // that fails to parse is dropped; when Gson yields null the raw text is shown as it is.
        @Override
        public void onReceived(final CCUser user, final ChatMsg msg, final boolean isSelf) {
            LoggerUtils.d("OnChatListener.onReceived from = " + user + " userid = " + (user == null ? null : user.getUserId()) + " msg = " + (msg == null ? null : msg.getMsg()) + " self = " + isSelf);
            if (user != null && msg != null) {
                // The decoded plain text replaces the message before it is parsed as JSON.
                Spanned fromHtml = Html.fromHtml(msg.getMsg());
                if (fromHtml != null) {
                    msg.setMsg(fromHtml.toString());
                }
                if (CallbackManager.getInstance().chatCallback != null) {
                    MsgATInfoModel msgATInfoModel = null;
                    try {
                        msgATInfoModel = GsonProvider.getGson().fromJson(msg.getMsg(), MsgATInfoModel.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    if (msgATInfoModel == null) {
                        msgATInfoModel = new MsgATInfoModel();
                        msgATInfoModel.msg = msg.getMsg();
                    } else if (msgATInfoModel.publish == Config.CHAT_TYPE_PRIVATE) {
                        return;
                    } else if (msgATInfoModel.publish == Config.CHAT_TYPE_LIKE) {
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
                    // Any role other than teacher or assistant counts as a student.
                    IdentityEnum identityEnum = IdentityEnum.STUDENT;
                    if (user.getUserRole() == IdentityEnum.TEACHER.getCodeToCC()) {
                        identityEnum = IdentityEnum.TEACHER;
                    } else if (user.getUserRole() == IdentityEnum.ASSISTANT.getCodeToCC()) {
                        identityEnum = IdentityEnum.ASSISTANT;
                    }
                    // The cached avatar overrides the one the SDK sent, and gender is known only
                    // from the cache.
                    String avter = user.getUserAvatar();
                    GenderEnum gender = null;
                    if (mAvaterAndGenderModelMap.containsKey(user.getUserId())) {
                        UserAvaterAndGenderModel userAvaterAndGenderModel = mAvaterAndGenderModelMap.get(user.getUserId());
                        if (userAvaterAndGenderModel != null) {
                            avter = userAvaterAndGenderModel.Photo;
                            gender = GenderEnum.getGenderEnum(userAvaterAndGenderModel.SexType);
                        }
                    }
                    // fromId is the sender and userId this user's own id; the SDK type 0 maps to
                    // text and anything else to image.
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
                            // The avatar is fetched after the message is delivered, so the first
                            // message from an uncached sender shows the SDK avatar.
                            if (!mAvaterAndGenderModelMap.containsKey(user.getUserId()) || mAvaterAndGenderModelMap.get(user.getUserId()) == null) {
                                initGetUserAvaterAndGenderApi();
                                mGetUserAvaterAndGenderApi.execute(mContext, user.getUserId());
                            }
                        }
                    });
                }
            }
        }

        // Chat errors are ignored.
        @Override
        public void onError(String s) {
        }
    };
    //获取城市节点列表的回调
    private CCAtlasCallBack<CCCityListSet> cityBeanCallback = new CCAtlasCallBack<CCCityListSet>() {
        // Turns the city list into mCCNetNodeModel: loc becomes the current node name and each
        // entry a node of area code and name, in list order. A null or empty list keeps the
        // earlier model. Loading ends and the stored net-node callback is notified either way, on
        // the thread that delivers the result.
        @Override
        public void onSuccess(CCCityListSet ccCityListSet) {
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

        // On failure only loading ends and a toast with code and message appears; the stored
        // net-node callback is not notified.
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
                        ToastUtils.getInstance().showToast(String.format(mContext.getResources().getString(R.string.error_try_again_code_desc), code, msg));
                    }
                });
            } catch (Exception e) {
            }
        }
    };

    /**
     * Gate for onAudio and onVideo. It is closed just before a hands-down caused by switching off
     * the last device, so the media events that follow are ignored; unpublish success in
     * onDownMai, or running out of hands-down retries, opens it again.
     */
    private boolean mCanInOnMediaListener = true;

    private OnMediaListener mOnMediaListener = new OnMediaListener() {
        // Teacher-side mic control for this user. It acts only while the room is live, the gate is
        // open, no stream switch is running and own queue status is 3. A grant requests the mic
        // permission and then marks the mic USE; a revoke marks it NO_USE or NO_HAVE.
        @Override
        public void onAudio(String userId, final boolean isAllowAudio, final boolean isSelf) {
            LoggerUtils.d("OnMediaListener.onAudio userId = " + userId + " isAllowAudio = " + isAllowAudio + " mCanInOnMediaListener = " + mCanInOnMediaListener + " isSelf = " + isSelf);
            if (!mCCAtlasClient.isRoomLive() || !mCanInOnMediaListener || mStreamSwitched) {
                return;
            }
            try {
                if (getSelfUserId().equals(userId)) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isAllowAudio) {
                                if (onGetCurrentLianmaiStatus() == 3) {
                                    mCanInOnMediaListener = true;
                                    // onPermissionsFailed and onDo do nothing, so a denied mic
                                    // leaves status and UI unchanged.
                                    requestPermission(new PermissionsManager.OnCheckPermissionsCallback() {
                                        @Override
                                        public void onPermissionsSuccess() {
                                            onUpdateMicUI(isAllowAudio);
                                            setMcDeviceStatus(DeviceStatusEnum.USE);
                                            sendDeviceStatus();
                                        }

                                        @Override
                                        public void onPermissionsFailed(boolean forEver) {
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
                                    // If the camera is not in use either and the user is still
                                    // publishing, the user leaves the mic instead: camera NO_USE
                                    // plus mic just set NO_USE at status 3 closes the gate and
                                    // calls onHandsDown, with no UI update or broadcast here.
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

        // Same rules as onAudio, for the camera; a grant also re-enables local video before
        // showing the preview and marking the camera USE.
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
                                                mCCAtlasClient.enableLocalVideo();
                                            }
                                            onUpdateCameraUI(isAllowVideo);
                                            setCameraDeviceStatus(DeviceStatusEnum.USE);
                                            sendDeviceStatus();
                                        }

                                        @Override
                                        public void onPermissionsFailed(boolean forEver) {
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
        // Chat ban for one user. Only a ban on this user changes the chat flag, which is
        // broadcast, and the self-gag UI gets the inverse of isAllowChat.
        @Override
        public void onChatGagOne(String userId, final boolean isAllowChat) {
            Logger.log("OnGagListener.onChatGagOne userid = " + userId + " isAllowChat = " + isAllowChat);
            try {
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

        // Room-wide ban, always applied to this user; unlike onChatGagOne, the chat callback runs
        // on the calling thread.
        @Override
        public void onChatGagAll(boolean isAllowChat) {
            Logger.log("OnGagListener.onChatGagAll isAllowChat = " + isAllowChat);
            setChatStatus(isAllowChat);
            sendDeviceStatus();
            if (CallbackManager.getInstance().chatCallback != null) {
                CallbackManager.getInstance().chatCallback.onChatGagAll(!isAllowChat);
            }
        }
    };

    /** 排麦状态更新 */
    private CCBarLeyManager.OnQueueMaiUpdateListener mOnQueueMaiUpdateListener = new CCBarLeyManager.OnQueueMaiUpdateListener() {
        // Mic-queue update. The list is stored for status lookups; only this user's entry is acted
        // on, and only when its status differs from mLianmaiStatus. The per-status UI work runs on
        // the UI thread.
        @Override
        public void onUpdateBarLeyStatus(final ArrayList<CCUser> arrayList) {
            LoggerUtils.d("OnQueueMaiUpdateListener.onUpdateBarLeyStatus arrayList = " + arrayList);
            mRoomAllUserMaiStatusList = arrayList;
            if (arrayList != null) {
                for (final CCUser ccUser : arrayList) {
                    if (ccUser != null) {
                        // Entries with an empty id are skipped.
                        if (!TextUtils.isEmpty(ccUser.getUserId()) && ccUser.getUserId().equals(getSelfUserId())) {
                            if (mLianmaiStatus != ccUser.getLianmaiStatus()) {
                                LoggerUtils.d("OnQueueMaiUpdateListener.onUpdateBarLeyStatus ccUser.getLianmaiStatus() = " + ccUser.getLianmaiStatus());
                                mLianmaiStatus = ccUser.getLianmaiStatus();
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        switch (ccUser.getLianmaiStatus()) {
                                            // Status 0: devices and both UIs reset, hand-up result
                                            // false, status broadcast. After a stream switch a
                                            // success toast follows 200 ms later; new Handler()
                                            // binds to the UI looper because this runs inside a UI
                                            // runnable.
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
                                            // Status 1 is the raised-hand state, the same value
                                            // the classmate list reads as isHandUp.
                                            case 1:
                                                if (CallbackManager.getInstance().interactiveStatusCallback != null) {
                                                    CallbackManager.getInstance().interactiveStatusCallback.onHandUpResult(true);
                                                    onUpdateCameraUI(false);
                                                    onUpdateMicUI(false);
                                                }
                                                break;
                                            // Status 2 only hides the local camera and mic UIs;
                                            // the devices open when an 'sdk-mcMode' message
                                            // arrives.
                                            case 2:
                                                if (CallbackManager.getInstance().generalUICallback != null) {
                                                    onUpdateCameraUI(false);
                                                    onUpdateMicUI(false);
                                                }
                                                break;
                                            // Status 3 applies the requested enables to SDK and
                                            // UI. Stored status follows the request and
                                            // permission: requested and granted gives USE, granted
                                            // but not requested NO_USE, no permission NO_HAVE; the
                                            // mic is handled the same way.
                                            case 3:
                                                if (CallbackManager.getInstance().interactiveStatusCallback != null) {
                                                    CallbackManager.getInstance().interactiveStatusCallback.onHandUpResult(false);
                                                    onSetCameraEnable(mOpenCameraEnable);
                                                    if (!mOpenCameraEnable) {
                                                        onUpdateCameraUI(mOpenCameraEnable);
                                                    }
                                                    onSetMcEnable(mOpenMicEnable);
                                                    onUpdateMicUI(mOpenMicEnable);
                                                }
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
        // User-list update. The list is stored, a pending server snapshot applied once, the full
        // classmate list rebuilt only while mIsReJoinRoom is set, and the server status fetch run
        // once per join or reconnect.
        @Override
        public void onUpdateUserList(final ArrayList<CCUser> arrayList) {
            LoggerUtils.d("OnUserListUpdateListener.onUpdateUserList arrayList = " + arrayList + " mNeedInitAllUserStatus = " + mNeedInitAllUserStatus + " mServerDeviceStatusMap = " + mServerDeviceStatusMap + " mIsReJoinRoom = " + mIsReJoinRoom);
            mRoomAllUserStatusList = arrayList;
            // Set by onGetDeviceStatus when the snapshot arrived before any user list; applying it
            // here needs the list to resolve roles.
            if (mNeedInitAllUserStatus && mServerDeviceStatusMap != null) {
                Logger.log("OnUserListUpdateListener 2");
                for (Map.Entry<String, DeviceStatusModel> deviceStatusModelEntry : mServerDeviceStatusMap.entrySet()) {
                    String userId = deviceStatusModelEntry.getKey();
                    DeviceStatusModel deviceStatusModel = deviceStatusModelEntry.getValue();
                    updateUserDeviceStatus(userId, deviceStatusModel, mRoomAllUserStatusList);
                }
                mNeedInitAllUserStatus = false;
            }
            // Later updates only refresh statuses; joins and exits then reach the classmate list
            // through OnUserRoomStatus.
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
                            // A teacher in the list shows a 'please wait' tip before the class is
                            // live, otherwise fires the live-start callback.
                            if (user.getUserRole() == IdentityEnum.TEACHER.getCodeToCC()) {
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
                            } else if (user.getUserRole() == IdentityEnum.ASSISTANT.getCodeToCC()) {
                                identityEnum = IdentityEnum.ASSISTANT;
                            }
                            // A raised hand for this user found in the list is restored into
                            // mLianmaiStatus and the hand-up result.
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
                            // Mic and draw come from the server snapshot when it already holds
                            // this user; otherwise both start false.
                            ClassmateModel model = new ClassmateModel.ClassmateModelBuilder().avater(userAvaterAndGenderModel == null ? null : userAvaterAndGenderModel.Photo).gender(userAvaterAndGenderModel == null ? null : GenderEnum.getGenderEnum(userAvaterAndGenderModel.SexType)).isMic(deviceStatusModel != null && deviceStatusModel.mc == DeviceStatusEnum.USE.getCode()).isDraw(deviceStatusModel == null ? false : deviceStatusModel.draw).identity(identityEnum).userId(user.getUserId()).userName(user.getUserName()).isSelf(user.getUserId().equals(getSelfUserId())).isHandUp(user.getLianmaiStatus() == 1).build();
                            model.weights = ClassmateListSortWeightEnum.getClassmateListSortWeightEnum(model);
                            tmpList.add(model);
                        }
                        final List<ClassmateModel> allClassmateList = new ArrayList<>(tmpList);
                        // Ordered by sort weight, smaller first, when class settings exist and
                        // both weights are set; otherwise by the difference of role codes.
                        Collections.sort(allClassmateList, new Comparator<ClassmateModel>() {
                            @Override
                            public int compare(ClassmateModel o1, ClassmateModel o2) {
                                if (mClassroomEnterModel != null && mClassroomEnterModel.ClassSetting != null && o1.weights != null && o2.weights != null) {
                                    return o1.weights.getWeight() - o2.weights.getWeight();
                                }
                                return o1.identity.getCodeToCC() - o2.identity.getCodeToCC();
                            }
                        });
                        // The list goes to the UI together with clearing mIsReJoinRoom; avatar
                        // work then continues on a background thread.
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
                                                    // The teacher's avatar comes from the enter model
                                                    // and is pushed to both lists; other users are
                                                    // fetched only if not cached.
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
                        // With no teacher seen during a live class and no assistant video to show,
                        // the remote area switches to teacher-left.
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

            // The server snapshot is fetched once; onReconnect, onLeaveAndJoinRoom and
            // onUnServerReConnect set the flag again.
            if (mNeedGetDeviceStatusForServer) {
                initGetDeviceStatusApi();
                mGetDeviceStatusApi.execute(mContext, mCCAtlasClient.getRoomId());
                mNeedGetDeviceStatusForServer = false;
            }
        }
    };

    /** 获取历史消息监听块 */
    private CCChatCallBack<ChatMsgHistory> mChatHistoryCallback = new CCChatCallBack<ChatMsgHistory>() {
        // Chat history is parsed on a background thread with the same rules as live chat, except
        // that 'like' messages are skipped, and message times are turned into clock strings before
        // the UI receives the list.
        @Override
        public void onSuccess(final ChatMsgHistory chatMsgHistory) {
            LoggerUtils.d("CCChatCallBack.onSuccess chatMsgHistory = " + chatMsgHistory);
            ThreadUtils.runOnBackground(new Runnable() {
                @Override
                public void run() {
                    // A null history list produces no UI call at all.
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
                                        if (msgATInfoModel.publish == Config.CHAT_TYPE_PRIVATE || msgATInfoModel.publish == Config.CHAT_TYPE_LIKE) {
                                            continue;
                                        }
                                    }

                                    IdentityEnum identityEnum = IdentityEnum.STUDENT;
                                    // Roles map as in live chat; anything else counts as a
                                    // student.
                                    if (chatPublic.getFrom().getUserRole() == IdentityEnum.TEACHER.getCodeToCC()) {
                                        identityEnum = IdentityEnum.TEACHER;
                                    } else if (chatPublic.getFrom().getUserRole() == IdentityEnum.ASSISTANT.getCodeToCC()) {
                                        identityEnum = IdentityEnum.ASSISTANT;
                                    }
                                    // Message time is seconds since the live start and liveTime is
                                    // treated as milliseconds: liveTime "3600000" and message time
                                    // "90" give 3690 s, so Date(3690000), formatted HH:mm:ss in
                                    // the device's time zone.
                                    long totalSeconds = (Long.parseLong(mCCAtlasClient.getLiveTime()) / 1000) + Long.parseLong(chatMsg.getTime());
                                    Date date = new Date(totalSeconds * 1000); // *1000 是因为date接收的是毫秒值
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
                                    // A message that fails to build is skipped without stopping
                                    // the rest.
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
                                // Avatar lookups run after the list is delivered: the teacher's
                                // from the enter model, others through the API when not cached.
                                ThreadUtils.runOnBackground(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (chatMsgModels != null) {
                                            for (ChatMsgModel chatMsgModel : chatMsgModels) {
                                                if (chatMsgModel != null) {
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

        // History failure is only logged; the chat list receives no history.
        @Override
        public void onFailure(String msg) {
            LoggerUtils.d("CCChatCallBack.onFailure msg = " + msg);
        }
    };
    //是否已经连接上
    private boolean mIsConnect = false;//是否连接成功

    private CCBarLeyManager.OnKickOutListener mOnKickOutListener = new CCBarLeyManager.OnKickOutListener() {
        // Kicked by the server: the session is dropped and the local view and mic result cleared
        // on the UI thread. mPassiveOutClass is set on the calling thread so the onDisconnect that
        // follows ends loading instead of rejoining.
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
            mPassiveOutClass = true;
        }

        // Same as onKickOut, but reported to the UI as being squeezed out.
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
        // Page change. With a player present, an already stopped player has its media status
        // cleared. The DocView layout is recalculated only when the page type changes; an empty
        // type never counts as the same type.
        @Override
        public void onDocPageChange(String s) {
            LoggerUtils.d("OnDocPageChangeListener.onDocPageChange s = " + s + " mMediaPlayView = " + mMediaPlayView);
            if (mMediaPlayView != null && CallbackManager.getInstance().courseCallback != null) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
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
            if (!TextUtils.isEmpty(s) && s.equals(mCurrentCoursewareType)) {
                return;
            }

            mCurrentCoursewareType = s;
            // With drawing allowed, the DocView gets a 16:9 box on the whiteboard, e.g. width 1280
            // gives height 720, and fills the parent on other pages. Without drawing the gesture
            // binder is reset.
            if (onGetCurrentIsDraw()) {
                final int coursewareWidth = onGetCoursewareWidth();
                int coursewareHeight = coursewareWidth * 9 / 16;
                // The cast relies on DocView sitting inside mDocSmallRelativeLayout, a
                // RelativeLayout.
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
        // First page load: completion is recorded on the UI thread and reported; a later join
        // success replays the report when this flag is set.
        @Override
        public void dpLoadComplete(int width, int height) {
            LoggerUtils.d("OnDpCompleteListener.dpLoadComplete width = " + width + " height = " + height);
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mCoursewareLoadComplete = true;
                    if (CallbackManager.getInstance().courseCallback != null) {
                        CallbackManager.getInstance().courseCallback.onCourseLoadComplete();
                    }
                }
            });
        }

        // Loading and animation events only log.
        @Override
        public void dpLoading() {
            LoggerUtils.d("OnDpCompleteListener.dpLoading");
        }

        @Override
        public void dpAnimationChange(int state) {
            LoggerUtils.d("OnDpCompleteListener.dpAnimationChange code = " + state);
        }

        // Load errors are reported only until the first successful load.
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
    private boolean mRestorePlay = false;


    private int mState = 0;

    private OnInterludeMediaListener mOnInterludeMediaListener = new OnInterludeMediaListener() {
        // Intercut media control. 'init' records type and URL without playing; 'play', 'pause',
        // 'timeupdate' and 'close' act only when their type equals the recorded one.
        @Override
        public void onInterlude(JSONObject jsonObject) {
            LoggerUtils.d("OnInterludeMediaListener.onInterlude jsonObject = " + jsonObject);
            // A null message is ignored.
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
                // An unreadable type or handler drops the message without updating mMediaServerJO.
                e.printStackTrace();
                return;
            }
            // Whole JSON strings are compared, so an exact repeat of the previous message, handler
            // included, is dropped.
            if (jsonObject != null && (mMediaServerJO == null || !jsonObject.toString().equals(mMediaServerJO.toString()))) {
                mMediaServerJO = jsonObject;
                try {
                    if (jsonObject.has("timeId")) {
                        jsonObject.getString("timeId");
                    }
                    // Only records state; playback starts on the next 'play'. The URL is read from
                    // msg.src, and a missing field throws and is logged.
                    if (handler.equalsIgnoreCase("init")) {
                        mMediaType = mediaType;
                        mHasMediaFile = false;
                        mCurrentIsPlay = false;
                        mCurrentIsVideo = mediaType.equals("videoMedia");
                        mCurrentMediaUrl = jsonObject.getJSONObject("msg").getString("src");
                    } else {
                        if (mMediaType.equals(mediaType)) {
                            switch (handler) {
                                // Creates the player if needed. The URL that was paused resumes
                                // where it stopped while still paused; any other URL reloads
                                // through playMedia.
                                case "play":
                                    ThreadUtils.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mMediaPlayView == null) {
                                                initMediaView();
                                            }
                                            mCurrentIsPlay = true;
                                            if (mCurrentMediaUrl.equals(mPauseUrl)) {
                                                if (mIsPause) {
                                                    mIsPause = false;
                                                    mRestorePlay = true;
                                                    // Resumes only when a player exists and is not
                                                    // already playing.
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
                                                // For audio, playMedia reports media status false
                                                // and the audio status is set true just after.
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
                                // Saves URL and position for a later resume. The audio status
                                // clears at once, the media status on the UI thread.
                                case "pause":
                                    mRestorePlay = false;
                                    mCurrentIsPlay = false;
                                    if (mMediaPlayView != null) {
                                        // Position is saved only with a player present; mIsPause
                                        // is set regardless.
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
                                    // Time arrives in seconds and is converted to milliseconds:
                                    // 12.5 becomes 12500. Negative values are ignored.
                                    long currentTimeHandler = (int) (jsonObject.getJSONObject("msg").getDouble("time") * 1000);
                                    if (currentTimeHandler >= 0) {
                                        if (mMediaPlayView != null) {
                                            mMediaPlayView.seekTo((int) (currentTimeHandler));
                                        }
                                    }
                                    break;
                                // Pauses rather than stops, so the player and its source stay for
                                // a later 'play'.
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

    private OnMediaSyncListener mOnMediaSyncListener = new OnMediaSyncListener() {
        // Server sync of intercut media. Drift is measured in seconds with the local position
        // truncated by integer division: server 20.4 and local 17900 ms give 20.4 - 17 = 3.4,
        // reaching the 3-second limit, so the player seeks to 20400 ms and the listener gets "20",
        // "17" and 3.4.
        @Override
        public void OnMediaSync(JSONObject jsonObject) {
            LoggerUtils.d("OnMediaSyncListener.OnMediaSync jsonObject = " + jsonObject);
            try {
                JSONObject resultJo = jsonObject.getJSONObject("data");
                String currentTimeSync = resultJo.getString("current_time");
                // Only a player that is actually playing is corrected.
                if (mMediaPlayView != null && mMediaPlayView.isPlaying()) {
                    if (Math.abs(Float.parseFloat(currentTimeSync) - mMediaPlayView.getCurrentPosition() / 1000) >= 3.0F) {
                        if (mOnMediaDelayListener != null) {
                            mOnMediaDelayListener.setMediaDelay(String.valueOf((int) (resultJo.getDouble("current_time"))), String.valueOf(mMediaPlayView.getCurrentPosition() / 1000), Math.abs(Float.parseFloat(currentTimeSync) - mMediaPlayView.getCurrentPosition() / 1000));
                        }
                        mMediaPlayView.seekTo((int) (resultJo.getDouble("current_time") * 1000));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Created only for ClassroomActivity contexts; forwards coarse orientation codes to the SDK
     * and is disabled in onActivityDestroy.
     */
    private OrientationEventListenerClass mOrientationEventListenerClass;


    /**
     * Below API 19 only error -6 is reported and the SDK is not initialised. Otherwise a
     * ClassroomActivity gets the orientation listener, and CCInteractSDK is initialised with the
     * application context; an init failure is swallowed.
     */
    public BokeCCManager(Context context) {
        super(context);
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
                CCInteractSDK.init(mContext.getApplicationContext(), true);
            } catch (Exception e) {
                Logger.log("");
            }
        }

    }

    /**
     * Prepares the SDK for a session: fetches the singletons on first use, sets timeouts,
     * registers every listener through initCCManager and installs the server-state listener.
     * onLeaveAndJoinRoom calls it again, re-registering the same listeners.
     */
    @Override
    public void init(ClassroomEnterModel classroomEnterModel) {
        super.init(classroomEnterModel);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        mIsConnect = false;

        // Singletons are fetched only while the client field is unset, that is on first init or
        // after onReleaseResource nulled it.
        if (mCCAtlasClient == null) {
            mCCAtlasClient = CCAtlasClient.getInstance();
            mCCAtlasClient.setPlayViewModeFit(false);

            mCCBarLeyManager = CCBarLeyManager.getInstance();
            //文字聊天代理工具
            mCCChatManager = CCChatManager.getInstance();
            //获取CC文档控件管理类实例
            docViewManager = CCDocViewManager.getInstance();
        }

        //超时设置
        if (mCCAtlasClient != null) {
            mCCAtlasClient.setTimeOut(5, 5, 5);
        }

        initCCManager();

        mCCAtlasClient.setOnServerListener(new OnServerListener() {
            // Socket dropped: connection flags cleared and the shown stream forgotten, then on the
            // UI thread devices, views, pen, screen share and playing media are shut down. Unless
            // the user was kicked, a connected network leads straight to onLeaveAndJoinRoom;
            // without one, error -5 is shown.
            @Override
            public void onDisconnect(int i) {
                LoggerUtils.d("onDisconnect code = " + i);
                //未连接
                mIsConnect = false;
                // No classmate rebuild happens until a new join or reconnect sets mIsReJoinRoom
                // again.
                mIsReJoinRoom = false;
                mSocketConnected = false;
                // Forgetting the shown stream makes the next attach rebuild the remote view.
                mCurrentRemotestream = null;

                //OnServerListener 与UI逻辑分离，所以需要做线程转换
                ThreadUtils.postToUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (CallbackManager.getInstance().remoteVideoCallback != null) {
                            onSetMcEnable(false);
                            onSetCameraEnable(false);
                            CallbackManager.getInstance().remoteVideoCallback.onRemoveRemoteView();
                        }

                        if (CallbackManager.getInstance().generalUICallback != null) {
                            CallbackManager.getInstance().generalUICallback.onRemoveLocalView();
                        }

                        if (CallbackManager.getInstance().courseCallback != null) {
                            CallbackManager.getInstance().courseCallback.onSetPenStatus(false);
                            CallbackManager.getInstance().courseCallback.onSetScreenShareStatus(false);
                            if (mMediaPlayView != null && mMediaPlayView.isPlaying()) {
                                mMediaPlayView.pause();
                                // The player is dropped after pausing; initMediaView creates a new
                                // one on the next 'play'.
                                mMediaPlayView = null;
                                CallbackManager.getInstance().courseCallback.onSetInsertMediaStatus(false);
                                CallbackManager.getInstance().courseCallback.onSetInsertAudioStatus(false);
                            }
                        }

                        if (CallbackManager.getInstance().generalUICallback != null) {
                            if (mPassiveOutClass) { //被踢出房间
                                CallbackManager.getInstance().generalUICallback.onFinishLoading();
                            } else {
                                // Rejoin is attempted only when NetUtils reports a connection.
                                if (NetUtils.isConnected(mContext)) {
                                    onLeaveAndJoinRoom();
                                } else {
                                    CallbackManager.getInstance().generalUICallback.onFinishLoading();
                                    CallbackManager.getInstance().generalUICallback.onError(-5,-5,true);
                                }
                            }


                            // Cleared after use so only the disconnect that follows a kick skips
                            // the rejoin.
                            mPassiveOutClass = false;
                        }
                    }
                });
            }

            // On socket connect, loading ends and remote streams are requested 5 s later if the
            // class is live.
            @Override
            public void onConnect() {

                LoggerUtils.d("onConnect");

                //连接了
                mSocketConnected = true;

                // mFirstSendDeviceStatus is never set back to true, so device state is initialised
                // here once per manager; initDeviceStatus only logs the id it is given.
                if (mCCChatManager != null && mFirstSendDeviceStatus) {
                    mFirstSendDeviceStatus = false;
                    if (mCCAtlasClient.getInteractBean() != null) {
                        initDeviceStatus(getSelfUserId());
                    } else {
                        initDeviceStatus("");
                    }
                }

                if (CallbackManager.getInstance().generalUICallback != null) {
                    CallbackManager.getInstance().generalUICallback.onFinishLoading();
                }

                //订阅推流
                subStream();
            }

            // Reconnect: forces a fresh broadcast, a server snapshot fetch and a full classmate
            // rebuild, then requests remote streams again.
            @Override
            public void onReconnect() {
                LoggerUtils.d("onReconnect");

                //连接了
                mSocketConnected = true;

                //渲染状态重置
                mLatsterDeviceStatusJS = "";
                //强制从服务器获取状态
                mNeedGetDeviceStatusForServer = true;

                //标志重进房间
                mIsReJoinRoom = true;

                if (CallbackManager.getInstance().generalUICallback != null) {
                    CallbackManager.getInstance().generalUICallback.onFinishLoading();
                }
                //订阅推流
                subStream();
            }

            // Socket lost but retrying: status broadcasts stop, since sendDeviceStatus needs
            // mSocketConnected, and loading is shown.
            @Override
            public void onReconnecting() {
                LoggerUtils.d("onReconnecting");

                mSocketConnected = false;
                mCurrentRemotestream = null;
                //重连中
                if (CallbackManager.getInstance().generalUICallback != null) {
                    CallbackManager.getInstance().generalUICallback.onShowLoading();
                }
            }
        });
    }

    /**
     * Registers this class's listeners on the room client, queue manager and chat manager, then
     * builds the courseware view. It needs init to have set all three managers; onSwitchNetNode
     * calls it again after each successful node join.
     */
    private void initCCManager() {
        if (mCCAtlasClient == null) {
            return;
        }

        mCCAtlasClient.setOnStreamStatsListener(mOnStreamStatsListener);
        //链接监听
        mCCAtlasClient.setOnAtlasServerListener(mOnAtlasServerListener);
        //设置视频订阅监听
        mCCAtlasClient.setOnNotifyStreamListener(mClientObserver);

        mCCAtlasClient.setOnClassStatusListener(onClassStatusListener);
        //设置媒体播放监听器
        mCCAtlasClient.setOnMediaListener(mOnMediaListener);
        mCCAtlasClient.setOnPublishMessageListener(mPublishMessage);
        //设置用户房间状态监听
        mCCAtlasClient.setOnUserRoomStatus(mUpdateUserList);
        //设置用户举手状态
        mCCAtlasClient.setOnUserHand(mUserHand);

        mCCBarLeyManager.setOnNotifyMaiStatusLisnter(onNotifyMaiStatusLisnter);
        //设置上麦邀请响应监听
        mCCBarLeyManager.setOnNotifyInviteListener(onNotifyInviteListener);

        //班课用户列表更新
        mCCBarLeyManager.setOnUserListUpdateListener(mOnUserListUpdateListener);
        //班课排麦更新
        mCCBarLeyManager.setOnQueueMaiUpdateListener(mOnQueueMaiUpdateListener);
        //踢人
        mCCBarLeyManager.setOnKickOutListener(mOnKickOutListener);

        //设置禁言监听
        mCCChatManager.setOnGagListener(onGagListener);
        //设置聊天监听
        mCCChatManager.setOnChatListener(onChatListener);

        // Courseware views are built here, before any join.
        initCoursewareView();

    }

    /**
     * Public entry point; below API 19 only error -6 is reported, otherwise the room is joined
     * with no node selected.
     */
    @Override
    public void onJoinRoom() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            if (CallbackManager.getInstance().generalUICallback != null) {
                CallbackManager.getInstance().generalUICallback.onError(-6, -6, false);
            }
        } else {
            onJoinRoom("", "");
        }
    }

    /**
     * Inflates a new view for every toast.
     */
    private View getStreamSwitchSuccessView() {
        return LayoutInflater.from(mContext).inflate(R.layout.layout_stream_switch_success, null);
    }

    //加入房间
    private void onJoinRoom(String groupName, String groupCode) {
        // Session and user ids are required; without them error -4 is reported and nothing is
        // joined.
        if (mClassroomEnterModel == null || TextUtils.isEmpty(mClassroomEnterModel.SessionID) || TextUtils.isEmpty(mClassroomEnterModel.UserID)) {
            if (CallbackManager.getInstance().generalUICallback != null) {
                CallbackManager.getInstance().generalUICallback.onError(-4, -4, false);
            }
            return;
        }

        if (CallbackManager.getInstance().generalUICallback != null) {
            CallbackManager.getInstance().generalUICallback.onShowLoading();
        }

        try {
            // On success mIsReJoinRoom is set so the next user-list update rebuilds the classmate
            // list.
            join(groupName, groupCode, new IGeneralRequestStatusCallback() {
                @Override
                public void onSuccess(Object... objects) {
                    //标志已经加入房间，并拉取聊天记录
                    mIsReJoinRoom = true;
                    // History arrives in mChatHistoryCallback.
                    mCCChatManager.getChatHistory(mChatHistoryCallback);
                }

                @Override
                public void onFailed(int code, String message) {

                }
            });
        } catch (Exception e) {
            // A throw from join is treated like a join failure: error -1 with the exception text,
            // also posted to the error API.
            LoggerUtils.e("onJoinRoom join e = " + e.getMessage());
            mIsConnect = false;
            if (CallbackManager.getInstance().generalUICallback != null) {
                CallbackManager.getInstance().generalUICallback.onFinishLoading();
                CallbackManager.getInstance().generalUICallback.onError(-1,-1, e.toString(), true);
            }
            if (mCCSystemErrorCallbackApi == null) {
                mCCSystemErrorCallbackApi = new CCSystemErrorCallbackApi();
            }
            mCCSystemErrorCallbackApi.execute(mContext, mClassroomEnterModel.Subject, mClassroomEnterModel.SessionID, -1, e.toString());
        }
    }

    /**
     * Creates the snapshot API once. Its result replaces mServerDeviceStatusMap, sets this user's
     * own state, and applies every user's entry once the user list is known.
     */
    private void initGetDeviceStatusApi() {
        if (mGetDeviceStatusApi == null) {
            mGetDeviceStatusApi = new CCGetDeviceStatusApi() {
                @Override
                public void onGetDeviceStatus(Map<String, DeviceStatusModel> map) {
                    LoggerUtils.d("CCGetDeviceStatusApi.onGetDeviceStatus map = " + map + " map.size = " + ((map != null && map.size() > 0) ? map.size() : null));

                    //更新批量用户状态
                    mServerDeviceStatusMap = map;
                    String userId = getSelfUserId();
                    // No snapshot: own state falls back to defaults from permissions and is
                    // broadcast.
                    if (map == null || map.size() <= 0) {//没有网上课用户状态
                        //set to defalut value
                        initDeviceStatus(userId);
                    } else {
                        // Own state is kept from the snapshot only when camera or mic is USE and
                        // the user is still publishing, in which case onLocalStreamPublish reopens
                        // the devices. Every other case falls back to initDeviceStatus.
                        if (map.containsKey(userId) && map.get(userId) != null) {
                            // The snapshot object itself becomes mDeviceStatusModel, so later
                            // setters also change that map entry.
                            mDeviceStatusModel = map.get(userId);
                            LoggerUtils.d("CCGetDeviceStatusApi.onGetDeviceStatus camera = " + (mDeviceStatusModel != null ? mDeviceStatusModel.camera : null) + " mc = " + (mDeviceStatusModel != null ? mDeviceStatusModel.mc : null));
                            if (mDeviceStatusModel == null) {
                                //set to defalut value
                                initDeviceStatus(userId);
                            } else {
                                //1、音视频均未使用
                                if (mDeviceStatusModel.camera != DeviceStatusEnum.USE.getCode() && mDeviceStatusModel.mc != DeviceStatusEnum.USE.getCode()) {
                                    //set to defalut value
                                    initDeviceStatus(userId);
                                } else {
                                    //2、正在使用音/视频
                                    if (onGetCurrentPublishStatus()) {//推流中
                                        //连麦时音视频用户状态更新
                                        onLocalStreamPublish(mDeviceStatusModel.mc == DeviceStatusEnum.USE.getCode(), mDeviceStatusModel.camera == DeviceStatusEnum.USE.getCode());
                                    } else {
                                        //重置状态
                                        //set to defalut value
                                        initDeviceStatus(userId);
                                    }
                                }
                            }
                        } else {
                            //set to defalut value
                            initDeviceStatus(userId);
                        }

                        // Without a user list the whole map is applied later by onUpdateUserList.
                        if (mRoomAllUserStatusList == null) {
                            //标记，待用户列表获取后再初始化
                            mNeedInitAllUserStatus = true;
                        } else {
                            //只有 mRoomAllUserStatusList 有数据才能使下面循环有意义
                            for (Map.Entry<String, DeviceStatusModel> stringDeviceStatusModelEntry : map.entrySet()) {
                                String key = stringDeviceStatusModelEntry.getKey();
                                // isRefresh marks this first application, which lets
                                // updateUserDeviceStatus show this user's gag state even when it
                                // equals the local flag.
                                DeviceStatusModel value = stringDeviceStatusModelEntry.getValue();
                                //初始化第一次刷新，均为true
                                value.isRefresh = true;

                                CCUser ccUser = getCCUserByUserIdForUserList(key);
                                // Before the class is live the teacher's mic is stored as NO_USE
                                // whatever the snapshot says.
                                if(ccUser != null && ccUser.getUserRole()==IdentityEnum.TEACHER.getCodeToCC() && !mCCAtlasClient.isRoomLive()){
                                    value.mc = DeviceStatusEnum.NO_USE.getCode();
                                    if(mServerDeviceStatusMap!=null){
                                        mServerDeviceStatusMap.put(key,value);
                                    }
                                }

                                // Entries whose user is not in the list are skipped inside
                                // updateUserDeviceStatus.
                                updateUserDeviceStatus(key, value, mRoomAllUserStatusList);

                            }
                            mNeedInitAllUserStatus = false;
                        }
                    }
                }
            };
        }
    }

    /**
     * Creates the avatar API once. Results are stored and pushed to both lists on the UI thread;
     * an empty id or null model is ignored, so the user stays uncached and a later event requests
     * it again.
     */
    private void initGetUserAvaterAndGenderApi() {
        if (mGetUserAvaterAndGenderApi == null) {
            mGetUserAvaterAndGenderApi = new GetUserAvaterAndGenderApi() {
                @Override
                public void onAvaterAndGender(final String userId, final UserAvaterAndGenderModel userAvaterAndGenderModel) {
                    Logger.log("onAvaterAndGender userId = " + userId);
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(userId) && userAvaterAndGenderModel != null) {
                                mAvaterAndGenderModelMap.put(userId, userAvaterAndGenderModel);
                                if (CallbackManager.getInstance().classmateCallback != null) {
                                    CallbackManager.getInstance().classmateCallback.onSetAvaterAndGender(userId, userAvaterAndGenderModel);
                                }
                                if (CallbackManager.getInstance().chatCallback != null) {
                                    CallbackManager.getInstance().chatCallback.onSetAvaterAndGender(userId, userAvaterAndGenderModel);
                                }
                            }
                        }
                    });
                }
            };
        }
    }

    /**
     * @param userId
     * @param deviceStatusModel 更新指定用户状态
     */
    private synchronized void updateUserDeviceStatus(String userId, DeviceStatusModel deviceStatusModel, List<CCUser> ccUserList) {
        LoggerUtils.d("updateUserDeviceStatus userId = " + userId + " camera = " + (deviceStatusModel != null ? deviceStatusModel.camera : null) + " mc = " + (deviceStatusModel != null ? deviceStatusModel.mc : null) + " ccUserList.size = " + (ccUserList != null ? ccUserList.size() : null));

        // Nothing happens without an id, a status, the client or a list.
        if (TextUtils.isEmpty(userId) || deviceStatusModel == null || mCCAtlasClient == null || ccUserList == null) {
            return;
        }

        CCUser ccUser = null;
        // The first user with a matching id is used.
        for (CCUser user : ccUserList) {
            if (user != null && user.getUserId() != null && user.getUserId().equals(userId)) {
                ccUser = user;
                break;
            }
        }
        // A user missing from the given list is ignored, so statuses of people outside the room
        // never reach the UI.
        if(ccUser==null){
            return;
        }
        // Mic and draw flags reach the classmate list for every role.
        if (CallbackManager.getInstance().classmateCallback != null) {//同步一份用户状态到界面上
            CallbackManager.getInstance().classmateCallback.onUpMai(userId, deviceStatusModel.mc == DeviceStatusEnum.USE.getCode());
            //更新画笔状态
            CallbackManager.getInstance().classmateCallback.onDraw(userId, deviceStatusModel.draw);
        }

        // Kept only once a snapshot map exists; before that, incoming statuses are shown but not
        // stored.
        if (mServerDeviceStatusMap != null) {
            mServerDeviceStatusMap.put(userId, deviceStatusModel);
        }

        // Role codes are compared as raw numbers here, while other methods use
        // IdentityEnum.getCodeToCC().
        switch (ccUser.getUserRole()) {
            case 1://student
                if (getSelfUserId()
                        .equals(userId)) {//自己的状态更新
                    boolean isChatSelf = deviceStatusModel.chat;
                    boolean isDrawSelf = deviceStatusModel.draw;
                    //禁言
                    if (CallbackManager.getInstance().chatCallback != null) {
                        // The self-gag shows when chat is off and this is either the first
                        // application or a change from the local flag: isRefresh false, local chat
                        // true, incoming false shows it; incoming true never calls it here.
                        if (!isChatSelf && (deviceStatusModel.isRefresh || (mDeviceStatusModel!=null && isChatSelf != mDeviceStatusModel.chat))) {
                            CallbackManager.getInstance().chatCallback.onChatGagMyself(isChatSelf==false);
                        }
                    }
                    //奖励画笔逻辑
                    if(isDrawSelf){
                       //老师授权了学生画笔权限，学生一定要打开画笔
                        if (CallbackManager.getInstance().courseCallback !=null && !CallbackManager.getInstance().courseCallback.onGetCurrentPenOptionViewIsShow()) {
                            OpenStudentDrawPen();
                        }
                    }

                }
                break;
            // Teacher status goes into the teacher slot. While live, camera USE attaches the
            // subscribed stream if one exists; otherwise, if no assistant video is to be shown,
            // the area shows teacher-left or camera-off.
            case 0://teacher
                mHasTeacherOnRoom = true;

                mTeacherClassStatusModel.userId = userId;
                mTeacherClassStatusModel.deviceStatusModel = deviceStatusModel;

                //直播中才处理老师的视频
                if (CallbackManager.getInstance().remoteVideoCallback != null && onGetLiveStatus()) {
                    if (deviceStatusModel.camera == DeviceStatusEnum.USE.getCode()) {//摄像头开启，挂载视频流
                        if (mTeacherClassStatusModel.object != null) {
                            attachStream2SurfaceView((CCStream) mTeacherClassStatusModel.object);
                        }
                    } else {
                        if (!getHasNeedShowRemoteStream()) {
                            if (CallbackManager.getInstance().remoteVideoCallback != null) {
                                if (!getHasTeacher()) {
                                    CallbackManager.getInstance().remoteVideoCallback.onTeacherLeaveClassroom();
                                } else {
                                    CallbackManager.getInstance().remoteVideoCallback.onTeacherSwitchSelfCamera(false);
                                }
                            }
                        }
                    }
                }
                break;
            case 4://assistant

                // Assistant status fills or creates the entry. Unlike the teacher case, camera USE
                // attaches with no live check, while camera off changes the area only during a
                // live class.
                UserClassStatusModel userClassStatusModel = mAssistantClassStatusModelMap.get(userId);
                if (userClassStatusModel == null) {
                    userClassStatusModel = new UserClassStatusModel();
                    userClassStatusModel.userId = userId;
                }
                userClassStatusModel.deviceStatusModel = deviceStatusModel;
                mAssistantClassStatusModelMap.put(userId, userClassStatusModel);

                if (deviceStatusModel.camera == DeviceStatusEnum.USE.getCode()) {//摄像头开启，挂载视频流
                    // Attached here only once the stream is subscribed; otherwise subscribeStream
                    // attaches it when it arrives.
                    if (userClassStatusModel.object != null) {
                        attachStream2SurfaceView((CCStream) userClassStatusModel.object);
                    }
                } else {
                    if (!getHasNeedShowRemoteStream()) {//没有其他需要展示的远端视频流
                        if (CallbackManager.getInstance().remoteVideoCallback != null && mCCAtlasClient != null && mCCAtlasClient.isRoomLive()) {
                            if (!getHasTeacher()) {
                                CallbackManager.getInstance().remoteVideoCallback.onTeacherLeaveClassroom();
                            } else {
                                CallbackManager.getInstance().remoteVideoCallback.onTeacherSwitchSelfCamera(false);
                            }
                        }
                    }
                }
                break;
        }
    }

    //获取已开启摄像头且有视频流的助教视频流
    private CCStream getHasAssistantOpenCameraAndPublish() {
        // Returns the first assistant with camera USE and a stream in HashMap iteration order, so
        // with several such assistants the choice follows the map's internal order; null when none
        // qualifies.
        if (mAssistantClassStatusModelMap != null) {
            for (UserClassStatusModel userClassStatusModel : mAssistantClassStatusModelMap.values()) {
                if (userClassStatusModel != null &&
                        userClassStatusModel.deviceStatusModel != null
                        && userClassStatusModel.deviceStatusModel.camera == DeviceStatusEnum.USE.getCode()
                        && userClassStatusModel.object != null) {
                    return (CCStream) userClassStatusModel.object;
                }
            }
        }
        return null;
    }

    private boolean getHasNeedShowRemoteStream() {
        // The teacher counts by camera status alone, even before a stream is subscribed; an
        // assistant needs both.
        return getHasAssistantOpenCameraAndPublish() != null || (mTeacherClassStatusModel != null && mTeacherClassStatusModel.deviceStatusModel != null && mTeacherClassStatusModel.deviceStatusModel.camera == DeviceStatusEnum.USE.getCode());
    }

    private boolean getHasTeacher() {
        return mHasTeacherOnRoom;
    }


    @Override
    public View onGetTeacherVideoView() {
        return mRemoteSurfaceView;
    }

    @Override
    public View onGetStudentVideoView() {
        return mLocalSurfaceView;
    }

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
        // The stream's own view is preferred, an existing or new view the fallback. With a client
        // present, setSubRender then supplies the view that is kept, so the earlier choice only
        // matters without a client.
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
            mRemoteSurfaceView = mCCAtlasClient.setSubRender(mContext,remoteStream,1);
        }
        Logger.log("mRemoteSurfaceView.hashcode 2 = " + mRemoteSurfaceView.hashCode());
        // Transparent format and a fixed tag are applied to whichever view ended up in the field.
        mRemoteSurfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
        mRemoteSurfaceView.setTag("TAG_TEACHER_VIDEO_VIEW");
    }

    /**
     * 初始化本地视频view
     * @param surfaceView 本地流
     */
    @SuppressLint("ResourceType")
    private void initLocalVideoView(SurfaceView surfaceView) {
        // The SDK's preview view replaces the field when given; null keeps the old view or creates
        // one.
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
        // One player per manager; playMedia and 'play' reuse it, and it is dropped on disconnect
        // or release.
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
        // Same rule as the remote view, without setSubRender.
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

    /**
     * Publishes the local stream. The requested states are stored first; with neither device
     * nothing else happens. The old camera stream is closed, local video enabled only with both
     * camera request and permission, a stream created and published. While status is 2 or 4 a
     * failure retries with the same arguments up to twice, then lowers the hand.
     */
    public void onLocalStreamPublish(boolean isOpenMc, boolean isOpenCamera) {
        LoggerUtils.d( "onLocalStreamPublish mc = "+isOpenMc+" camera = "+isOpenCamera+" mRestartPublish = " + mRestartPublish);
        mOpenCameraEnable = isOpenCamera;
        mOpenMicEnable = isOpenMc;
        if (isOpenMc || isOpenCamera){
            try {
                // Closing the previous local camera stream may fail; that is ignored.
                mCCAtlasClient.closeLocalCameraStream();
            }catch (Exception e){}
            try {
                if (isOpenCamera && getHasCameraPermission()){
                    mCCAtlasClient.enableLocalVideo();
                }else {
                    mCCAtlasClient.disableLocalVideo();
                }
                mCCAtlasClient.createLocalStream(mContext,mCCAtlasClient.getMediaMode(),getHasCameraPermission());
                // Status captured right before publishing so success can tell whether it changed
                // meanwhile.
                mOldLianMaiStatus = onGetCurrentLianmaiStatus();
                mCCAtlasClient.publish(new CCAtlasCallBack<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // A success resets the retry count.
                        mPublishRetryCount = 0;
                        LoggerUtils.d( "onLocalStreamPublish publish.onSuccess onGetCurrentLianmaiStatus = "+onGetCurrentLianmaiStatus() +" mOldLianMaiStatus = "+mOldLianMaiStatus);
                        // On a republish after a switch, and only when status is 3 both before and
                        // after, the local view is removed and the camera UI, mic enable and mic
                        // UI applied again.
                        if (mRestartPublish){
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
                        if (onGetCurrentLianmaiStatus() == 2 || onGetCurrentLianmaiStatus() == 4){
                            if (mPublishRetryCount < 2){
                                mPublishRetryCount++;
                                onLocalStreamPublish(isOpenMc,isOpenCamera);
                            }else {
                                mPublishRetryCount = 0;
                                onHandsDown();
                                mRestartPublish = false;
                            }
                        }else {
                            // Outside statuses 2 and 4 a failure is not retried.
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
                    public void onPermissionsFailed(boolean forEver) {

                    }

                    @Override
                    public void onDo() {
                        // The permission is checked again before audio is enabled.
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

    /**
     * Camera on starts the preview and adds the local view; off removes it; both on the UI thread.
     * Devices whose model string contains the checked literal get orientation 0, and the tablet
     * activity passes whether it is in portrait.
     */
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
                            if(!TextUtils.isEmpty(model) && model.contains("nextclass")){
                                mCCAtlasClient.setAppOrientation(0);
                            }else {
                                if (mContext instanceof ClassroomTableActivity){
                                    mCCAtlasClient.setAppOrientation(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
                                }
                            }
                            // The SDK's preview view becomes mLocalSurfaceView, which the UI then
                            // adds.
                            SurfaceView surfaceView = mCCAtlasClient.startPreview(mContext, 1);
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

    /**
     * Besides the mic result, this user's hand is lowered in the classmate list and the mic mark
     * set.
     */
    public void onUpdateMicUI(final boolean isOnMc) {
        LoggerUtils.d("onUpdateMicUI show = " + isOnMc);
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (CallbackManager.getInstance().interactiveStatusCallback != null){
                    CallbackManager.getInstance().interactiveStatusCallback.onMicrophoneResult(isOnMc);
                }
                if (CallbackManager.getInstance().classmateCallback != null){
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
        // Statuses 2 and 3 count as publishing; an unknown user or any error gives false.
        try {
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

    /**
     * Own queue status, or -1 when this user is not found.
     */
    public int onGetCurrentLianmaiStatus(){
        try {
            CCUser user = getCCUserByUserIdForUserList(getSelfUserId());
            if (user != null) {
                LoggerUtils.d("onGetCurrentLianmaiStatus = " + user.getLianmaiStatus());
                return user.getLianmaiStatus();
            }
        }catch (Exception e){}
        return -1;
    }

    @Override
    public boolean onGetCameraStatus() {
        if (mDeviceStatusModel != null){
            return mDeviceStatusModel.camera == DeviceStatusEnum.USE.getCode();
        }
        return false;
    }
    /**
     * Leaves the mic queue. On failure, while status is still 2, 3 or 4, it retries up to twice;
     * after that the media gate is reopened and the counter reset.
     */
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
                        setMcDeviceStatus(getHasMicPermission() ? DeviceStatusEnum.NO_USE : DeviceStatusEnum.NO_HAVE);
                        sendDeviceStatus();

                        mCCBarLeyManager.handsup(new CCBarLeyCallBack<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                LoggerUtils.d( "handsup.onSuccess aVoid = "+aVoid);
                                if (CallbackManager.getInstance().interactiveStatusCallback != null){
                                    // Reports isHandup, which is true on this path.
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
                    public void onPermissionsFailed(boolean forEver) {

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
                            map.put("type","sdk-cancelHandsUp");
                            map.put("id",getSelfUserId());
                            map.put("userId",getSelfUserId());
                            // The 'sdk-cancelHandsUp' message lets other clients lower this hand
                            // in their lists through onPublishMessage.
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
        // Builds the document views once a positive width is known: DocWebView under DocView in a
        // white inner layout of 16:9 height inside an outer gesture layout; width 1920 gives an
        // inner height of 1080. Document listeners are set on that first build; the background is
        // reapplied on each call.
        int width = onGetCoursewareWidth();
        if (width > 0){
            int height = width * 9 / 16;
            if (height > 0){
                if (mDocBigRelativeLayout == null){
                    docViewManager.setOnTalkerAuthDocListener(mOnTalkerAuthDocListener);
                    docViewManager.setDocPageChangeListener(mOnDocPageChangeListener);
                    mDocSmallRelativeLayout = new RelativeLayout(mContext);
                    mDocSmallRelativeLayout.setBackgroundColor(Color.WHITE);
                    mDocSmallRelativeLayout.setGravity(Gravity.CENTER);
                    mDocSmallRelativeLayout.setId(3001);

                    mDocWebView = new DocWebView(mContext.getApplicationContext());
                    mDocWebView.setOnDpCompleteListener(mOnDpCompleteListener);
                    mDocSmallRelativeLayout.addView(mDocWebView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

                    mDocView = new DocView(mContext, null);
                    mDocSmallRelativeLayout.addView(mDocView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

                    // DocView is given the web view whose visibility it controls.
                    mDocView.setDocWebViewSetVisibility(mDocWebView);
                    LoggerUtils.d("initCoursewareView width = "+width+" height = "+height);
                    // The whiteboard is sized to the courseware width and its 16:9 height.
                    mDocView.setWhiteboard(width, height,false);
                    mDocView.setGestureAction(true);

                    mDocBigRelativeLayout = new RelativeLayout(mContext);
                    mDocBigRelativeLayout.setGravity(Gravity.CENTER);
                    mDocBigRelativeLayout.setClickable(true);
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
        initCoursewareView();
        return mDocBigRelativeLayout;
    }

    //布局完成后恢复白板历史
    @Override
    public void onInitCoursewareViewHistory() {
        // History is replayed only after the DocView's next layout pass, so it has a size; the
        // listener removes itself so it runs once. If setting it up throws, history is replayed at
        // once.
        try {
            if (mDocWebView != null) {
                mDocWebView.setDocBackground();
                if (mDocView != null) {
                    final ViewTreeObserver observer = mDocView.getViewTreeObserver();
                    observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            docViewManager.setDocHistory(mDocView, mDocWebView);
                            observer.removeOnGlobalLayoutListener(this);
                        }
                    });

                }
            }
        } catch (Exception e) {
            docViewManager.setDocHistory(mDocView, mDocWebView);
        }
    }

    @Override
    public void onChangePenSize(float size) {
        LoggerUtils.d("onChangePenSize size = " + size);
        if (mDocView != null) {
            mDocView.setStrokeWidth(size);
        }
    }

    @Override
    public void onChangePenColor(String colorStr) {
        LoggerUtils.d("onChangePenColor colorStr = " + colorStr);
        if (mDocView != null) {
            int color = Integer.parseInt(colorStr, 16);
            mDocView.setColor(color, color);
        }
    }

    @Override
    public void onPenOption(PenOptionEnum optionEnum) {
        LoggerUtils.d("onPenOption optionEnum = " + optionEnum + " mDocView = " + mDocView);
        if (mDocView == null) return;
        switch (optionEnum) {
            case PEN://画笔/划线
                mDocView.setEraser(false);
                break;
            case ERASER://橡皮擦
                mDocView.setEraser(true);
                break;
            case DELECT://删除
                mDocView.clear();
                break;
            case RECALL://撤销
                mDocView.undo();
                break;
        }
    }

    @Override
    public void onSendChatMessage(String msg, JSONArray atJsonArray) {
        LoggerUtils.d("onSendChatMessage msg = " + msg + " atJsonArray = " + atJsonArray);
        try {
            if (!TextUtils.isEmpty(msg) && mCCAtlasClient.getInteractBean() != null) {
                if (mDeviceStatusModel != null) {
                    if (mDeviceStatusModel.chat) {//是否有聊天权限
                        if (mCCChatManager != null)
                            mCCChatManager.sendMsg(getSendMessageJson(msg, atJsonArray));
                    }
                } else {//默认可以发送消息
                    if (mCCChatManager != null)
                        mCCChatManager.sendMsg(getSendMessageJson(msg, atJsonArray));
                }
            }
        } catch (Exception e) {
            LoggerUtils.d("onSendChatMessage e = " + e.getMessage());
        }
    }

    /**
     * 获取消息json  用于发送
     */
    private String getSendMessageJson(String msg, JSONArray atJsonArray) {
        // Wraps the text as the JSON that receivers parse into MsgATInfoModel, e.g.
        // {"msg":"hi","publish":…,"us":[…]}. A null mention array leaves 'us' out, since
        // JSONObject.put removes a key for a null value.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("msg", msg);
            jsonObject.put("publish", Config.CHAT_TYPE_PUBLISH);
            jsonObject.put("us", atJsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LoggerUtils.d("getSendMessageJson return = " + jsonObject.toString());
        return jsonObject.toString();
    }

    @Override
    public boolean onGetLiveStatus() {
        if (mCCAtlasClient != null)
            return mCCAtlasClient.isRoomLive();
        return false;
    }

    /**
     * 获取网络节点
     */
    @Override
    public List<String> onGetNetNodeList() {
        // Node names in the order onSwitchNetNode indexes them; null before the city list has
        // loaded.
        LoggerUtils.d("onGetNetNodeList");
        if (mCCNetNodeModel != null) {
            List<CCNetNodeModel.NodeDefaultModel> data = mCCNetNodeModel.data;
            if (data != null) {
                List<String> stringList = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    // Only names are exposed; area codes stay in the model for onSwitchNetNode.
                    stringList.add(data.get(i).loc);
                }
                return stringList;
            }
        }
        return null;
    }

    //错误上报
    @Override
    public void onErrorReport() {
        // Uploads the SDK log under the user id, or "demo" without an enter model, tagged with
        // device model and Android id. Success shows a toast; failure is only logged.
        LoggerUtils.d("onErrorReport");
        if (mCCAtlasClient != null) {
            try {
                mCCAtlasClient.reportLogInfo(mClassroomEnterModel != null ? mClassroomEnterModel.UserID : "demo", DeviceInfo.getDeviceModel() + "_" + DeviceInfo.getAndroidId(), new CCLogRequestCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        LoggerUtils.d("reportLogInfo.onSuccess result = " + s);
                        ToastUtils.getInstance().showToast(mContext.getResources().getString(R.string.error_report_has_been_sent));
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        LoggerUtils.d("reportLogInfo.onSuccess code = " + i + ",msg = " + s);
                        Logger.log("\'");
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    /**
     * 获取全部网络节点
     */
    @Override
    public void onGetAllSwitchNetNode(IClassroomNetNodeCallback iClassroomNetNodeCallback) {
        // A null callback is ignored.
        LoggerUtils.d("onGetAllSwitchNetNode callback = " + iClassroomNetNodeCallback);
        if (iClassroomNetNodeCallback != null) {
            // Node data is already cached, so no request is made. The callback passed to this
            // call is stored and notified.
            if (mCCNetNodeModel != null) {//已缓存节点数据
                mIClassroomNetNodeCallback = iClassroomNetNodeCallback;
                mIClassroomNetNodeCallback.onFinish();
            } else {
                // Stored before dispatch so the city-list result notifies this callback.
                mIClassroomNetNodeCallback = iClassroomNetNodeCallback;
                if (mClassroomEnterModel != null) {
                    if (CallbackManager.getInstance().generalUICallback != null) {
                        CallbackManager.getInstance().generalUICallback.onShowLoading();
                    }
                    // The dispatch result arrives in cityBeanCallback, which ends loading and
                    // notifies the stored callback.
                    mCCAtlasClient.dispatch(mClassroomEnterModel.UserID, cityBeanCallback);
                }
            }
        }
    }

    /**
     * 切换网络节点
     */
    @Override
    public void onSwitchNetNode(int position) {
        // Switches node by index. Indexes at or past the list size and the node already in use are
        // ignored. The domain is released and the room joined on the new node; a camera or mic in
        // use is unpublished first. mRestartPublish lets the server connect callbacks republish,
        // and success re-registers listeners, broadcasts and refreshes the list.
        LoggerUtils.d("onSwitchNetNode index = " + position);
        if (mCCNetNodeModel != null) {
            List<CCNetNodeModel.NodeDefaultModel> data = mCCNetNodeModel.data;
            if (data != null && data.size() > position) {
                final CCNetNodeModel.NodeDefaultModel node = data.get(position);
                if (node == null) return;
                if (node.loc.equals(mCurrentNetnodeName)) return;//当前的网络节点 直接返回
                if (CallbackManager.getInstance().generalUICallback != null) {
                    CallbackManager.getInstance().generalUICallback.onShowLoading();
                }

                // 1 and 0 flags for camera and mic in use choose the direct path or the
                // unpublish-first path.
                int camera = 0, mc = 0;
                if (mDeviceStatusModel != null) {
                    camera = mDeviceStatusModel.camera == DeviceStatusEnum.USE.getCode() ? 1 : 0;
                    mc = mDeviceStatusModel.mc == DeviceStatusEnum.USE.getCode() ? 1 : 0;
                }
                try {
                    // Throws when there is no room; the catch below then does a fresh join on the
                    // chosen node.
                    mCCAtlasClient.getRoom();//获取不到时会抛异常
                    mCCAtlasClient.changeDomainRelease();
                    if (camera == 0 && mc == 0) {//默认直接切换节点
                        mRestartPublish = true;
                        join(node.area_code, node.loc, new IGeneralRequestStatusCallback() {
                            @Override
                            public void onSuccess(Object... args) {
                                mIsConnect = true;
                                mCurrentRemotestream = null;
                                initCCManager();
                                sendDeviceStatus();
                                // The list is rebuilt from the client's users right after the
                                // join.
                                refreshClassmateList(mCCAtlasClient.getUserList());
                                ToastUtils.getInstance().showToast(String.format(mContext.getResources().getString(R.string.switched_for_you_net), node.loc));
                            }

                            @Override
                            public void onFailed(int code, String msg) {
                            }
                        });
                    } else {//摄像头或麦克风在使用时先取消推流再切换节点
                        mCCAtlasClient.unpublish(new CCAtlasCallBack<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                mRestartPublish = true;
                                join(node.area_code, node.loc, new IGeneralRequestStatusCallback() {
                                    @Override
                                    public void onSuccess(Object... args) {
                                        initCCManager();
                                        mCurrentRemotestream = null;
                                        refreshClassmateList(mCCAtlasClient.getUserList());
                                        sendDeviceStatus();
                                        ToastUtils.getInstance().showToast(String.format(mContext.getResources().getString(R.string.switched_for_you_net), node.loc));
                                    }

                                    @Override
                                    public void onFailed(int code, String msg) {
                                    }
                                });
                            }

                            @Override
                            public void onFailure(int i, String s) {
                                // If unpublish fails only loading ends and the node stays as it
                                // was.
                                if (CallbackManager.getInstance().generalUICallback != null) {
                                    CallbackManager.getInstance().generalUICallback.onFinishLoading();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    //出现异常时直接重新加入房间
                    onJoinRoom(node.area_code, node.loc);
                }
            }
        }
    }

    /**
     * 获取当前的网络节点
     */
    @Override
    public String onCurrentNetNodeName() {
        // Node name from the last dispatch or the last successful join with an area code.
        return mCurrentNetnodeName;
    }

    @Override
    public void onLeaveRoom() {
        LoggerUtils.d("onLeaveRoom");
        if (CallbackManager.getInstance().generalUICallback != null) {
            CallbackManager.getInstance().generalUICallback.onShowLoading();
        }
        if (mCCAtlasClient == null || !mIsConnect) {
            LoggerUtils.d("onLeaveRoom (mCCAtlasClient == null || !mIsConnect)");
            onReleaseResource();
            if (CallbackManager.getInstance().generalUICallback != null) {
                CallbackManager.getInstance().generalUICallback.onFinishLoading();
                CallbackManager.getInstance().generalUICallback.onLeaveRoomResult(false, "");
            }
            return;
        }
        try {
            mCCAtlasClient.leave(new CCAtlasCallBack<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    LoggerUtils.d("onLeaveRoom leave.onSuccess =  " + aVoid);
                    onReleaseResource();
                    if (CallbackManager.getInstance().generalUICallback != null) {
                        CallbackManager.getInstance().generalUICallback.onFinishLoading();
                        CallbackManager.getInstance().generalUICallback.onLeaveRoomResult(true, "");
                    }
                }

                @Override
                public void onFailure(int i, String s) {
                    LoggerUtils.d("onLeaveRoom leave.onFailure code  =  " + i + " msg = " + s);
                    onReleaseResource();
                    if (CallbackManager.getInstance().generalUICallback != null) {
                        CallbackManager.getInstance().generalUICallback.onFinishLoading();
                        CallbackManager.getInstance().generalUICallback.onLeaveRoomResult(false, s);
                    }
                }
            });
        } catch (Exception e) {
            LoggerUtils.d("onLeaveRoom e =  " + e.getMessage());
            onReleaseResource();
            if (CallbackManager.getInstance().generalUICallback != null) {
                CallbackManager.getInstance().generalUICallback.onFinishLoading();
                CallbackManager.getInstance().generalUICallback.onLeaveRoomResult(true, "");
            }
        }
    }

    @Override
    public void onSendPublishMessage(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                mCCAtlasClient.sendPublishMessage(jsonObject);
                LoggerUtils.d("onSendPublishMessage jsonObject = " + jsonObject);
            } catch (Exception e) {
                LoggerUtils.d("onSendPublishMessage e  = " + e);
                e.printStackTrace();
            }
        }
    }

    /**
     * 是否可以白板
     */
    @Override
    public boolean onGetCurrentIsDraw() {
        // Whether this user may draw on the courseware; false without a model.
        if (mDeviceStatusModel != null) {
            return mDeviceStatusModel.draw;
        }
        return false;
    }

    @Override
    public boolean onGetCurrentIsChatGag() {
        if (mDeviceStatusModel != null) {
            return mDeviceStatusModel.chat;
        }
        return false;
    }

    @Override
    public boolean onGetCurrentIsWhiteboard() {
        return "WhiteBorad".equals(mCurrentCoursewareType);
    }

    /**
     * 正常登陆
     */
    private void join(final String area_code, final String area_name, final IGeneralRequestStatusCallback requestStatusCallback) {
        // Joins with the enter model's session and user ids; without a client nothing happens.
        // Success marks the connection, schedules subscription, replays course-load and
        // remote-view callbacks, checks intercut media and reports success; failure reports error
        // -1 with the SDK code and posts it to the error API.
        if (mCCAtlasClient != null) {
            try {
                mCCAtlasClient.join(mClassroomEnterModel.SessionID, mClassroomEnterModel.UserID, area_code, true, new CCAtlasCallBack<CCInteractBean>() {
                    @Override
                    public void onSuccess(CCInteractBean ccInteractBean) {
                        try {
                            LoggerUtils.d("join onSuccess ccInteractBean = " + ccInteractBean + " roomid = " + (ccInteractBean != null && ccInteractBean.getRoom() != null ? ccInteractBean.getRoom().getRoomId() : null) + " userId = " + (ccInteractBean != null ? ccInteractBean.getUserId() : null));
                            mIsConnect = true;
                            subStream();
                            if (CallbackManager.getInstance().courseCallback != null && mCoursewareLoadComplete) {
                                CallbackManager.getInstance().courseCallback.onCourseLoadComplete();
                            }
                            // The remote view is re-added only when a stream is still recorded as
                            // shown.
                            if (CallbackManager.getInstance().remoteVideoCallback != null && mCurrentRemotestream != null) {
                                CallbackManager.getInstance().remoteVideoCallback.onAddRemoteView();
                            }
                            checkCurrentMediaState();//查看当前的摄像头、麦克风状态
                            if (CallbackManager.getInstance().generalUICallback != null) {
                                CallbackManager.getInstance().generalUICallback.onJoinRoomSuccess();
                                if (mCCAtlasClient.isRoomLive()) {//是否开始直播
                                    CallbackManager.getInstance().generalUICallback.onLiveStart();
                                }
                                CallbackManager.getInstance().generalUICallback.onFinishLoading();
                            }
                            if (CallbackManager.getInstance().remoteVideoCallback != null) {//移除错误布局
                                CallbackManager.getInstance().remoteVideoCallback.onRemoveError();
                            }
                            if (requestStatusCallback != null) {
                                requestStatusCallback.onSuccess(ccInteractBean);
                            }
                            // Only joins with an area code overwrite the node, so a plain join
                            // keeps the name from dispatch.
                            if (!TextUtils.isEmpty(area_code)) {
                                mCurrentNetnodeName = area_name;
                                mCurrentAreaCode = area_code;
                            }
                        } catch (Exception e) {
                            LoggerUtils.e("onJoinRoom join onSuccess e = " + e.getMessage());
                            if (CallbackManager.getInstance().generalUICallback != null) {
                                CallbackManager.getInstance().generalUICallback.onFinishLoading();
                            }
                        }
                    }

                    @Override
                    public void onFailure(final int errCode, final String errMsg) {
                        LoggerUtils.e("onJoinRoom join onFailure errCode = " + errCode + " errMsg = " + errMsg);
                        mIsConnect = false;
                        if (CallbackManager.getInstance().generalUICallback != null) {
                            CallbackManager.getInstance().generalUICallback.onFinishLoading();
                            CallbackManager.getInstance().generalUICallback.onError(-1, errCode, errMsg, true);
                        }
                        if (mCCSystemErrorCallbackApi == null) {
                            mCCSystemErrorCallbackApi = new CCSystemErrorCallbackApi();
                        }
                        mCCSystemErrorCallbackApi.execute(mContext, mClassroomEnterModel.Subject, mClassroomEnterModel.SessionID, errCode, errMsg);

                        if (requestStatusCallback != null) {
                            requestStatusCallback.onFailed(errCode, errMsg);
                        }
                    }
                });
            } catch (Exception e) {
                LoggerUtils.e("onJoinRoom join e = " + e.getMessage());
                mIsConnect = false;
                if (CallbackManager.getInstance().generalUICallback != null) {
                    CallbackManager.getInstance().generalUICallback.onFinishLoading();
                    CallbackManager.getInstance().generalUICallback.onError(-1, -1, e.toString(), true);
                }
                if (mCCSystemErrorCallbackApi == null) {
                    mCCSystemErrorCallbackApi = new CCSystemErrorCallbackApi();
                }
                mCCSystemErrorCallbackApi.execute(mContext, mClassroomEnterModel.Subject, mClassroomEnterModel.SessionID, -1, e.toString());
            }
        }
    }

    @Override
    public void onLeaveAndJoinRoom() {
        if (CallbackManager.getInstance().generalUICallback != null) {
            CallbackManager.getInstance().generalUICallback.onShowLoading();
        }
        try {
            mCCAtlasClient.getRoom();//获取不到时会抛异常
            mCCAtlasClient.leave(new CCAtlasCallBack<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    LoggerUtils.d("onLeaveAndJoinRoom leave.onSuccess");
                    mIsReJoinRoom = true;
                    mNeedGetDeviceStatusForServer = true;
                    init(mClassroomEnterModel);
                    join(mCurrentAreaCode, mCurrentNetnodeName, new IGeneralRequestStatusCallback() {
                        @Override
                        public void onSuccess(Object... args) {
                            try {
                                mRestartPublish = true;
                                mLatsterDeviceStatusJS = "";
                                mNeedGetDeviceStatusForServer = true;
                                refreshClassmateList(mCCAtlasClient.getUserList());
                                if (CallbackManager.getInstance().generalUICallback != null) {
                                    CallbackManager.getInstance().generalUICallback.onRemoveErrorViewAtLast();
                                }
                            } catch (Exception e) {
                                LoggerUtils.e("onLeaveAndJoinRoom leave.onSuccess join.onSuccess e = " + e.getMessage());
                                if (CallbackManager.getInstance().generalUICallback != null) {
                                    CallbackManager.getInstance().generalUICallback.onFinishLoading();
                                    CallbackManager.getInstance().generalUICallback.onError(-1, -1, e.toString(), true);
                                }
                            }
                        }

                        @Override
                        public void onFailed(int code, String msg) {

                        }
                    });
                }

                @Override
                public void onFailure(int code, String msg) {
                    LoggerUtils.d("onLeaveAndJoinRoom leave.onFailure code= " + code + " msg = " + msg);
                    if (CallbackManager.getInstance().generalUICallback != null) {
                        CallbackManager.getInstance().generalUICallback.onFinishLoading();
                        // A leave failure reports error -6 with the SDK code, and no join is
                        // attempted.
                        CallbackManager.getInstance().generalUICallback.onError(-6, code, msg, false);
                    }
                }
            });
        } catch (Exception e) {
            //出现异常时走首次加入房间的逻辑
            onJoinRoom();
        }
    }
    @Override
    public void onUnServerReConnect() {
        LoggerUtils.d("onUnServerReConnect");
        if (mCCAtlasClient != null) {
            if (CallbackManager.getInstance().generalUICallback != null) {
                CallbackManager.getInstance().generalUICallback.onShowLoading();
            }
            // Forgotten before reconnecting, so the next attach rebuilds the view.
            mCurrentRemotestream = null;
            mCCAtlasClient.streamServerReConnect(new CCAtlasCallBack<String>() {

                @Override
                public void onSuccess(String msg) {
                    LoggerUtils.d("onUnServerReConnect streamServerReConnect.onSuccess msg = " + msg);
                    try {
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
                    if (mMediaPlayView != null && mMediaPlayView.isPlaying()) {
                        try {
                            mMediaPlayView.pause();
                        } catch (Exception e) {

                        }
                        if (CallbackManager.getInstance().courseCallback != null) {
                            CallbackManager.getInstance().courseCallback.onSetInsertMediaStatus(false);
                        }
                    }
                    if (mCCAtlasClient != null && mCurrentRemotestream != null) {
                        try {
                            mCCAtlasClient.unSubscribeStream(mCurrentRemotestream, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (CallbackManager.getInstance().generalUICallback != null) {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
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
        LoggerUtils.d("onSwitchScreenOrientation orientation = " + orientation);
        mDocView.post(new Runnable() {
            @Override
            public void run() {
                int width = ScreenUtils.getScreenWidth(mContext);
                int height = width * 9 / 16;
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
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        llp.height = width * 9 / 16;
                    } else {
                        llp.height = width;
                    }
                    mDocSmallRelativeLayout.setLayoutParams(llp);
                }
            }
        });
        // The gesture binder is reset at once, not inside the posted runnable.
        if (mGestureViewBinder != null) {
            mGestureViewBinder.setBigBack();
        }
    }

    @Override
    public void onSetDocGestureEnable(boolean enable) {
        if (mDocView != null) {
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
            isRealPause = !isForeground(mContext, mContext.getClass().getSimpleName());
        }
    }

    @Override
    public void onActivityResume() {
        LoggerUtils.d("onActivityResume");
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

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mDeviceStatusModel != null) {
                    if (onGetCurrentPublishStatus() && !hasCameraPermission && !hasMCPermission) {
                        onHandsDown();
                        return;
                    }
                    boolean isChange = false;
                    if (hasCameraPermission) {
                        // FAULT, NO_HAVE and UN_KNOW become NO_USE once permission exists; USE is
                        // left alone.
                        if ((mDeviceStatusModel.camera == DeviceStatusEnum.FAULT.getCode()) || (mDeviceStatusModel.camera == DeviceStatusEnum.NO_HAVE.getCode()) || (mDeviceStatusModel.camera == DeviceStatusEnum.UN_KNOW.getCode())) {
                            setCameraDeviceStatus(DeviceStatusEnum.NO_USE);
                            isChange = true;
                        }
                    } else {
                        // Only NO_USE is downgraded to NO_HAVE when the permission is gone; a USE
                        // status stays.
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
        // Accepts the teacher's invite. On failure while status is 4 it retries twice and then
        // lowers the hand; with any other status the counter is just reset.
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
        // Refuses the invite and broadcasts own status whichever way the request ends.
        if (mCCBarLeyManager != null) {
            mCCBarLeyManager.refuseTeacherInvite(new CCBarLeyCallBack<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    sendDeviceStatus();
                }

                @Override
                public void onFailure(String err) {
                    sendDeviceStatus();
                }
            });
        }
    }

    /**
     * Subscribes a remote stream, option 2 for screen streams and 1 otherwise, and files it on
     * success by raw role code: 0 into the teacher slot, 1 only when it is a screen stream, 4 into
     * its assistant entry. A camera stream is attached only when that user's status already says
     * USE; otherwise updateUserDeviceStatus attaches it later.
     */
    private synchronized void subscribeStream(final SubscribeRemoteStream stream) {
        LoggerUtils.d("subscribeStream stream = " + stream);
        if (stream != null) {
            try {
                int subscribeOptions;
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
                                    switch (stream.getUserRole()) {
                                        case 0://presenter
                                            // A subscribed teacher stream also marks a teacher
                                            // present.
                                            mHasTeacherOnRoom = true;
                                            mTeacherClassStatusModel.object = stream.getRemoteStream();
                                            LoggerUtils.d("SubscribeStream.onSuccess PRESENTER mTeacherClassStatusModel = " + mTeacherClassStatusModel.deviceStatusModel + " camera = " + ((mTeacherClassStatusModel.deviceStatusModel != null) ? mTeacherClassStatusModel.deviceStatusModel.camera : null));
                                            if (mTeacherClassStatusModel.deviceStatusModel != null && mTeacherClassStatusModel.deviceStatusModel.camera == DeviceStatusEnum.USE.getCode()) {
                                                attachStream2SurfaceView(stream.getRemoteStream());
                                            }
                                            break;
                                        // Role 1 camera streams are subscribed but neither kept
                                        // nor shown.
                                        case 1:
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
        // Shows one remote stream at a time. Same stream id as the current one: the view is
        // re-added only if it has no parent, then made visible. Any other stream rebuilds the
        // remote view, re-adds it and records it as current, all on the UI thread.
        LoggerUtils.d("attachStream2SurfaceView stream = " + stream);
        if (stream == null) {
            return;
        } else if (mCurrentRemotestream != null && mCurrentRemotestream.getStreamId().equals(stream.getStreamId())) {
            LoggerUtils.d("attachStream2SurfaceView equals");
            if (mRemoteSurfaceView != null) {
                ThreadUtils.runOnUiThread(new Runnable() {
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
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        initRemoteVideoView(stream);
                        if (CallbackManager.getInstance().remoteVideoCallback != null) {
                            CallbackManager.getInstance().remoteVideoCallback.onRemoveRemoteView();
                            CallbackManager.getInstance().remoteVideoCallback.onAddRemoteView();
                        }
                        mRemoteSurfaceView.setVisibility(View.VISIBLE);
                        // Recorded inside the UI runnable, so the same-id check sees it only once
                        // this has run.
                        mCurrentRemotestream = stream;
                    } catch (Exception e) {
                        e.printStackTrace();
                        LoggerUtils.e("attachStream2SurfaceView e = " + e.getMessage());
                    }
                }
            });
        }
    }


    /**
     * All 16:9 courseware heights in this class derive from this width.
     */
    public int onGetCoursewareWidth() {
        // The tablet activity uses its own courseware width. Every other context uses
        // ScreenUtils.getScreenWidth(mContext).
        if (mContext instanceof ClassroomTableActivity) {
            return getTabletCoursewareWidth();
        }
        return ScreenUtils.getScreenWidth(mContext);
    }

    /**
     * Opens the student pen on the UI thread: document gestures off, touches intercepted, small
     * stroke, black ("000000" parses to 0), pen UI on. DocView gets a centred 16:9 box on the
     * whiteboard and fills the parent otherwise, and the classmate list shows the draw mark. The
     * document views must already exist.
     */
    private void OpenStudentDrawPen() {
        LoggerUtils.d("OpenStudentDrawPen");
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mDocView.setGestureAction(false);
                mGestureViewBinder.setGestureEnable(false);
                mDocView.setTouchInterceptor(true, 1);
                mDocView.setStrokeWidth(ResConfig.getPenSmallStorkeWidth(mContext));
                int penColor = Integer.parseInt("000000", 16);
                mDocView.setColor(penColor, penColor);
                if (CallbackManager.getInstance().courseCallback != null) {
                    CallbackManager.getInstance().courseCallback.onSetPenStatus(true);
                }
                int width = onGetCoursewareWidth();
                int height = width * 9 / 16;
                RelativeLayout.LayoutParams lpf = (RelativeLayout.LayoutParams) mDocView.getLayoutParams();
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

    /**
     * Resets own state: chat allowed unless the room or this user is gagged, camera and mic NO_USE
     * or NO_HAVE by current permission. After the permission request, a device becomes USE only
     * when publishing and requested, then status is broadcast; denial rechecks each permission
     * separately before broadcasting. Storage is requested too but affects no status.
     */
    public void initDeviceStatus(String userId) {
        LoggerUtils.d("initDeviceStatus uid = " + userId);
        boolean isInRoomGag;
        // Without the chat manager, chat is allowed.
        if (mCCChatManager == null) {
            Logger.log("OnUserListUpdateListener mCCChatManager = null");
            isInRoomGag = false;
        } else {
            //房间禁言状态
            isInRoomGag = mCCChatManager.isRoomGag();
            //私聊禁言状态
            if (!isInRoomGag) {
                // The personal gag is checked only when the room is not gagged.
                isInRoomGag = mCCChatManager.isGag();
            }
        }
        setChatStatus(!isInRoomGag);
        setCameraDeviceStatus(this.getHasCameraPermission() ? DeviceStatusEnum.NO_USE : DeviceStatusEnum.NO_HAVE);
        setMcDeviceStatus(this.getHasMicPermission() ? DeviceStatusEnum.NO_USE : DeviceStatusEnum.NO_HAVE);
        requestPermission(new PermissionsManager.OnCheckPermissionsCallback() {
            @Override
            public void onPermissionsSuccess() {
                LoggerUtils.d("initDeviceStatus checkPermission.onPermissionsSuccess");
                try {
                    if (getHasCameraPermission()) {
                        if (onGetCurrentPublishStatus() && mOpenCameraEnable) {
                            setCameraDeviceStatus(DeviceStatusEnum.USE);
                        } else {
                            setCameraDeviceStatus(DeviceStatusEnum.NO_USE);
                        }
                    } else {
                        setCameraDeviceStatus(DeviceStatusEnum.NO_HAVE);
                    }
                    if (getHasMicPermission()) {
                        if (onGetCurrentPublishStatus() && mOpenMicEnable) {
                            setMcDeviceStatus(DeviceStatusEnum.USE);
                        } else {
                            setMcDeviceStatus(DeviceStatusEnum.NO_USE);
                        }
                    } else {
                        setMcDeviceStatus(DeviceStatusEnum.NO_HAVE);
                    }

                    sendDeviceStatus();
                } catch (Exception e) {
                    LoggerUtils.d("initDeviceStatus checkPermission.onPermissionsSuccess e = " + e.getMessage());
                }
            }

            @Override
            public void onPermissionsFailed(boolean forEver) {
                LoggerUtils.d("initDeviceStatus onPermissionsFailed");
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    setCameraDeviceStatus(DeviceStatusEnum.NO_HAVE);
                } else {
                    setCameraDeviceStatus(DeviceStatusEnum.NO_USE);
                }

                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    Logger.log("set DeviceStatusEnum.NO_HAVE");
                    setMcDeviceStatus(DeviceStatusEnum.NO_HAVE);
                } else {
                    setMcDeviceStatus(DeviceStatusEnum.NO_USE);
                }

                sendDeviceStatus();
            }

            @Override
            public void onDo() {

            }
        }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * The live model, not a copy; changes to it go out on the next sendDeviceStatus.
     */
    public DeviceStatusModel getDeviceStatusModel() {
        return mDeviceStatusModel;
    }

    /**
     * These setters only change the local model; nothing is sent until sendDeviceStatus.
     */
    public void setCameraDeviceStatus(DeviceStatusEnum deviceStatusEnum) {
        mDeviceStatusModel.camera = deviceStatusEnum.getCode();
    }

    public void setMcDeviceStatus(DeviceStatusEnum deviceStatusEnum) {
        mDeviceStatusModel.mc = deviceStatusEnum.getCode();
    }

    public void setChatStatus(boolean used) {
        mDeviceStatusModel.chat = used;
    }

    public void setDrawStatus(boolean used) {
        mDeviceStatusModel.draw = used;
    }

    /**
     * Copies map entries into a JSON object; an entry that fails is skipped, and a null map gives
     * an empty object.
     */
    private JSONObject getJsonobject(Map<String, Object> hashMap) {
        JSONObject object = new JSONObject();
        if (hashMap != null) {
            for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
                try {
                    object.put(entry.getKey(), entry.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return object;
    }

    /**
     * 发送设备状态信息
     */
    private void sendDeviceStatus() {
        // Broadcasts own status and posts it to the update API. Nothing is sent while the socket
        // is down. The broadcast is skipped when its JSON equals the last one sent, such as a
        // second call with unchanged flags; the API call happens every time.
        LoggerUtils.d("sendDeviceStatus mSocketConnected = " + mSocketConnected);
        if (!mSocketConnected) return;
        try {
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("type", "deviceStatus");
            hashMap.put("userId", getSelfUserId());

            JSONObject data = new JSONObject();
            // Payload shape:
            // {"type":"deviceStatus","userId":…,"data":{"camera":…,"mc":…,"chat":…,"draw":…}},
            // read by the 'deviceStatus' case of onPublishMessage on other clients.
            data.put("camera", mDeviceStatusModel.camera);
            data.put("mc", mDeviceStatusModel.mc);
            data.put("chat", mDeviceStatusModel.chat);
            data.put("draw", mDeviceStatusModel.draw);
            hashMap.put("data", data);
            JSONObject obj = getJsonobject(hashMap);
            if (obj != null) {
                String json = obj.toString();
                if (!TextUtils.isEmpty(json)) {
                    if (!json.equals(mLatsterDeviceStatusJS)) {
                        LoggerUtils.d("sendDeviceStatus resultJsonObject = " + obj);
                        onSendPublishMessage(obj);
                        mLatsterDeviceStatusJS = json;
                    }
                }
            }
            if (mUpdateDeviceStatusApi == null) {
                mUpdateDeviceStatusApi = new CCUpdateDeviceStatusApi();
            }
            mUpdateDeviceStatusApi.execute(mContext, mCCAtlasClient.getRoomId(), getSelfUserId(), mDeviceStatusModel);
        } catch (Exception e) {
            LoggerUtils.d("sendDeviceStatus  e = " + e.getMessage());
        }
    }

    /**
     * 向指定用户询问设备状态
     */
    private void askDeviceStatus(String userId) {
        // Asks one user for status; that client answers through the 'askDeviceStatus' case in
        // onPublishMessage.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("userId", getSelfUserId());
        hashMap.put("type", "askDeviceStatus");
        hashMap.put("to", userId);
        onSendPublishMessage(getJsonobject(hashMap));
    }

    /**
     * 发送 sdk-askMCMode 消息
     */
    private void sendAskMCMode() {
        // Sends type 'sdk-askMCMode' with this user's id to the room; any failure is ignored.
        try {
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("userId", getSelfUserId());
            hashMap.put("type", "sdk-askMCMode");
            onSendPublishMessage(getJsonobject(hashMap));
        } catch (Exception e) {

        }
    }

    /**
     * 根据userId获取CCUser
     */
    private CCUser getCCUserByUserIdForUserList(String userId) {
        // Looks up a user in the queue list once it has arrived, else in the client's list. An
        // empty id, unknown user or any exception gives null.
        CCUser result = null;
        try {
            if (!TextUtils.isEmpty(userId)) {
                List<CCUser> list;
                if (mRoomAllUserMaiStatusList == null) {
                    list = mCCAtlasClient.getUserList();
                } else {
                    list = mRoomAllUserMaiStatusList;
                }
                if (list != null) {
                    for (CCUser user : list) {
                        if (user != null && user.getUserId().equals(userId)) {
                            return user;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    private void subStream() {
        // When live, remote streams are requested after 5000 ms on a Timer thread; nothing happens
        // while not live.
        try {
            if (mCCAtlasClient != null && mCCAtlasClient.isRoomLive()) {
                // A new Timer, with its own thread, per call; it cancels itself after running
                // once.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        //取远端流
                        if (mCCAtlasClient != null) {
                            mCCAtlasClient.setSubscribeRemoteStreams();
                        }
                        timer.cancel();
                    }
                }, 5000);
            }
        } catch (Exception e) {
        }
    }

    private void disConnect() {
        // Marks the session disconnected and quiets UI and devices: camera-off shown if a remote
        // stream was shown, media paused, screen-share and audio flags cleared, mic and camera
        // disabled when the client has a first surface view, chat listener detached. Errors are
        // swallowed.
        LoggerUtils.d("disConnect");
        try {
            mIsConnect = false;
            if (mCurrentRemotestream != null && CallbackManager.getInstance().remoteVideoCallback != null) {
                CallbackManager.getInstance().remoteVideoCallback.onTeacherSwitchSelfCamera(false);
            }
            if (mMediaPlayView != null) {
                mMediaPlayView.pause();
                if (CallbackManager.getInstance().courseCallback != null) {
                    CallbackManager.getInstance().courseCallback.onSetInsertMediaStatus(false);
                    CallbackManager.getInstance().courseCallback.onSetInsertAudioStatus(false);
                }
            }
            if (mRemoteScreenStream != null) {
                if (CallbackManager.getInstance().courseCallback != null) {
                    CallbackManager.getInstance().courseCallback.onSetScreenShareStatus(false);
                    CallbackManager.getInstance().courseCallback.onSetInsertAudioStatus(false);
                }
            }

            if (mCCAtlasClient != null) {
                if (mCCAtlasClient.getSurfaceViewList() != null) {
                    if (mCCAtlasClient.getSurfaceViewList().get(0) != null) {
                        this.onSetMcEnable(false);
                        this.onSetCameraEnable(false);
                    }
                }
            }
            if (mCCChatManager != null) {
                // disChatListener here, whereas onReleaseResource uses cancelChatListener.
                mCCChatManager.disChatListener();
            }
        } catch (Exception e) {
        }
    }

    private void refreshClassmateList(List<CCUser> arrayList) {
        // Replaces the whole classmate list with one built from the given users, with statuses and
        // avatars from the caches; users that fail to build are left out.
        LoggerUtils.d("refreshClassmateList arrayList = " + arrayList);
        if (arrayList != null && CallbackManager.getInstance().classmateCallback != null) {
            {
                final List<ClassmateModel> classmateModelList = new ArrayList<>();
                ClassmateModel classmateModel;
                for (int i = 0; i < arrayList.size(); i++) {
                    CCUser user = arrayList.get(i);
                    IdentityEnum identityEnum = IdentityEnum.STUDENT;
                    if (user.getUserRole() == IdentityEnum.TEACHER.getCodeToCC()) {
                        identityEnum = IdentityEnum.TEACHER;
                    } else if (user.getUserRole() == IdentityEnum.ASSISTANT.getCodeToCC()) {
                        identityEnum = IdentityEnum.ASSISTANT;
                    }
                    DeviceStatusModel deviceStatusModel = null;
                    if (mServerDeviceStatusMap != null && mServerDeviceStatusMap.containsKey(user.getUserId())) {
                        deviceStatusModel = mServerDeviceStatusMap.get(user.getUserId());
                    }
                    UserAvaterAndGenderModel userAvaterAndGenderModel = null;
                    if (mAvaterAndGenderModelMap != null && mAvaterAndGenderModelMap.containsKey(user.getUserId())) {
                        userAvaterAndGenderModel = mAvaterAndGenderModelMap.get(user.getUserId());
                    }

                    try {
                        classmateModel = new ClassmateModel.ClassmateModelBuilder()
                                .avater(userAvaterAndGenderModel == null ? null : userAvaterAndGenderModel.Photo)
                                .gender(userAvaterAndGenderModel == null ? null : GenderEnum.getGenderEnum(userAvaterAndGenderModel.SexType))
                                .identity(identityEnum)
                                .userId(user.getUserId())
                                .userName(user.getUserName())
                                .isSelf(user.getUserId().equals(getSelfUserId()))
                                .isMic(deviceStatusModel != null && deviceStatusModel.mc == DeviceStatusEnum.USE.getCode())
                                .isDraw(deviceStatusModel != null && deviceStatusModel.draw)
                                .isHandUp(user.getLianmaiStatus() == 1)
                                .build();
                        classmateModelList.add(classmateModel);
                    } catch (Exception e) {
                    }
                }
                // Unlike the rebuild in onUpdateUserList, sort weights are not used, only role
                // codes.
                Collections.sort(classmateModelList, new Comparator<ClassmateModel>() {
                    @Override
                    public int compare(ClassmateModel o1, ClassmateModel o2) {
                        return o1.identity.getCodeToCC() - o2.identity.getCodeToCC();
                    }
                });

                //刷新同学列表
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (CallbackManager.getInstance().classmateCallback != null) {
                            CallbackManager.getInstance().classmateCallback.onRefreshAllUser(classmateModelList);
                        }
                    }
                });
            }

        }
    }

    public void onOpenLocalPublishDevice(final boolean userCamera, final boolean userMc) {
        // Requests permissions for the requested devices only and, after the check, publishes what
        // is granted; with both false nothing is requested. If no granted device remains and the
        // user is at status 2 or 3, the gate is closed and the hand lowered.
        LoggerUtils.d("onOpenLocalPublishDevice useCamera = " + userCamera + " userMc = " + userMc);
        if (!userCamera && !userMc) {
            return;
        }
        List<String> permission = new ArrayList<>();
        if (userMc) {
            permission.add(Manifest.permission.RECORD_AUDIO);
        }
        if (userCamera) {
            permission.add(Manifest.permission.CAMERA);
        }
        final String[] permissionArr = permission.toArray(new String[permission.size()]);
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                requestPermission(new PermissionsManager.OnCheckPermissionsCallback() {
                    @Override
                    public void onPermissionsSuccess() {

                    }

                    @Override
                    public void onPermissionsFailed(boolean forEver) {

                    }

                    @Override
                    public void onDo() {
                        boolean openCamera = getHasCameraPermission() && userCamera;
                        boolean openMc = getHasMicPermission() && userMc;

                        if (openCamera || openMc) {
                            onLocalStreamPublish(openMc, openCamera);
                        } else if (onGetCurrentLianmaiStatus() == 3 || onGetCurrentLianmaiStatus() == 2) {
                            mCanInOnMediaListener = false;
                            onHandsDown();
                        }
                    }
                }, permissionArr);
            }
        });
    }

    @Override
    public String getUserId() {
        return null;
    }

    @Override
    public ClassroomBaseAVManager onGetAVManager() {
        return null;
    }

    @Override
    public ClassroomBaseCourseManager onGetCourseManager() {
        return null;
    }

    @Override
    public ClassroomBaseIMManager onGetIMManager() {
        return null;
    }

    @Override
    public ClassroomEnterModel onGetEnterClassData() {
        return null;
    }

    @Override
    public void onInitSDKAllModuleResult(boolean anInt) {

    }

    @Override
    public int onGetPlatformType() {
        return 106;
    }

    //是否支持@功能
    @Override
    public boolean onGetSupportAt() {
        return true;
    }

    //支持错误日志上报
    @Override
    public boolean onGetSupportErrorReport() {
        return true;
    }

    //支持切换网络节点
    @Override
    public boolean onGetSupportSwitchNetNode() {
        return true;
    }

    /**
     * Courseware reload is not offered, and onReloadCoursewareCurrentPage does nothing.
     */
    @Override
    public boolean onUserReloadCoursewareEnable() {
        return false;
    }

    @Override
    public void onReloadCoursewareCurrentPage() {

    }

    public int getTabletCoursewareWidth() {
        // Screen width minus three dimensions, the last counted twice: if they were 10, 440 and 15
        // px, a 2000 px screen would give 2000 - 10 - 440 - 30 = 1520.
        return ScreenUtils.getScreenWidth(mContext) - mContext.getResources().getDimensionPixelOffset(R.dimen.x10) - mContext.getResources().getDimensionPixelOffset(R.dimen.x440) - mContext.getResources().getDimensionPixelOffset(R.dimen.x15) * 2;
    }

    // 全角转换为半角
    public static String ToDBC(String input) {
        // Maps chars to half width: 12288 becomes 32, a space, and any char strictly between 65280
        // and 65375 drops by 65248, so 65313 becomes 65, 'A'. Other chars are unchanged; a null
        // input throws.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    private void playMedia(String mediaUrl, boolean isVideo) {
        // Loads a new source into the shared player and starts it; an empty URL does nothing.
        LoggerUtils.d("playMedia mediaUrl = " + mediaUrl + " isVideo " + isVideo);
        if (TextUtils.isEmpty(mediaUrl)) {
            return;
        }
        mCurrentMediaUrl = mediaUrl;
        mCurrentIsVideo = isVideo;
        initMediaView();

        // The URL is wrapped in a DataSource that replaces whatever the player held.
        DataSource dataSource = new DataSource(mediaUrl);
        mMediaPlayView.setDataSource(dataSource);
        mMediaPlayView.start();

        // For audio this reports media status false; callers set the audio status themselves.
        if (CallbackManager.getInstance().courseCallback != null) {
            CallbackManager.getInstance().courseCallback.onSetInsertMediaStatus(mCurrentIsVideo);
        }
    }

    private void checkCurrentMediaState() {
        // After a join, reads the current intercut media from the interact bean, registers the
        // interlude and sync listeners, which happens only here, and starts playback when the bean
        // says it is playing. Video wins when both URLs are set.
        try {
            if (mCCAtlasClient == null || mCCAtlasClient.getInteractBean() == null) {
                return;
            }
            String videoUrl = mCCAtlasClient.getIntercutVideoUrl();
            String audioUrl = mCCAtlasClient.getIntercutAudioUrl();

            mCurrentIsVideo = !TextUtils.isEmpty(videoUrl);
            if (TextUtils.isEmpty(videoUrl) && TextUtils.isEmpty(audioUrl)) {
                mHasMediaFile = false;
            } else {
                mHasMediaFile = true;
                if (mCurrentIsVideo) {
                    mMediaType = "videoMedia";
                    mCurrentMediaUrl = videoUrl;
                } else {
                    mMediaType = "audioMedia";
                    mCurrentMediaUrl = audioUrl;
                }
            }
            if (mHasMediaFile) {
                try {
                    JSONObject video = null;
                    if (mCurrentIsVideo) {
                        video = mCCAtlasClient.getInteractBean().getVideo();
                    } else {
                        video = mCCAtlasClient.getInteractBean().getAudio();
                    }
                    if (video != null) {
                        // Only the status string "1" counts as playing.
                        mCurrentIsPlay = "1".equals(video.getString("status"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            LoggerUtils.d("checkCurrentMediaState mCurrentMediaUrl = " + mCurrentMediaUrl + " mCurrentIsVideo = " + mCurrentIsVideo + " mCurrentIsPlay = " + mCurrentIsPlay);
            mCCAtlasClient.setOnInterludeMediaListener(mOnInterludeMediaListener);
            mCCAtlasClient.setOnMediaSyncListener(mOnMediaSyncListener);

            if (mCurrentIsPlay && !TextUtils.isEmpty(mCurrentMediaUrl)) {
                playMedia(mCurrentMediaUrl, mCurrentIsVideo);
                if (!mCurrentIsVideo && CallbackManager.getInstance().courseCallback != null) {
                    CallbackManager.getInstance().courseCallback.onSetInsertAudioStatus(true);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Receives drift reports from OnMediaSync.
     */
    public void setOnMediaDelayListener(OnMediaDelayListener onMediaDelayListener) {
        this.mOnMediaDelayListener = onMediaDelayListener;
    }

    @Override
    public boolean getHasCameraPermission() {
        return ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public boolean getHasMicPermission() {
        return ActivityCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    private String getSelfUserId() {
        // Returns "" without a joined session, so comparisons with real ids fail and self-only
        // branches are skipped.
        if (mCCAtlasClient != null && mCCAtlasClient.getInteractBean() != null &&
                mCCAtlasClient.getInteractBean().getUserId() != null) {
            return mCCAtlasClient.getInteractBean().getUserId();
        }
        return "";
    }

    public static boolean isForeground(Context context, String className) {
        // True when the top activity of the most recent task has a short class name containing
        // className; false for a null context, empty name or no match.
        if (context != null && !TextUtils.isEmpty(className)) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Only the first running task is examined.
            List taskList = activityManager.getRunningTasks(1);
            Iterator iterator = taskList.iterator();

            ActivityManager.RunningTaskInfo taskInfo;
            do {
                if (!iterator.hasNext()) {
                    return false;
                }

                taskInfo = (ActivityManager.RunningTaskInfo) iterator.next();
            } while (!taskInfo.topActivity.getShortClassName().contains(className));

            return true;
        } else {
            return false;
        }
    }

    /**
     * 屏幕方向监听
     */
    /*屏幕旋转监听*/
    private class OrientationEventListenerClass extends OrientationEventListener {

        /**
         * Starts at 0, so a first upright reading sends nothing and only a first sideways reading
         * reaches the SDK.
         */
        private int lastModeInt;
        /**
         * Code for the current reading. -1 means no band matched.
         */
        // 0 竖屏
        // 1 左横屏
        // 3 右横屏
        private int modeInt;

        public OrientationEventListenerClass(Context context, int rate) {
            super(context, rate);

        }

        @Override
        public void onOrientationChanged(int i) {
            // Example: 90 gives 3, 270 gives 1, and 130 matches no band and is ignored.
            if (i == -1) {
                //手机平放时，检测不到有效的角度
                return;
            }
            // Readings above 330 or below 30 wrap around 0 degrees and fall to the else branch as
            // 0. The bounds 30 and 330 themselves enter this branch, match no band, and are
            // ignored.
            //可以根据不同角度检测处理，这里只检测四个角度的改变
            if (i <= 330 && i >= 30) {
                if (i > 60 && i < 120) {
                    //处理右横屏
                    modeInt = 3;
                } else if (i > 150 && i < 210) {
                    // Upside-down (150..210) gives the same code as upright, so turning the device
                    // through 180 degrees sends nothing.
                    //处理反竖屏
                    modeInt = 0;
                } else if (i > 240 && i < 300) {
                    //处理左横屏
                    modeInt = 1;
                } else {
                    modeInt = -1;
                }
            } else {
                //处理竖屏
                modeInt = 0;
            }
            // Only a change is forwarded, and only while the client exists.
            if (modeInt != -1) {
                if (lastModeInt!=modeInt&&mCCAtlasClient!=null){
                    lastModeInt = modeInt;
                    mCCAtlasClient.setAppOrientation(lastModeInt);
                }
            }
        }
    }
    /**
     * Receives the server's media time and the local play position, both in whole seconds, together
     * with the drift between them in seconds.
     */
    public interface OnMediaDelayListener {
        void setMediaDelay(String serverSeconds, String localSeconds, float diffSeconds);
    }
}
