package com.example.ccbarleylibrary;

import android.os.Handler;
import android.os.Looper;

import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCUser;

import java.util.ArrayList;

/**
 * The mic queue ("lianmai") of the joined CCAtlasClient room. This user's status is kept on its
 * CCUser entry: 0 off the mic, 1 hand raised, 2 invited, 3 on the mic. Every change is reported to
 * the queue listener with the room's user list; results and listener calls come on the main
 * thread.
 */
public class CCBarLeyManager {
    private static final int STATUS_IDLE = 0;
    private static final int STATUS_HANDS_UP = 1;
    private static final int STATUS_ON_MAI = 3;

    /** This user was put on or taken off the mic. */
    public interface OnNotifyMaiStatusLisnter {
        void onUpMai(int oldStatus);

        void onDownMai();
    }

    /** The teacher invited this user to the mic, or withdrew the invitation. */
    public interface OnNotifyInviteListener {
        void onInvite();

        void onCancel();
    }

    /** The mic queue changed; the list holds every user with a current status. */
    public interface OnQueueMaiUpdateListener {
        void onUpdateBarLeyStatus(ArrayList<CCUser> users);
    }

    /** The room's user list changed. */
    public interface OnUserListUpdateListener {
        void onUpdateUserList(ArrayList<CCUser> users);
    }

    /** This user was removed from the room by the teacher, or by a login elsewhere. */
    public interface OnKickOutListener {
        void onKickOut();

        void onForceOut();
    }

    private static CCBarLeyManager sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private OnNotifyMaiStatusLisnter mOnNotifyMaiStatusLisnter;
    private OnNotifyInviteListener mOnNotifyInviteListener;
    private OnQueueMaiUpdateListener mOnQueueMaiUpdateListener;
    private OnUserListUpdateListener mOnUserListUpdateListener;
    private OnKickOutListener mOnKickOutListener;

    private CCBarLeyManager() {
    }

    public static synchronized CCBarLeyManager getInstance() {
        if (sInstance == null) {
            sInstance = new CCBarLeyManager();
        }
        return sInstance;
    }

    public void setOnNotifyMaiStatusLisnter(OnNotifyMaiStatusLisnter listener) {
        mOnNotifyMaiStatusLisnter = listener;
    }

    public void setOnNotifyInviteListener(OnNotifyInviteListener listener) {
        mOnNotifyInviteListener = listener;
    }

    public void setOnQueueMaiUpdateListener(OnQueueMaiUpdateListener listener) {
        mOnQueueMaiUpdateListener = listener;
    }

    public void setOnUserListUpdateListener(OnUserListUpdateListener listener) {
        mOnUserListUpdateListener = listener;
    }

    public void setOnKickOutListener(OnKickOutListener listener) {
        mOnKickOutListener = listener;
    }

    /** Raises this user's hand. */
    public void handsup(CCBarLeyCallBack<Void> callBack) {
        changeStatus(STATUS_HANDS_UP, callBack);
    }

    /** Lowers a raised hand. */
    public void handsUpCancel(CCBarLeyCallBack<Void> callBack) {
        changeStatus(STATUS_IDLE, callBack);
    }

    /** Leaves the mic; the mic-status listener hears onDownMai. */
    public void handsDown(CCBarLeyCallBack<Void> callBack) {
        changeStatus(STATUS_IDLE, callBack);
    }

    /** Takes the mic the teacher offered; the mic-status listener hears onUpMai. */
    public void acceptTeacherInvite(CCBarLeyCallBack<Void> callBack) {
        changeStatus(STATUS_ON_MAI, callBack);
    }

    public void refuseTeacherInvite(CCBarLeyCallBack<Void> callBack) {
        changeStatus(STATUS_IDLE, callBack);
    }

    private void changeStatus(final int status, final CCBarLeyCallBack<Void> callBack) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                CCUser self = CCAtlasClient.getInstance().getSelfUser();
                if (self == null) {
                    if (callBack != null) {
                        callBack.onFailure("not in a room");
                    }
                    return;
                }
                int oldStatus = self.getLianmaiStatus();
                self.setLianmaiStatus(status);
                if (callBack != null) {
                    callBack.onSuccess(null);
                }
                if (oldStatus == status) {
                    return;
                }
                if (mOnNotifyMaiStatusLisnter != null) {
                    if (status == STATUS_ON_MAI) {
                        mOnNotifyMaiStatusLisnter.onUpMai(oldStatus);
                    } else if (oldStatus == STATUS_ON_MAI) {
                        mOnNotifyMaiStatusLisnter.onDownMai();
                    }
                }
                if (mOnQueueMaiUpdateListener != null) {
                    mOnQueueMaiUpdateListener.onUpdateBarLeyStatus(CCAtlasClient.getInstance().getUserList());
                }
            }
        });
    }
}
