package com.dorletro.platform.platform.bokecc;
import android.content.Context;
import android.view.OrientationEventListener;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.bokecc.ccdocview.CCDocViewManager;
import com.bokecc.ccdocview.DocView;
import com.bokecc.ccdocview.DocWebView;
import com.bokecc.ccdocview.gestureview.GestureViewBinder;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCCityListSet;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.ChatMsgHistory;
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
import com.bokecc.stream.bean.CCStream;
import com.example.ccbarleylibrary.CCBarLeyManager;
import com.example.ccchatlibrary.CCChatCallBack;
import com.example.ccchatlibrary.CCChatManager;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.dorletro.platform.callback.IClassroomNetNodeCallback;
import com.dorletro.platform.dialog.StreamSwitchTipsDialog;
import com.dorletro.platform.model.CCNetNodeModel;
import com.dorletro.platform.model.DeviceStatusModel;
import com.dorletro.platform.model.UserAvaterAndGenderModel;
import com.dorletro.platform.model.UserClassStatusModel;
import com.dorletro.platform.platform.base.ClassroomBaseSDKManager;
import com.dorletro.platform.platform.bokecc.request.CCGetDeviceStatusApi;
import com.dorletro.platform.platform.bokecc.request.CCSystemErrorCallbackApi;
import com.dorletro.platform.platform.bokecc.request.CCUpdateDeviceStatusApi;
import com.dorletro.platform.platform.publics.request.GetUserAvaterAndGenderApi;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

public class BokeCCManager extends ClassroomBaseSDKManager {
    private String mTeacherUserId;
    private String mCurrentMediaUrl;
    private boolean mHasMediaFile;
    private CCStream mRemoteScreenStream;
    private String mPauseUrl;
    private long mCurrentPosition;
    private boolean mCurrentIsPlay;
    private boolean mCurrentIsVideo;
    private boolean mCurrentIsScreenShare;
    /** ------------------设备相关----------------------------------------------- **/
    /*互动服务器发送设备状态的接口*/
    private CCUpdateDeviceStatusApi mUpdateDeviceStatusApi;
    private CCGetDeviceStatusApi mGetDeviceStatusApi;
    /*获取各个用户设备状态缓存*/
    private Map<String, DeviceStatusModel> mServerDeviceStatusMap;
    /*获取自己或者登陆账号设备状态*/
    private DeviceStatusModel mDeviceStatusModel = new DeviceStatusModel();
    private DeviceStatusModel mOtherMemberDeviceStatusModel;
    private SurfaceView mLocalSurfaceView;
    /** ------------------房间状态相关----------------------------------------------- **/
    /*教室状态*/
    private final String TO_SERVICE_MESSAGE_CANCEL_HANDS_UP_TYPE;
    private final String TO_SERVICE_MESSAGE_ASK_MC_MODE;
    private final String ASK_DEVICE_STATUS_TYPE;
    private String mCurrentCoursewareType;
    private SurfaceView mRemoteSurfaceView;
    private final String WHITE_BOARD_TYPE;
    private boolean mIsReJoinRoom;
    private final String KEY_MESSAGE_JSON;
    /**
     * 当前媒体播放器实例
     */
    private BaseVideoView mMediaPlayView;
    private SurfaceView mScreenShareSurfaceView;
    /*媒体信息服务器返回JSon对像*/
    private JSONObject mMediaServerJO;
    private GestureViewBinder mGestureViewBinder;
    private String mCurrentAreaCode;
    private boolean mOpenMicEnable, mOpenCameraEnable, mFirstSendDeviceStatus;
    private boolean mNeedInitAllUserStatus, mNeedGetDeviceStatusForServer;
    private Map<String, UserAvaterAndGenderModel> mAvaterAndGenderModelMap;
    private UserClassStatusModel mTeacherClassStatusModel;
    private Map<String, UserClassStatusModel> mAssistantClassStatusModelMap;
    private boolean mPassiveOutClass, mHasTeacherOnRoom;
    private String mLatsterDeviceStatusJS;
    private GetUserAvaterAndGenderApi mGetUserAvaterAndGenderApi;
    private final int MAX_RETRY_COUNT;
    private int mReceiveInviteRetryCount;
    private int mPublishRetryCount;
    private int mHandsDownRetryCount;
    /** ------------------连麦相关------------------------------ **/
    private final int TIME_OUT_SECOND;
    private final int PUBLISH_STATUS_CODE;
    private boolean mRestartPublish;
    private List<CCUser> mRoomAllUserMaiStatusList;
    private int mLianmaiStatus;
    /*远端流信息*/
    private CCStream mCurrentRemotestream;

    private CCDocViewManager docViewManager;
    public CCAtlasClient mCCAtlasClient;
    private boolean mStreamSwitched;
    private OnNotifyStreamListener mClientObserver;

    private List<CCUser> mRoomAllUserStatusList;

    private OnMediaDelayListener mOnMediaDelayListener;

    private CCSystemErrorCallbackApi mCCSystemErrorCallbackApi;
    /*拉流集群名称*/
    private String mCurrentNetnodeName;
    private int mOldLianMaiStatus;
    /**
     * 是否真正暂停媒体播放器
     */
    private boolean isRealPause;

    private CCChatManager mCCChatManager;
    private CCBarLeyManager mCCBarLeyManager;
    private CCNetNodeModel mCCNetNodeModel;
    private IClassroomNetNodeCallback mIClassroomNetNodeCallback;
    private StreamSwitchTipsDialog mStreamSwitchTipsDialog;

    private boolean mCoursewareLoadComplete;
    private RelativeLayout mDocBigRelativeLayout;
    private RelativeLayout mDocSmallRelativeLayout;
    private DocView mDocView;
    private DocWebView mDocWebView;
    private boolean mIsPause;
    private boolean mSocketConnected;
    private boolean mSwitchCourseware;
    OnClassStatusListener onClassStatusListener;
    CCBarLeyManager.OnNotifyMaiStatusLisnter onNotifyMaiStatusLisnter;
    CCBarLeyManager.OnNotifyInviteListener onNotifyInviteListener;
    private OnPublishMessageListener mPublishMessage;
    private OnUserRoomStatus mUpdateUserList;
    private OnUserHand mUserHand;
    private OnStreamStatsListener mOnStreamStatsListener;
    private OnAtlasServerListener mOnAtlasServerListener;
    private CCDocViewManager.OnTalkerAuthDocListener mOnTalkerAuthDocListener;
    CCChatManager.OnChatListener onChatListener;
    private CCAtlasCallBack<CCCityListSet> cityBeanCallback;
    private boolean mCanInOnMediaListener;
    private OnMediaListener mOnMediaListener;
    CCChatManager.OnGagListener onGagListener;
    private CCBarLeyManager.OnQueueMaiUpdateListener mOnQueueMaiUpdateListener;
    private CCBarLeyManager.OnUserListUpdateListener mOnUserListUpdateListener;
    private CCChatCallBack<ChatMsgHistory> mChatHistoryCallback;
    private boolean mIsConnect;
    private CCBarLeyManager.OnKickOutListener mOnKickOutListener;
    private boolean mFirstSwitchCourseware;
    private CCDocViewManager.OnDocPageChangeListener mOnDocPageChangeListener;
    private DocWebView.OnDpCompleteListener mOnDpCompleteListener;
    private String mMediaType;
    private boolean mRestorePlay;
    private int mState;
    private OnInterludeMediaListener mOnInterludeMediaListener;
    private OnMediaSyncListener mOnMediaSyncListener;
    private OrientationEventListenerClass mOrientationEventListenerClass;

    /*屏幕旋转监听*/
    private class OrientationEventListenerClass extends OrientationEventListener {

        /**
         * Last code passed to setAppOrientation. It starts at 0 and is never -1.
         */
        private int lastModeInt;
        /**
         * Code for the current reading. -1 means no band matched.
         */
        private int modeInt;

        /**
         * rate is passed straight to OrientationEventListener as the sensor sampling delay.
         */
        public OrientationEventListenerClass(Context context, int rate) {
            super(context, rate);

        }

        /**
         * Orientation readings from the sensor are reduced to three codes (0, 1, 3) and forwarded
         * to the room client only when the code changes. For example, 90 gives 3, 270 gives 1, and
         * both 10 and 180 give 0.
         */
        @Override
        public void onOrientationChanged(int i) {
            // -1 is OrientationEventListener.ORIENTATION_UNKNOWN, reported when the device lies
            // flat. It is dropped so the last code sent stays in effect.
            if (i == -1) {
                return;
            }
            // Readings above 330 or below 30 wrap around 0 degrees and fall to the else branch as
            // 0. The bounds 30 and 330 themselves enter this branch, match no band, and are
            // ignored.
            if (i <= 330 && i >= 30) {
                // The bands are open intervals, so 60, 120, 150, 210, 240 and 300 land in the dead
                // zones.
                if (i > 60 && i < 120) {
                    modeInt = 3;
                } else if (i > 150 && i < 210) {
                    // Upside-down (150..210) gives the same code as upright, so turning the device
                    // through 180 degrees sends nothing.
                    modeInt = 0;
                } else if (i > 240 && i < 300) {
                    modeInt = 1;
                } else {
                    // Readings between bands, e.g. 45 or 135, are ignored. This keeps the code
                    // from flickering while the device sits near a boundary.
                    modeInt = -1;
                }
            } else {
                modeInt = 0;
            }
            if (modeInt != -1) {
                // lastModeInt starts at 0, so an initial upright reading is never sent.
                // lastModeInt is only updated once it has been sent. If the client is still null,
                // the same code is sent on a later reading after the client appears.
                if (lastModeInt!=modeInt&&mCCAtlasClient!=null){
                    lastModeInt = modeInt;
                    mCCAtlasClient.setAppOrientation(lastModeInt);
                }
            }
        }
    }


    /**
     * Receives the userId and url of a stream together with its last measured delay.
     */
    public interface OnMediaDelayListener {
        void setMediaDelay(String userId, String url, float lastDelay);
    }
}
