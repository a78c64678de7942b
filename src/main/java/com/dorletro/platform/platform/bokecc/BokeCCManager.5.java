package com.dorletro.platform.platform.bokecc;

import android.text.TextUtils;
import android.view.ViewTreeObserver;

import com.bokecc.ccdocview.CCDocViewManager;
import com.bokecc.ccdocview.DocView;
import com.bokecc.ccdocview.DocWebView;
import com.bokecc.common.log.CCLogRequestCallback;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCCityListSet;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.stream.bean.CCStream;
import com.example.ccchatlibrary.CCChatManager;
import com.dorletro.platform.R;
import com.dorletro.platform.callback.IClassroomNetNodeCallback;
import com.dorletro.platform.callback.IGeneralRequestStatusCallback;
import com.dorletro.platform.model.CCNetNodeModel;
import com.dorletro.platform.model.DeviceStatusEnum;
import com.dorletro.platform.model.DeviceStatusModel;
import com.dorletro.platform.model.PenOptionEnum;
import com.dorletro.platform.platform.base.ClassroomBaseSDKManager;
import com.dorletro.platform.platform.bokecc.request.CCSystemErrorCallbackApi;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.dorletro.platform.utils.LoggerUtils;
import com.syvaNo.util.DeviceInfo;
import com.syvaNo.util.Logger;
import com.syvaNo.util.ToastUtils;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Classroom SDK manager backed by BokeCC. The room, streams and publish messages go through
 * mCCAtlasClient, chat goes through mCCChatManager, and the whiteboard goes through DocView. UI
 * results are delivered via CallbackManager callbacks, each checked for null before use.
 */
public class BokeCCManager extends ClassroomBaseSDKManager {

    private CCChatManager mCCChatManager;
    public CCAtlasClient mCCAtlasClient;

    private CCDocViewManager docViewManager;//白板
    private DocView mDocView;
    private DocWebView mDocWebView;

    private CCStream mCurrentRemotestream;//记录远端的流对象
    private boolean mCoursewareLoadComplete;//课件页加载完成
    private CCSystemErrorCallbackApi mCCSystemErrorCallbackApi;

    private String mLatsterDeviceStatusJS;//保存最新的设备状态
    private DeviceStatusModel mDeviceStatusModel = new DeviceStatusModel();//设备可用状态

    //网络节点模块
    private CCNetNodeModel mCCNetNodeModel;//记录网络节点
    /**
     * Written only by join after a successful join with a non-empty area code.
     */
    private String mCurrentAreaCode;//记录当前网络节点的区域码
    private String mCurrentNetnodeName;//记录当前网络节点的名字
    private IClassroomNetNodeCallback mIClassroomNetNodeCallback;//记录当前的网络回调
    private String mCurrentCoursewareType;//记录当前课件的类型

    private boolean mIsConnect;//是否连接成功
    private boolean mIsReJoinRoom;//标记为重连状态
    private boolean mNeedGetDeviceStatusForServer;//标记为需要从服务器上获取设备状态
    private boolean mRestartPublish;//记录为重新推流的状态


    //获取城市节点列表的回调
    private CCAtlasCallBack<CCCityListSet> cityBeanCallback;

    //布局完成后恢复白板历史
    @Override
    public void onInitCoursewareViewHistory() {
        try {
            if (mDocWebView != null) {
                mDocWebView.setDocBackground();
                if (mDocView != null) {
                    final ViewTreeObserver observer = mDocView.getViewTreeObserver();
                    // Restoring waits for the first layout pass so the DocView has its size. The
                    // listener removes itself so history is restored only once.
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
            // If registering the listener fails, history is restored at once without waiting for
            // layout.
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
            // The string is hex without a prefix. For example, "FF0000" gives 16711680. A leading
            // "#" or null throws NumberFormatException, and so does an 8-digit value above
            // 7FFFFFFF, such as "FF000000", because it exceeds int range.
            int color = Integer.parseInt(colorStr, 16);
            mDocView.setColor(color, color);
        }
    }

    @Override
    public void onPenOption(PenOptionEnum optionEnum) {
        LoggerUtils.d("onPenOption optionEnum = " + optionEnum + " mDocView = " + mDocView);
        // Pen options are ignored until the whiteboard view exists.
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
            // mCCAtlasClient must be non-null. Otherwise the exception is caught below and only
            // logged. A null status model allows sending, and a present one requires its chat
            // flag.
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
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("msg", msg);
            jsonObject.put("publish", 1);
            // With a null atJsonArray, JSONObject.put drops the "us" key instead of storing null.
            jsonObject.put("us", atJsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LoggerUtils.d("getSendMessageJson return = " + jsonObject.toString());
        return jsonObject.toString();
    }

    @Override
    public boolean onGetLiveStatus() {
        // False while no client exists.
        if (mCCAtlasClient != null)
            return mCCAtlasClient.isRoomLive();
        return false;
    }

    /**
     * 获取网络节点
     */
    @Override
    public List<String> onGetNetNodeList() {
        LoggerUtils.d("onGetNetNodeList");
        if (mCCNetNodeModel != null) {
            List<CCNetNodeModel.NodeDefaultModel> data = mCCNetNodeModel.data;
            if (data != null) {
                List<String> stringList = new ArrayList<>();
                // The names keep the order of data, so an index into this list is a valid position
                // for onSwitchNetNode.
                for (int i = 0; i < data.size(); i++) {
                    stringList.add(data.get(i).loc);
                }
                return stringList;
            }
        }
        // Null, not an empty list, when no node data has been fetched yet.
        return null;
    }

    //错误上报
    @Override
    public void onErrorReport() {
        LoggerUtils.d("onErrorReport");
        if (mCCAtlasClient != null) {
            try {
                // Falls back to "demo" as the user id when there is no enter model. The device id
                // is the model and the Android id joined by "_".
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
        LoggerUtils.d("onGetAllSwitchNetNode callback = " + iClassroomNetNodeCallback);
        if (iClassroomNetNodeCallback != null) {
            // Node data is already cached, so no request is made. Only the callback stored by an
            // earlier call is notified.
            if (mCCNetNodeModel != null) {//已缓存节点数据
                if (mIClassroomNetNodeCallback != null) {
                    mIClassroomNetNodeCallback.onFinish();
                }
            } else {
                // Stored before dispatch. Later calls notify this callback once node data is
                // cached.
                mIClassroomNetNodeCallback = iClassroomNetNodeCallback;
                if (mClassroomEnterModel != null) {
                    if (CallbackManager.getInstance().generalUICallback != null) {
                        CallbackManager.getInstance().generalUICallback.onShowLoading();
                    }
                    // Requires mClassroomEnterModel and mCCAtlasClient. Without an enter model,
                    // loading is not shown and nothing is dispatched.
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
        LoggerUtils.d("onSwitchNetNode index = " + position);
        if (mCCNetNodeModel != null) {
            List<CCNetNodeModel.NodeDefaultModel> data = mCCNetNodeModel.data;
            // position indexes the list returned by onGetNetNodeList, whose order matches data.
            if (data != null && data.size() > position) {
                final CCNetNodeModel.NodeDefaultModel node = data.get(position);
                if (node == null) return;
                // Picking the node already in use does nothing, so no rejoin happens. node.loc
                // must be non-null here.
                if (node.loc.equals(mCurrentNetnodeName)) return;//当前的网络节点 直接返回
                if (CallbackManager.getInstance().generalUICallback != null) {
                    CallbackManager.getInstance().generalUICallback.onShowLoading();
                }

                // Each flag is 1 only when the stored status equals the USE code. A null status
                // model counts as both devices idle.
                int camera = 0, mc = 0;
                if (mDeviceStatusModel != null) {
                    camera = mDeviceStatusModel.camera == DeviceStatusEnum.USE.getCode() ? 1 : 0;
                    mc = mDeviceStatusModel.mc == DeviceStatusEnum.USE.getCode() ? 1 : 0;
                }
                try {
                    // Used only as a probe. It throws when there is no room, which sends control
                    // to the catch below, where the room is joined again through onJoinRoom.
                    mCCAtlasClient.getRoom();//获取不到时会抛异常
                    mCCAtlasClient.changeDomainRelease();
                    // When neither camera nor mic is in use, the switch joins directly. Otherwise
                    // it unpublishes first and joins only after unpublish succeeds. An unpublish
                    // failure just hides loading and keeps the current node.
                    if (camera == 0 && mc == 0) {//默认直接切换节点
                        mRestartPublish = true;
                        join(node.area_code, node.loc, new IGeneralRequestStatusCallback() {
                            @Override
                            public void onSuccess(Object... args) {
                                mIsConnect = true;
                                mCurrentRemotestream = null;
                                initCCManager();
                                sendDeviceStatus();
                                refreshClassmateList(mCCAtlasClient.getUserList());
                                ToastUtils.getInstance().showToast(String.format(mContext.getResources().getString(R.string.switched_for_you_net), node.loc));
                            }

                            // Join has already hidden loading and reported the error, and the
                            // current node name stays unchanged.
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
        return mCurrentNetnodeName;
    }

    @Override
    public void onLeaveRoom() {
        LoggerUtils.d("onLeaveRoom");
        if (CallbackManager.getInstance().generalUICallback != null) {
            CallbackManager.getInstance().generalUICallback.onShowLoading();
        }
        // When the client is missing or never connected, nothing is sent to the server. Local
        // resources are released and a failed leave is reported.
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
                    // Resources are released whether leave succeeds or fails, so the screen can
                    // always close.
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
        // Exact, case-sensitive match against the stored type string. A null type yields false.
        return "WhiteBorad".equals(mCurrentCoursewareType);
    }

    /**
     * 正常登陆
     */
    private void join(final String area_code, final String area_name, final IGeneralRequestStatusCallback requestStatusCallback) {
        if (mCCAtlasClient != null) {
            try {
                // mClassroomEnterModel must be non-null. join is a no-op when the client is null.
                mCCAtlasClient.join(mClassroomEnterModel.SessionID, mClassroomEnterModel.UserID, area_code, true, new CCAtlasCallBack<CCInteractBean>() {
                    @Override
                    public void onSuccess(CCInteractBean ccInteractBean) {
                        try {
                            LoggerUtils.d("join onSuccess ccInteractBean = " + ccInteractBean + " roomid = " + (ccInteractBean != null && ccInteractBean.getRoom() != null ? ccInteractBean.getRoom().getRoomId() : null) + " userId = " + (ccInteractBean != null ? ccInteractBean.getUserId() : null));
                            mIsConnect = true;
                            // The order matters: subscribe first, then notify courseware, remote
                            // view and media state, then report join success and live state, and
                            // only then dismiss loading.
                            subStream();
                            if (CallbackManager.getInstance().courseCallback != null && mCoursewareLoadComplete) {
                                CallbackManager.getInstance().courseCallback.onCourseLoadComplete();
                            }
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
                            // The node name and area code are recorded only after the caller's
                            // onSuccess has run, so inside that callback mCurrentNetnodeName still
                            // holds the previous node. An empty area code keeps the previous
                            // values.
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
                        // Created lazily once and reused for every later join failure.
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
            // Probe only. Without a room, it throws and the catch falls back to the first-join
            // path.
            mCCAtlasClient.getRoom();//获取不到时会抛异常
            mCCAtlasClient.leave(new CCAtlasCallBack<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    LoggerUtils.d("onLeaveAndJoinRoom leave.onSuccess");
                    // Both flags are set before init and join so they are already in effect while
                    // the room is rebuilt.
                    mIsReJoinRoom = true;
                    mNeedGetDeviceStatusForServer = true;
                    init(mClassroomEnterModel);
                    // Rejoins the node recorded by the last successful join. If none was recorded,
                    // both values are null.
                    join(mCurrentAreaCode, mCurrentNetnodeName, new IGeneralRequestStatusCallback() {
                        @Override
                        public void onSuccess(Object... args) {
                            try {
                                mRestartPublish = true;
                                // The cached status string is emptied together with the flags, so
                                // status is rebuilt after the rejoin.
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
                        CallbackManager.getInstance().generalUICallback.onError(-6, code, msg, false);
                    }
                }
            });
        } catch (Exception e) {
            //出现异常时走首次加入房间的逻辑
            onJoinRoom();
        }
    }

}
