// Stand-in for the BokeCC classroom SDK (com.bokecc.sskt.base): a local room that only this user is in. Joining,
// leaving, publishing and subscribing succeed; the room never goes live on its own; messages published to the room
// come back through the publish-message listener like a broadcast. Results are delivered on the main thread. No
// camera, microphone or network is used, no media flows and no host is contacted.
package com.bokecc.sskt.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import com.bokecc.common.log.CCLogRequestCallback;
import com.bokecc.sskt.base.bean.CCCityInteractBean;
import com.bokecc.sskt.base.bean.CCCityListSet;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.Room;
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
import com.bokecc.stream.bean.CCStream;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CCAtlasClient {
    /** The one network node of the local room. */
    public static final String LOCAL_AREA_CODE = "local";
    public static final String LOCAL_NODE_NAME = "local";
    /** Role of a user joining with this client: talker (student). */
    public static final int ROLE_TALKER = 1;
    /** Error code when a request needs a room and none is joined. */
    public static final int ERR_NOT_IN_ROOM = -1;
    /** Error code for a request the stand-in does not carry out (nothing is sent anywhere). */
    public static final int ERR_NOT_SENT = -2;

    private static CCAtlasClient sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<CCUser> mUserList = Collections.synchronizedList(new ArrayList<CCUser>());
    private final List<SurfaceView> mLocalViews = new ArrayList<>();
    private CCInteractBean mInteractBean;
    private CCUser mSelf;
    private boolean mPublished;
    private int mMediaMode = 1;
    private boolean mLocalVideoEnabled = true;
    private boolean mVideoEnabled = true;
    private boolean mAudioEnabled = true;

    private OnServerListener mOnServerListener;
    private OnPublishMessageListener mOnPublishMessageListener;

    private CCAtlasClient() {
    }

    public static synchronized CCAtlasClient getInstance() {
        if (sInstance == null) {
            sInstance = new CCAtlasClient();
        }
        return sInstance;
    }

    // ---- room ----

    /** Joins at once as a talker; the server listener then hears onConnect. */
    public void join(final String roomId, final String userId, String areaCode, boolean autoLogin,
                     final CCAtlasCallBack<CCInteractBean> callBack) {
        post(new Runnable() {
            @Override
            public void run() {
                mSelf = new CCUser();
                mSelf.setUserId(userId);
                mSelf.setUserName(userId);
                mSelf.setUserRole(ROLE_TALKER);
                mUserList.clear();
                mUserList.add(mSelf);
                mInteractBean = new CCInteractBean(new Room(roomId), userId);
                if (callBack != null) {
                    callBack.onSuccess(mInteractBean);
                }
                if (mOnServerListener != null) {
                    mOnServerListener.onConnect();
                }
            }
        });
    }

    public void leave(final CCAtlasCallBack<Void> callBack) {
        post(new Runnable() {
            @Override
            public void run() {
                clearRoom();
                if (callBack != null) {
                    callBack.onSuccess(null);
                }
            }
        });
    }

    /** The joined room; throws when none is joined. */
    public Room getRoom() {
        if (mInteractBean == null) {
            throw new IllegalStateException("not in a room");
        }
        return mInteractBean.getRoom();
    }

    public String getRoomId() {
        return mInteractBean == null ? null : mInteractBean.getRoom().getRoomId();
    }

    public CCInteractBean getInteractBean() {
        return mInteractBean;
    }

    /** This user's view of the room's users (only this user in the local room). */
    public ArrayList<CCUser> getUserList() {
        synchronized (mUserList) {
            return new ArrayList<>(mUserList);
        }
    }

    /** This user's entry in the room, or null before joining. */
    public CCUser getSelfUser() {
        return mSelf;
    }

    /** The class is never started in the local room. */
    public boolean isRoomLive() {
        return false;
    }

    /** Start of the live class in milliseconds, "0" while it has not started. */
    public String getLiveTime() {
        return "0";
    }

    /** No media is played into the local room. */
    public String getIntercutVideoUrl() {
        return null;
    }

    public String getIntercutAudioUrl() {
        return null;
    }

    /** Base address of the vendor's web API; the stand-in has none. */
    public String getDomainUrl() {
        return "";
    }

    /** Offers the local room's one network node. */
    public void dispatch(String userId, final CCAtlasCallBack<CCCityListSet> callBack) {
        post(new Runnable() {
            @Override
            public void run() {
                List<CCCityInteractBean> nodes = new ArrayList<>();
                nodes.add(new CCCityInteractBean(LOCAL_AREA_CODE, LOCAL_NODE_NAME));
                if (callBack != null) {
                    callBack.onSuccess(new CCCityListSet(LOCAL_NODE_NAME, nodes));
                }
            }
        });
    }

    public void changeDomainRelease() {
    }

    public void streamServerReConnect(final CCAtlasCallBack<String> callBack) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onSuccess("");
                }
            }
        });
    }

    /** Would upload the SDK logs; nothing is sent, so the callback hears a failure. */
    public void reportLogInfo(String userId, String deviceId, final CCLogRequestCallback<String> callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailure(ERR_NOT_SENT, "log upload not available");
                }
            }
        });
    }

    /** Drops the room and every listener. */
    public void releaseAll() {
        clearRoom();
        mOnServerListener = null;
        mOnPublishMessageListener = null;
    }

    // ---- messages ----

    /** Broadcasts to the room; this user is in it, so the listener hears the message back. */
    public void sendPublishMessage(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        final String json = jsonObject.toString();
        post(new Runnable() {
            @Override
            public void run() {
                if (mOnPublishMessageListener != null && mInteractBean != null) {
                    try {
                        mOnPublishMessageListener.onPublishMessage(new JSONObject(json));
                    } catch (Exception e) {
                        // the message was built from a JSONObject, so it parses
                    }
                }
            }
        });
    }

    // ---- local media ----

    public void createLocalStream(Context context, int mediaMode, boolean hasCamera) {
        mMediaMode = mediaMode;
    }

    public int getMediaMode() {
        return mMediaMode;
    }

    /** A plain view standing for the local camera. */
    public SurfaceView startPreview(Context context, int renderMode) {
        SurfaceView view = new SurfaceView(context);
        mLocalViews.add(view);
        return view;
    }

    /** The local preview views, or null when there is none. */
    public List<SurfaceView> getSurfaceViewList() {
        return mLocalViews.isEmpty() ? null : mLocalViews;
    }

    public void closeLocalCameraStream() {
        mLocalViews.clear();
    }

    public void publish(final CCAtlasCallBack<Void> callBack) {
        post(new Runnable() {
            @Override
            public void run() {
                if (mInteractBean == null) {
                    if (callBack != null) {
                        callBack.onFailure(ERR_NOT_IN_ROOM, "not in a room");
                    }
                    return;
                }
                mPublished = true;
                if (callBack != null) {
                    callBack.onSuccess(null);
                }
            }
        });
    }

    public void unpublish(final CCAtlasCallBack<Void> callBack) {
        post(new Runnable() {
            @Override
            public void run() {
                mPublished = false;
                if (callBack != null) {
                    callBack.onSuccess(null);
                }
            }
        });
    }

    public boolean isPublished() {
        return mPublished;
    }

    public void enableLocalVideo() {
        mLocalVideoEnabled = true;
    }

    public void disableLocalVideo() {
        mLocalVideoEnabled = false;
    }

    public void enableVideo(boolean local) {
        mVideoEnabled = true;
    }

    public void disableVideo(boolean local) {
        mVideoEnabled = false;
    }

    public void enableAudio(boolean local) {
        mAudioEnabled = true;
    }

    public void disableAudio(boolean local) {
        mAudioEnabled = false;
    }

    public void setAppOrientation(int orientation) {
    }

    public void setAppOrientation(boolean portrait) {
    }

    public void setPlayViewModeFit(boolean fit) {
    }

    public void setTimeOut(int connectTimeout, int readTimeout, int writeTimeout) {
    }

    // ---- remote media ----

    /** Subscribes at once; the stream gets a plain view to be shown in. */
    public void SubscribeStream(final CCStream stream, int option, final CCAtlasCallBack<CCStream> callBack) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onSuccess(stream);
                }
            }
        });
    }

    public void unSubscribeStream(CCStream stream, CCAtlasCallBack<CCStream> callBack) {
        if (stream != null) {
            stream.detach();
        }
    }

    /** A plain view for a remote stream, kept on the stream. */
    public SurfaceView setSubRender(Context context, CCStream stream, int renderMode) {
        SurfaceView view = new SurfaceView(context);
        if (stream != null) {
            stream.setSurfaceView(view);
        }
        return view;
    }

    /** Would offer the remote streams again through onStreamAllowSub; the local room has none. */
    public void setSubscribeRemoteStreams() {
    }

    // ---- listeners ----

    public void setOnServerListener(OnServerListener listener) {
        mOnServerListener = listener;
    }

    public void setOnPublishMessageListener(OnPublishMessageListener listener) {
        mOnPublishMessageListener = listener;
    }

    /** The events of the listeners below do not occur in the local room, so they are not kept. */
    public void setOnNotifyStreamListener(OnNotifyStreamListener listener) {
    }

    public void setOnStreamStatsListener(OnStreamStatsListener listener) {
    }

    public void setOnAtlasServerListener(OnAtlasServerListener listener) {
    }

    public void setOnClassStatusListener(OnClassStatusListener listener) {
    }

    public void setOnMediaListener(OnMediaListener listener) {
    }

    public void setOnUserRoomStatus(OnUserRoomStatus listener) {
    }

    public void setOnUserHand(OnUserHand listener) {
    }

    public void setOnInterludeMediaListener(OnInterludeMediaListener listener) {
    }

    public void setOnMediaSyncListener(OnMediaSyncListener listener) {
    }

    private void clearRoom() {
        mInteractBean = null;
        mSelf = null;
        mUserList.clear();
        mPublished = false;
        mLocalViews.clear();
    }

    private void post(Runnable runnable) {
        mMainHandler.post(runnable);
    }
}
