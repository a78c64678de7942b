/*
 * Runs one classroom session for this platform by driving a websocket to the classroom server and
 * three sub-managers for chat, courseware and audio/video. onJoinRoom builds the socket URL from
 * the enter model and connects on a background thread. The server's NTF_ROOM_INFO and
 * NTF_USER_ACCOUNT_INFO messages fill mRoomInfoBodyModel and mAccountInfoModel, and whichever of
 * the two arrives second sends ENTER_COURSE_REQ. A successful ENTER_COURSE_RESP calls initSDK to
 * create and initialise the sub-managers, and onInitSDKAllModuleResult then builds the user list,
 * loads chat history and reports device permissions. Every way out (onLeaveRoom,
 * onLeaveAndJoinRoom, onFakerLeaveRoom, init failure) sends LEAVE_COURSE_REQ, closes the socket
 * and releases the sub-managers, and onAllSDKReleaseFinished then uses mRealExitRoom and
 * mNeedReJoin to decide what follows.
 */
package com.dorletro.platform.platform.txCloud;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.dorletro.platform.R;
import com.dorletro.platform.activity.ClassroomActivity;
import com.dorletro.platform.callback.IClassroomNetNodeCallback;
import com.dorletro.platform.callback.IGeneralRequestStatusCallback;
import com.dorletro.platform.callback.IPermissionAllDoCallback;
import com.dorletro.platform.callback.IWebSocketMsgListener;
import com.dorletro.platform.callback.IWebSocketStatusListener;
import com.dorletro.platform.config.ApiConfig;
import com.dorletro.platform.fragment.IntroductionFragment;
import com.dorletro.platform.manager.PermissionsManager;
import com.dorletro.platform.model.ArrangeCourseInfo;
import com.dorletro.platform.model.ChatMsgModel;
import com.dorletro.platform.model.ClassmateListSortWeightEnum;
import com.dorletro.platform.model.ClassmateModel;
import com.dorletro.platform.model.ClassroomEnterModel;
import com.dorletro.platform.model.CourseInfoModel;
import com.dorletro.platform.model.GenderEnum;
import com.dorletro.platform.model.IdentityEnum;
import com.dorletro.platform.model.PenOptionEnum;
import com.dorletro.platform.model.PlatformActionEnum;
import com.dorletro.platform.model.RoomChatListModel;
import com.dorletro.platform.model.TeacherInfoModel;
import com.dorletro.platform.model.websocket.AccountInfoModel;
import com.dorletro.platform.model.websocket.ResourseInfoModel;
import com.dorletro.platform.model.websocket.RoomInfoBodyModel;
import com.dorletro.platform.model.websocket.RoomStateEnum;
import com.dorletro.platform.model.websocket.RoomUserStateModel;
import com.dorletro.platform.model.websocket.WebSocketHeaderModel;
import com.dorletro.platform.platform.base.ClassroomBaseAVManager;
import com.dorletro.platform.platform.base.ClassroomBaseCourseManager;
import com.dorletro.platform.platform.base.ClassroomBaseIMManager;
import com.dorletro.platform.platform.base.ClassroomBaseSDKManager;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.dorletro.platform.platform.publics.WebSocketManager;
import com.dorletro.platform.platform.txCloud.request.GetCourseInfoApi;
import com.dorletro.platform.platform.txCloud.request.GetRoomChatListApi;
import com.dorletro.platform.platform.txCloud.request.GetTeacherInfoApi;
import com.dorletro.platform.utils.LoggerUtils;
import com.syvaNo.json.GsonProvider;
import com.syvaNo.util.Logger;
import com.syvaNo.util.ThreadUtils;
import com.syvaNo.util.ToastUtils;
import com.tencent.imsdk.TIMManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description: 腾讯云平台类
 */
public class TXCloudManager extends ClassroomBaseSDKManager {

    /**
     * Created on first onJoinRoom and kept for later joins, so the status and message listeners
     * are attached only once, when it is created.
     */
    private WebSocketManager mWebSocketManager;

    /**
     * Created on the first requestRoomChatList call and never cleared, and that method only runs
     * while this field is null, so chat history is fetched at most once per instance.
     */
    private GetRoomChatListApi mGetRoomChatListApi;
    /**
     * Built on first use and then reused. requestCourseInfo stops calling it once mCourseInfoModel
     * holds a successful reply.
     */
    private GetCourseInfoApi mGetCourseInfoApi;
    /**
     * Built on first use and then reused. requestTeacherInfo stops calling it once
     * mTeacherInfoModel holds a successful reply.
     */
    private GetTeacherInfoApi mGetTeacherInfoApi;

    /**
     * Set by onJoinRoom and reused by onUnServerReConnect. It stays empty until the first join,
     * and while it is empty a reconnect does nothing.
     */
    private String mSocketUrl;
    /**
     * Copied from the header of NTF_USER_ACCOUNT_INFO and later passed to requestRoomChatList as
     * the roomBeginTime argument.
     */
    private long mServerTimeStamp;

    /**
     * 是否主动离开房间
     */
    private boolean mInitiativeLeaveRoom;

    /**
     * 判断是否进入课堂socket的标志
     */
    private boolean mEnterCourseSocketResult;

    /**
     * Set only by onLeaveAndJoinRoom. onAllSDKReleaseFinished clears it and rejoins, so one
     * release cycle gives at most one rejoin.
     */
    private boolean mNeedReJoin;

    /**
     * The hand-up value from the last onHandUp call that was sent. It is reported back to the UI
     * when the matching CLIENT_REPORT_DEV_STATE_RESP arrives.
     */
    private boolean mIsWantHandUp;

    /**
     * Time in milliseconds of the last hand-up request, sent as the header seq. Only a response
     * whose seq equals it counts, so a reply to an older request is ignored.
     */
    private long mHandUpTimestamp;

    /**
     * Taken from generalUICallback.getFragment(1) the first time a course or teacher info reply
     * succeeds, and reused for later updates.
     */
    private IntroductionFragment mIntroductionFragment;

    /**
     * The media resource currently playing, looked up by rId in mResourseInfoMap. Its rType
     * decides how pause and play notices reach the UI. It becomes null when an UPDATE names an
     * unknown or empty id.
     */
    private ResourseInfoModel mCurrentResInfoModel;

    /**
     * Header of the message onMessage is handling right now. Each incoming message overwrites it
     * before the switch on cmd.
     */
    private WebSocketHeaderModel mHeaderModel;
    /**
     * Set only from a reply with code 0 and non-null data. Once set, requestCourseInfo does
     * nothing.
     */
    private CourseInfoModel mCourseInfoModel;
    /**
     * Set only from a reply with code 0 and non-null data. Once set, requestTeacherInfo does
     * nothing.
     */
    private TeacherInfoModel mTeacherInfoModel;

    /**
     * Points to the same object stored in mAllUserMap under the user's own id, so changing its
     * fields also changes that map entry. It is set by getClassmateModel and by NTF_USER_STATE.
     */
    private RoomUserStateModel mUserStateModelBySelf;

    /**
     * Replaced as a whole by each NTF_ROOM_INFO. NTF_ROOM_STATE updates only its roomState. It is
     * set back to null after a failed module init, which blocks initSDK and the enter request
     * until new room info arrives.
     */
    private RoomInfoBodyModel mRoomInfoBodyModel;

    /**
     * Filled from NTF_USER_ACCOUNT_INFO. Until then getUserId and getUserSign return "" and
     * initSDK creates nothing.
     */
    private AccountInfoModel mAccountInfoModel;

    /**
     * 老师的userID
     */
    private String mTeacherId;

    /**
     * Maps a resource rId to its model. The NTF_ROOM_INFO media list only adds ids not already
     * present, while NTF_RESOURCE_STATE ADD overwrites an existing entry.
     */
    private Map<String, ResourseInfoModel> mResourseInfoMap;

    /**
     * 所有人员缓存Map
     */
    private Map<String, RoomUserStateModel> mAllUserMap;

    /**
     * One shared scratch body for socket reports. Each sender clears it before its puts, so that
     * keys from an earlier report are not sent again. putToParamsMap creates it on first use, so
     * on the very first report there is nothing to clear.
     */
    private Map<String, Object> mSocketParamsMap;

    /**
     * 此变量描述：自定义聊天消息类型——提示消息
     */
    public final int MESSAGE_TYPE_TIPS = 0;
    /**
     * 此变量描述：自定义聊天消息类型——聊天消息
     */
    public final int MESSAGE_TYPE_CHAT = 1;
    /**
     * 此变量描述：自定义聊天消息类型——私聊消息
     */
    public final int MESSAGE_TYPE_CHAT_PRIVATE = 2;

    /**
     * Only passes the context to the base class. The permission manager is built later in init.
     */
    public TXCloudManager(Context context) {
        super(context);
    }

    @Override
    public void init(ClassroomEnterModel classroomEnterModel) {
        super.init(classroomEnterModel);

        // The cast needs mContext to be a FragmentActivity. Any other context throws
        // ClassCastException here.
        mPermissionsManager = new PermissionsManager((FragmentActivity) mContext);
    }

    /**
     * Fills the enter model's Url into the ApiConfig.WEBSOCKET_DOMIAN pattern with MessageFormat.
     * It returns "" when the model or its Url is missing, and onJoinRoom treats that as an error.
     */
    private String getSocketUrl() {
        String socketUrl = "";
        if (mClassroomEnterModel != null) {
            if (!TextUtils.isEmpty(mClassroomEnterModel.Url)) {
                String domain = MessageFormat.format(ApiConfig.WEBSOCKET_DOMIAN, mClassroomEnterModel.Url);
                socketUrl = domain;
            }
        }
        return socketUrl;
    }

    /**
     * Does nothing at all when there is no generalUICallback. On success it builds the user list
     * off the main thread, and the rest of the startup runs in the callback. On failure it reports
     * only when mNeedErrorTips is set.
     */
    @Override
    public void onInitSDKAllModuleResult(boolean result) {
        if (CallbackManager.getInstance().generalUICallback != null) {
            CallbackManager.getInstance().generalUICallback.onFinishLoading();
            if (result) {
                // initUserList posts this onSuccess to the main thread after it posts the user
                // list, and it posts it even when no list was built, so startup goes on with an
                // empty room.
                initUserList(new IGeneralRequestStatusCallback() {
                    @Override
                    public void onSuccess(Object... objects) {
                        //拉取历史聊天数据
                        requestRoomChatList(mServerTimeStamp);
                        sendDevicePermissionStatus();
                        // The join-success notice, state restore and teacher check only run after
                        // a successful ENTER_COURSE_RESP. The sub-manager notices below run either
                        // way.
                        if (mEnterCourseSocketResult) {
                            CallbackManager.getInstance().generalUICallback.onJoinRoomSuccess();

                            // Restores only when the user's cached state is online and has a
                            // non-default flag, such as a raised hand or an open camera.
                            if (getIsNeedrestoreUserStatus()) {
                                restoreUserStatus();
                            }
                            checkTeacherStatus();
                        }

                        if (mBaseAVManager != null) {
                            mBaseAVManager.onAllModuleInitFinished();
                        }
                        if (mBaseCourseManager != null) {
                            mBaseCourseManager.onAllModuleInitFinished();
                        }
                        if (mBaseIMManager != null) {
                            mBaseIMManager.onAllModuleInitFinished();
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {

                    }
                });
            } else {
                if (mNeedErrorTips) {
                    // mRealExitRoom false makes onAllSDKReleaseFinished skip the leave-result
                    // report. Clearing mNeedErrorTips means a later failure in the same session
                    // shows no second error.
                    mRealExitRoom = false;
                    mNeedErrorTips = false;
                    // Clearing both models means initSDK and sendEnterRoomMessage do nothing until
                    // the server sends them again.
                    mRoomInfoBodyModel = null;
                    mAccountInfoModel = null;
                    // Lists each module whose init failed. If AV succeeded while course and IM
                    // failed, the text becomes " Module<course type>-<msg>\n Module<IM
                    // type>-<msg>", with a leading space on every entry after the first position.
                    String connErrorTips = "";
                    if (mBaseAVManager != null && !mBaseAVManager.getInitResult()) {
                        connErrorTips = connErrorTips + "Module" + mBaseAVManager.getModuleType()
                                + "-" + mBaseAVManager.getInitFailedMsg() + "\n";
                    }
                    if (mBaseCourseManager != null && !mBaseCourseManager.getInitResult()) {
                        connErrorTips = connErrorTips + " Module" + mBaseCourseManager.getModuleType()
                                + "-" + mBaseCourseManager.getInitFailedMsg() + "\n";
                    }
                    if (mBaseIMManager != null && !mBaseIMManager.getInitResult()) {
                        connErrorTips = connErrorTips + " Module" + mBaseIMManager.getModuleType()
                                + "-" + mBaseIMManager.getInitFailedMsg();
                    }
                    CallbackManager.getInstance().generalUICallback.onError(-1, -1,
                            connErrorTips, true);
                    // onExitRoom goes first so that the leave request is sent while the socket is
                    // still open, and release follows.
                    onExitRoom();
                    onReleaseSDK();
                }
            }
        }
    }

    @Override
    public void onJoinRoom() {
        // Both validation codes count only as non-zero. Either failure reaches the UI as the same
        // onError(-4, -4, false), and no loading view is shown.
        int result = 0;
        //入场参数校验
        if (mClassroomEnterModel == null) {
            result = -10001;
        } else if (TextUtils.isEmpty(mClassroomEnterModel.Url)) {
            result = -10002;
        }

        if (result != 0) {
            if (CallbackManager.getInstance().generalUICallback != null) {
                CallbackManager.getInstance().generalUICallback.onError(-4, -4, false);
            }
            return;
        }

        if (CallbackManager.getInstance().generalUICallback != null) {
            CallbackManager.getInstance().generalUICallback.onShowLoading();
        }

        // The socket is created and connected off the main thread. The listeners receive the
        // results later.
        ThreadUtils.runOnBackground(new Runnable() {
            @Override
            public void run() {
                //创建 WebSocketManager
                if (mWebSocketManager == null) {
                    mWebSocketManager = new WebSocketManager(mContext);
                    mWebSocketManager.setIWebSocketStatusListener(mIWebSocketStatusListener, mIWebSocketMsgListener);
                }
                mSocketUrl = getSocketUrl();
                LoggerUtils.d("onJoinRoom socketUrl = " + mSocketUrl);
                //建立长连接
                if (!TextUtils.isEmpty(mSocketUrl)) {
                    // false is the first-connect flag value here. onUnServerReConnect passes true
                    // for the same URL.
                    mWebSocketManager.createConnect(mSocketUrl, false);
                } else {
                    if (CallbackManager.getInstance().generalUICallback != null) {
                        CallbackManager.getInstance().generalUICallback.onError(-4, -4, false);
                    }
                }
            }
        });
    }

    /**
     * This getter and the three after it hand back views from the AV manager, and each returns
     * null while no AV manager exists.
     */
    @Override
    public View onGetTeacherVideoView() {
        View view = null;
        if (mBaseAVManager != null) {
            view = mBaseAVManager.onGetRemoteVideoView();
        }
        return view;
    }

    @Override
    public View onGetStudentVideoView() {
        View view = null;
        if (mBaseAVManager != null) {
            view = mBaseAVManager.onGetLocalVideoView();
        }
        return view;
    }

    @Override
    public View onGetScreenShareVideoView() {
        View view = null;
        if (mBaseAVManager != null) {
            view = mBaseAVManager.onGetScreenVideoView();
        }
        return view;
    }

    @Override
    public View onGetMediaView() {
        View view = null;
        if (mBaseAVManager != null) {
            view = mBaseAVManager.onGetMediaPlayVideoView();
        }
        return view;
    }

    /**
     * Only switches the local camera. Telling the server about it is done separately through
     * onUpdateCameraStatus.
     */
    @Override
    public void onSetCameraEnable(boolean enable) {
        LoggerUtils.d("onSetCameraEnable enable = " + enable);
        if (mBaseAVManager != null) {
            mBaseAVManager.onOpenLocalCamera(enable);
        }
    }

    /**
     * Reports the camera state together with the live camera permission. For example, open=true
     * with permission granted sends {cameraOpen:true, cameraEnable:true, handup:false}. Opening
     * also sends handup false, but the cached handup field is left unchanged.
     */
    @Override
    public void onUpdateCameraStatus(boolean open) {
        LoggerUtils.d("onUpdateCameraStatus open = " + open);

        if (mSocketParamsMap != null) {
            mSocketParamsMap.clear();
        }
        putToParamsMap("cameraOpen", open);
        putToParamsMap("cameraEnable", getHasCameraPermission());
        if (open) {
            putToParamsMap("handup", false);
        }
        sendWebsocketMessage("CLIENT_REPORT_DEV_STATE_REQ", mSocketParamsMap);
        if (mUserStateModelBySelf != null) {
            mUserStateModelBySelf.cameraOpen = open;
        }

        // Resets the local preview rotation to 0 only when the camera opens in landscape inside
        // ClassroomActivity with an initialised AV manager.
        if (Configuration.ORIENTATION_LANDSCAPE == mContext.getResources().getConfiguration().orientation
                && mContext instanceof ClassroomActivity && mBaseAVManager != null && mBaseAVManager.getInitResult()
                && open) {
            mBaseAVManager.setLocalViewRotation(0);
        }
    }

    /**
     * Same pattern as onUpdateCameraStatus for the mic. Opening also reports handup false, and the
     * cached micOpen follows the new value.
     */
    @Override
    public void onUpdateMicStatus(boolean open) {
        LoggerUtils.d("onUpdateMicStatus open = " + open);
        if (mSocketParamsMap != null) {
            mSocketParamsMap.clear();
        }
        putToParamsMap("micOpen", open);
        putToParamsMap("micEnable", getHasMicPermission());
        if (open) {
            putToParamsMap("handup", false);
        }
        sendWebsocketMessage("CLIENT_REPORT_DEV_STATE_REQ", mSocketParamsMap);
        if (mUserStateModelBySelf != null) {
            mUserStateModelBySelf.micOpen = open;
        }
    }

    /**
     * 此方法描述：是否允许用户互动
     */
    @Override
    public void onSetInteractionEnable(boolean enable) {
        LoggerUtils.d("onSetInteractionEnable enable = " + enable);
        if (mBaseCourseManager != null) {
            mBaseCourseManager.onSetInteractionEnable(enable);
        }
    }

    /**
     * Drives the local mic directly, with none of the camera-state check that onMicrophone
     * applies. Restore and server-forced operations use this method.
     */
    @Override
    public void onSetMcEnable(boolean enable) {
        LoggerUtils.d("onSetMcEnable enable = " + enable);
        if (mBaseAVManager != null) {
            mBaseAVManager.onOpenLocalMic(enable);
        }
    }

    /**
     * 此方法描述：返回当前用户是否是上台状态
     */
    @Override
    public boolean onGetCurrentPublishStatus() {
        // True when either camera or mic is open. For example, camera off with mic on still counts
        // as publishing, and that blocks a hand-up in onHandUp.
        boolean status = false;
        if (mBaseAVManager != null) {
            status = mBaseAVManager.mOpenCamera || mBaseAVManager.mOpenMic;
        }
        return status;
    }

    /**
     * 此方法描述：返回当前用户是否打开摄像头
     */
    @Override
    public boolean onGetCameraStatus() {
        boolean status = false;
        if (mBaseAVManager != null) {
            status = mBaseAVManager.mOpenCamera;
        }
        return status;
    }

    /**
     * A hand-up while publishing only shows a toast and sends nothing. Any other call, including
     * lowering the hand, is reported with the current time as the header seq.
     */
    @Override
    public void onHandUp(boolean isHandUp) {
        LoggerUtils.d("onHandUp isHandUp = " + isHandUp);
        //用户已经上台时举手 弹出提示
        if (onGetCurrentPublishStatus() && isHandUp) {
            ToastUtils.getInstance().showToast(mContext.getResources()
                    .getString(R.string.publishing_not_handup));
        } else {
            if (mSocketParamsMap != null) {
                mSocketParamsMap.clear();
            }
            // The timestamp doubles as the request id. If it is 5000, only a
            // CLIENT_REPORT_DEV_STATE_RESP with seq 5000 will report mIsWantHandUp to the UI.
            mHandUpTimestamp = System.currentTimeMillis();
            mIsWantHandUp = isHandUp;
            putToParamsMap("handup", isHandUp);
            sendWebsocketMessage("CLIENT_REPORT_DEV_STATE_REQ",
                    "", mHandUpTimestamp, mSocketParamsMap);
        }
    }

    /**
     * 此方法描述：设置当前用户的麦克风的开启状态
     */
    @Override
    public void onMicrophone(boolean isMicropphone) {
        // The rules by case: with the camera on, the mic can be switched either way. With the
        // camera off, it can only be closed, and a request to open it shows a toast.
        LoggerUtils.d("onMicrophone isMicropphone = " + isMicropphone);
        //摄像头关闭时不允许自主打开麦克风
        if (onGetCameraStatus()) {
            if (mBaseAVManager != null) {
                mBaseAVManager.onOpenLocalMic(isMicropphone);
            }
        } else {
            if (!isMicropphone) {
                if (mBaseAVManager != null) {
                    mBaseAVManager.onOpenLocalMic(isMicropphone);
                }
            } else {
                ToastUtils.getInstance().showToast(mContext.getResources()
                        .getString(R.string.can_not_open_the_microphone_autonomously));
            }
        }
    }

    @Override
    public View onGetCoursewareView() {
        View view = null;
        if (mBaseCourseManager != null) {
            view = mBaseCourseManager.onGetCourseView();
        }
        return view;
    }

    /**
     * Retries init when the course manager's first init failed, and otherwise reloads the current
     * page. With no course manager it does nothing.
     */
    @Override
    public void onReloadCoursewareCurrentPage() {
        Logger.log("");
        if (mBaseCourseManager != null) {
            if (!mBaseCourseManager.getInitResult()) {
                mBaseCourseManager.init(mContext);
            } else {
                mBaseCourseManager.onReloadCoursePage();
            }
        }
    }

    @Override
    public ClassroomBaseCourseManager onGetCourseManager() {
        return mBaseCourseManager;
    }

    @Override
    public ClassroomBaseIMManager onGetIMManager() {
        return mBaseIMManager;
    }

    @Override
    public ClassroomBaseAVManager onGetAVManager() {
        return mBaseAVManager;
    }

    /**
     * Finishes a release cycle. A real exit reports the leave result. Otherwise a pending rejoin
     * runs once through onCheckNetStatusAndJoinRoom. A passive leave with no rejoin pending ends
     * here with no further callback.
     */
    @Override
    public void onAllSDKReleaseFinished() {
        if (mRealExitRoom) {
            CallbackManager.getInstance().generalUICallback.onFinishLoading();
            CallbackManager.getInstance().generalUICallback.onLeaveRoomResult(true, "");
        } else {
            if (mNeedReJoin) {
                mNeedReJoin = false;
                onCheckNetStatusAndJoinRoom();
            }
        }
    }

    @Override
    public void onChangePenSize(float newSize) {
        if (mBaseCourseManager != null) {
            mBaseCourseManager.onSetPenSize(newSize);
        }
    }

    @Override
    public void onChangePenColor(String newColor) {
        if (mBaseCourseManager != null) {
            mBaseCourseManager.onSetPenColor(newColor);
        }
    }

    @Override
    public void onPenOption(PenOptionEnum option) {
        if (mBaseCourseManager != null) {
            mBaseCourseManager.onPenOption(option);
        }
    }

    @Override
    public void onSendChatMessage(String content, JSONArray ids) {
        if (mBaseIMManager != null) {
            mBaseIMManager.onSendMsg(content, ids);
        }
    }

    @Override
    public boolean onGetLiveStatus() {
        boolean result = false;
        if (mRoomInfoBodyModel != null) {
            RoomStateEnum state = RoomStateEnum.getRoomStateEnum(mRoomInfoBodyModel.roomState);
            if (state != null) {
                // Any known state other than NOT_STARTED, END and ALEADY_END counts as live. No
                // room info or an unknown state gives false.
                result = state != RoomStateEnum.NOT_STARTED && state != RoomStateEnum.END
                        && state != RoomStateEnum.ALEADY_END;
            }
        }
        return result;
    }

    /**
     * mInitiativeLeaveRoom makes the socket listener's onClosing and onDisconnect skip their error
     * path, and mRealExitRoom makes the end of release report the leave result.
     */
    @Override
    public void onLeaveRoom() {
        LoggerUtils.d("onLeaveRoom");
        mInitiativeLeaveRoom = true;
        mNeedErrorTips = false;
        mRealExitRoom = true;
        //显示 loading 视图
        if (CallbackManager.getInstance().generalUICallback != null) {
            CallbackManager.getInstance().generalUICallback.onShowLoading();
        }
        onExitRoom();
        onReleaseSDK();
    }

    @Override
    public boolean onGetCurrentIsDraw() {
        boolean isDraw = false;
        if (mBaseCourseManager != null) {
            isDraw = mBaseCourseManager.onGetCurrentPenOpen();
        }
        return isDraw;
    }

    /**
     * True only when both room info and the user's own state exist and chatEnable is false. If
     * either is missing, the user counts as not muted.
     */
    @Override
    public boolean onGetCurrentIsChatGag() {
        boolean isChatGag = false;

        if (mRoomInfoBodyModel != null && mUserStateModelBySelf != null) {
            isChatGag = !mUserStateModelBySelf.chatEnable;
        }

        return isChatGag;
    }

    /**
     * Tears down like onLeaveRoom but with mNeedReJoin set, so onAllSDKReleaseFinished joins
     * again. Clearing mEnterCourseSocketResult lets the next join send ENTER_COURSE_REQ and handle
     * its response again.
     */
    @Override
    public void onLeaveAndJoinRoom() {
        LoggerUtils.d("onLeaveAndJoinRoom");

        mNeedErrorTips = false;
        mRealExitRoom = false;
        mEnterCourseSocketResult = false;
        mNeedReJoin = true;
        //显示 loading 视图
        if (CallbackManager.getInstance().generalUICallback != null) {
            CallbackManager.getInstance().generalUICallback.onShowLoading();
        }
        onExitRoom();
        onReleaseSDK();
    }

    /**
     * 此方法描述：重新建立socket连接
     */
    @Override
    public void onUnServerReConnect() {
        // Reuses the URL from the last onJoinRoom with the reconnect flag true. Before any join it
        // does nothing.
        if (mWebSocketManager != null && !TextUtils.isEmpty(mSocketUrl)) {
            mWebSocketManager.createConnect(mSocketUrl, true);
        }
    }

    /**
     * The orientation argument is not read, and the current configuration decides. Landscape
     * enables the orientation listener, and portrait with the camera open resets the preview
     * rotation to 0.
     */
    @Override
    public void onSwitchScreenOrientation(int orientation) {
        if (mContext != null && Configuration.ORIENTATION_LANDSCAPE == mContext.getResources().getConfiguration().orientation) {
            setOrientationEventListenerEnable(true);
        }
        if (mBaseAVManager != null && mBaseAVManager.getInitResult()
                && mBaseAVManager.mOpenCamera && Configuration.ORIENTATION_PORTRAIT == mContext.getResources().getConfiguration().orientation) {
            mBaseAVManager.setLocalViewRotation(0);
        }
    }

    @Override
    public void onSetDocGestureEnable(boolean enable) {
        if (mBaseCourseManager != null) {
            mBaseCourseManager.onSetDocGestureEnable(enable);
        }
    }

    /**
     * Defers to the AV manager and gives false when there is none.
     */
    @Override
    public boolean onGetCurrentIsScreenShare() {
        boolean isScreenShare = false;
        if (mBaseAVManager != null) {
            isScreenShare = mBaseAVManager.onGetCurrentScreenShare();
        }
        return isScreenShare;
    }

    /**
     * True only while the current resource has rType 3, the video type. With nothing playing it is
     * false.
     */
    @Override
    public boolean onGetCurrentIsPlayVideo() {
        boolean isPlayVideo = false;

        if (mCurrentResInfoModel != null) {
            isPlayVideo = mCurrentResInfoModel.rType == 3;
        }

        return isPlayVideo;
    }

    @Override
    public void onSetDocResetSize() {
        if (mBaseCourseManager != null) {
            mBaseCourseManager.onSetDocResetSize();
        }
    }

    /**
     * 此方法描述：根据房间状态（上课中）判断老师摄像头是否开启
     */
    @Override
    public boolean onGetTeacherCameraIsOpen() {
        // Judged only from the room state, never from the teacher's actual camera. It is true only
        // for IN_CLASS_ING and false with no room info or an unknown state.
        boolean isOpen = false;

        if (mRoomInfoBodyModel != null) {
            RoomStateEnum state = RoomStateEnum.getRoomStateEnum(mRoomInfoBodyModel.roomState);
            if (state != null) {
                return state == RoomStateEnum.IN_CLASS_ING;
            }
        }
        return isOpen;
    }


    @Override
    public void onActivityPause() {
        LoggerUtils.d("onActivityPause");
    }

    @Override
    public void onActivityResume() {
        LoggerUtils.d("onActivityResume");
    }

    @Override
    public void onActivityDestroy() {
        // The base teardown runs first, and then the Tencent IM SDK is uninitialised, but only if
        // it was initialised.
        super.onActivityDestroy();
        //在Activity中结束腾讯的IM长连接
        TIMManager manager = TIMManager.getInstance();
        if (manager != null && manager.isInited()) {
            manager.unInit();
        }
    }

    /**
     * 获取当前用户的UserID
     *
     * @return 此方法描述：在鉴权完成后获取
     */
    @Override
    public String getUserId() {
        // Returns "" until NTF_USER_ACCOUNT_INFO has arrived. Code that compares ids against this
        // value therefore matches no user before that point.
        return mAccountInfoModel == null ? "" : mAccountInfoModel.userId;
    }

    /**
     * 此方法描述：判断是否请求老师和学生的头像性别等信息
     */
    @Override
    public boolean onGetIsRequestAvaterAndGenser() {
        // With no enter model it returns false. With a model but no ClassSetting it returns true,
        // and otherwise it returns ClassSetting.ClassTip.
        if (mClassroomEnterModel != null) {
            if (mClassroomEnterModel.ClassSetting != null) {
                return mClassroomEnterModel.ClassSetting.ClassTip;
            }
            return true;
        }
        return false;
    }

    @Override
    public String onCurrentNetNodeName() {
        return null;
    }

    @Override
    public void onErrorReport() {

    }

    @Override
    public void onGetAllSwitchNetNode(IClassroomNetNodeCallback nodeCallBack) {

    }

    @Override
    public boolean onGetCurrentIsWhiteboard() {
        return false;
    }

    @Override
    public List<String> onGetNetNodeList() {
        return null;
    }

    @Override
    public int onGetPlatformType() {
        // Returns a fixed platform code for this manager.
        return 108;
    }

    @Override
    public boolean onGetSupportAt() {
        return true;
    }

    public String getUserSign() {
        // Returns the account's userSignExternal, or "" before the account info arrives.
        return mAccountInfoModel == null ? "" : mAccountInfoModel.userSignExternal;
    }

    @Override
    public void onInitCoursewareViewHistory() {

    }

    @Override
    public boolean onGetSupportErrorReport() {
        return false;
    }

    /**
     * Parses tsClassId as an int. It returns -1 when there is no room info or the id is not an
     * integer: "1024" gives 1024, while "12a" or null makes parseInt throw, and the catch keeps
     * -1.
     */
    public int getRoomIdWithInt() {
        int roomId = -1;
        try {
            if (mRoomInfoBodyModel != null) {
                roomId = Integer.parseInt(mRoomInfoBodyModel.tsClassId);
            }
        } catch (Exception e) {

        }
        return roomId;
    }

    public RoomInfoBodyModel getRoomInfoModel() {
        return mRoomInfoBodyModel;
    }

    /**
     * Returns the account model despite the method's name. It is null until NTF_USER_ACCOUNT_INFO
     * is handled.
     */
    public AccountInfoModel getRoomUserStateModel() {
        return mAccountInfoModel;
    }

    @Override
    public boolean onGetSupportSwitchNetNode() {
        return false;
    }

    public String getRoomId() {
        // Returns the same tsClassId as a string, or "" with no room info.
        return mRoomInfoBodyModel == null ? "" : mRoomInfoBodyModel.tsClassId;
    }

    @Override
    public void onSwitchNetNode(int selectedNetNodePosition) {

    }

    /**
     * Works only once both room and account info exist. It creates the IM, course and AV managers
     * if they are missing and inits only those not yet initialised, so a second call retries just
     * the modules that failed.
     */
    @Override
    protected void initSDK() {
        super.initSDK();
        if (mRoomInfoBodyModel != null && mAccountInfoModel != null) {
            if (mBaseIMManager == null) {
                mBaseIMManager = new TXCloudIMManager();
            }
            if (!mBaseIMManager.getInitResult()) {
                mBaseIMManager.init(mContext);
            }
            if (mBaseCourseManager == null) {
                mBaseCourseManager = new TXCloudCourseManager();
            }
            if (!mBaseCourseManager.getInitResult()) {
                mBaseCourseManager.init(mContext);
            }
            if (mBaseAVManager == null) {
                mBaseAVManager = new TXCloudAVManager();
            }
            if (!mBaseAVManager.getInitResult()) {
                mBaseAVManager.init(mContext);
            }
        }
    }

    /**
     * Applies only the flags that differ from the default: a raised hand, a chat mute, and open
     * pen, camera or mic. Camera and mic go through the local-only setters, so nothing is reported
     * back to the server here.
     */
    private void restoreUserStatus() {
        LoggerUtils.d("restoreUserStatus");

        if (mUserStateModelBySelf != null) {
            //检查并恢复当前用户的状态
            if (CallbackManager.getInstance().interactiveStatusCallback != null) {
                CallbackManager.getInstance().interactiveStatusCallback.onHandUpResult(
                        mUserStateModelBySelf.handup);
            }
            if (CallbackManager.getInstance().chatCallback != null) {
                if (!mUserStateModelBySelf.chatEnable) {
                    CallbackManager.getInstance().chatCallback.onChatGagMyself(!mUserStateModelBySelf.chatEnable);
                }
            }
            if (mBaseCourseManager != null) {
                if (mUserStateModelBySelf.drawOpen) {
                    mBaseCourseManager.onSetPenEnable(mUserStateModelBySelf.drawOpen);
                }
            }
            if (mUserStateModelBySelf.cameraOpen) {
                onSetCameraEnable(mUserStateModelBySelf.cameraOpen);
            }
            if (mUserStateModelBySelf.micOpen) {
                onSetMcEnable(mUserStateModelBySelf.micOpen);
            }
        }
    }

    /**
     * True only for an online user with at least one of handup, drawOpen, cameraOpen or micOpen
     * set, or with chatEnable false. This is the gate for restoreUserStatus.
     */
    private boolean getIsNeedrestoreUserStatus() {
        boolean result = false;

        if (mUserStateModelBySelf != null) {
            if (mUserStateModelBySelf.online) {
                if (mUserStateModelBySelf.handup || !mUserStateModelBySelf.chatEnable
                        || mUserStateModelBySelf.drawOpen || mUserStateModelBySelf.cameraOpen
                        || mUserStateModelBySelf.micOpen) {
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * On a background thread it caches every user in mAllUserMap, records the teacher id and
     * builds the sorted list that the UI shows. The list and then the callback are posted to the
     * main thread. With no room info or no classmateCallback, the map stays empty and the callback
     * still fires.
     */
    private void initUserList(final IGeneralRequestStatusCallback callback) {
        //子线程中排序原始数据 以便UI显示
        ThreadUtils.runOnBackground(new Runnable() {
            @Override
            public void run() {
                if (mRoomInfoBodyModel != null) {
                    if (CallbackManager.getInstance().classmateCallback != null) {
                        List<RoomUserStateModel> list = mRoomInfoBodyModel.userStateList;

                        if (list != null && list.size() > 0) {

                            final List<ClassmateModel> classmateList = new ArrayList<>();
                            for (RoomUserStateModel model : list) {
                                if (model != null) {
                                    // The user is marked online before caching, so
                                    // getIsNeedrestoreUserStatus and the list filter below see the
                                    // user as present.
                                    if (mAccountInfoModel.userId.equals(model.userId)) {
                                        model.online = true;
                                    }
                                    if (mAllUserMap == null) {
                                        mAllUserMap = new HashMap<>();
                                    }
                                    mAllUserMap.put(model.userId, model);
                                    // Side effect: when the model is the user's own, this also
                                    // points mUserStateModelBySelf at it.
                                    ClassmateModel classmateModel = getClassmateModel(model);
                                    if (classmateModel != null) {
                                        // If the list holds more than one teacher, the last one
                                        // wins.
                                        if (classmateModel.identity == IdentityEnum.TEACHER) {
                                            mTeacherId = classmateModel.userId;
                                        }
                                        // Offline users are cached but left out of the list, while
                                        // the user's own entry is always kept.
                                        if (model.online || mAccountInfoModel.userId.equals(model.userId)) {
                                            classmateList.add(classmateModel);
                                        }
                                    }
                                }
                            }

                            //排序以便于UI显示
                            Collections.sort(classmateList, new Comparator<ClassmateModel>() {
                                @Override
                                public int compare(ClassmateModel model1, ClassmateModel model2) {
                                    // Entries with a null model or identity sort after all others
                                    // and tie with each other. Otherwise a
                                    // smaller getCodeToCC sorts first; for example, codes 1 and 3
                                    // give -2, so the first one leads.
                                    boolean null1 = model1 == null || model1.identity == null;
                                    boolean null2 = model2 == null || model2.identity == null;
                                    if (null1 || null2) {
                                        return null1 == null2 ? 0 : (null1 ? 1 : -1);
                                    }
                                    return model1.identity.getCodeToCC() - model2.identity.getCodeToCC();
                                }
                            });

                            //抛给UI层显示（主线程）
                            ThreadUtils.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    CallbackManager.getInstance().classmateCallback.onInitAllUser(classmateList, true);
                                }
                            });
                        }
                    }
                }
                // Runs on every path, so startup cannot stall on an empty or missing user list.
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                });
            }
        });
    }

    /**
     * 此方法描述：提取ClassmateModel
     */
    private ClassmateModel getClassmateModel(RoomUserStateModel model) {
        // Returns null only for a null input. A role of "invisible", in any letter case, becomes
        // ASSISTANT, and every other role goes through getIdentityFromSocket.
        ClassmateModel classmateModel = null;
        if (model != null) {
            classmateModel = new ClassmateModel.ClassmateModelBuilder()
                    .userName(model.nickName)
                    .userId(model.userId)
                    .gender(GenderEnum.getGenderEnum(model.gender))
                    .avater(model.portraitUrl)
                    .identity("invisible".equalsIgnoreCase(model.role) ? IdentityEnum.ASSISTANT :
                            IdentityEnum.getIdentityFromSocket(model.role))
                    .isDraw(model.drawOpen)
                    .isHandUp(model.handup)
                    .isMic(model.micOpen).build();
            //根据必要条件来刷新学生排序权重值 以便于列表排序
            if (mClassroomEnterModel != null && mClassroomEnterModel.ClassSetting != null
                    && mClassroomEnterModel.ClassSetting.IsRefreshUserList) {
                classmateModel.weights = ClassmateListSortWeightEnum.getClassmateListSortWeightEnum(classmateModel);
            }

            // With no account info, isSelf keeps its default and mUserStateModelBySelf is left
            // unchanged.
            if (mAccountInfoModel != null) {
                classmateModel.isSelf = mAccountInfoModel.userId.equals(model.userId);
                if (classmateModel.isSelf) {
                    mUserStateModelBySelf = model;
                }
            }
        }
        return classmateModel;
    }

    /**
     * 此方法描述：处理socket中回调的直播状态
     */
    private void roomState(int roomState) {
        // END or ALEADY_END tears down passively and then reports the live end. IN_CLASS_ING
        // reports the live start and courseware, plus load complete once the course module is
        // initialised. Any other state, or an unknown code such as -1, is ignored.
        LoggerUtils.d("roomState state = " + roomState);
        RoomStateEnum roomStateEnum = RoomStateEnum.getRoomStateEnum(roomState);
        if (roomStateEnum != null) {
            switch (roomStateEnum) {
                case END:
                case ALEADY_END:
                    // The teardown comes before onLiveEnd, so the socket is already closing when
                    // the UI reacts.
                    onFakerLeaveRoom();
                    if (CallbackManager.getInstance().generalUICallback != null) {
                        CallbackManager.getInstance().generalUICallback.onLiveEnd();
                    }
                    break;
                case IN_CLASS_ING:
                    if (CallbackManager.getInstance().generalUICallback != null) {
                        CallbackManager.getInstance().generalUICallback.onLiveStart();
                        CallbackManager.getInstance().generalUICallback.onCoursewareViewAdded();

                        //课件模块初始化完成时通知UI
                        if (CallbackManager.getInstance().courseCallback != null
                                && mBaseCourseManager != null && mBaseCourseManager.getInitResult()) {
                            CallbackManager.getInstance().courseCallback.onCourseLoadComplete();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 此方法描述：被动退出房间的逻辑
     */
    private void onFakerLeaveRoom() {
        // Teardown for exits the user did not ask for. It shows no loading view and leaves
        // mRealExitRoom false, so no leave result is reported. It also leaves mInitiativeLeaveRoom
        // unset, so the socket listeners still run their normal disconnect handling.
        LoggerUtils.d("onFakerLeaveRoom");

        mRealExitRoom = false;
        mNeedErrorTips = false;
        onExitRoom();
        onReleaseSDK();
    }

    private void sendEnterRoomMessage() {
        // Sends the enter request only once both models exist and the course has not yet been
        // entered. The request carries no body. NTF_ROOM_INFO, NTF_USER_ACCOUNT_INFO and
        // onReconnected all call it.
        LoggerUtils.d("sendEnterRoomMessage mAccountInfoModel = " + mAccountInfoModel
                + " mRoomInfoBodyModel = " + mRoomInfoBodyModel
                + " mEnterCourseSocketResult = " + mEnterCourseSocketResult);
        if (mAccountInfoModel != null && mRoomInfoBodyModel != null && !mEnterCourseSocketResult) {
            //初始化自定义变量
            if (mSocketParamsMap != null) {
                mSocketParamsMap.clear();
            }
            Logger.log("发送进入课堂消息");
            sendWebsocketMessage("ENTER_COURSE_REQ");
        }
    }

    /**
     * 此方法描述：判断是否有相机的权限
     */
    @Override
    public boolean getHasCameraPermission() {
        // Reads the current grant state each time it is called and caches nothing, so a permission
        // granted later shows up in the next report.
        boolean result = false;
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            result = true;
        }
        return result;
    }

    /**
     * 此方法描述：判断是否有麦克风的权限
     */
    @Override
    public boolean getHasMicPermission() {
        // Like the camera check: it reads the live RECORD_AUDIO grant each time.
        boolean result = false;
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED) {
            result = true;
        }
        return result;
    }

    /**
     * 此方法描述：发送当前设备的摄像头和麦克风的权限
     */
    private void sendDevicePermissionStatus() {
        // Waits until the permission request flow has finished, then reports the real camera and
        // mic grants and stores them on the user's own state. Without a socket manager it does
        // nothing.
        if (mWebSocketManager != null) {
            checkDevicePermission(new IPermissionAllDoCallback() {
                @Override
                public void onAllDo() {
                    boolean cameraEnable = getHasCameraPermission();
                    boolean micEnable = getHasMicPermission();

                    if (mSocketParamsMap != null) {
                        mSocketParamsMap.clear();
                    }
                    putToParamsMap("cameraEnable", cameraEnable);
                    putToParamsMap("micEnable", micEnable);
                    sendWebsocketMessage("CLIENT_REPORT_DEV_STATE_REQ", mSocketParamsMap);
                    if (mUserStateModelBySelf != null) {
                        mUserStateModelBySelf.cameraEnable = cameraEnable;
                        mUserStateModelBySelf.micEnable = micEnable;
                    }
                }
            });
        }
    }

    /**
     * 此方法描述：当当前设备的摄像头和麦克风的权限全部判定完毕后的回调
     */
    private void checkDevicePermission(final IPermissionAllDoCallback callback) {
        // Asks for the camera, audio and storage permissions together. Only onDo goes on to the
        // callback, and the success and failure hooks are empty, so the report depends on onDo
        // being called.
        Logger.log("sendDevicePermissionStatus 3");

        if (callback != null) {
            Logger.log("sendDevicePermissionStatus 4");
            requestPermission(new PermissionsManager.OnCheckPermissionsCallback() {
                @Override
                public void onDo() {
                    Logger.log("sendDevicePermissionStatus 5");
                    if (callback != null) {
                        Logger.log("sendDevicePermissionStatus 6");
                        callback.onAllDo();
                    }
                }

                @Override
                public void onPermissionsSuccess() {

                }

                @Override
                public void onPermissionsFailed(boolean forEver) {

                }
            }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * 此方法描述：发送本地用户的状态
     */
    private void sendSelfAllStatus() {
        // Sends all eight state fields of the user's own model in a single report. The kick-out
        // path relies on this to leave a final snapshot on the server.
        if (mUserStateModelBySelf != null) {
            if (mSocketParamsMap != null) {
                mSocketParamsMap.clear();
            }
            putToParamsMap("online", mUserStateModelBySelf.online);
            putToParamsMap("cameraEnable", mUserStateModelBySelf.cameraEnable);
            putToParamsMap("cameraOpen", mUserStateModelBySelf.cameraOpen);
            putToParamsMap("chatEnable", mUserStateModelBySelf.chatEnable);
            putToParamsMap("drawOpen", mUserStateModelBySelf.drawOpen);
            putToParamsMap("handup", mUserStateModelBySelf.handup);
            putToParamsMap("micEnable", mUserStateModelBySelf.micEnable);
            putToParamsMap("micOpen", mUserStateModelBySelf.micOpen);
            sendWebsocketMessage("CLIENT_REPORT_DEV_STATE_REQ", mSocketParamsMap);
        }
    }

    /**
     * 此方法描述：初始化自己的用户状态
     */
    private void initUserStateModel() {
        // Fills the user's own state from the local devices and modules, and resets the hand to
        // down and chat to enabled. Nothing is sent.
        if (mUserStateModelBySelf != null) {
            mUserStateModelBySelf.cameraEnable = getHasCameraPermission();
            mUserStateModelBySelf.micEnable = getHasMicPermission();

            mUserStateModelBySelf.drawOpen = onGetCurrentIsDraw();
            mUserStateModelBySelf.cameraOpen = onGetCameraStatus();
            mUserStateModelBySelf.micOpen = mBaseAVManager == null ? false : mBaseAVManager.mOpenMic;

            mUserStateModelBySelf.handup = false;
            mUserStateModelBySelf.chatEnable = true;
        }
    }

    // ---------------------------------- websocket相关 ----------------------------------//
    private void putToParamsMap(String key, Object value) {
        // Creates the shared map on first use. A new value for an existing key replaces the old
        // one.
        if (mSocketParamsMap == null) {
            mSocketParamsMap = new HashMap<>();
        }
        mSocketParamsMap.put(key, value);
    }

    /**
     * Sends a request with no body and an empty sub-command.
     */
    private String sendWebsocketMessage(String type) {
        return sendWebsocketMessage(type, "", null);
    }

    /**
     * Sends a request with the given body and an empty sub-command.
     */
    private String sendWebsocketMessage(String type, Map<String, Object> params) {
        return sendWebsocketMessage(type, "", params);
    }

    /**
     * @param type          发送socket中的请求类型
     * @param subCmd        子命令
     * @param customMapBody 自定义Map结构的body参数
     */
    private String sendWebsocketMessage(String type, String subCmd, Map<String, Object> customMapBody) {
        // Has WebSocketManager build the full message text and then sends it. The return value is
        // that text, or "" when there is no socket manager and nothing was sent.
        String socketMessage = "";
        if (mWebSocketManager != null) {
            //拼接嵌套参数
            socketMessage = mWebSocketManager.getSendMessage(type, subCmd, customMapBody);
            LoggerUtils.d("sendWebsocketMessage message = " + socketMessage);
            mWebSocketManager.sendMessage(socketMessage);
        }
        return socketMessage;
    }

    /**
     * @param type          发送socket中的请求类型
     * @param subCmd        子命令
     * @param customHeader  消息头中的序号（seq）
     * @param customMapBody 自定义Map结构的body参数
     */
    private String sendWebsocketMessage(String type, String subCmd, long customHeader, Map<String, Object> customMapBody) {
        // Same as the three-argument form, but with a caller-chosen header seq. onHandUp uses it
        // to pair its request with the response.
        String socketMessage = "";
        if (mWebSocketManager != null) {
            //拼接嵌套参数
            socketMessage = mWebSocketManager.getSendMessage(type, subCmd, customHeader, customMapBody);
            LoggerUtils.d("sendWebsocketMessage message = " + socketMessage);
            mWebSocketManager.sendMessage(socketMessage);
        }
        return socketMessage;
    }

    /**
     * The three lookups by user id share these rules: an unknown id, or a map not yet built by
     * initUserList, gives "" for the string values and null for the gender.
     */
    public String getUserAvaterUrl(String userId) {
        if (mAllUserMap != null && mAllUserMap.containsKey(userId)) {
            RoomUserStateModel model = mAllUserMap.get(userId);
            if (model != null) {
                return model.portraitUrl;
            }
        }
        return "";
    }

    public GenderEnum getUserGender(String userId) {
        if (mAllUserMap != null && mAllUserMap.containsKey(userId)) {
            RoomUserStateModel model = mAllUserMap.get(userId);
            if (model != null) {
                return GenderEnum.getGenderEnum(model.gender);
            }
        }
        return null;
    }

    public String getUserUserName(String userId) {
        if (mAllUserMap != null && mAllUserMap.containsKey(userId)) {
            RoomUserStateModel model = mAllUserMap.get(userId);
            if (model != null) {
                return model.nickName;
            }
        }
        return "";
    }

    public int getCurrentMediaResType() {
        if (mCurrentResInfoModel != null) {
            return mCurrentResInfoModel.rType;
        }
        return -1;
    }

    /**
     * Uses the same role mapping as getClassmateModel. It returns null for an empty id, an unknown
     * user or a map not yet built.
     */
    public IdentityEnum getUserIdentityEnum(String userId) {
        if (!TextUtils.isEmpty(userId) && mAllUserMap != null && mAllUserMap.containsKey(userId)) {
            RoomUserStateModel model = mAllUserMap.get(userId);
            if (model != null) {
                return "invisible".equalsIgnoreCase(model.role) ? IdentityEnum.ASSISTANT :
                        IdentityEnum.getIdentityFromSocket(model.role);
            }
        }
        return null;
    }

    /**
     * 此方法描述：返回老师是否在房间里
     */
    public boolean getTeacherHasRoom() {
        // Returns the teacher entry's online flag. It is false before initUserList has found a
        // teacher or when that entry is missing.
        if (!TextUtils.isEmpty(mTeacherId) && mAllUserMap != null && mAllUserMap.containsKey(mTeacherId)) {
            RoomUserStateModel model = mAllUserMap.get(mTeacherId);
            if (model != null) {
                return model.online;
            }
        }
        return false;
    }

    public String sendIMSDKTipsMessage(String msg) {
        // Only builds the JSON text {"message": msg} and returns it, sending nothing. Under
        // org.json, a null msg leaves the key out, which gives "{}".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("message", msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Resets the user's own state to defaults: camera, mic, pen and hand off, chat enabled,
     * permissions read live, and online as given.
     */
    private void resetUserState(boolean online) {
        if (mUserStateModelBySelf != null) {
            mUserStateModelBySelf.online = online;
            mUserStateModelBySelf.cameraEnable = getHasCameraPermission();
            mUserStateModelBySelf.cameraOpen = false;
            mUserStateModelBySelf.chatEnable = true;
            mUserStateModelBySelf.drawOpen = false;
            mUserStateModelBySelf.handup = false;
            mUserStateModelBySelf.micEnable = getHasMicPermission();
            mUserStateModelBySelf.micOpen = false;
        }
    }

    private void onExitRoom() {
        LoggerUtils.d("onExitRoom");

        // The leave request has to go before closeConnect, because once the connection is closed
        // the message has no way to reach the server.
        sendWebsocketMessage("LEAVE_COURSE_REQ");

        if (mWebSocketManager != null) {
            mWebSocketManager.closeConnect();
        }
    }

    @Override
    protected void onReleaseSDK() {
        // Base release runs first. If all three managers are missing on a real exit, the leave
        // result is reported at once. Otherwise each initialised manager is released.
        super.onReleaseSDK();
        //针对销毁的生命周期做二次校验
        if (mBaseAVManager == null && mBaseIMManager == null && mBaseCourseManager == null
                && CallbackManager.getInstance().generalUICallback != null && mRealExitRoom) {
            CallbackManager.getInstance().generalUICallback.onLeaveRoomResult(true, "");
        } else {
            boolean hasRelease = false;

            if (mBaseAVManager != null && mBaseAVManager.getInitResult()) {
                hasRelease = true;
                mBaseAVManager.onRelease();
            }

            if (mBaseIMManager != null && mBaseIMManager.getInitResult()) {
                hasRelease = true;
                mBaseIMManager.onRelease();
            }

            if (mBaseCourseManager != null && mBaseCourseManager.getInitResult()) {
                hasRelease = true;
                mBaseCourseManager.onRelease();
            }

            // When no manager was initialised, onAllSDKReleaseFinished is called directly. This is
            // how a rejoin still happens after a failed init.
            if (!hasRelease) {
                onAllSDKReleaseFinished();
            }
        }
    }

    /**
     * 此方法描述：获取聊天记录
     */
    private void requestRoomChatList(long roomBeginTime) {
        // Needs both models. Each history entry is decoded by TXCloudIMManager.handlerContent, and
        // an IM manager is created without init if none exists. The UI gets the list only when at
        // least one entry decoded.
        if (mRoomInfoBodyModel != null && mAccountInfoModel != null && mGetRoomChatListApi == null) {
            if (mGetRoomChatListApi == null) {
                mGetRoomChatListApi = new GetRoomChatListApi() {
                    @Override
                    public void onGetRoomChatListApiResult(List<RoomChatListModel.DataBean> list) {
                        List<ChatMsgModel> chatList = null;
                        if (list != null && list.size() > 0) {
                            if (mBaseIMManager == null) {
                                mBaseIMManager = new TXCloudIMManager();
                            }
                            for (RoomChatListModel.DataBean dataBean : list) {
                                if (dataBean != null && mBaseIMManager != null && mBaseIMManager instanceof TXCloudIMManager) {
                                    ChatMsgModel chatMsgModel = ((TXCloudIMManager) mBaseIMManager).handlerContent(
                                            dataBean.content, mAccountInfoModel.userId);
                                    if (chatMsgModel != null) {
                                        if (chatList == null) {
                                            chatList = new ArrayList<>();
                                        }
                                        chatList.add(chatMsgModel);
                                    }
                                }
                            }
                        }
                        if (chatList != null) {
                            if (CallbackManager.getInstance().chatCallback != null) {
                                CallbackManager.getInstance().chatCallback.onInitHistoryDatas(chatList);
                            }
                        }
                    }
                };
            }
            // Passes the room id, the class start time and the server timestamp to the API.
            mGetRoomChatListApi.execute(mRoomInfoBodyModel.roomId, mRoomInfoBodyModel.classStartTime, roomBeginTime);
        }
    }

    private void requestCourseInfo() {
        LoggerUtils.d("requestCourseInfo");

        // Runs only while no successful course reply is held. The reply merges into the enter
        // model's Info, which is created if missing, and then refreshes the introduction fragment.
        if (mRoomInfoBodyModel != null && mCourseInfoModel == null) {
            if (mGetCourseInfoApi == null) {
                mGetCourseInfoApi = new GetCourseInfoApi() {
                    @Override
                    public void onGetCourseInfoApiResult(CourseInfoModel model) {
                        if (model != null && mClassroomEnterModel != null) {
                            if (model.code == 0 && model.data != null) {
                                mCourseInfoModel = model;
                                if (mClassroomEnterModel.Info == null) {
                                    mClassroomEnterModel.Info = new ArrangeCourseInfo();
                                }
                                // Both info replies write Words, this one from getWords and the
                                // teacher reply from a non-null scopeList, so whichever of those
                                // writes lands later decides the value.
                                mClassroomEnterModel.Info.Words = model.getWords();

                                if (model.data.grammarList != null) {
                                    mClassroomEnterModel.Info.CourseGrammar = (ArrayList) model.data.grammarList;
                                }
                                if (model.data.labelList != null) {
                                    mClassroomEnterModel.Info.CourseLabels = (ArrayList) model.data.labelList;
                                }
                                mClassroomEnterModel.Info.CourseIntroduction = model.data.introduction;

                                if (mIntroductionFragment == null &&
                                        CallbackManager.getInstance().generalUICallback != null) {
                                    mIntroductionFragment = (IntroductionFragment)
                                            CallbackManager.getInstance().generalUICallback.getFragment(1);
                                }
                                if (mIntroductionFragment != null) {
                                    mIntroductionFragment.updateCourseInfo(mClassroomEnterModel);
                                }
                            }
                        }
                    }
                };
            }
            mGetCourseInfoApi.execute(mRoomInfoBodyModel.roomId);
        }
    }

    private void requestTeacherInfo() {
        LoggerUtils.d("requestTeacherInfo");

        // Runs only while no successful teacher reply is held. The name, photo and sex fields are
        // copied only when lksUserInfo is present, while score and intro are always copied.
        if (mRoomInfoBodyModel != null && mTeacherInfoModel == null) {
            if (mGetTeacherInfoApi == null) {
                mGetTeacherInfoApi = new GetTeacherInfoApi() {
                    @Override
                    public void onGetTeacherInfoApiResult(TeacherInfoModel model) {
                        if (model != null && mClassroomEnterModel != null) {
                            if (model.code == 0 && model.data != null) {
                                mTeacherInfoModel = model;
                                if (mClassroomEnterModel.Info == null) {
                                    mClassroomEnterModel.Info = new ArrangeCourseInfo();
                                }
                                mClassroomEnterModel.Info.TeacherAverageScore = model.data.score;
                                if (model.data.lksUserInfo != null) {
                                    mClassroomEnterModel.Info.TeacherCName = model.data.lksUserInfo.cname;
                                    mClassroomEnterModel.Info.TeacherEName = model.data.lksUserInfo.ename;
                                    mClassroomEnterModel.Info.TeacherPhoto = model.data.lksUserInfo.portraitUrl;
                                    mClassroomEnterModel.Info.TeacherSexType = model.data.lksUserInfo.sex;
                                }
                                mClassroomEnterModel.Info.TeacherIntroduction = model.data.intro;
                                if (model.data.labelList != null) {
                                    mClassroomEnterModel.Info.TeacherLabels = (ArrayList) model.data.labelList;
                                }
                                if (model.data.scopeList != null) {
                                    mClassroomEnterModel.Info.Words = (ArrayList) model.data.scopeList;
                                }

                                if (mIntroductionFragment == null &&
                                        CallbackManager.getInstance().generalUICallback != null) {
                                    mIntroductionFragment = (IntroductionFragment)
                                            CallbackManager.getInstance().generalUICallback.getFragment(1);
                                }
                                if (mIntroductionFragment != null) {
                                    mIntroductionFragment.updateTeacherInfo(mClassroomEnterModel);
                                }
                            }
                        }
                    }
                };
            }
            mGetTeacherInfoApi.execute(mRoomInfoBodyModel.roomId);
        }
    }

    /**
     * 判断课堂中老师的出勤状态（上课中但是没有出勤等状态）
     */
    private void checkTeacherStatus() {
        // Runs only when both callbacks are present and the teacher is cached. Live with the
        // teacher offline gives teacher-left. Live and online with the camera off gives
        // camera-off. Not live gives a wait tip when the teacher is online and a not-started tip
        // when the teacher is offline.
        if (CallbackManager.getInstance().SDKManagerCallback != null && mAllUserMap != null
                && CallbackManager.getInstance().remoteVideoCallback != null
                && !TextUtils.isEmpty(mTeacherId) && mAllUserMap.containsKey(mTeacherId)) {
            RoomUserStateModel model = mAllUserMap.get(mTeacherId);
            if (model != null) {
                if (CallbackManager.getInstance().remoteVideoCallback != null) {
                    if (onGetLiveStatus()) {
                        if (!model.online) {
                            CallbackManager.getInstance().remoteVideoCallback.onTeacherLeaveClassroom();
                        } else {
                            if (!model.cameraOpen) {
                                CallbackManager.getInstance().remoteVideoCallback.onTeacherSwitchSelfCamera(false);
                            }
                        }
                    } else {
                        if (model.online) {
                            CallbackManager.getInstance().remoteVideoCallback.onUpdateTips(mContext
                                    .getResources()
                                    .getString(R.string.please_wait_patiently_for_the_course_to_begin));
                        } else {
                            CallbackManager.getInstance().remoteVideoCallback.onUpdateTips(mContext
                                    .getResources().getString(R.string.class_did_not_start));
                        }
                    }
                }
            }
        }
    }

    private void checkCurrentMediaStatus() {
        // Sets the current resource from playingRid only when the id is known. Unlike an UPDATE,
        // an unknown id keeps the previous value. This runs only when a courseCallback is
        // registered.
        if (mResourseInfoMap != null && mRoomInfoBodyModel != null
                && mRoomInfoBodyModel.resourceStateList != null
                && CallbackManager.getInstance().courseCallback != null) {
            String playingRid = mRoomInfoBodyModel.resourceStateList.playingRid;
            if (playingRid != null && mResourseInfoMap.containsKey(playingRid)) {
                mCurrentResInfoModel = mResourseInfoMap.get(playingRid);
            }
        }
    }

    @Override
    public void onReleaseResource() {

    }

    @Override
    public boolean onUserReloadCoursewareEnable() {
        return true;
    }

    @Override
    public void onSendPublishMessage(JSONObject jsonObject) {

    }

    /**
     * Socket status handling. Only reconnect, close and disconnect act, and the close and
     * disconnect paths run on the main thread.
     */
    private IWebSocketStatusListener mIWebSocketStatusListener = new IWebSocketStatusListener() {
        @Override
        public void onConnecting() {
            LoggerUtils.d("IWebSocketStatusListener onConnecting");
        }

        @Override
        public void onConnected() {
            LoggerUtils.d("IWebSocketStatusListener onConnected");
        }

        @Override
        public void onReconnecting() {
            LoggerUtils.d("IWebSocketStatusListener onReconnecting");
        }

        // After a reconnect the course has to be entered again, so the flag is cleared first,
        // since sendEnterRoomMessage refuses while it is set.
        @Override
        public void onReconnected() {
            LoggerUtils.d("IWebSocketStatusListener onReconnected");

            mEnterCourseSocketResult = false;
            sendEnterRoomMessage();
        }

        @Override
        public void onClosing(final int code, final String reason) {
            LoggerUtils.d("IWebSocketStatusListener onClosing code = " + code + " msg = "
                    + reason + " mEnterCourseSocketResult = " + mEnterCourseSocketResult);
            //在主线程回调错误并断开连接
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // A close reports an error only when the user did not leave and the course was
                    // never entered. Once the course is entered, disconnect handling takes over
                    // instead.
                    if (!mInitiativeLeaveRoom && !mEnterCourseSocketResult) {
                        if (CallbackManager.getInstance().generalUICallback != null) {
                            CallbackManager.getInstance().generalUICallback.onError(-1, code, reason, true);
                            CallbackManager.getInstance().generalUICallback.onFinishLoading();
                        }
                        if (mWebSocketManager != null) {
                            mWebSocketManager.closeConnect();
                        }
                    }
                }
            });
        }

        @Override
        public void onDisconnect(final int code, final String reason) {
            LoggerUtils.d("IWebSocketStatusListener onDisconnect code = " + code + " msg = " + reason);
            //在主线程回调错误并断开连接
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (!mInitiativeLeaveRoom) {
                        if (CallbackManager.getInstance().generalUICallback != null) {
                            // A drop after entering is shown as offline. A drop before entering is
                            // shown as an error only while mNeedErrorTips is set. In both cases
                            // loading ends and the connection is closed.
                            if (mEnterCourseSocketResult) {
                                CallbackManager.getInstance().generalUICallback.onOffLine();
                            } else {
                                if (mNeedErrorTips) {
                                    CallbackManager.getInstance().generalUICallback.onError(-1, code, reason, true);
                                }
                            }
                            CallbackManager.getInstance().generalUICallback.onFinishLoading();
                        }
                        if (mWebSocketManager != null) {
                            mWebSocketManager.closeConnect();
                        }
                    }
                }
            });
        }
    };

    private IWebSocketMsgListener mIWebSocketMsgListener = new IWebSocketMsgListener() {
        @Override
        public void onMessage(String message) {
            LoggerUtils.d("IWebSocketMsgListener.onMessage message = " + message);

            // Parses the header, which is required, and the body, which is optional. A body that
            // is not a JSON object is logged and stays null. Any exception while handling a
            // message is logged and that message is dropped.
            if (!TextUtils.isEmpty(message)) {
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    JSONObject headerOb = null;
                    JSONObject bodyOb = null;
                    if (jsonObject.has("header")) {
                        headerOb = jsonObject.getJSONObject("header");
                    }
                    try {
                        if (jsonObject.has("body")) {
                            bodyOb = jsonObject.getJSONObject("body");
                        }
                    } catch (Exception e) {
                        Logger.log("err body == null");
                    }

                    mHeaderModel = GsonProvider.getGson().fromJson(headerOb.toString(), WebSocketHeaderModel.class);
                    switch (mHeaderModel.cmd) {
                        case "ENTER_COURSE_RESP":
                            //1、收到完登录回复
                            if (!mEnterCourseSocketResult) {
                                mEnterCourseSocketResult = mHeaderModel.errCode == 0;
                                if (mHeaderModel.errCode == 0) {
                                    initSDK();
                                } else {
                                    if (CallbackManager.getInstance().generalUICallback != null) {
                                        CallbackManager.getInstance().generalUICallback.onError(
                                                -1, -1, "websocket enter course failed", true);
                                        CallbackManager.getInstance().generalUICallback.onFinishLoading();
                                    }
                                }
                            }
                            break;
                        case "NTF_ROOM_INFO":
                            //2、房间信息返回 包含资源列表
                            if (bodyOb != null) {
                                // A new room-info object replaces the old one, but resources known
                                // from earlier media lists keep their first model.
                                mRoomInfoBodyModel = GsonProvider.getGson().fromJson(bodyOb.toString(), RoomInfoBodyModel.class);

                                if (mRoomInfoBodyModel != null && mRoomInfoBodyModel.resourceStateList != null
                                        && mRoomInfoBodyModel.resourceStateList.mediaList != null) {
                                    if (mResourseInfoMap == null) {
                                        mResourseInfoMap = new HashMap<>();
                                    }
                                    for (ResourseInfoModel resourseInfoModel : mRoomInfoBodyModel.resourceStateList.mediaList) {
                                        if (resourseInfoModel != null) {
                                            if (!mResourseInfoMap.containsKey(resourseInfoModel.rId)) {
                                                mResourseInfoMap.put(resourseInfoModel.rId, resourseInfoModel);
                                            }
                                        }
                                    }
                                }
                            }

                            checkCurrentMediaStatus();

                            // When there is no enter model, both requests still run, but their
                            // replies change nothing, since both reply handlers need
                            // mClassroomEnterModel.
                            if (mClassroomEnterModel == null || mClassroomEnterModel.Info == null) {
                                //请求老师和课程信息
                                requestCourseInfo();
                                requestTeacherInfo();
                            }

                            // A reconnecting socket skips this, because onReconnected already
                            // sends the enter request itself.
                            if (mWebSocketManager != null && !mWebSocketManager.getIsReconnect()
                                    && mRoomInfoBodyModel != null && mAccountInfoModel != null) {
                                sendEnterRoomMessage();
                            }
                            break;
                        case "NTF_USER_ACCOUNT_INFO":
                            //3、账号信息返回
                            mAccountInfoModel = GsonProvider.getGson().fromJson(bodyOb.toString(), AccountInfoModel.class);

                            // The server timestamp from this header later becomes the chat history
                            // start argument.
                            mServerTimeStamp = mHeaderModel.serverTimeStamp;

                            if (mWebSocketManager != null && !mWebSocketManager.getIsReconnect()
                                    && mRoomInfoBodyModel != null && mAccountInfoModel != null) {
                                sendEnterRoomMessage();
                            }
                            break;
                        case "NTF_USER_STATE":
                            //4、用户状态变化
                            if (mHeaderModel != null && bodyOb != null && mAllUserMap != null) {
                                String userId = null;
                                if (bodyOb.has("userId")) {
                                    userId = bodyOb.getString("userId");
                                }
                                if (userId != null) {
                                    RoomUserStateModel model = mAllUserMap.get(userId);
                                    if ("ADD".equalsIgnoreCase(mHeaderModel.subCmd)) {
                                        RoomUserStateModel roomUserStateModel = GsonProvider.getGson().fromJson(bodyOb.toString(),
                                                RoomUserStateModel.class);
                                        // A null parsed model is not cached, but it is still
                                        // passed on, and getClassmateModel turns it into a null
                                        // classmate for onAddUser.
                                        if (roomUserStateModel != null) {
                                            mAllUserMap.put(userId, roomUserStateModel);
                                        }
                                        ClassmateModel classmateModelBeRemove = getClassmateModel(roomUserStateModel);
                                        if (CallbackManager.getInstance().classmateCallback != null) {
                                            CallbackManager.getInstance().classmateCallback.onAddUser(classmateModelBeRemove);
                                        }
                                    } else {
                                        if (model != null) {
                                            if (bodyOb.has("online")) {
                                                boolean online = bodyOb.getBoolean("online");
                                                model.online = online;
                                                if (CallbackManager.getInstance().classmateCallback != null) {
                                                    IdentityEnum identityEnum = getUserIdentityEnum(userId);
                                                    // Coming online re-adds the user. For the teacher:
                                                    // before class it shows the wait tip, and during
                                                    // class with no remote video it reports the camera
                                                    // as off.
                                                    if (online) {
                                                        CallbackManager.getInstance().classmateCallback.onAddUser(getClassmateModel(model));
                                                        if (IdentityEnum.TEACHER == identityEnum) {
                                                            if (CallbackManager.getInstance().remoteVideoCallback != null) {
                                                                if (!onGetLiveStatus()) {
                                                                    CallbackManager.getInstance().remoteVideoCallback.onUpdateTips(mContext.getResources()
                                                                            .getString(R.string.please_wait_patiently_for_the_course_to_begin));
                                                                } else {
                                                                    if (mBaseAVManager != null
                                                                            && !mBaseAVManager.onGetCurrentHasRemoteVideo()) {
                                                                        CallbackManager.getInstance().remoteVideoCallback
                                                                                .onTeacherSwitchSelfCamera(false);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    } else {
                                                        // Going offline removes the user. During class, a
                                                        // teacher leaving with no remote video turns off
                                                        // insert audio. Before class, any user with a known
                                                        // identity going offline, not only the teacher, sets
                                                        // the not-started tip.
                                                        if (CallbackManager.getInstance().classmateCallback != null) {
                                                            CallbackManager.getInstance().classmateCallback.onRemoveUser(userId);
                                                        }
                                                        if (identityEnum != null) {
                                                            if (onGetLiveStatus()) {
                                                                if (identityEnum == IdentityEnum.TEACHER) {
                                                                    if (mBaseAVManager != null && !mBaseAVManager.onGetCurrentHasRemoteVideo()) {
                                                                        if (CallbackManager.getInstance().remoteVideoCallback != null) {
                                                                            CallbackManager.getInstance().remoteVideoCallback.onTeacherLeaveClassroom();
                                                                        }
                                                                        if (CallbackManager.getInstance().courseCallback != null) {
                                                                            CallbackManager.getInstance().courseCallback
                                                                                    .onSetInsertAudioStatus(false);
                                                                        }
                                                                    }
                                                                }
                                                            } else {
                                                                if (CallbackManager.getInstance().remoteVideoCallback != null) {
                                                                    CallbackManager.getInstance().remoteVideoCallback
                                                                            .onUpdateTips(mContext.getResources()
                                                                                    .getString(R.string.class_did_not_start));
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            } else {
                                                // State fields other than online are handled only
                                                // for users marked online. They are passed to
                                                // callbacks, and chat mute and hand-up are passed
                                                // only for the user's own id.
                                                if (model.online) {
                                                    if (bodyOb.has("chatEnable") && userId.equals(getUserId())) {
                                                        boolean chatEnable = bodyOb.getBoolean("chatEnable");
                                                        if (CallbackManager.getInstance().chatCallback != null) {
                                                            CallbackManager.getInstance().chatCallback.onChatGagMyself(!chatEnable);
                                                        }
                                                    }
                                                    if (bodyOb.has("drawOpen")) {
                                                        boolean drawOpen = bodyOb.getBoolean("drawOpen");
                                                        if (CallbackManager.getInstance().classmateCallback != null) {
                                                            CallbackManager.getInstance().classmateCallback.onDraw(userId, drawOpen);
                                                        }
                                                    }
                                                    if (bodyOb.has("handup") && userId.equals(getUserId())
                                                            && CallbackManager.getInstance().interactiveStatusCallback != null) {
                                                        boolean isHandUp = bodyOb.getBoolean("handup");
                                                        CallbackManager.getInstance().interactiveStatusCallback.onHandUpResult(isHandUp);
                                                    }
                                                    if (bodyOb.has("micOpen")
                                                            && CallbackManager.getInstance().classmateCallback != null) {
                                                        boolean isMicOpen = bodyOb.getBoolean("micOpen");
                                                        CallbackManager.getInstance().classmateCallback.onUpMai(userId, isMicOpen);
                                                    }
                                                }
                                            }
                                            // Puts the same object back under its id. For the
                                            // user's own id this also keeps mUserStateModelBySelf
                                            // pointing at the cached model.
                                            mAllUserMap.put(userId, model);
                                            if (userId.equals(getUserId())) {
                                                mUserStateModelBySelf = model;
                                            }
                                        }
                                    }
                                }
                            }
                            break;
                        case "CLIENT_REPORT_DEV_STATE_RESP":
                            //通过seq与举手时间戳匹配举手请求的回复
                            if (CallbackManager.getInstance().interactiveStatusCallback != null) {
                                // If the seq does not match, the reply belongs to an older or
                                // non-hand-up request and is ignored.
                                if (mHandUpTimestamp == mHeaderModel.seq) {
                                    CallbackManager.getInstance().interactiveStatusCallback.onHandUpResult(mIsWantHandUp);
                                }
                            }
                            break;
                        case "NTF_ROOM_STATE":
                            //5、房间直播状态转变
                            if (bodyOb != null) {
                                // A missing roomState gives -1, which is stored and then ignored
                                // by roomState as an unknown state.
                                int state = -1;
                                if (bodyOb.has("roomState")) {
                                    state = bodyOb.getInt("roomState");
                                }
                                if (mRoomInfoBodyModel != null) {
                                    mRoomInfoBodyModel.roomState = state;
                                }
                                roomState(state);
                            }
                            break;
                        case "NTF_RESOURCE_STATE":
                            //6、播放中的媒体切换
                            if (mHeaderModel != null && bodyOb != null) {
                                // UPDATE switches the current resource, and only then audio status
                                // is reported as true for rType 2 and false otherwise. ADD caches
                                // a new resource without changing the one that is playing.
                                if ("UPDATE".equalsIgnoreCase(mHeaderModel.subCmd)) {
                                    String resId = "";
                                    if (bodyOb.has("playingRid")) {
                                        resId = bodyOb.getString("playingRid");
                                    }

                                    if (!TextUtils.isEmpty(resId) && mResourseInfoMap != null
                                            && mResourseInfoMap.containsKey(resId)) {
                                        mCurrentResInfoModel = mResourseInfoMap.get(resId);
                                    } else {
                                        mCurrentResInfoModel = null;
                                    }
                                    if (mCurrentResInfoModel != null) {
                                        if (CallbackManager.getInstance().courseCallback != null) {
                                            //rType 2=音频  3=视频
                                            CallbackManager.getInstance().courseCallback
                                                    .onSetInsertAudioStatus(mCurrentResInfoModel.rType == 2);
                                        }
                                    }
                                } else if ("ADD".equalsIgnoreCase(mHeaderModel.subCmd)) {
                                    ResourseInfoModel resourseInfoModel = GsonProvider.getGson().fromJson(bodyOb.toString(),
                                            ResourseInfoModel.class);
                                    if (resourseInfoModel != null) {
                                        if (mResourseInfoMap == null) {
                                            mResourseInfoMap = new HashMap<>();
                                        }
                                        mResourseInfoMap.put(resourseInfoModel.rId, resourseInfoModel);
                                    }
                                }
                            }
                            break;
                        case "NTF_RESOURCE_PAUSE":
                            //媒体播放暂停
                            if (bodyOb != null && bodyOb.has("pause")) {
                                // Pause reaches the UI as "not playing": video goes to media
                                // status and audio to audio status. Other types, or nothing
                                // playing, are ignored.
                                boolean isPause = bodyOb.getBoolean("pause");
                                if (mCurrentResInfoModel != null && CallbackManager.getInstance().courseCallback != null) {
                                    if (mCurrentResInfoModel.rType == 3) {
                                        CallbackManager.getInstance().courseCallback.onSetInsertMediaStatus(!isPause);
                                    } else if (mCurrentResInfoModel.rType == 2) {
                                        CallbackManager.getInstance().courseCallback.onSetInsertAudioStatus(!isPause);
                                    }
                                }
                            }
                            break;
                        case "GM_SERVER_FORCE_CLOSE_SESSION":
                            //7、服务端主动挤下线（另一台设备进入课堂 当前用户被挤下线）
                            if ("REPEAT".equalsIgnoreCase(mHeaderModel.subCmd)) {
                                mEnterCourseSocketResult = false;
                                onFakerLeaveRoom();

                                if (CallbackManager.getInstance().generalUICallback != null) {
                                    CallbackManager.getInstance().generalUICallback.onSqueezeOut();
                                }
                            }
                            break;
                        case "COURSE_NOTIFY":
                            //点赞
                            if (bodyOb != null && bodyOb.has("type") && bodyOb.getInt("type") == 2) {
                                if (CallbackManager.getInstance().courseCallback != null) {
                                    CallbackManager.getInstance().courseCallback.onAction(PlatformActionEnum.LIKE, null);
                                }
                            }
                            break;
                        case "CLASS_BEGIN_REQ":
                            // Reports the live start like IN_CLASS_ING does, but leaves
                            // mRoomInfoBodyModel.roomState unchanged.
                            if (CallbackManager.getInstance().generalUICallback != null) {
                                CallbackManager.getInstance().generalUICallback.onLiveStart();
                            }
                            //课件模块初始化完成时通知加载完成
                            if (CallbackManager.getInstance().courseCallback != null && mBaseCourseManager != null
                                    && mBaseCourseManager.getInitResult()) {
                                CallbackManager.getInstance().courseCallback.onCourseLoadComplete();
                            }
                            break;
                        case "GM_SERVER_FORCE_OPER_CLIENT_DEV":
                            //服务端强制操作当前用户的设备
                            if (bodyOb != null) {
                                String userId = null;
                                if (bodyOb.has("userId")) {
                                    userId = bodyOb.getString("userId");
                                }
                                // Acts only when the command names the user's own id. Camera and
                                // mic go through the local-only setters and are not reported back,
                                // while the pen change is applied, reported and cached.
                                if (userId != null && userId.equals(getUserId())) {
                                    if (bodyOb.has("cameraOpen")) {
                                        boolean cameraOpen = bodyOb.getBoolean("cameraOpen");
                                        onSetCameraEnable(cameraOpen);
                                    }
                                    if (bodyOb.has("micOpen")) {
                                        boolean micOpen = bodyOb.getBoolean("micOpen");
                                        onSetMcEnable(micOpen);
                                    }
                                    if (bodyOb.has("drawOpen") && mBaseCourseManager != null) {
                                        boolean drawOpen = bodyOb.getBoolean("drawOpen");
                                        mBaseCourseManager.onSetPenEnable(drawOpen);
                                        if (mSocketParamsMap != null) {
                                            mSocketParamsMap.clear();
                                        }
                                        putToParamsMap("drawOpen", drawOpen);
                                        sendWebsocketMessage("CLIENT_REPORT_DEV_STATE_REQ", mSocketParamsMap);
                                        if (mUserStateModelBySelf != null) {
                                            mUserStateModelBySelf.drawOpen = drawOpen;
                                        }
                                    }
                                }
                            }
                            break;
                        case "GM_SERVER_FORCE_KICKOUT_CLIENT":
                            //服务端将当前用户踢出课堂
                            if (mHeaderModel != null && mHeaderModel.errCode == 0) {
                                if (CallbackManager.getInstance().generalUICallback != null) {
                                    resetUserState(false);
                                    //断开长连接前 先发送socket消息告诉服务器当前用户状态
                                    sendSelfAllStatus();
                                    //断开socket长连接并释放SDK
                                    onFakerLeaveRoom();
                                    if (CallbackManager.getInstance().remoteVideoCallback != null) {
                                        CallbackManager.getInstance().remoteVideoCallback.onRemoveRemoteView();
                                    }
                                    CallbackManager.getInstance().generalUICallback.onKickOut();
                                }
                            }
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    Logger.log("onMessage e = " + e);
                }
            }
        }
    };
}
