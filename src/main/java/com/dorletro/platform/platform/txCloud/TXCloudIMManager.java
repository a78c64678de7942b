/*
 * Connects the classroom chat to Tencent Cloud IM. init logs in with the room's app id, user id
 * and signature, joins the group named by the room id, then opens the group conversation and
 * reports the outcome on the main thread. Sending wraps the JSON described in the class comment in
 * a custom element, and the own message is shown only after the send succeeds. The message
 * listener turns other users' custom elements into chat models through handlerContent.
 * mConversation is the shared readiness flag: it is set after the join succeeds and cleared on
 * release.
 */
package com.dorletro.platform.platform.txCloud;

import android.content.Context;
import android.text.TextUtils;

import com.dorletro.platform.model.ChatMsgModel;
import com.dorletro.platform.model.MessageTypeEnum;
import com.dorletro.platform.model.websocket.RoomInfoBodyModel;
import com.dorletro.platform.platform.base.ClassroomBaseIMManager;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.dorletro.platform.utils.LoggerUtils;
import com.syvaNo.util.ThreadUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMValueCallBack;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * { 腾讯云IM（聊天）管理类 }
 * Chat goes through the IM group named by the room's tsClassId. Every chat message is a custom
 * element whose data is UTF-8 JSON:
 * {"type":1,"fromUserId":"..","nickName":"..","message":"hi {0}","atList":[{"userId":"..","name":".."}],"time":ms}
 * type is one of TXCloudManager's MESSAGE_TYPE_* values; "{n}" marks the n-th entry of atList.
 * The history API returns the same JSON as content.
 */
public class TXCloudIMManager extends ClassroomBaseIMManager {

    /**
     * Used both to encode outgoing JSON and to decode incoming bytes, so Chinese text and emoji
     * survive the byte round trip.
     */
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Joining a group the user is already in gives this code, which counts as joined.
     */
    private static final int CODE_ALREADY_GROUP_MEMBER = 10013;

    /**
     * Filled lazily by getTXCloudManager and not refreshed once set.
     */
    private TXCloudManager mTXCloudManager;
    /**
     * Set in init before login starts, so joinGroup and onJoinGroupSuccess find it when the login
     * callback arrives.
     */
    private String mGroupId;
    /**
     * Non-null only between a successful group join and onRelease; onSendMsg refuses to send while
     * it is null.
     */
    private TIMConversation mConversation;

    /**
     * Needs the registered SDK manager to be a TXCloudManager holding room info. Init succeeds
     * once the user is logged in and has joined the room's group.
     */
    @Override
    public void init(Context context) {
        super.init(context);
        TXCloudManager manager = getTXCloudManager();
        // A missing manager and missing room info are reported alike, with code -1.
        RoomInfoBodyModel roomInfoBodyModel = manager == null ? null : manager.getRoomInfoModel();
        if (roomInfoBodyModel == null) {
            postInitResult(false, -1, "room info error");
            return;
        }
        try {
            // A non-numeric or null appId throws NumberFormatException here. The catch below
            // reports it, and any other exception in this block, as "sdkAppId error".
            int sdkAppId = Integer.valueOf(roomInfoBodyModel.appId);
            String userId = manager.getUserId();
            setUserId(userId);
            // The room id doubles as the IM group id that joinGroup applies to and the
            // conversation is opened on.
            mGroupId = manager.getRoomId();

            TIMManager timManager = TIMManager.getInstance();
            // The SDK instance is process-wide, so an already initialised SDK keeps the app id it
            // was first initialised with.
            if (!timManager.isInited()) {
                timManager.init(context, new TIMSdkConfig(sdkAppId));
            }
            // Removed first so a retried init does not register the listener twice.
            timManager.removeMessageListener(mTIMMessageListener);
            timManager.addMessageListener(mTIMMessageListener);
            // Login is asynchronous: success continues with joinGroup, and failure ends init with
            // the SDK's code and description.
            timManager.login(userId, manager.getUserSign(), new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    LoggerUtils.d(TAG + ".login onError code = " + code + " desc = " + desc);
                    postInitResult(false, code, desc);
                }

                @Override
                public void onSuccess() {
                    LoggerUtils.d(TAG + ".login onSuccess");
                    joinGroup();
                }
            });
        } catch (Exception e) {
            LoggerUtils.d(TAG + ".init e = " + e);
            postInitResult(false, -1, "sdkAppId error");
        }
    }

    private void joinGroup() {
        // The second argument is the apply reason, left empty.
        TIMGroupManager.getInstance().applyJoinGroup(mGroupId, "", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                LoggerUtils.d(TAG + ".applyJoinGroup onError code = " + code + " desc = " + desc);
                // Treating "already a member" as success lets a repeated init, such as re-entering
                // the same room, still open the conversation.
                if (code == CODE_ALREADY_GROUP_MEMBER) {
                    onJoinGroupSuccess();
                } else {
                    postInitResult(false, code, desc);
                }
            }

            @Override
            public void onSuccess() {
                onJoinGroupSuccess();
            }
        });
    }

    private void onJoinGroupSuccess() {
        // The conversation is opened only here, so sending stays refused until the user is both
        // logged in and in the group.
        mConversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, mGroupId);
        postInitResult(true, 0, "");
    }

    /**
     * Init results reach the SDK manager, and from there the UI, on the main thread.
     */
    private void postInitResult(final boolean result, final int code, final String msg) {
        // Every init outcome in this class goes through here, so onInitResult runs on the main
        // thread in each case.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                onInitResult(result, code, msg);
            }
        });
    }

    @Override
    public String onSendMsg(String content, JSONArray list) {
        // Without an explicit type, the message goes out as a normal chat message, which is type 1
        // when no TXCloudManager is registered.
        return onSendMsg(content, list, getMessageTypeChat());
    }

    /**
     * Sends content to the room group. The own message is shown once the send succeeded. Returns
     * "" when the send was started, or the reason it was not.
     */
    @Override
    public String onSendMsg(String content, JSONArray list, int type) {
        // A null conversation means init has not finished or release has already run.
        if (mConversation == null) {
            return "IM not ready";
        }
        if (TextUtils.isEmpty(content)) {
            return "empty message";
        }
        final String selfUserId = getUserId();
        // The JSON is built once. The same string is sent and, on success, parsed locally, so the
        // own message shows exactly what was sent.
        final String json = buildContent(content, list, type, selfUserId);

        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(json.getBytes(UTF_8));
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        // Send failures are only logged. The caller has already received "", and the own message
        // is then never shown.
        mConversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                LoggerUtils.d(TAG + ".sendMessage onError code = " + code + " desc = " + desc);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                // Because fromUserId in this JSON is selfUserId, the private-message filter
                // normally lets the own message through. Tip-type messages still give null and are
                // not echoed.
                final ChatMsgModel chatMsgModel = handlerContent(json, selfUserId);
                if (chatMsgModel != null) {
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (CallbackManager.getInstance().chatCallback != null) {
                                // true marks the model as the user's own message; the listener
                                // passes false for other users' messages.
                                CallbackManager.getInstance().chatCallback.onMsgReceived(chatMsgModel, true);
                            }
                        }
                    });
                }
            }
        });
        // "" means only that the send was started, not that it succeeded.
        return "";
    }

    @Override
    public boolean onGetSupportAt() {
        // Mentions are carried in atList and rendered as "@name" by handlerContent.
        return true;
    }

    /**
     * For example, content "hi {0}", list [{"userId":"u2","name":"Ann"}], type 1 and self "u1"
     * give {"type":1,"fromUserId":"u1","nickName":<manager's name for u1>,"message":"hi
     * {0}","atList":[...],"time":<now>}. If a put fails, the catch keeps the fields added so far
     * and that partial object is still returned.
     */
    private String buildContent(String content, JSONArray list, int type, String selfUserId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            jsonObject.put("fromUserId", selfUserId);
            TXCloudManager manager = getTXCloudManager();
            jsonObject.put("nickName", manager == null ? "" : manager.getUserUserName(selfUserId));
            jsonObject.put("message", content);
            // A null list becomes an empty array, so receivers always find an atList.
            jsonObject.put("atList", list == null ? new JSONArray() : list);
            // The sender's clock is used; receivers display this time, not the arrival time.
            jsonObject.put("time", System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Turns one message content (see the class comment) into a chat model for the user
     * selfUserId. Tip messages, private messages that neither come from nor mention selfUserId,
     * and unparsable content give null.
     */
    public ChatMsgModel handlerContent(String content, String selfUserId) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(content);
            TXCloudManager manager = getTXCloudManager();
            // A message without a type is treated as a normal chat message.
            int type = jsonObject.optInt("type", getMessageTypeChat());
            // Tip messages never reach the chat list, whether they are incoming or the user's own
            // echo.
            if (manager != null && type == manager.MESSAGE_TYPE_TIPS) {
                return null;
            }
            String fromId = jsonObject.optString("fromUserId", "");
            String message = jsonObject.optString("message", "");

            // Each "{n}" becomes "@name" of the n-th mention, and the escaped braces the input
            // box adds become plain braces again.
            List<String> us = new ArrayList<>();
            JSONArray atList = jsonObject.optJSONArray("atList");
            if (atList != null) {
                // Example: "hi {0}, see {1}" with names Ann and Bo becomes "hi @Ann , see @Bo ",
                // and each name gets a trailing space. A null entry is skipped but keeps its
                // index, so its "{n}" stays as literal text.
                for (int i = 0; i < atList.length(); i++) {
                    JSONObject at = atList.optJSONObject(i);
                    if (at == null) {
                        continue;
                    }
                    // us keeps the mentioned user ids in atList order. It feeds the private filter
                    // below and is stored on the model.
                    us.add(at.optString("userId", ""));
                    message = message.replace("{" + i + "}", "@" + at.optString("name", "") + " ");
                }
            }
            // Unescaping runs after placeholder replacement, so text the user typed as "\{0\}" is
            // not taken for a mention and ends up as "{0}".
            message = message.replace("\\{", "{").replace("\\}", "}");

            // A private message is shown only to its sender and to the users it mentions; anyone
            // else gets null.
            if (manager != null && type == manager.MESSAGE_TYPE_CHAT_PRIVATE
                    && !TextUtils.equals(fromId, selfUserId) && !us.contains(selfUserId)) {
                return null;
            }

            String userName = jsonObject.optString("nickName", "");
            // The manager's local user list is the fallback when the JSON has no nickname or an
            // empty one.
            if (TextUtils.isEmpty(userName) && manager != null) {
                userName = manager.getUserUserName(fromId);
            }
            // A missing time falls back to the moment of parsing.
            long time = jsonObject.optLong("time", System.currentTimeMillis());

            // userId is the viewer and fromId the sender; avatar, gender and identity come from
            // the manager's data for the sender.
            ChatMsgModel chatMsgModel = new ChatMsgModel.ChatMsgModelBuilder()
                    .msgType(MessageTypeEnum.TEXT)
                    .userId(selfUserId)
                    .fromId(fromId)
                    .userName(userName)
                    .msg(message)
                    .time(mSimpleDateFormat.format(new Date(time)))
                    .avater(manager == null ? "" : manager.getUserAvaterUrl(fromId))
                    .gender(manager == null ? null : manager.getUserGender(fromId))
                    .identity(manager == null ? null : manager.getUserIdentityEnum(fromId))
                    .build();
            // us is set on the built model directly, not through the builder.
            chatMsgModel.us = us;
            return chatMsgModel;
        } catch (Exception e) {
            // Any JSON error drops the message instead of showing raw content.
            LoggerUtils.d(TAG + ".handlerContent e = " + e);
            return null;
        }
    }

    private int getMessageTypeChat() {
        TXCloudManager manager = getTXCloudManager();
        // 1 is the fallback chat type when no TXCloudManager is registered.
        return manager == null ? 1 : manager.MESSAGE_TYPE_CHAT;
    }

    private TXCloudManager getTXCloudManager() {
        // The result is cached only when the registered SDK callback is a TXCloudManager.
        // Otherwise null is returned and the lookup is tried again on the next call.
        if (mTXCloudManager == null && CallbackManager.getInstance().SDKManagerCallback instanceof TXCloudManager) {
            mTXCloudManager = (TXCloudManager) CallbackManager.getInstance().SDKManagerCallback;
        }
        return mTXCloudManager;
    }

    /**
     * Messages of other users in the room group go to the chat list. Own messages are already
     * shown when their send succeeds.
     */
    private TIMMessageListener mTIMMessageListener = new TIMMessageListener() {
        @Override
        public boolean onNewMessages(List<TIMMessage> list) {
            if (list == null) {
                return false;
            }
            String selfUserId = getUserId();
            for (TIMMessage timMessage : list) {
                // Own messages are skipped because onSendMsg already shows them when their send
                // succeeds; without this skip they could appear twice.
                if (timMessage == null || TextUtils.equals(timMessage.getSender(), selfUserId)) {
                    continue;
                }
                // Each custom element is parsed on its own, so one IM message can add several chat
                // entries. Elements of other types are ignored.
                for (int i = 0; i < timMessage.getElementCount(); i++) {
                    TIMElem elem = timMessage.getElement(i);
                    if (!(elem instanceof TIMCustomElem) || ((TIMCustomElem) elem).getData() == null) {
                        continue;
                    }
                    String content = new String(((TIMCustomElem) elem).getData(), UTF_8);
                    final ChatMsgModel chatMsgModel = handlerContent(content, selfUserId);
                    if (chatMsgModel != null) {
                        ThreadUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (CallbackManager.getInstance().chatCallback != null) {
                                    CallbackManager.getInstance().chatCallback.onMsgReceived(chatMsgModel, false);
                                }
                            }
                        });
                    }
                }
            }
            return false;
        }
    };

    /**
     * Logs out of IM and reports the release when the logout finishes, whatever its result.
     */
    @Override
    public void onRelease() {
        // Cleared first, so sends made during and after logout return "IM not ready".
        mConversation = null;
        // The listener is removed before logout, so no incoming message reaches the chat list once
        // release has started.
        TIMManager.getInstance().removeMessageListener(mTIMMessageListener);
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                LoggerUtils.d(TAG + ".logout onError code = " + code + " desc = " + desc);
                // A failed logout still completes the release, so the release result is reported
                // either way.
                finishRelease();
            }

            @Override
            public void onSuccess() {
                finishRelease();
            }
        });
    }

    private void finishRelease() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The init state is reported as not ready before the release result is announced.
                // The base release then runs last, on the main thread.
                onInitResult(false, -1, "");
                if (CallbackManager.getInstance().SDKManagerCallback != null) {
                    CallbackManager.getInstance().SDKManagerCallback.onSDKReleaseResult(TXCloudIMManager.this);
                }
                TXCloudIMManager.super.onRelease();
            }
        });
    }
}
