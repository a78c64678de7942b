package com.dorletro.platform.platform.bokecc;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;

import com.bokecc.ccdocview.CCDocViewManager;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.ChatMsgHistory;
import com.bokecc.sskt.base.callback.OnAtlasServerListener;
import com.bokecc.sskt.base.callback.OnClassStatusListener;
import com.bokecc.sskt.base.callback.OnMediaListener;
import com.bokecc.sskt.base.callback.OnNotifyStreamListener;
import com.bokecc.sskt.base.callback.OnPublishMessageListener;
import com.bokecc.sskt.base.callback.OnServerListener;
import com.bokecc.sskt.base.callback.OnStreamStatsListener;
import com.bokecc.sskt.base.callback.OnUserHand;
import com.bokecc.sskt.base.callback.OnUserRoomStatus;
import com.bokecc.stream.bean.CCStream;
import com.example.ccbarleylibrary.CCBarLeyManager;
import com.example.ccchatlibrary.CCChatCallBack;
import com.example.ccchatlibrary.CCChatManager;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.dorletro.platform.R;
import com.dorletro.platform.callback.IGeneralRequestStatusCallback;
import com.dorletro.platform.model.ClassroomEnterModel;
import com.dorletro.platform.model.DeviceStatusEnum;
import com.dorletro.platform.model.DeviceStatusModel;
import com.dorletro.platform.model.IdentityEnum;
import com.dorletro.platform.model.UserAvaterAndGenderModel;
import com.dorletro.platform.model.UserClassStatusModel;
import com.dorletro.platform.platform.base.ClassroomBaseSDKManager;
import com.dorletro.platform.platform.bokecc.request.CCGetDeviceStatusApi;
import com.dorletro.platform.platform.bokecc.request.CCSystemErrorCallbackApi;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.dorletro.platform.platform.publics.request.GetUserAvaterAndGenderApi;
import com.dorletro.platform.utils.LoggerUtils;
import com.dorletro.platform.utils.NetUtils;
import com.syvaNo.util.Logger;
import com.syvaNo.util.ThreadUtils;
import java.util.List;
import java.util.Map;

/**
 * Classroom manager backed by the CC SDK singletons. It wires their listeners, tracks per-user
 * device status, and decides which remote video the UI shows.
 */
public class BokeCCManager extends ClassroomBaseSDKManager {
    /*班课代理工具*/
    private CCBarLeyManager mCCBarLeyManager;
    /*文档管理类*/
    private CCDocViewManager docViewManager;
    private String mLatsterDeviceStatusJS;

    public CCAtlasClient mCCAtlasClient;
    //请求服务器获取用户状态
    private CCGetDeviceStatusApi mGetDeviceStatusApi;
    //请求服务器获取用户头像
    private GetUserAvaterAndGenderApi mGetUserAvaterAndGenderApi;
    private boolean mHasTeacherOnRoom;
    //本地视频
    private SurfaceView mLocalSurfaceView;
    //远端视频
    private SurfaceView mRemoteSurfaceView;
    private BaseVideoView mMediaPlayView;


    private DeviceStatusModel mDeviceStatusModel = new DeviceStatusModel();

    @Override
    public void init(ClassroomEnterModel classroomEnterModel) {
        super.init(classroomEnterModel);
        // Below KitKat no client or listener is set up, and onJoinRoom reports -6 instead of
        // joining, so the null client is never used on those devices.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        mIsConnect = false;

        // The SDK singletons are fetched only once. Timeouts, listeners and the server listener
        // below are still re-applied on every init call, replacing the earlier ones.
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

        // This must run after the block above, because initCCManager dereferences mCCBarLeyManager
        // and mCCChatManager without null checks.
        initCCManager();

        mCCAtlasClient.setOnServerListener(new OnServerListener() {
            @Override
            public void onDisconnect(int i) {
                // The flags and the remote stream are cleared on the listener's own thread. Only
                // the view teardown and the rejoin decision are posted to the UI thread.
                LoggerUtils.d("onDisconnect code = " + i);
                //未连接
                mIsConnect = false;
                mIsReJoinRoom = false;
                mSocketConnected = false;
                mCurrentRemotestream = null;

                //OnServerListener 与UI逻辑分离，所以需要做线程转换
                ThreadUtils.postToUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Mic and camera are switched off only when a remote video callback is
                        // registered.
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
                            // The player is dropped and the insert-media and insert-audio states
                            // are reset only if it is playing. A paused player keeps its
                            // reference.
                            if (mMediaPlayView != null && mMediaPlayView.isPlaying()) {
                                mMediaPlayView.pause();
                                mMediaPlayView = null;
                                CallbackManager.getInstance().courseCallback.onSetInsertMediaStatus(false);
                                CallbackManager.getInstance().courseCallback.onSetInsertAudioStatus(false);
                            }
                        }

                        if (CallbackManager.getInstance().generalUICallback != null) {
                            // If the user was kicked, loading ends and no rejoin is tried.
                            // Otherwise the client rejoins when the network is up, or reports -5
                            // when it is not.
                            if (mPassiveOutClass) { //被踢出房间
                                CallbackManager.getInstance().generalUICallback.onFinishLoading();
                            } else {
                                if (NetUtils.isConnected(mContext)) {
                                    onLeaveAndJoinRoom();
                                } else {
                                    CallbackManager.getInstance().generalUICallback.onFinishLoading();
                                    CallbackManager.getInstance().generalUICallback.onError(-5,-5,true);
                                }
                            }


                            // The kicked flag is cleared only when a general UI callback exists.
                            // Without one, the flag carries over to the next disconnect.
                            mPassiveOutClass = false;
                        }
                    }
                });
            }

            @Override
            public void onConnect() {

                LoggerUtils.d("onConnect");

                //连接了
                mSocketConnected = true;

                // Device status is initialised on the first connect only. An empty user id is used
                // when the interact bean is not yet available.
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

            @Override
            public void onReconnecting() {
                LoggerUtils.d("onReconnecting");

                // The remote stream reference is dropped so that it is resolved again after
                // subStream on reconnect.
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
     * This registers whatever the listener fields hold at call time. A field assigned later is
     * only picked up on the next init.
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

        initCoursewareView();

    }

    @Override
    public void onJoinRoom() {
        // Matches the early return in init: old devices get error -6 and never join.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            if (CallbackManager.getInstance().generalUICallback != null) {
                CallbackManager.getInstance().generalUICallback.onError(-6, -6, false);
            }
        } else {
            // The default join uses an empty group name and an empty group code.
            onJoinRoom("", "");
        }
    }

    private OnNotifyStreamListener mClientObserver;

    OnClassStatusListener onClassStatusListener;
    CCBarLeyManager.OnNotifyMaiStatusLisnter onNotifyMaiStatusLisnter;
    CCBarLeyManager.OnNotifyInviteListener onNotifyInviteListener;

    private OnUserRoomStatus mUpdateUserList;
    private OnUserHand mUserHand;
    private OnStreamStatsListener mOnStreamStatsListener;
    private OnAtlasServerListener mOnAtlasServerListener;
    CCChatManager.OnChatListener onChatListener;
    private OnMediaListener mOnMediaListener;
    CCChatManager.OnGagListener onGagListener;
    private CCBarLeyManager.OnQueueMaiUpdateListener mOnQueueMaiUpdateListener;
    private CCBarLeyManager.OnUserListUpdateListener mOnUserListUpdateListener;
    private CCBarLeyManager.OnKickOutListener mOnKickOutListener;

    private OnPublishMessageListener mPublishMessage;

    private boolean mSocketConnected;

    private CCChatManager mCCChatManager;

    private CCChatCallBack<ChatMsgHistory> mChatHistoryCallback;
    //是否已经连接上
    private boolean mIsConnect;
    //是否第一次发送状态
    private boolean mFirstSendDeviceStatus;
    //是否需要初始化所有用户状态
    private boolean mNeedInitAllUserStatus;
    //需要从服务器拉取用户状态标志
    private boolean mNeedGetDeviceStatusForServer;
    //获取房间所有用户状态列表
    private List<CCUser> mRoomAllUserStatusList;

    //从服务器获取的用户状态数据
    private Map<String, DeviceStatusModel> mServerDeviceStatusMap;

    //被踢出房间
    private boolean mPassiveOutClass;
    //重新加入房间的标志
    private boolean mIsReJoinRoom;

    private CCStream mCurrentRemotestream;

    //系统错误上报
    private CCSystemErrorCallbackApi mCCSystemErrorCallbackApi;
    private Map<String, UserAvaterAndGenderModel> mAvaterAndGenderModelMap;

    private UserClassStatusModel mTeacherClassStatusModel;
    private Map<String, UserClassStatusModel> mAssistantClassStatusModelMap;

    /**
     * A new view is inflated on every call, with no parent.
     */
    private View getStreamSwitchSuccessView() {
        return LayoutInflater.from(mContext).inflate(R.layout.layout_stream_switch_success, null);
    }

    //加入房间
    private void onJoinRoom(String groupName, String groupCode) {
        // SessionID and UserID must both be non-empty. If not, error -4 is raised before any
        // loading is shown.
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
            // Only exceptions thrown synchronously by join reach the catch below.
            join(groupName, groupCode, new IGeneralRequestStatusCallback() {
                @Override
                public void onSuccess(Object... objects) {
                    //标志已经加入房间，并拉取聊天记录
                    mIsReJoinRoom = true;
                    mCCChatManager.getChatHistory(mChatHistoryCallback);
                }

                @Override
                public void onFailed(int code, String message) {

                }
            });
        } catch (Exception e) {
            // On a join failure the client is marked disconnected, loading is closed, error -1 is
            // shown, and the error is reported with Subject and SessionID. The reporter is created
            // once and reused.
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

    private void initGetDeviceStatusApi() {
        if (mGetDeviceStatusApi == null) {
            mGetDeviceStatusApi = new CCGetDeviceStatusApi() {
                @Override
                public void onGetDeviceStatus(Map<String, DeviceStatusModel> map) {
                    // The server map replaces mServerDeviceStatusMap as a whole, including with
                    // null or an empty map.
                    LoggerUtils.d("CCGetDeviceStatusApi.onGetDeviceStatus map = " + map + " map.size = " + ((map != null && map.size() > 0) ? map.size() : null));

                    //更新批量用户状态
                    mServerDeviceStatusMap = map;
                    String userId = getSelfUserId();
                    // With no statuses from the server, the user's own status falls back to the
                    // default.
                    if (map == null || map.size() <= 0) {//没有网上课用户状态
                        //set to defalut value
                        initDeviceStatus(userId);
                    } else {
                        // The user's own entry is kept only if mic or camera is in USE and the
                        // client is currently publishing. For example, mc USE, camera not in use
                        // and publishing gives onLocalStreamPublish(true, false). Every other case
                        // resets to the default.
                        if (map.containsKey(userId) && map.get(userId) != null) {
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

                        // If the user list has not arrived yet, applying all statuses is deferred
                        // and flagged instead of dropped.
                        if (mRoomAllUserStatusList == null) {
                            //标记，待用户列表获取后再初始化
                            mNeedInitAllUserStatus = true;
                        } else {
                            //只有 mRoomAllUserStatusList 有数据才能使下面循环有意义
                            for (Map.Entry<String, DeviceStatusModel> stringDeviceStatusModelEntry : map.entrySet()) {
                                String key = stringDeviceStatusModelEntry.getKey();
                                DeviceStatusModel value = stringDeviceStatusModelEntry.getValue();
                                //初始化第一次刷新，均为true
                                value.isRefresh = true;

                                CCUser ccUser = getCCUserByUserIdForUserList(key);
                                // While the room is not live, a teacher's mic is always forced to
                                // NO_USE before the status is applied.
                                if(ccUser != null && ccUser.getUserRole()==IdentityEnum.TEACHER.getCodeToCC() && !mCCAtlasClient.isRoomLive()){
                                    value.mc = DeviceStatusEnum.NO_USE.getCode();
                                    if(mServerDeviceStatusMap!=null){
                                        mServerDeviceStatusMap.put(key,value);
                                    }
                                }

                                updateUserDeviceStatus(key, value, mRoomAllUserStatusList);

                            }
                            // The flag is cleared only after every entry has been applied.
                            mNeedInitAllUserStatus = false;
                        }
                    }
                }
            };
        }
    }

    private void initGetUserAvaterAndGenderApi() {
        if (mGetUserAvaterAndGenderApi == null) {
            mGetUserAvaterAndGenderApi = new GetUserAvaterAndGenderApi() {
                @Override
                public void onAvaterAndGender(final String userId, final UserAvaterAndGenderModel userAvaterAndGenderModel) {
                    Logger.log("onAvaterAndGender userId = " + userId);
                    // The cache write and both callbacks run on the UI thread. Results with an
                    // empty id or a null model are ignored. The cache map must already exist when
                    // a result arrives.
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

        if (TextUtils.isEmpty(userId) || deviceStatusModel == null || mCCAtlasClient == null || ccUserList == null) {
            return;
        }

        CCUser ccUser = null;
        for (CCUser user : ccUserList) {
            if (user != null && user.getUserId() != null && user.getUserId().equals(userId)) {
                ccUser = user;
                break;
            }
        }
        if(ccUser==null){
            return;
        }
        if (CallbackManager.getInstance().classmateCallback != null) {//同步一份用户状态到界面上
            CallbackManager.getInstance().classmateCallback.onUpMai(userId, deviceStatusModel.mc == DeviceStatusEnum.USE.getCode());
            //更新画笔状态
            CallbackManager.getInstance().classmateCallback.onDraw(userId, deviceStatusModel.draw);
        }

        if (mServerDeviceStatusMap != null) {
            mServerDeviceStatusMap.put(userId, deviceStatusModel);
        }

        switch (ccUser.getUserRole()) {
            case 1://student
                // Only the user's own status drives the gag and pen handling. Other students'
                // statuses only reach the classmate UI.
                if (getSelfUserId()
                        .equals(userId)) {//自己的状态更新
                    boolean isChatSelf = deviceStatusModel.chat;
                    boolean isDrawSelf = deviceStatusModel.draw;
                    //禁言
                    if (CallbackManager.getInstance().chatCallback != null) {
                        // This fires only when chat is disallowed and it is a first refresh or a
                        // change from the user's own model. For example, chat false, isRefresh
                        // false and own chat true notifies with true.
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
            case 0://teacher
                // This is set before the check below, so getHasTeacher() is always true in this
                // branch and the switch-off path is taken.
                mHasTeacherOnRoom = true;

                // mTeacherClassStatusModel must be non-null here. The stream object stored on it
                // is kept across status updates.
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

                // An assistant entry is created on its first status. Later updates keep its stored
                // stream object.
                UserClassStatusModel userClassStatusModel = mAssistantClassStatusModelMap.get(userId);
                if (userClassStatusModel == null) {
                    userClassStatusModel = new UserClassStatusModel();
                    userClassStatusModel.userId = userId;
                }
                userClassStatusModel.deviceStatusModel = deviceStatusModel;
                mAssistantClassStatusModelMap.put(userId, userClassStatusModel);

                if (deviceStatusModel.camera == DeviceStatusEnum.USE.getCode()) {//摄像头开启，挂载视频流
                    if (userClassStatusModel.object != null) {
                        attachStream2SurfaceView((CCStream) userClassStatusModel.object);
                    }
                } else {
                    if (!getHasNeedShowRemoteStream()) {//没有其他需要展示的远端视频流
                        // Unlike the teacher branch, this checks isRoomLive directly instead of
                        // onGetLiveStatus.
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
        if (mAssistantClassStatusModelMap != null) {
            for (UserClassStatusModel userClassStatusModel : mAssistantClassStatusModelMap.values()) {
                // This returns the first match in map iteration order, so with several streaming
                // assistants the choice is not fixed.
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
        // Only the teacher's camera flag is checked, not whether a teacher stream object exists.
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

}
