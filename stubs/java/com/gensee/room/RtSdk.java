// Stand-in for the Gensee live-class SDK (com.gensee.room): a local room with only this user in it. Init, join, leave and
// release succeed; opening or closing the camera and microphone only flips the user's flags and reports through
// the registered callbacks; chat sent is accepted. Results come on the main thread; no media flows and no host is
// contacted.
package com.gensee.room;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.gensee.callback.IAsCallBack;
import com.gensee.callback.IAudioCallBack;
import com.gensee.callback.IChatCallBack;
import com.gensee.callback.IDocCallBack;
import com.gensee.callback.ILodCallBack;
import com.gensee.callback.IRoomCallBack;
import com.gensee.callback.IVideoCallBack;
import com.gensee.common.RoleType;
import com.gensee.entity.ChatMsg;
import com.gensee.routine.IDCInfo;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.LocalVideoViewEx;

public class RtSdk {
    private static final IDCInfo[] IDCS = {new IDCInfo("local", "local")};

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IRoomCallBack roomCallBack;
    private IAudioCallBack audioCallBack;
    private IVideoCallBack videoCallBack;
    private IChatCallBack chatCallBack;
    private UserInfo self;
    private String curIDC = IDCS[0].getId();

    public void setVideoCallBack(IVideoCallBack callBack) {
        videoCallBack = callBack;
    }

    /**
     * This stub drops the callback, so no screen-share events ever arrive; the real SDK reports
     * them to the callback set here.
     */
    public void setAsCallBack(IAsCallBack callBack) {
    }

    /**
     * This stub drops the callback, so no played-media events ever arrive; the real SDK reports
     * them to the callback set here.
     */
    public void setLodCallBack(ILodCallBack callBack) {
    }

    public void setAudioCallback(IAudioCallBack callBack) {
        audioCallBack = callBack;
    }

    /**
     * This stub drops the callback, so no courseware events ever arrive; the real SDK reports them
     * to the callback set here.
     */
    public void setDocCallback(IDocCallBack callBack) {
    }

    public void setChatCallback(IChatCallBack callBack) {
        chatCallBack = callBack;
    }

    /**
     * This stub keeps no reference to the view, so no courseware is shown in it; the real SDK
     * renders documents and annotations into the view set here.
     */
    public void setGSDocViewGx(GSDocViewGx docView) {
    }

    /**
     * This stub keeps no reference to the view, so no camera preview appears in it; the real SDK
     * shows the local camera there.
     */
    public void setLocalVideoView(LocalVideoViewEx localVideoView) {
    }

    /** Reads the user from the string RtComp made and reports onInit(true). */
    public void initWithParam(String k, String joinParam, IRoomCallBack callBack) {
        roomCallBack = callBack;
        Uri uri = Uri.parse("?" + (joinParam == null ? "" : joinParam));
        long userId = 0;
        try {
            userId = Long.parseLong(uri.getQueryParameter("userId"));
        } catch (Exception e) {
            // no user id given
        }
        if (userId == 0) {
            userId = System.currentTimeMillis();
        }
        String name = uri.getQueryParameter("nickName");
        self = new UserInfo(userId, name == null ? "" : name, RoleType.ROLE_ATTENDEE);
        post(new Runnable() {
            @Override
            public void run() {
                if (roomCallBack != null) {
                    roomCallBack.onInit(true);
                }
            }
        });
    }

    public void join(final OnTaskRet ret) {
        post(new Runnable() {
            @Override
            public void run() {
                done(ret);
                if (roomCallBack != null) {
                    roomCallBack.onJoin(true);
                    roomCallBack.onRoomJoin(0, self, false);
                }
            }
        });
    }

    public void leave(boolean endRoom, final OnTaskRet ret) {
        post(new Runnable() {
            @Override
            public void run() {
                done(ret);
                if (roomCallBack != null) {
                    roomCallBack.onRoomLeave(0);
                }
            }
        });
    }

    public void release(final OnTaskRet ret) {
        post(new Runnable() {
            @Override
            public void run() {
                roomCallBack = null;
                done(ret);
            }
        });
    }

    public UserInfo getSelfUserInfo() {
        return self;
    }

    /** Only this user is in the local room. */
    public UserInfo getUserById(long userId) {
        return self != null && self.getUserId() == userId ? self : null;
    }

    public void videoOpenCamera(final OnTaskRet ret) {
        post(new Runnable() {
            @Override
            public void run() {
                if (self != null) {
                    self.setVideoOpen(true);
                }
                done(ret);
                if (videoCallBack != null) {
                    videoCallBack.onVideoCameraOpened();
                }
            }
        });
    }

    public void videoCloseCamera(final OnTaskRet ret) {
        post(new Runnable() {
            @Override
            public void run() {
                if (self != null) {
                    self.setVideoOpen(false);
                }
                done(ret);
                if (videoCallBack != null) {
                    videoCallBack.onVideoCameraClosed();
                }
            }
        });
    }

    public void audioOpenMic(final OnTaskRet ret) {
        post(new Runnable() {
            @Override
            public void run() {
                if (self != null) {
                    self.setAudioOpen(true);
                }
                done(ret);
                if (audioCallBack != null) {
                    audioCallBack.onAudioMicOpened();
                }
            }
        });
    }

    public void audioCloseMic(final OnTaskRet ret) {
        post(new Runnable() {
            @Override
            public void run() {
                if (self != null) {
                    self.setAudioOpen(false);
                }
                done(ret);
                if (audioCallBack != null) {
                    audioCallBack.onAudioMicClosed();
                }
            }
        });
    }

    public void roomHandup(String data, final OnTaskRet ret) {
        if (self != null) {
            self.setHandup(true);
        }
        later(ret);
    }

    public void roomHanddown(boolean all, final OnTaskRet ret) {
        if (self != null) {
            self.setHandup(false);
        }
        later(ret);
    }

    public void displayVideo(long userId, OnTaskRet ret) {
        later(ret);
    }

    public void unDisplayVideo(long userId, OnTaskRet ret) {
        later(ret);
    }

    /** Accepts the message; like the real room, the sender does not get its own message back. */
    public void chatWithPublic(ChatMsg msg, OnTaskRet ret) {
        if (self != null) {
            msg.setSender(self.getName());
            msg.setSenderId(self.getUserId());
            msg.setSenderRole(self.getRole());
        }
        later(ret);
    }

    public IDCInfo[] getIDCs() {
        return IDCS;
    }

    public String getCurIDC() {
        return curIDC;
    }

    public void setCurIDC(String id, OnTaskRet ret) {
        curIDC = id;
        later(ret);
    }

    private void later(final OnTaskRet ret) {
        post(new Runnable() {
            @Override
            public void run() {
                done(ret);
            }
        });
    }

    private static void done(OnTaskRet ret) {
        if (ret != null) {
            ret.onTaskRet(true, 0, "");
        }
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
