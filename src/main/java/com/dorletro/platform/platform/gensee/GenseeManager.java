/*
 * Connects the Gensee real-time classroom SDK to the app's platform-neutral classroom callbacks,
 * turning SDK events into UI calls and UI requests into SDK calls. Joining runs in a chain:
 * onJoinRoom builds an InitParam and hands it to RtComp; on success initRTSdk creates the RtSdk,
 * which is initialised with the room callback; onInit then calls join; and onRoomJoin creates the
 * local video and document views. Many SDK callbacks arrive off the main thread and move to it
 * through ThreadUtils.runOnUiThread before they touch views or the CallbackManager callbacks.
 * State shared across callbacks includes the list of users on the mic (mAskerModels, fed by
 * "user.asker" room data) and mCurrentRemoteStreamType, which decides whether camera frames or
 * screen-share frames reach the remote view. Leaving also runs in two steps: onLeaveRoom asks the
 * SDK to leave, and onRoomLeave with reason 0 releases the SDK and reports the result.
 */
package com.dorletro.platform.platform.gensee;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.gensee.callback.IAsCallBack;
import com.gensee.callback.IAudioCallBack;
import com.gensee.callback.IChatCallBack;
import com.gensee.callback.IDocCallBack;
import com.gensee.callback.ILodCallBack;
import com.gensee.callback.IRoomCallBack;
import com.gensee.callback.IVideoCallBack;
import com.gensee.common.RoleType;
import com.gensee.common.ServiceType;
import com.gensee.doc.CtrlMode;
import com.gensee.doc.DrawMode;
import com.gensee.doc.LINE_SIZE;
import com.gensee.doc.OnAnnoEraseUserIdListener;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.LiveInfo;
import com.gensee.net.RtComp;
import com.gensee.pdu.AbsAnno;
import com.gensee.pdu.PduDoc;
import com.gensee.pdu.PduPage;
import com.gensee.room.RtSdk;
import com.gensee.routine.IDCInfo;
import com.gensee.routine.LiveodItem;
import com.gensee.routine.State;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.utils.GenseeLog;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;
import com.gensee.view.LocalVideoViewEx;
import com.gensee.voiceengine.AudioManagerAndroid;
import com.dorletro.platform.R;
import com.dorletro.platform.activity.ClassroomTableActivity;
import com.dorletro.platform.callback.IClassroomNetNodeCallback;
import com.dorletro.platform.config.ResConfig;
import com.dorletro.platform.manager.PermissionsManager;
import com.dorletro.platform.model.AskerModel;
import com.dorletro.platform.model.ChatMsgModel;
import com.dorletro.platform.model.ClassmateModel;
import com.dorletro.platform.model.ClassroomEnterModel;
import com.dorletro.platform.model.IdentityEnum;
import com.dorletro.platform.model.PenOptionEnum;
import com.dorletro.platform.platform.base.ClassroomBaseAVManager;
import com.dorletro.platform.platform.base.ClassroomBaseCourseManager;
import com.dorletro.platform.platform.base.ClassroomBaseIMManager;
import com.dorletro.platform.platform.base.ClassroomBaseSDKManager;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.syvaNo.util.Logger;
import com.syvaNo.util.ThreadUtils;
import com.syvaNo.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Gensee-backed implementation of the base classroom manager; the SDK callbacks below are
 * anonymous inner objects that read and write this instance's fields.
 */
public class GenseeManager extends ClassroomBaseSDKManager {
    /**
     * Local camera preview, created lazily and registered with the SDK only if mRtSdk already
     * exists when it is first built.
     */
    private LocalVideoViewEx mLocalVideoView;
    /**
     * Courseware and whiteboard view; creating it is also what attaches the document and chat
     * callbacks to the SDK.
     */
    private GSDocViewGx mDocView;
    /**
     * Remote view that receives both camera frames (onVideoDataRender) and screen-share frames
     * (onAsData).
     */
    private GSVideoView mTeacherVideoView;
    private GSVideoView mScreenShareVideoView;
    /**
     * Created once by initRTSdk after RtComp succeeds; it stays null until then, which is why most
     * entry points check it first.
     */
    private RtSdk mRtSdk;
    /**
     * Set to the host's user id when a host joins the room.
     */
    private long mTeacherUserId;//老师
    /**
     * Users currently on the mic, each stored with the room-data key that announced it. Entries
     * are added when a "user.asker" value above zero arrives and removed when the same key arrives
     * with zero or less. The list is created on first use, so null means nobody has been on the
     * mic yet.
     */
    private List<AskerModel> mAskerModels;//上麦
    /**
     * IDC list fetched from the SDK once; positions here line up with mNetNodeList, so an index
     * chosen from the node names selects the same IDC in onSwitchNetNode.
     */
    private IDCInfo[] mIDCInfos;
    private List<String> mNetNodeList;
    /**
     * Set true by a successful room join or by a running record state, and cleared only by leave
     * reasons 2 and 3; onGetLiveStatus returns it.
     */
    private boolean mLivaState = false;
    private List<Long> mUpMaiStudentList = new ArrayList<>();
    /**
     * True from the moment a host joins until a host leaves.
     */
    private boolean mHasTeacherOnRoom;
    /**
     * Set when a non-asker video joins or when a remote camera frame is rendered; cleared when the
     * host leaves.
     */
    private boolean mTeacherOpenCamera = false;
    /**
     * Follows screen-share begin and end; onGetCurrentIsScreenShare reports it.
     */
    private boolean mCurrentScreenShare;
    /**
     * Current remote source: -1 none, 0 camera, 1 screen share, 2 for the single fixed user id
     * checked in onVideoJoin. Camera frames render only at -1, 0 or 2, so they are dropped during
     * a share; screen data is dropped at -1.
     */
    private int mCurrentRemoteStreamType = -1;
    /**
     * User whose video was last displayed; leave and undisplay events for any other user do not
     * remove the remote view.
     */
    private long mCurrentRemoteVideoShowUserId;

    public GenseeManager(Context context) {
        super(context);
        // ChatResource is set up with the context here, before any outgoing message is converted
        // to rich text in onSendChatMessage.
        ChatResource.initChatResource(mContext);
    }

    @Override
    public void init(ClassroomEnterModel classroomEnterModel) {
        // Stored before the permission request; onJoinRoom reports error -4 if it is still null.
        // The permission callbacks take no action, so joining is started separately through
        // onJoinRoom.
        this.mClassroomEnterModel = classroomEnterModel;
        requestPermission(new PermissionsManager.OnCheckPermissionsCallback() {
            @Override
            public void onPermissionsSuccess() {

            }

            @Override
            public void onPermissionsFailed(boolean forEver) {

            }

            @Override
            public void onDo() {

            }
        }, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Creates the remote view on first call and reuses it after that, so the video and
     * screen-share callbacks can call this freely; RM_FILL_XY stretches frames to fill the view.
     */
    private void initTeacherVidoView() {
        if (mTeacherVideoView == null) {
            mTeacherVideoView = new GSVideoView(mContext);
            mTeacherVideoView.setTag("TAG_TEACHER_VIDEO_VIEW");
            mTeacherVideoView.setRenderMode(GSVideoView.RenderMode.RM_FILL_XY);
        }
    }

    /**
     * Runs its body only once. SDK wiring happens only if mRtSdk exists at that moment; a later
     * call does not rewire, because the null check on mDocView skips the whole block.
     */
    private void initDocView() {
        if (mDocView == null) {
            mDocView = new GSDocViewGx(mContext);
            mDocView.setBackgroundColor(0xfffafafa);
            // Focus is turned off so the document view does not take focus from other controls.
            mDocView.setFocusable(false);
            mDocView.setFocusableInTouchMode(false);
            if (mRtSdk != null) {
                mRtSdk.setGSDocViewGx(mDocView);
                mRtSdk.setDocCallback(mDocCallBack);
                mRtSdk.setChatCallback(mChatCallback);
            }
        }
    }

    private void initLocalVideoView() {
        if (mLocalVideoView == null) {
            mLocalVideoView = new LocalVideoViewEx(mContext);
            mLocalVideoView.setTag("TAG_LOCAL_VIDEO_VIEW");
            // The table activity always uses orientation 2. Other screens use 1 in portrait and 2
            // otherwise, the same mapping as onSwitchScreenOrientation.
            if (mContext instanceof ClassroomTableActivity) {
                mLocalVideoView.setOrientation(2);
            } else {
                if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    mLocalVideoView.setOrientation(1);
                } else {
                    mLocalVideoView.setOrientation(2);
                }
            }
            // If the SDK does not exist yet, the preview is never registered, because this whole
            // block is skipped on later calls.
            if (mRtSdk != null) {
                mRtSdk.setLocalVideoView(mLocalVideoView);
            }
        }
    }

    private void initScreenShareVideoView() {
        if (mScreenShareVideoView == null) {
            mScreenShareVideoView = new GSVideoView(mContext);
            mScreenShareVideoView.setTag("TAG_SCREEN_SHARE_VIDEO_VIEW");
            // Overlay and on-top z-order flags put this surface above other surfaces in the
            // window.
            mScreenShareVideoView.setZOrderMediaOverlay(true);
            mScreenShareVideoView.setZOrderOnTop(true);
        }
    }


    @Override
    public View onGetTeacherVideoView() {
        // Null until a video callback has called initTeacherVidoView.
        return mTeacherVideoView;
    }

    @Override
    public View onGetStudentVideoView() {
        // Null until room join or camera open has called initLocalVideoView.
        return mLocalVideoView;
    }

    @Override
    public View onGetScreenShareVideoView() {
        return mScreenShareVideoView;
    }

    @Override
    public View onGetCoursewareView() {
        // Null until the room join succeeded with a general UI callback registered.
        return mDocView;
    }

    @Override
    public void onJoinRoom() {
        // With no entry data there is nothing to build InitParam from; -4 is reported as both
        // codes, with the final flag false.
        if (mClassroomEnterModel == null) {
            if (CallbackManager.getInstance().generalUICallback != null)
                CallbackManager.getInstance().generalUICallback.onError(-4, -4, false);
            return;
        }
        // The per-model audio source is applied before any SDK audio object is created in this
        // join chain.
        setSpecificModelAudioParams();
        if (CallbackManager.getInstance().generalUICallback != null)
            CallbackManager.getInstance().generalUICallback.onShowLoading();
        InitParam initParam = new InitParam();
        // A non-numeric UserId throws NumberFormatException, which is swallowed here; setUserId is
        // then skipped and the InitParam default stays. For example "abc" leaves the user id
        // unset.
        try {
            if (mClassroomEnterModel.UserId != null)
                initParam.setUserId(Long.parseLong(mClassroomEnterModel.UserId));
        } catch (Exception e) {
        }
        initParam.setK(null);
        initParam.setDomain(mClassroomEnterModel.Domain);
        initParam.setNumber(mClassroomEnterModel.Number);
        initParam.setJoinPwd(mClassroomEnterModel.Password);
        initParam.setNickName(mClassroomEnterModel.NickName);
        // A non-null value equal to the TRAINING or WEBCAST value picks that type; any other
        // non-null value leaves the type unset; null falls back to TRAINING.
        if (mClassroomEnterModel.ServiceType != null) {
            if (mClassroomEnterModel.ServiceType.equals(ServiceType.TRAINING.getValue()))
                initParam.setServiceType(ServiceType.TRAINING);
            else if (mClassroomEnterModel.ServiceType.equals(ServiceType.WEBCAST.getValue()))
                initParam.setServiceType(ServiceType.WEBCAST);
        } else {
            initParam.setServiceType(ServiceType.TRAINING);
        }
        // RtComp works asynchronously and reports through mJoinRtCompCallback: onInited on
        // success, onErr with a code on failure.
        new RtComp(mContext, mJoinRtCompCallback).initWithGensee(initParam);
    }

    /**
     * Success path: build the SDK (which also attaches the video, screen-share and lod callbacks),
     * then initialise it with the string RtComp returned and the room callback, then attach audio.
     */
    private RtComp.Callback mJoinRtCompCallback = new RtComp.Callback() {
        @Override
        public void onInited(final String s) {
            initRTSdk();
            mRtSdk.initWithParam("", s, mRoomCallBack);
            mRtSdk.setAudioCallback(mAudioCallBack);
        }

        @Override
        public void onErr(final int i) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (CallbackManager.getInstance().generalUICallback != null) {
                        CallbackManager.getInstance().generalUICallback.onFinishLoading();
                        // The raw code is passed along with a localized reason from
                        // getReasonByErrCode; codes that method does not list give an empty
                        // reason.
                        CallbackManager.getInstance().generalUICallback.onError(-1, i, getReasonByErrCode(i), true);
                    }
                }
            });
        }
    };


    private IRoomCallBack mRoomCallBack = new IRoomCallBack() {
        @Override
        public void onInit(boolean b) {
            // A successful init moves straight on to join. A failed init, or an SDK that is
            // missing, ends loading and reports -1 for both codes.
            if (b && mRtSdk != null) {
                mRtSdk.join(new OnTaskRet() {
                    @Override
                    public void onTaskRet(boolean b, int i, String s) {
                        // The join outcome is not handled here; it arrives through onRoomJoin.
                        Logger.log("");
                    }
                });
            } else {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (CallbackManager.getInstance().generalUICallback != null) {
                            CallbackManager.getInstance().generalUICallback.onFinishLoading();
                            CallbackManager.getInstance().generalUICallback.onError(-1, -1, true);
                        }
                    }
                });
            }
        }

        @Override
        public void onJoin(boolean b) {
            Logger.log("");
        }

        @Override
        public void onRoomJoin(final int i, UserInfo userInfo, boolean b) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (CallbackManager.getInstance().generalUICallback != null) {
                        CallbackManager.getInstance().generalUICallback.onFinishLoading();
                    }
                    // Result 0 means joined. The local view is created first, and the document
                    // view is created only when a general UI callback is registered, just before
                    // success and live-start are reported.
                    if (i == 0) {
                        mLivaState = true;
                        initLocalVideoView();
                        if (CallbackManager.getInstance().generalUICallback != null) {
                            initDocView();
                            CallbackManager.getInstance().generalUICallback.onJoinRoomSuccess();
                            CallbackManager.getInstance().generalUICallback.onLiveStart();
                        }
                        if (CallbackManager.getInstance().remoteVideoCallback != null)
                            CallbackManager.getInstance().remoteVideoCallback.onUpdateTips(mContext.getResources().
                                    getString(R.string.please_wait_patiently_for_the_course_to_begin));
                    } else {
                        // Any non-zero join result is forwarded as the second error code.
                        if (CallbackManager.getInstance().generalUICallback != null)
                            CallbackManager.getInstance().generalUICallback.onError(-1, i, true);
                    }
                }
            });

        }

        @Override
        public void onRoomLeave(final int i) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Leave reasons: 0 normal leave (release the SDK, then report), 1 kicked out,
                    // 2 and 3 live ended, 4 a banned-IP dialog, 5 offline; any other value does
                    // nothing.
                    switch (i) {
                        case 0:
                            if (mRtSdk != null) {
                                // The leave result is reported as successful once release calls
                                // back, whatever the release flag b says.
                                mRtSdk.release(new OnTaskRet() {
                                    @Override
                                    public void onTaskRet(boolean b, int i, String s) {
                                        if (CallbackManager.getInstance().generalUICallback != null)
                                            CallbackManager.getInstance().generalUICallback.onLeaveRoomResult(true, "");
                                    }
                                });
                            }
                            break;
                        case 1:
                            if (CallbackManager.getInstance().generalUICallback != null)
                                CallbackManager.getInstance().generalUICallback.onKickOut();
                            break;
                        case 2:
                        case 3:
                            if (CallbackManager.getInstance().generalUICallback != null)
                                CallbackManager.getInstance().generalUICallback.onLiveEnd();
                            mLivaState = false;
                            break;
                        case 4:
                            new AlertDialog.Builder(mContext).setTitle(mContext.getResources().getString(R.string.tips)).
                                    setMessage(mContext.getResources().getString(R.string.ip_already_banned))
                                    .
                                            setPositiveButton(mContext.getResources().getString(R.string.determine), new DialogInterface.OnClickListener() {
                                                // The dialog button only closes the dialog.
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            }).show();
                            break;
                        case 5:
                            if (CallbackManager.getInstance().generalUICallback != null)
                                CallbackManager.getInstance().generalUICallback.onOffLine();
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        @Override
        public void onRoomReconnecting() {
            // Loading is shown again while the SDK reconnects; onRoomJoin hides it when the next
            // join result arrives.
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (CallbackManager.getInstance().generalUICallback != null)
                        CallbackManager.getInstance().generalUICallback.onShowLoading();
                }
            });
        }

        @Override
        public Context onGetContext() {
            // The SDK asks the room callback for the Android context through this method.
            return mContext;
        }

        @Override
        public void onRoomPhoneServiceStatus(boolean b) {

        }

        @Override
        public void onRoomPhoneCallingStatus(String s, int i, int i1) {

        }

        @Override
        public void onRoomBroadcastMsg(String s) {

        }

        @Override
        public void onRoomRollcall(int i) {

        }

        @Override
        public void onRoomRollcallAck(long l) {

        }

        @Override
        public String onSettingQuery(String s) {
            // No room settings are stored by this manager, so string queries return null and int
            // queries return 0.
            return null;
        }

        @Override
        public int onSettingQuery(String s, int i) {
            return 0;
        }

        @Override
        public void onSettingSet(String s, int i) {

        }

        @Override
        public void onSettingSet(String s, String s1) {

        }

        @Override
        public void onRoomWebLayoutChange(int i) {

        }

        @Override
        public void onRoomRecord(final State state) {
            // Only S_RUNNING changes state, by marking the class live; other record states leave
            // mLivaState unchanged.
            if (state != null) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (state == State.S_RUNNING)
                            mLivaState = true;
                    }
                });
            }
        }

        @Override
        public void onRoomPublish(State state) {

        }

        @Override
        public void onNetworkBandwidth(int i, int i1) {

        }

        @Override
        public void onFreeMode(boolean b) {

        }

        @Override
        public void onRoomLock(boolean b) {

        }

        @Override
        public void onLiveInfo(LiveInfo liveInfo) {

        }

        @Override
        public ServiceType getServiceType() {
            // The room callback reports TRAINING even when onJoinRoom chose WEBCAST for the
            // InitParam.
            return ServiceType.TRAINING;
        }

        @Override
        public void onLottery(byte i, String s) {

        }

        @Override
        public void OnUpgradeNotify(String s) {

        }

        @Override
        public void onRoomData(final String key, final long value) {
            Logger.log("onRoomData Thread = " + Thread.currentThread().getName());
            // The self user is read on the SDK's callback thread before the hop, and the captured
            // value is compared later on the main thread.
            final UserInfo finalMyUserInfo = mRtSdk != null ? mRtSdk.getSelfUserInfo() : null;
            // Only keys containing "user.asker" are handled; any other room data is ignored.
            if (key.indexOf("user.asker") < 0)
                return;
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A positive value is the id of the user placed on the mic. If that user is
                    // unknown, mic state is reported as open (true); drawing is always reported as
                    // enabled.
                    if (value > 0) {
                        UserInfo userInfo = null;
                        if (mRtSdk != null)
                            userInfo = mRtSdk.getUserById(value);
                        if (CallbackManager.getInstance().classmateCallback != null) {
                            Logger.log("null == userInfo ? true : userInfo.IsAudioOpen() = " + (null == userInfo ? true : userInfo.IsAudioOpen()));
                            CallbackManager.getInstance().classmateCallback.onUpMai("" + value, null == userInfo ? true : userInfo.IsAudioOpen());
                            CallbackManager.getInstance().classmateCallback.onDraw("" + value, true);
                        }
                        if (mAskerModels == null) {
                            mAskerModels = new ArrayList<>();
                        }
                        // Nothing prevents duplicates; a repeated key adds another entry, and the
                        // removal loop below drops every entry that matches.
                        mAskerModels.add(new AskerModel(key, value));
                        // When the asker is this user, the hand is lowered, the camera and mic are
                        // opened, and drawing is enabled.
                        if (finalMyUserInfo != null && finalMyUserInfo.getUserId() == value) {
                            onHandUp(false);
                            if (mRtSdk != null) {
                                initLocalVideoView();
                                mRtSdk.videoOpenCamera(null);
                                mRtSdk.audioOpenMic(null);
                            }
                            setDrawEnable(true);
                        }
                    } else {
                        // A value of zero or less clears the asker held under this key; matching
                        // is by key, because the value no longer carries a user id.
                        if (mAskerModels != null)
                            for (int i = 0; i < mAskerModels.size(); i++) {
                                AskerModel askerModel = mAskerModels.get(i);
                                if (askerModel != null && key != null && key.equals(askerModel.Key)) {
                                    // For the local user, camera and mic are closed and drawing is
                                    // turned off; the UI hears about the camera and mic only if
                                    // the SDK reports success.
                                    if (mRtSdk.getSelfUserInfo().getUserId() == askerModel.UserId) {
                                        mRtSdk.videoCloseCamera(new OnTaskRet() {
                                            @Override
                                            public void onTaskRet(final boolean b, int i, String s) {
                                                ThreadUtils.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (b && CallbackManager.getInstance().generalUICallback != null) {
                                                            CallbackManager.getInstance().generalUICallback.onRemoveLocalView();
                                                        }
                                                    }
                                                });
                                            }
                                        });
                                        mRtSdk.audioCloseMic(new OnTaskRet() {
                                            @Override
                                            public void onTaskRet(final boolean b, int i, String s) {
                                                ThreadUtils.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (b && CallbackManager.getInstance().interactiveStatusCallback != null) {
                                                            CallbackManager.getInstance().interactiveStatusCallback.onMicrophoneResult(false);
                                                        }
                                                    }
                                                });
                                            }
                                        });
                                        setDrawEnable(false);
                                    }
                                    if (CallbackManager.getInstance().classmateCallback != null) {
                                        CallbackManager.getInstance().classmateCallback.onUpMai("" + askerModel.UserId, false);
                                        CallbackManager.getInstance().classmateCallback.onDraw("" + askerModel.UserId, false);
                                    }
                                    // The post-decrement keeps the index in step after the
                                    // removal. With two matching entries, removing index 0 sets i
                                    // to -1, the loop raises it to 0, and the second entry is
                                    // still checked.
                                    mAskerModels.remove(i--);
                                }
                            }
                    }
                }
            });

        }

        @Override
        public void onRoomUserJoin(final UserInfo userInfo) {
            Logger.log("");
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (CallbackManager.getInstance().classmateCallback != null) {
                        // The model is built from the SDK's user info: the host never draws,
                        // anyone else draws exactly when their audio is open, and isSelf compares
                        // user ids with the SDK's self info.
                        ClassmateModel classmateModel = new ClassmateModel.ClassmateModelBuilder().
                                userName(userInfo.getName()).
                                        userId("" + userInfo.getUserId()).
                                        identity(getIdentity(userInfo)).
                                        isMic(userInfo.IsAudioOpen()).
                                        isDraw(userInfo.isHost() ? false : userInfo.IsAudioOpen()).isSelf(mRtSdk != null && mRtSdk.getSelfUserInfo() != null && mRtSdk.getSelfUserInfo().getUserId() == userInfo.getUserId()).
                                        isHandUp(userInfo.IsHandup()).build();
                        CallbackManager.getInstance().classmateCallback.onAddUser(classmateModel);
                    }
                    // A joining host is recorded as the teacher, and the waiting tip is shown
                    // again.
                    if (userInfo.isHost()) {
                        mTeacherUserId = userInfo.getUserId();
                        mHasTeacherOnRoom = true;
                        if (CallbackManager.getInstance().remoteVideoCallback != null)
                            CallbackManager.getInstance().remoteVideoCallback.onUpdateTips(mContext.getResources().
                                    getString(R.string.please_wait_patiently_for_the_course_to_begin));
                    }

                }
            });
        }

        @Override
        public void onRoomUserUpdate(UserInfo userInfo) {
            Logger.log("");
            // Unlike most room callbacks, this one calls the classmate callback on the SDK's
            // thread without posting to the main thread.
            if (CallbackManager.getInstance().classmateCallback != null)
                CallbackManager.getInstance().classmateCallback.onUpMai("" + userInfo.getUserId(), userInfo.IsAudioOpen());
        }

        @Override
        public void onRoomUserLeave(final UserInfo userInfo) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (userInfo != null) {
                        // When the host leaves, the teacher flags are cleared before the user is
                        // removed from the classmate list.
                        if (userInfo.isHost()) {
                            mHasTeacherOnRoom = false;
                            mTeacherOpenCamera = false;
                            if (CallbackManager.getInstance().remoteVideoCallback != null)
                                CallbackManager.getInstance().remoteVideoCallback.onTeacherLeaveClassroom();
                        }
                        if (CallbackManager.getInstance().classmateCallback != null)
                            CallbackManager.getInstance().classmateCallback.onRemoveUser("" + userInfo.getUserId());
                    }

                }
            });


        }

        @Override
        public void onNetworkReport(byte b) {

        }

        @Override
        public void onLessonTimerPaused(boolean b) {

        }

        @Override
        public void onLessonTimerStart(long l) {

        }

        @Override
        public void onRoomHandup(long userId, String requestId) {
            // Hand-up and hand-down are forwarded on the SDK's thread, with the id as a string.
            if (CallbackManager.getInstance().classmateCallback != null)
                CallbackManager.getInstance().classmateCallback.onHandup("" + userId, true);
        }

        @Override
        public void onChatMode(final int mode) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Mode 0 mutes this user's chat, modes 1 and 2 unmute it, and any other mode
                    // is ignored.
                    switch (mode) {
                        case 0:
                            if (CallbackManager.getInstance().chatCallback != null)
                                CallbackManager.getInstance().chatCallback.onChatGagMyself(true);
                            break;
                        case 1:
                        case 2:
                            if (CallbackManager.getInstance().chatCallback != null)
                                CallbackManager.getInstance().chatCallback.onChatGagMyself(false);
                            break;
                    }
                }
            });
        }

        @Override
        public void onRoomHanddown(long userId) {
            if (CallbackManager.getInstance().classmateCallback != null)
                CallbackManager.getInstance().classmateCallback.onHandup("" + userId, false);
        }
    };

    public void setSpecificModelAudioParams() {
        try {
            // Substring checks on Build.MODEL cover a fixed set of device models, each in spaced
            // and unspaced spelling; for those devices the audio source is forced to the
            // microphone, and any exception is ignored.
            if (!TextUtils.isEmpty(android.os.Build.MODEL)
                    && (android.os.Build.MODEL.contains("MI 9 SE") || android.os.Build.MODEL.contains("MI9SE")
                    || android.os.Build.MODEL.contains("vivo X27") || android.os.Build.MODEL.contains("vivoX27")
                    || android.os.Build.MODEL.contains("SM-G9500") || android.os.Build.MODEL.contains("SMG9500")
                    || android.os.Build.MODEL.contains("Coolpad 5380CA") || android.os.Build.MODEL.contains("Coolpad5380CA")
                    || android.os.Build.MODEL.contains("V1838A") || android.os.Build.MODEL.contains("v1838a")
                    || android.os.Build.MODEL.contains("vivo NEX S") || android.os.Build.MODEL.contains("vivoNEXS"))) {
                AudioManagerAndroid.setAudioSource(MediaRecorder.AudioSource.MIC);
            }
        } catch (Exception e) {
        }
    }

    private IAudioCallBack mAudioCallBack = new IAudioCallBack() {
        @Override
        public void onAudioJoinConfirm(boolean b) {

        }

        @Override
        public void onAudioMicAvailable(boolean b) {

        }

        @Override
        public void onAudioMicOpened() {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Once the mic is open, any raised hand is lowered before the result is
                    // reported.
                    onHandUp(false);
                    if (CallbackManager.getInstance().interactiveStatusCallback != null)
                        CallbackManager.getInstance().interactiveStatusCallback.onMicrophoneResult(true);
                }
            });
        }

        @Override
        public void onAudioMicClosed() {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (CallbackManager.getInstance().interactiveStatusCallback != null)
                        CallbackManager.getInstance().interactiveStatusCallback.onMicrophoneResult(false);
                }
            });
        }

        @Override
        public void onAudioSpeakerOpened() {
            Logger.log("onAudioSpeakerOpened");
        }

        @Override
        public void onAudioSpeakerClosed() {
            Logger.log("onAudioSpeakerClosed");
        }

        @Override
        public void onAudioLevel(int i, long l) {

        }

        @Override
        public Context onGetContext() {
            return mContext;
        }
    };

    private IVideoCallBack mVIdeoCallBack = new IVideoCallBack() {
        @Override
        public void onVideoJoinConfirm(boolean b) {
            Logger.log("");
        }

        @Override
        public void onVideoCameraAvailiable(boolean b) {

            Logger.log("");
        }

        @Override
        public void onVideoCameraOpened() {
            Logger.log("onVideoCameraOpened thread = " + Thread.currentThread().getName());
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The local view is created and added only when a general UI callback is
                    // registered. It is then set on top so the preview sits above the other video
                    // surfaces.
                    if (CallbackManager.getInstance().generalUICallback != null) {
                        initLocalVideoView();
                        CallbackManager.getInstance().generalUICallback.onAddLocalView();
                        if (mLocalVideoView != null) {
                            mLocalVideoView.setZOrderMediaOverlay(true);
                            mLocalVideoView.setZOrderOnTop(true);
                        }
                    }
                }
            });

        }

        @Override
        public void onVideoCameraClosed() {
            Logger.log("");
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (CallbackManager.getInstance().generalUICallback != null)
                        CallbackManager.getInstance().generalUICallback.onRemoveLocalView();
                }
            });
        }

        @Override
        public void onVideoJoin(UserInfo userInfo) {
            // Videos from users who are on the mic are not shown as the remote stream; any other
            // joining video becomes the current remote source.
            boolean isAsker = false;
            if (mAskerModels != null)
                for (AskerModel askerModel : mAskerModels) {
                    if (userInfo.getUserId() == askerModel.UserId) {
                        isAsker = true;
                    }
                }
            if (mRtSdk != null && !isAsker) {
                mTeacherOpenCamera = true;
                mCurrentRemoteVideoShowUserId = userInfo.getUserId();
                mCurrentRemoteStreamType = 0;
                // One fixed user id is marked as stream type 2 instead of 0; both types let camera
                // frames through in onVideoDataRender.
                if (userInfo.getUserId() == 9151314442816847872L) {
                    mCurrentRemoteStreamType = 2;
                }
                mRtSdk.displayVideo(userInfo.getUserId(), new OnTaskRet() {
                    @Override
                    public void onTaskRet(boolean b, int i, String s) {
                        Logger.log("onTaskRet b = " + b + " i = " + i);
                    }
                });
            }
        }

        @Override
        public void onVideoLeave(final long l) {
            if (mRtSdk == null) {
                return;
            }
            UserInfo userInfo = mRtSdk.getUserById(l);
            // The stream type is cleared only when the leaving user is not an attendee. The remote
            // view is removed only when the leaving user is the one currently shown.
            if (userInfo != null && !userInfo.isAttendee()) {
                mCurrentRemoteStreamType = -1;
            }
            mRtSdk.unDisplayVideo(l, null);
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (CallbackManager.getInstance().remoteVideoCallback != null) {
                        if (mCurrentRemoteVideoShowUserId == l) {
                            CallbackManager.getInstance().remoteVideoCallback.onRemoveRemoteView();
                        }
                    }
                }
            });
        }


        @Override
        public void onVideoActived(final UserInfo userInfo, final boolean b) {
            Logger.log("onVideoActived thread = " + Thread.currentThread().getName());
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only the host's activation matters: true adds the remote view, false tells
                    // the UI that the teacher's camera is off.
                    if (userInfo != null && userInfo.isHost()) {
                        if (b) {
                            initTeacherVidoView();
                            if (CallbackManager.getInstance().remoteVideoCallback != null) {
                                CallbackManager.getInstance().remoteVideoCallback.onAddRemoteView();
                            }
                        } else {
                            if (CallbackManager.getInstance().remoteVideoCallback != null)
                                CallbackManager.getInstance().remoteVideoCallback.onTeacherSwitchSelfCamera(false);
                        }
                    }
                }
            });

        }

        @Override
        public void onVideoDisplay(UserInfo userInfo) {
            Logger.log("");
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The remote view is created on demand before the UI is asked to add it.
                    initTeacherVidoView();
                    if (CallbackManager.getInstance().remoteVideoCallback != null) {
                        CallbackManager.getInstance().remoteVideoCallback.onAddRemoteView();
                    }
                }
            });
        }

        @Override
        public void onVideoUndisplay(final long l) {
            Logger.log("");
            // Same stream-type reset rule as onVideoLeave. This path reads mRtSdk without a null
            // check.
            UserInfo userInfo = mRtSdk.getUserById(l);
            if (userInfo != null && !userInfo.isAttendee()) {
                mCurrentRemoteStreamType = -1;
            }
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initTeacherVidoView();
                    if (CallbackManager.getInstance().remoteVideoCallback != null) {
                        if (mCurrentRemoteVideoShowUserId == l) {
                            CallbackManager.getInstance().remoteVideoCallback.onRemoveRemoteView();
                        }
                    }
                }
            });
        }

        @Override
        public void onVideoDataRender(final long userId, final int width, final int height, int i2, float v, final byte[] bytes) {
            try {
                if (mRtSdk != null) {
                    UserInfo userInfo = mRtSdk.getUserById(userId);
                    // Attendee frames never reach the teacher view.
                    if (userInfo != null && userInfo.isAttendee()) {
                        return;
                    }
                }
                // only render while no stream, a camera stream (0) or stream type 2 is current
                if ((mCurrentRemoteStreamType == -1 || mCurrentRemoteStreamType == 0 || mCurrentRemoteStreamType == 2)) {
                    // Each accepted frame marks the teacher camera as open. The frame is pushed
                    // only while the view is attached to a parent, and any exception during
                    // rendering is swallowed.
                    mTeacherOpenCamera = true;
                    if (mTeacherVideoView != null) {
                        if (mTeacherVideoView.getParent() != null) {
                            mTeacherVideoView.onReceiveFrame(bytes, width, height);
                        }
                    }
                }
            } catch (Exception e) {
            }

        }
    };

    private IAsCallBack mAsCallBack = new IAsCallBack() {
        @Override
        public void onAsJoinConfirm(boolean b) {
            Logger.log("");
        }

        @Override
        public void onAsBegin(final long l) {
            Logger.log("onAsBegin l = " + l);
            // Screen share takes over the remote view by setting type 1, which stops camera frames
            // in onVideoDataRender.
            mCurrentScreenShare = true;
            mCurrentRemoteStreamType = 1;
        }

        @Override
        public void onAsEnd() {
            Logger.log("");
            // Ending the share resets to -1, so both camera frames and any late screen data are
            // handled as having no current source.
            mCurrentScreenShare = false;
            mCurrentRemoteStreamType = -1;
        }

        @Override
        public void onAsData(final byte[] bytes, final int i, final int i1) {
            Logger.log("onAsData Thread = " + Thread.currentThread().getName() + " mCurrentRemoteStreamType = " + mCurrentRemoteStreamType);
            // Screen data that arrives with no current source is dropped; this also covers data
            // arriving before onAsBegin.
            if (mCurrentRemoteStreamType == -1) {
                return;
            }
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initTeacherVidoView();
                    if (CallbackManager.getInstance().remoteVideoCallback != null) {
                        CallbackManager.getInstance().remoteVideoCallback.onAddRemoteView();
                    }
                    if (mTeacherVideoView != null) {
                        // The frame is posted through the view's queue, so it is handled after the
                        // add-view request made just above, and is then handed to the view from a
                        // background thread.
                        mTeacherVideoView.post(new Runnable() {
                            @Override
                            public void run() {
                                ThreadUtils.runOnBackgroundThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mTeacherVideoView.onReceiveFrame(bytes, i, i1);
                                    }
                                });
                            }
                        });
                    }
                }
            });
        }
    };

    private ILodCallBack mLoadCallBack = new ILodCallBack() {
        @Override
        public void onLodAdd(LiveodItem liveodItem) {

        }

        @Override
        public void onLodStart(LiveodItem liveodItem) {

        }

        @Override
        public void onLodPlaying(LiveodItem liveodItem) {

        }

        @Override
        public void onLodPause(LiveodItem liveodItem) {

        }

        @Override
        public void onLodStop(LiveodItem liveodItem) {

        }

        @Override
        public void onLodRemove(String s) {

        }

        @Override
        public void onLodSkip(LiveodItem liveodItem) {

        }

        @Override
        public void onLodFailed(String s) {

        }
    };

    private IDocCallBack mDocCallBack = new IDocCallBack() {
        @Override
        public void onDocJoinConfirm(boolean b) {
            Logger.log("onDocJoinConfirm");
        }

        @Override
        public void onDocOpened(PduDoc pduDoc) {
            Logger.log("pduDoc");
        }

        @Override
        public void onDocClosed(int i) {
            Logger.log("onDocClosed");
        }

        @Override
        public void onDocGotoPage(int i, int i1, int i2) {
            Logger.log("onDocGotoPage");
        }

        @Override
        public void onDocGotoAnimation(int i, int i1, int i2) {
            Logger.log("onDocGotoAnimation");
        }

        @Override
        public void onDocSavedOnServer(int i, boolean b, boolean b1) {
            Logger.log("onDocSavedOnServer");
        }

        @Override
        public void onDocPageReady(int i, PduPage pduPage, byte[] bytes) {
            Logger.log("onDocPageReady");
            // Each page that becomes ready reports course load complete again; the other document
            // events are only logged.
            if (CallbackManager.getInstance().courseCallback != null)
                CallbackManager.getInstance().courseCallback.onCourseLoadComplete();
        }

        @Override
        public void onDocRename(int i, String s) {
            Logger.log("onDocRename");
        }

        @Override
        public void onPageChanged(int i, int i1, int i2, int i3) {
            Logger.log("onPageChanged");
        }

        @Override
        public void onDocReceiveAnno(int i, int i1, AbsAnno absAnno) {
            Logger.log("onDocReceiveAnno");
        }

        @Override
        public void onDocRemoveAnno(int i, int i1, long l) {
            Logger.log("onDocRemoveAnno");
        }

        @Override
        public void onDocPageSize(int i, int i1) {
            Logger.log("onDocPageSize");
        }

        @Override
        public void onDocUploadStatus(int i, int i1) {
            Logger.log("onDocUploadStatus");
        }
    };

    private IChatCallBack mChatCallback = new IChatCallBack() {
        @Override
        public void onChatJoinConfirm(boolean b) {

        }

        @Override
        public void onChatMessage(ChatMsg msg) {
            // Sender role maps host to TEACHER and panelist to ASSISTANT; everyone else is
            // STUDENT.
            int role = msg.getSenderRole();
            IdentityEnum ie = IdentityEnum.STUDENT;
            if (RoleType.isHost(role)) {
                ie = IdentityEnum.TEACHER;
            } else if (RoleType.isPanelist(role)) {
                ie = IdentityEnum.ASSISTANT;
            }
            // The timestamp is formatted as milliseconds; for example 0 gives "00:00:00" only when
            // the device time zone is UTC, because SimpleDateFormat uses the default zone.
            final String time = new SimpleDateFormat("HH:mm:ss").format(Long.valueOf(msg.getTimeStamp()));
            String content = msg.getContent();
            // Span tags are stripped, so "<span>hi</span>" becomes "hi"; null content passes
            // through unchanged.
            String showContent = content != null ? content.replace("<span>", "").replace("</span>", "") : content;
            final ChatMsgModel chatMsgModel = new ChatMsgModel.ChatMsgModelBuilder().
                    fromId("" + msg.getSenderId()).
                    userId("" + mRtSdk.getSelfUserInfo().getUserId()).
                    us(null).identity(ie).
                    msg(showContent).
                    time(time)
                    .userName(msg.getSender())
                    .build();
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (CallbackManager.getInstance().chatCallback != null)
                        CallbackManager.getInstance().chatCallback.onMsgReceived(chatMsgModel, false);
                }
            });
        }

        @Override
        public void onChatCensor(long l, String s) {

        }

        @Override
        public void onChatEnable(final boolean b) {
            Logger.log("");
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (CallbackManager.getInstance().chatCallback != null)
                        CallbackManager.getInstance().chatCallback.onChatGagMyself(!b);
                }
            });
        }
    };

    private void initRTSdk() {
        // The SDK is built only once; a later join reuses the same instance and its callbacks.
        if (mRtSdk == null) {
            mRtSdk = new RtSdk();
            mRtSdk.setVideoCallBack(mVIdeoCallBack);
            mRtSdk.setAsCallBack(mAsCallBack);
            mRtSdk.setLodCallBack(mLoadCallBack);
        }

    }

    private void setDrawEnable(boolean enabled) {
        // With no document view this does nothing at all, including the pen-status notification.
        if (mDocView != null) {
            if (enabled) {
                // Enabling edit mode also resets the pen to medium width and black, so earlier pen
                // choices are not kept.
                mDocView.setCtrlMode(CtrlMode.EDIT);// 编辑模式
                mDocView.setStrokeWidth(LINE_SIZE.M);
                mDocView.setPaintColor(Color.BLACK);
            } else {
                mDocView.setCtrlMode(CtrlMode.SIGHT);// 观看模式
            }
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (CallbackManager.getInstance().courseCallback != null)
                        CallbackManager.getInstance().courseCallback.onSetPenStatus(enabled);
                }
            });

        }
    }

    private IdentityEnum getIdentity(UserInfo userInfo) {
        // Host is checked before panelist; null or any other user is a STUDENT.
        IdentityEnum ie = IdentityEnum.STUDENT;
        if (userInfo != null) {
            if (userInfo.isHost())
                ie = IdentityEnum.TEACHER;
            else if (userInfo.IsPanelist())
                ie = IdentityEnum.ASSISTANT;
        }
        return ie;
    }

    @Override
    public void onSetCameraEnable(boolean b) {
        // Only disabling is handled; passing true does nothing. After the camera closes, the pen
        // is shown as off only if this user's mic is also closed.
        if (!b && mRtSdk != null) {
            mRtSdk.videoCloseCamera(new OnTaskRet() {
                @Override
                public void onTaskRet(boolean b, int i, String s) {
                    if (b && !mRtSdk.getSelfUserInfo().IsAudioOpen()) {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (CallbackManager.getInstance().courseCallback != null)
                                    CallbackManager.getInstance().courseCallback.onSetPenStatus(false);
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void onHandUp(final boolean isHandUp) {
        if (mRtSdk != null) {
            if (isHandUp) {
                mRtSdk.roomHandup("", new OnTaskRet() {
                    @Override
                    public void onTaskRet(boolean b, int i, String s) {
                        Logger.log("");
                        // The hand-up result is reported only on success, and on the SDK's result
                        // thread.
                        if (b && CallbackManager.getInstance().interactiveStatusCallback != null) {
                            CallbackManager.getInstance().interactiveStatusCallback.onHandUpResult(isHandUp);
                        }
                    }
                });
            } else {
                mRtSdk.roomHanddown(false, new OnTaskRet() {
                    @Override
                    public void onTaskRet(boolean b, int i, String s) {
                        Logger.log("roomHanddown I = " + i);
                        if (b && CallbackManager.getInstance().interactiveStatusCallback != null) {
                            CallbackManager.getInstance().interactiveStatusCallback.onHandUpResult(isHandUp);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onMicrophone(boolean b) {
        if (mRtSdk != null)
            if (b) {
                // The mic is opened only for a user who is currently in the asker list; anyone
                // else asking to open it gets no call and no result.
                if (mAskerModels != null)
                    for (AskerModel askerModel : mAskerModels) {
                        if (askerModel != null && mRtSdk.getSelfUserInfo() != null && mRtSdk.getSelfUserInfo().getUserId() == askerModel.UserId) {
                            mRtSdk.audioOpenMic(new OnTaskRet() {
                                @Override
                                public void onTaskRet(boolean b, int i, String s) {
                                    Logger.log("audioOpenMic i = " + i);
                                }
                            });
                            return;
                        }
                    }
            } else {
                // Closing the mic needs no asker check.
                mRtSdk.audioCloseMic(new OnTaskRet() {
                    @Override
                    public void onTaskRet(boolean b, int i, String s) {
                        Logger.log("audioCloseMic i = " + i + " s = " + s + " b = " + b);
                    }
                });
            }
    }

    @Override
    public void onReleaseResource() {
        // Only the local view gets an explicit release; the other views are just dropped, and each
        // one is recreated lazily on next use.
        if (mTeacherVideoView != null) {
            mTeacherVideoView = null;
        }
        if (mLocalVideoView != null) {
            mLocalVideoView.release();
            mLocalVideoView = null;
        }
        if (mDocView != null)
            mDocView = null;
        if (mScreenShareVideoView != null)
            mScreenShareVideoView = null;

    }

    @Override
    public void onChangePenSize(float v) {
        if (mDocView != null) {
            // Exact float comparison with the configured widths: small gives LINE_SIZE.M, large
            // gives LINE_SIZE.H, and any other value leaves the width unchanged.
            if (v == ResConfig.getPenSmallStorkeWidth(mContext)) {
                mDocView.setStrokeWidth(LINE_SIZE.M);
            } else if (v == ResConfig.getPenLargeStorkeWidth(mContext)) {
                mDocView.setStrokeWidth(LINE_SIZE.H);
            }
        }
    }

    @Override
    public void onChangePenColor(String s) {
        if (mDocView != null) {
            // The colour comes without a leading '#', so "FF0000" becomes "#FF0000";
            // Color.parseColor throws IllegalArgumentException on a malformed string.
            mDocView.setPaintColor(Color.parseColor("#" + s));

        }
    }

    @Override
    public void onPenOption(PenOptionEnum penOptionEnum) {
        if (mDocView == null)
            return;
        switch (penOptionEnum) {
            case PEN:
                mDocView.setAnnoMakeType(DrawMode.PEN);
                break;
            case ERASER:
                // Eraser and delete-all both install a listener that returns this user's id (0
                // when unknown) before switching mode; this is done through the view's queue.
                mDocView.post(new Runnable() {
                    @Override
                    public void run() {
                        mDocView.setOnAnnoEraseUserIdListener(new OnAnnoEraseUserIdListener() {
                            @Override
                            public long getAnnoEraseUserId() {
                                if (mRtSdk != null && mRtSdk.getSelfUserInfo() != null)
                                    return mRtSdk.getSelfUserInfo().getUserId();
                                return 0;
                            }
                        });
                        mDocView.setAnnoMakeType(DrawMode.ERASE);
                    }
                });
                break;
            case DELECT:
                mDocView.post(new Runnable() {
                    @Override
                    public void run() {
                        mDocView.setOnAnnoEraseUserIdListener(new OnAnnoEraseUserIdListener() {
                            @Override
                            public long getAnnoEraseUserId() {
                                if (mRtSdk != null && mRtSdk.getSelfUserInfo() != null)
                                    return mRtSdk.getSelfUserInfo().getUserId();
                                return 0;
                            }
                        });
                        mDocView.setAnnoMakeType(DrawMode.ERASE_ALL);
                    }
                });
                break;
            case RECALL:
                if (mRtSdk != null && mRtSdk.getSelfUserInfo() != null)
                    mDocView.undo(mRtSdk.getSelfUserInfo().getId());
                break;
            default:
                break;
        }
    }

    @Override
    public void onSetMcEnable(boolean b) {

    }

    @Override
    public void onSetInteractionEnable(boolean b) {

    }

    @Override
    public void onSetDocGestureEnable(boolean b) {

    }

    @Override
    public void onSetDocResetSize() {

    }

    @Override
    public void onSendChatMessage(String msgContent, JSONArray array) {
        if (mRtSdk != null) {
            // Each message gets a random UUID and a rich-text form built by ChatResource.
            final ChatMsg chatMsg = new ChatMsg(msgContent, ChatResource.convertToSendRichText(msgContent), 0, UUID.randomUUID().toString());
            mRtSdk.chatWithPublic(chatMsg, new OnTaskRet() {
                @Override
                public void onTaskRet(boolean b, int i, String s) {
                    Logger.log("chatWithPublic result =" + b + " code = " + i);
                    final String time = new SimpleDateFormat("HH:mm:ss").format(Long.valueOf(chatMsg.getTimeStamp()));
                    // The sent message is echoed into the local chat only on success, flagged as
                    // the user's own with true.
                    if (b) {
                        final ChatMsgModel chatMsgModel = new ChatMsgModel.ChatMsgModelBuilder().
                                fromId("" + mRtSdk.getSelfUserInfo().getUserId()).
                                userId("" + mRtSdk.getSelfUserInfo().getUserId()).
                                userName(mRtSdk.getSelfUserInfo().getName()).
                                time(time).msg(msgContent).build();
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (CallbackManager.getInstance().chatCallback != null)
                                    CallbackManager.getInstance().chatCallback.onMsgReceived(chatMsgModel, true);
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void onLeaveAndJoinRoom() {

    }

    @Override
    public void onSendPublishMessage(JSONObject object) {

    }

    @Override
    public void onInitCourseManagerResult(boolean isSuccess, int code, String msg) {

    }

    @Override
    public boolean onGetLiveStatus() {
        return mLivaState;
    }

    @Override
    public String getUserId() {
        return null;
    }

    @Override
    public boolean onGetCurrentIsDraw() {
        // Drawing is allowed exactly when this user appears in the asker list; an empty list or a
        // missing SDK gives false.
        if (mAskerModels != null && mRtSdk != null && mRtSdk.getSelfUserInfo() != null) {
            for (AskerModel askerModel : mAskerModels) {
                if (askerModel != null && askerModel.UserId == mRtSdk.getSelfUserInfo().getUserId()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onGetCurrentIsChatGag() {
        return false;
    }

    @Override
    public boolean onGetCurrentIsWhiteboard() {
        return false;
    }

    @Override
    public boolean onGetCurrentIsPlayVideo() {
        return false;
    }

    @Override
    public boolean onGetCurrentPublishStatus() {
        return false;
    }

    @Override
    public boolean onGetCurrentIsScreenShare() {
        return mCurrentScreenShare;
    }

    @Override
    public boolean onGetTeacherCameraIsOpen() {
        return mTeacherOpenCamera;
    }

    @Override
    public boolean onGetCameraStatus() {
        return false;
    }

    @Override
    public List<String> onGetNetNodeList() {
        return mNetNodeList;
    }

    @Override
    public void onErrorReport() {
        try {
            // The diagnostic upload runs on a background thread, and the toast appears right away
            // without waiting for it; exceptions here are ignored.
            ThreadUtils.runOnBackgroundThread(new Runnable() {
                @Override
                public void run() {
                    GenseeLog.reportDiagonse(mContext, "classroom-gensee-training-log", ServiceType.TRAINING, true);
                }
            });
            ToastUtils.getInstance().showToast(mContext.getResources().getString(R.string.error_report_has_been_sent));
        } catch (Exception e) {
        }

    }

    @Override
    public void onGetAllSwitchNetNode(IClassroomNetNodeCallback iClassroomNetNodeCallback) {
        // The node list is built once, only when the SDK exists and returns at least one IDC.
        // onFinish is called in every case, even when no list was built, in which case
        // onGetNetNodeList returns null.
        if (mNetNodeList == null && mRtSdk != null) {
            if (mIDCInfos == null)
                mIDCInfos = mRtSdk.getIDCs();
            if (mIDCInfos != null && mIDCInfos.length > 0) {
                mNetNodeList = new ArrayList<>();
                for (IDCInfo idcInfo : mIDCInfos) {
                    mNetNodeList.add(idcInfo.getName());
                }
            }
        }
        if (iClassroomNetNodeCallback != null)
            iClassroomNetNodeCallback.onFinish();
    }

    @Override
    public void onSwitchNetNode(int i) {
        // An index out of range, or a call before the IDC list has loaded, is ignored.
        if (mIDCInfos != null && i >= 0 && i < mIDCInfos.length) {
            if (mRtSdk != null) {
                IDCInfo idcInfo = mIDCInfos[i];
                if (idcInfo != null) {
                    mRtSdk.setCurIDC(idcInfo.getId(), null);
                }
            }
        }
    }

    @Override
    public String onCurrentNetNodeName() {
        if (mRtSdk != null && mIDCInfos != null) {
            // The current IDC id is matched case-insensitively against the cached list; the result
            // is null when nothing matches or the list is missing.
            String id = mRtSdk.getCurIDC();
            for (IDCInfo idcInfo : mIDCInfos) {
                if (idcInfo != null && (idcInfo.getId().equalsIgnoreCase(id))) {
                    return idcInfo.getName();
                }
            }
        }
        return null;
    }

    @Override
    public void onLeaveRoom() {
        //离开房间
        if (mRtSdk != null) {
            // Camera and mic are closed before leaving, and failures are ignored so the leave
            // request is still sent.
            try {
                mRtSdk.videoCloseCamera(null);
                mRtSdk.audioCloseMic(null);
            } catch (Exception e) {
            }
            // Completion is reported through onRoomLeave with reason 0, not through this task
            // callback.
            mRtSdk.leave(false, new OnTaskRet() {
                @Override
                public void onTaskRet(boolean b, int i, String s) {
                }
            });
        } else {
            // Without an SDK there is no room to leave, so success is reported at once.
            if (CallbackManager.getInstance().generalUICallback != null)
                CallbackManager.getInstance().generalUICallback.onLeaveRoomResult(true, "");
        }
    }

    @Override
    public boolean onGetIsRequestAvaterAndGenser() {
        // No entry model gives false, a model without ClassSetting gives true, and otherwise
        // ClassTip is returned.
        return mClassroomEnterModel != null ? (mClassroomEnterModel.ClassSetting != null ? mClassroomEnterModel.ClassSetting.ClassTip : true) : false;
    }

    @Override
    public ClassroomEnterModel onGetEnterClassData() {
        return null;
    }

    @Override
    public void onSwitchScreenOrientation(int mScreenStatus) {
        try {
            if (mLocalVideoView != null) {
                // Portrait maps to 1 and any other orientation to 2, the same values used when the
                // local view was created.
                if (mScreenStatus == Configuration.ORIENTATION_PORTRAIT) {
                    mLocalVideoView.setOrientation(1);
                } else {
                    mLocalVideoView.setOrientation(2);
                }
            }
        } catch (Exception e) {
        }
    }

    private String getReasonByErrCode(int i) {
        String reason = "";
        // Maps RtComp join error codes to localized messages; any code not listed returns an empty
        // string.
        switch (i) {
            case 6:
                reason = mContext.getResources().getString(R.string.live_not_start_or_expired);
                break;
            case 0:
                reason = mContext.getResources().getString(R.string.room_not_exist);
                break;
            case 5:
                reason = mContext.getResources().getString(R.string.username_or_password_error);
                break;
            case 7:
                reason = mContext.getResources().getString(R.string.support_web_only);
                break;
            case 8:
                reason = mContext.getResources().getString(R.string.live_room_unavailable);
                break;
            case 3:
                reason = mContext.getResources().getString(R.string.live_id_incorrect);
                break;
            case 11:
                reason = mContext.getResources().getString(R.string.expired);
                break;
            case 12:
                reason = mContext.getResources().getString(R.string.not_enough_authorization);
                break;
            case 13:
                reason = mContext.getResources().getString(R.string.too_early);
                break;
            case 4:
                reason = mContext.getResources().getString(R.string.gensee_password_error);
                break;
            case -1:
                reason = mContext.getResources().getString(R.string.data_format_incorrect_check_network_parameters);
                break;
            case -100:
                reason = mContext.getResources().getString(R.string.ip_incorrect);
                break;
            case -101:
                reason = mContext.getResources().getString(R.string.over_time);
                break;
            case -102:
                reason = mContext.getResources().getString(R.string.unkonw_error);
                break;
            case -103:
                reason = mContext.getResources().getString(R.string.site_unavailable);
                break;
            case -104:
                reason = mContext.getResources().getString(R.string.no_network);
                break;
            case -105:
                reason = mContext.getResources().getString(R.string.data_expired);
                break;
            case -106:
                reason = mContext.getResources().getString(R.string.service_incorrect);
                break;
            case -107:
                reason = mContext.getResources().getString(R.string.parameter_incorrect);
                break;
            case -108:
                reason = mContext.getResources().getString(R.string.third_certification_failed);
                break;
            case -109:
                reason = mContext.getResources().getString(R.string.network_anomaly);
                break;
        }
        return reason;
    }

    @Override
    public View onGetMediaView() {
        return null;
    }

    @Override
    public boolean onUserReloadCoursewareEnable() {
        return true;
    }

    @Override
    public void onReloadCoursewareCurrentPage() {

    }

    @Override
    public void onInitIMManagerResult(boolean isSuccess, int code, String msg) {

    }

    @Override
    public void onInitAVManagerResult(boolean isSuccess, int code, String msg) {

    }

    @Override
    public boolean onGetSupportSwitchNetNode() {
        return true;
    }

    @Override
    public boolean onGetSupportErrorReport() {
        return true;
    }

    @Override
    public boolean onGetSupportAt() {
        return false;
    }

    @Override
    public int onGetPlatformType() {
        // Fixed platform type value reported by this implementation.
        return 101;
    }

    @Override
    public void onInitSDKAllModuleResult(boolean isSuccess) {

    }

    @Override
    public void onUnServerReConnect() {

    }

    @Override
    public ClassroomBaseIMManager onGetIMManager() {
        // This SDK manager provides no separate IM, AV or course managers, so each getter returns
        // null.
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
    public void onInitCoursewareViewHistory() {

    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityPause() {

    }

    @Override
    public void onActivityDestroy() {

    }
}
