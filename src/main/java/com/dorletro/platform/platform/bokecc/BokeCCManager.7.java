package com.dorletro.platform.platform.bokecc;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.callback.OnInterludeMediaListener;
import com.bokecc.sskt.base.callback.OnMediaSyncListener;
import com.bokecc.stream.bean.CCStream;
import com.example.ccchatlibrary.CCChatManager;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.dorletro.platform.R;
import com.dorletro.platform.manager.PermissionsManager;
import com.dorletro.platform.model.ClassmateModel;
import com.dorletro.platform.model.ClassroomEnterModel;
import com.dorletro.platform.model.DeviceStatusEnum;
import com.dorletro.platform.model.DeviceStatusModel;
import com.dorletro.platform.model.GenderEnum;
import com.dorletro.platform.model.IdentityEnum;
import com.dorletro.platform.model.UserAvaterAndGenderModel;
import com.dorletro.platform.platform.base.ClassroomBaseAVManager;
import com.dorletro.platform.platform.base.ClassroomBaseCourseManager;
import com.dorletro.platform.platform.base.ClassroomBaseIMManager;
import com.dorletro.platform.platform.base.ClassroomBaseSDKManager;
import com.dorletro.platform.platform.bokecc.request.CCUpdateDeviceStatusApi;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.dorletro.platform.utils.LoggerUtils;
import com.syvaNo.util.Logger;
import com.syvaNo.util.ScreenUtils;
import com.syvaNo.util.ThreadUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONException;
import org.json.JSONObject;

public class BokeCCManager extends ClassroomBaseSDKManager {

    //SDK核心类
    public CCAtlasClient mCCAtlasClient;
    private CCChatManager mCCChatManager;
    private boolean mCurrentIsPlay;
    private boolean mCurrentIsVideo;
    private String mCurrentMediaUrl;
    //远端视频
    private CCStream mCurrentRemotestream;
    private boolean mHasMediaFile;
    private String mLatsterDeviceStatusJS;
    private BaseVideoView mMediaPlayView;
    private OnMediaDelayListener mOnMediaDelayListener;
    private boolean mOpenCameraEnable;
    private boolean mOpenMicEnable;
    //远端桌面共享
    private CCStream mRemoteScreenStream;
    private List<CCUser> mRoomAllUserMaiStatusList;
    //网络获取的设备状态信息
    private Map<String, DeviceStatusModel> mServerDeviceStatusMap;
    //SDK SOCKET是否已经连接
    private boolean mSocketConnected;
    private CCUpdateDeviceStatusApi mUpdateDeviceStatusApi;
    private Map<String, UserAvaterAndGenderModel> mAvaterAndGenderModelMap;
    private boolean mCanInOnMediaListener;
    private boolean mIsConnect;
    private String mMediaType;
    //本地设备状态信息
    private DeviceStatusModel mDeviceStatusModel = new DeviceStatusModel();

    private OnInterludeMediaListener mOnInterludeMediaListener;

    private OnMediaSyncListener mOnMediaSyncListener;

    public void initDeviceStatus(String userId) {
        LoggerUtils.d("initDeviceStatus uid = " + userId);
        boolean isInRoomGag;
        if (mCCChatManager == null) {
            Logger.log("OnUserListUpdateListener mCCChatManager = null");
            isInRoomGag = false;
        } else {
            //房间禁言状态
            isInRoomGag = mCCChatManager.isRoomGag();
            //私聊禁言状态
            if (!isInRoomGag) {
                isInRoomGag = mCCChatManager.isGag();
            }
        }
        setChatStatus(!isInRoomGag);
        // Initial values come from the permissions already held. The callbacks below overwrite
        // them once the request settles.
        setCameraDeviceStatus(this.getHasCameraPermission() ? DeviceStatusEnum.NO_USE : DeviceStatusEnum.NO_HAVE);
        setMcDeviceStatus(this.getHasMicPermission() ? DeviceStatusEnum.NO_USE : DeviceStatusEnum.NO_HAVE);
        requestPermission(new PermissionsManager.OnCheckPermissionsCallback() {
            @Override
            public void onPermissionsSuccess() {
                LoggerUtils.d("initDeviceStatus checkPermission.onPermissionsSuccess");
                try {
                    if (getHasCameraPermission()) {
                        // A device is reported in use only when the user is publishing and the
                        // device is enabled. Holding the permission alone gives NO_USE.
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
            public void onPermissionsFailed(boolean isForce) {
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

    public DeviceStatusModel getDeviceStatusModel() {
        return mDeviceStatusModel;
    }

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

    private JSONObject getJsonobject(Map<String, Object> hashMap) {
        JSONObject object = new JSONObject();
        if (hashMap != null) {
            for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
                try {
                    // A value that JSONObject rejects drops only that entry. A null map gives an
                    // empty object.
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
        LoggerUtils.d("sendDeviceStatus mSocketConnected = " + mSocketConnected);
        // Nothing is published or sent to the server until the SDK socket is connected, so status
        // set earlier goes out only on a later call.
        if (!mSocketConnected) return;
        try {
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("type", "deviceStatus");
            hashMap.put("userId", getSelfUserId());

            JSONObject data = new JSONObject();
            data.put("camera", mDeviceStatusModel.camera);
            data.put("mc", mDeviceStatusModel.mc);
            data.put("chat", mDeviceStatusModel.chat);
            data.put("draw", mDeviceStatusModel.draw);
            hashMap.put("data", data);
            JSONObject obj = getJsonobject(hashMap);
            if (obj != null) {
                String json = obj.toString();
                if (!TextUtils.isEmpty(json)) {
                    // Only a payload that differs from the last one sent is published, so repeated
                    // calls with unchanged status produce no new message.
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
            // The server update runs on every call that gets past the socket check, even when the
            // publish above was skipped as a duplicate.
            mUpdateDeviceStatusApi.execute(mContext, mCCAtlasClient.getRoomId(), getSelfUserId(), mDeviceStatusModel);
        } catch (Exception e) {
            LoggerUtils.d("sendDeviceStatus  e = " + e.getMessage());
        }
    }

    /**
     * 向指定用户询问设备状态
     */
    private void askDeviceStatus(String userId) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("userId", getSelfUserId());
        hashMap.put("type", "askDeviceStatus");
        // "to" addresses the query to one user, while "userId" identifies the sender.
        hashMap.put("to", userId);
        onSendPublishMessage(getJsonobject(hashMap));
    }

    /**
     * 发送 sdk-askMCMode 消息
     */
    private void sendAskMCMode() {
        // Failures while building or sending are ignored, so nothing is reported back.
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
        CCUser result = null;
        try {
            if (!TextUtils.isEmpty(userId)) {
                List<CCUser> list;
                // The cached lianmai list is used when present, and the client's user list
                // otherwise. An empty or null userId returns null, and so does any exception
                // during the lookup.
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
        try {
            if (mCCAtlasClient != null && mCCAtlasClient.isRoomLive()) {
                // Subscription to remote streams happens 5000 ms later on the timer's thread. It
                // is scheduled only if the room was live when this was called, and at run time
                // only the client's presence is rechecked.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        //取远端流
                        if (mCCAtlasClient != null) {
                            mCCAtlasClient.setSubscribeRemoteStreams();
                        }
                    }
                }, 5000);
            }
        } catch (Exception e) {
        }
    }

    private void disConnect() {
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
                mCCChatManager.disChatListener();
            }
        } catch (Exception e) {
        }
    }

    private void refreshClassmateList(List<CCUser> arrayList) {
        LoggerUtils.d("refreshClassmateList arrayList = " + arrayList);
        if (arrayList != null && CallbackManager.getInstance().classmateCallback != null) {
            {
                final List<ClassmateModel> classmateModelList = new ArrayList<>();
                ClassmateModel classmateModel;
                for (int i = 0; i < arrayList.size(); i++) {
                    CCUser user = arrayList.get(i);
                    IdentityEnum identityEnum = IdentityEnum.STUDENT;
                    // Role 0 maps to teacher, 4 to assistant, and any other role to student.
                    if (user.getUserRole() == 0) {
                        identityEnum = IdentityEnum.TEACHER;
                    } else if (user.getUserRole() == 4) {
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

                    // A user whose model fails to build is left out of the list rather than
                    // stopping the refresh.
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
                // Collections.sort is stable, so users with the same identity keep the order they
                // had in the SDK list.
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
        LoggerUtils.d("onOpenLocalPublishDevice useCamera = " + userCamera + " userMc = " + userMc);
        // With neither device requested, no permission request or publish is done.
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
                    public void onPermissionsFailed(boolean isForce) {

                    }

                    @Override
                    public void onDo() {
                        // Permissions are checked again at this point because the user may have
                        // refused them in the request, so only devices that are both asked for and
                        // granted are opened.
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

    @Override
    public boolean onUserReloadCoursewareEnable() {
        return false;
    }

    @Override
    public void onReloadCoursewareCurrentPage() {

    }

    public int getTabletCoursewareWidth() {
        // Screen width minus the x10 and x440 dimensions and two x15 dimensions.
        return ScreenUtils.getScreenWidth(mContext) - mContext.getResources().getDimensionPixelOffset(R.dimen.x10) - mContext.getResources().getDimensionPixelOffset(R.dimen.x440) - mContext.getResources().getDimensionPixelOffset(R.dimen.x15) * 2;
    }

    // 全角转换为半角
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            // Full-width ASCII forms map to ASCII by a fixed offset. For example, '１' (65297)
            // minus 65248 gives 49, which is '1'. The ideographic space (12288) is handled
            // separately above because it does not follow that offset.
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    private void playMedia(String mediaUrl, boolean isVideo) {
        LoggerUtils.d("playMedia mediaUrl = " + mediaUrl + " isVideo " + isVideo);
        // An empty URL returns before the stored URL and video flag are touched.
        if (TextUtils.isEmpty(mediaUrl)) {
            return;
        }
        mCurrentMediaUrl = mediaUrl;
        mCurrentIsVideo = isVideo;
        // The media view must be initialized before the data source is set on it.
        initMediaView();

        DataSource dataSource = new DataSource(mediaUrl);
        mMediaPlayView.setDataSource(dataSource);
        mMediaPlayView.start();

        if (CallbackManager.getInstance().courseCallback != null) {
            CallbackManager.getInstance().courseCallback.onSetInsertMediaStatus(mCurrentIsVideo);
        }
    }

    private void checkCurrentMediaState() {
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
                // Video takes precedence, so when both URLs are set the audio URL is ignored.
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
                        // Playback is considered running only when the status string is exactly
                        // "1".
                        mCurrentIsPlay = "1".equals(video.getString("status"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            LoggerUtils.d("checkCurrentMediaState mCurrentMediaUrl = " + mCurrentMediaUrl + " mCurrentIsVideo = " + mCurrentIsVideo + " mCurrentIsPlay = " + mCurrentIsPlay);
            // The listeners are registered after the current state is read, and before playback is
            // resumed below.
            mCCAtlasClient.setOnInterludeMediaListener(mOnInterludeMediaListener);
            mCCAtlasClient.setOnMediaSyncListener(mOnMediaSyncListener);

            if (mCurrentIsPlay && !TextUtils.isEmpty(mCurrentMediaUrl)) {
                playMedia(mCurrentMediaUrl, mCurrentIsVideo);
                // Audio-only playback also raises the insert-audio flag, since playMedia reports
                // only the video flag.
                if (!mCurrentIsVideo && CallbackManager.getInstance().courseCallback != null) {
                    CallbackManager.getInstance().courseCallback.onSetInsertAudioStatus(true);
                }
            }
        } catch (Exception e) {

        }
    }

    public void setOnMediaDelayListener(OnMediaDelayListener onMediaDelayListener) {
        this.mOnMediaDelayListener = onMediaDelayListener;
    }

    public interface OnMediaDelayListener {
        void setMediaDelay(String url, String type, float delayMillion);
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
        if (mCCAtlasClient != null && mCCAtlasClient.getInteractBean() != null &&
                mCCAtlasClient.getInteractBean().getUserId() != null) {
            return mCCAtlasClient.getInteractBean().getUserId();
        }
        // Returns an empty string instead of null when the interact data or its user id is
        // missing.
        return "";
    }

    /**
     * 屏幕方向监听
     */
    private class OrientationEventListenerClass extends OrientationEventListener {
        private int lastModeInt;
        // 0 竖屏
        // 1 左横屏
        // 3 右横屏
        private int modeInt;

        public OrientationEventListenerClass(Context context, int i) {
            super(context, i);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                //手机平放时，检测不到有效的角度
                return;
            }
            //可以根据不同角度检测处理，这里只检测四个角度的改变
            if (orientation <= 330 && orientation >= 30) {
                if ((orientation > 60) && (orientation < 120)) {
                    //处理右横屏
                    modeInt = 3;
                } else if ((orientation > 150) && (orientation < 210)) {
                    //处理反竖屏
                    modeInt = 0;
                } else if ((orientation > 240) && (orientation < 300)) {
                    //处理左横屏
                    modeInt = 1;
                } else {
                    modeInt = -1;
                }
            } else {
                //处理竖屏
                modeInt = 0;
            }

            // -1 marks the dead zones between the four sectors, so the last mode is kept there.
            // This stops the mode from flipping back and forth near a boundary. lastModeInt starts
            // at 0, so an initial portrait reading sends nothing.
            if (modeInt != -1 && lastModeInt != modeInt) {
                if (mCCAtlasClient != null) {
                    // lastModeInt is only updated once the client exists, so a change seen while
                    // it is null is sent again on a later reading.
                    lastModeInt = modeInt;
                    mCCAtlasClient.setAppOrientation(lastModeInt);
                }
            }
        }
    }

    public static boolean isForeground(Context context, String className) {
        if (context != null && !TextUtils.isEmpty(className)) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Only the single top task is examined. The match is a substring of the short class
            // name, so a partial name also matches.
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

}
