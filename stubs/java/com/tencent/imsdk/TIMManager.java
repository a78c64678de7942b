// Stand-in for the Tencent IM SDK (com.tencent.imsdk): init, login and the message listeners. Login succeeds locally for any user;
// no connection is made. Results and messages are delivered on the main thread.
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {
    /** Error code for a request made before init. */
    public static final int ERR_NOT_INITED = 6013;
    /** Error code for a request that needs a logged-in user. */
    public static final int ERR_NOT_LOGGED_IN = 6014;

    private static final TIMManager INSTANCE = new TIMManager();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<TIMMessageListener> mListeners = new CopyOnWriteArrayList<>();
    private boolean mInited;
    private String mLoginUser;

    private TIMManager() {
    }

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    /**
     * Context and config are ignored; only the flag is set.
     */
    public int init(Context context, TIMSdkConfig config) {
        mInited = true;
        return 0;
    }

    public boolean isInited() {
        return mInited;
    }

    public void unInit() {
        mInited = false;
        mLoginUser = null;
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (listener != null) {
            mListeners.add(listener);
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        mListeners.remove(listener);
    }

    /**
     * userSig is never checked here, unlike the SDK, which verifies it with the server before
     * login succeeds.
     */
    public void login(final String identifier, String userSig, final TIMCallBack callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!mInited) {
                    if (callback != null) {
                        callback.onError(ERR_NOT_INITED, "not inited");
                    }
                    return;
                }
                mLoginUser = identifier;
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public void logout(final TIMCallBack callback) {
        post(new Runnable() {
            @Override
            public void run() {
                mLoginUser = null;
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public String getLoginUser() {
        return mLoginUser;
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    void deliver(TIMMessage msg) {
        List<TIMMessage> msgs = new ArrayList<>(Collections.singletonList(msg));
        for (TIMMessageListener listener : mListeners) {
            if (listener.onNewMessages(msgs)) {
                break;
            }
        }
    }

    void post(Runnable runnable) {
        mMainHandler.post(runnable);
    }
}
