package com.example.ccchatlibrary;

import android.os.Handler;
import android.os.Looper;

import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.ChatMsg;
import com.bokecc.sskt.base.bean.ChatMsgHistory;
import com.bokecc.sskt.base.bean.ChatPublic;
import com.bokecc.sskt.base.common.util.CCInteractSDK;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Room chat for the joined CCAtlasClient room. A message sent goes to everyone in the room, this
 * user included, so it comes back through the chat listener with isSelf true. Listener calls are
 * made on the main thread.
 */
public class CCChatManager {

    /** A chat message received from the room. */
    public interface OnChatListener {
        void onReceived(CCUser user, ChatMsg msg, boolean isSelf);

        void onError(String err);
    }

    /** Chat switched off or on for one user or for the whole room. */
    public interface OnGagListener {
        void onChatGagOne(String userId, boolean isAllowChat);

        void onChatGagAll(boolean isAllowChat);
    }

    private static final String ROLE_PRESENTER = "presenter";
    private static final String ROLE_TALKER = "talker";
    private static final String ROLE_ASSISTANT = "assistant";
    private static final String ROLE_AUDIENCE = "audience";
    /** Where datas.meta of the view info holds the room's chat messages. */
    private static final String KEY_CHAT_LOG = "chatLog";

    private static CCChatManager sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private OnChatListener mOnChatListener;
    private OnGagListener mOnGagListener;
    /** Chat switched off for this user, or for the whole room, by the teacher. */
    private boolean mGag;
    private boolean mRoomGag;

    private CCChatManager() {
    }

    public static synchronized CCChatManager getInstance() {
        if (sInstance == null) {
            sInstance = new CCChatManager();
        }
        return sInstance;
    }

    public void setOnChatListener(OnChatListener listener) {
        mOnChatListener = listener;
    }

    public void setOnGagListener(OnGagListener listener) {
        mOnGagListener = listener;
    }

    /** Stops chat messages; gag events still arrive. */
    public void cancelChatListener() {
        mOnChatListener = null;
    }

    /** Stops chat messages and gag events. */
    public void disChatListener() {
        mOnChatListener = null;
        mOnGagListener = null;
    }

    public boolean isGag() {
        return mGag;
    }

    public boolean isRoomGag() {
        return mRoomGag;
    }

    /**
     * Sends text to the room as this user. It is refused with onError when no room is joined or
     * chat is switched off.
     */
    public void sendMsg(final String msg) {
        final CCAtlasClient client = CCAtlasClient.getInstance();
        final CCInteractBean interactBean = client.getInteractBean();
        final CCUser self = client.getSelfUser();
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnChatListener listener = mOnChatListener;
                if (listener == null) {
                    return;
                }
                if (interactBean == null || self == null) {
                    listener.onError("not in a room");
                    return;
                }
                if (mGag || mRoomGag) {
                    listener.onError("chat is switched off");
                    return;
                }
                try {
                    JSONObject message = new JSONObject();
                    message.put("userid", self.getUserId());
                    message.put("username", self.getUserName());
                    message.put("userrole", roleName(self.getUserRole()));
                    message.put("useravatar", self.getUserAvatar() == null ? "" : self.getUserAvatar());
                    message.put("msg", msg == null ? "" : msg);
                    message.put("time", new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date()));
                    // The room hands every message back in the same form, so it is read with the
                    // parser used for incoming messages.
                    ChatPublic chatPublic = ChatUtil.parseChatMsg(message.toString());
                    listener.onReceived(chatPublic.getFrom(), chatPublic.getMsg(),
                            self.getUserId().equals(chatPublic.getFrom().getUserId()));
                } catch (JSONException e) {
                    listener.onError(e.getMessage());
                }
            }
        });
    }

    /**
     * Asks for the room's earlier messages. The answer comes through ChatRoomRequests; a missing
     * message list counts as an empty history.
     */
    public void getChatHistory(final CCChatCallBack<ChatMsgHistory> callBack) {
        CCAtlasClient client = CCAtlasClient.getInstance();
        CCInteractBean interactBean = client.getInteractBean();
        if (interactBean == null) {
            if (callBack != null) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure("not in a room");
                    }
                });
            }
            return;
        }
        ChatRoomRequests.requestViewInfo(CCInteractSDK.getContext(), interactBean.getUserId(), client.getRoomId(), "",
                new ChatRoomRequests.ResultCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject meta) {
                        if (callBack == null) {
                            return;
                        }
                        try {
                            JSONArray chatLog = meta == null ? null : meta.optJSONArray(KEY_CHAT_LOG);
                            callBack.onSuccess(ChatUtil.parseChatMsgHistroy(chatLog == null ? new JSONArray() : chatLog));
                        } catch (JSONException e) {
                            callBack.onFailure(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (callBack != null) {
                            callBack.onFailure(msg);
                        }
                    }
                });
    }

    /** The role names the room's chat messages carry, as ChatUtil reads them. */
    private static String roleName(int role) {
        switch (role) {
            case 0:
                return ROLE_PRESENTER;
            case 1:
                return ROLE_TALKER;
            case 4:
                return ROLE_ASSISTANT;
            default:
                return ROLE_AUDIENCE;
        }
    }
}
