/*
 * Parses chat message JSON and server replies into chat model objects and checks server result
 * codes. Live messages and history entries each become a ChatPublic holding a CCUser sender and a
 * ChatMsg whose type is 0 for text and 1 for image. Role strings or numeric history roles are
 * turned into numeric user roles. Room-update replies go through getJsonObj, which returns only
 * when result is OK and otherwise throws ApiException, while checkJsonData rejects empty input in
 * every public method that takes a string.
 */
package com.example.ccchatlibrary;

import android.text.TextUtils;

import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.ChatMsg;
import com.bokecc.sskt.base.bean.ChatMsgHistory;
import com.bokecc.sskt.base.bean.ChatPublic;
import com.bokecc.sskt.base.bean.PicToken;
import com.bokecc.sskt.base.common.exception.ApiException;
import com.bokecc.sskt.base.common.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatUtil {

    /**
     * Role strings found in chat messages: presenter maps to role 0, talker to 1, assistant to 4,
     * and any other string to 2.
     */
    private static final String ROLE_PRESENTER = "presenter";
    private static final String ROLE_TALKER = "talker";
    private static final String ROLE_ASSISTANT = "assistant";
    private static final String TAG = "ChatUtil";
    /**
     * The only result values getJsonObj understands; any other value is reported as an unknown
     * error.
     */
    private static final String RESULT_OK = "OK";
    private static final String RESULT_FAIL = "FAIL";
    private static final String NUMERIC_CODE_3 = "3";
    private static final String NUMERIC_CODE_2 = "2";

    /**
     * Throws even when reached by reflection, so no instance can exist.
     */
    private ChatUtil(){
        throw new UnsupportedOperationException();
    }

    /**
     * Rejects null or empty data with a JSONException that names the caller, so an empty body is
     * handled like malformed JSON. The raw body is logged at info level only when needLog is set.
     */
    private static void checkJsonData(String method, String data, boolean needLog) throws JSONException {
        if (TextUtils.isEmpty(data)){
            throw new JSONException("[ " + method + " ] json data is empty");
        }
        if (needLog){
            LogUtil.i(TAG, data);
        }
    }

    /**
     * Returns the parsed reply only when result is OK; a missing result field throws
     * JSONException. For FAIL the message is the first non-empty value of errorMsg, string,
     * reason, or else the whole body. For example {"result":"FAIL","reason":"busy"} throws
     * ApiException("busy"). Any other result value throws ApiException("unknown error").
     */
    private static JSONObject getJsonObj(String data) throws JSONException, ApiException {
        try {
            checkJsonData(data, data, false);

            JSONObject jsonObject = new JSONObject(data);
            String result = jsonObject.getString("result");
            switch (result) {
                case RESULT_OK:
                    return jsonObject;
                case RESULT_FAIL:
                    String errorMsg = jsonObject.optString("errorMsg");
                    if (TextUtils.isEmpty(errorMsg)) {
                        errorMsg = jsonObject.optString("string");
                    }
                    if (TextUtils.isEmpty(errorMsg)) {
                        errorMsg = jsonObject.optString("reason");
                    }
                    if (TextUtils.isEmpty(errorMsg)) {
                        errorMsg = data;
                    }
                    throw new ApiException(errorMsg);
                default:
                    throw new ApiException("unknown error");
            }
        } catch (Throwable e) {
            // JSONException and ApiException are passed on to the caller unchanged
            throw sneakyThrow(e);
        }
    }

    /**
     * Stores startLiveTime in meta and reads it back as a string, so meta is changed in place. A
     * null startLiveTime makes put remove the key, and the read then throws JSONException.
     */
    public static String parseHistoryData(JSONObject meta, String startLiveTime)
            throws JSONException {
        meta.put("startLiveTime", startLiveTime);
        return meta.getString("startLiveTime");
    }

    /**
     * 聊天记录
     */
    public static ChatMsgHistory parseChatMsgHistroy(JSONArray jsonArray)
            throws JSONException {
        ArrayList<ChatPublic> leaveMessageList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // The test looks at the whole serialized entry, so "[img_https" in any field, not only
            // content, sends the entry down the image path.
            if (jsonArray.getJSONObject(i).toString().contains("[img_https")) {
                leaveMessageList.add(parseHistoryImageMsg(jsonArray.getJSONObject(i)));
            } else {
                leaveMessageList.add(parseHistoryTextMsg(jsonArray.getJSONObject(i)));
            }
        }
        // The list keeps the order of the array; an empty array gives a history with an empty
        // list.
        ChatMsgHistory chatMsgHistory = new ChatMsgHistory();
        chatMsgHistory.setChatHistoryData(leaveMessageList);
        return chatMsgHistory;
    }

    /**
     * Builds a text entry. userRole must be present even though its value is ignored; the sender's
     * role comes from the numeric role field instead.
     */
    private static ChatPublic parseHistoryTextMsg(JSONObject chatObject) throws JSONException {
            String userId = chatObject.getString("userId");
            String userName = chatObject.getString("userName");
            chatObject.getString("userRole");
            String avatarKey = chatObject.getString("userAvatar");
            int role = chatObject.getInt("role");
            String content = chatObject.getString("content");
            String timeNow = chatObject.getString("time");

            CCUser ccUser = new CCUser();
            ccUser.setUserId(userId);
            ccUser.setUserName(userName);
        // numeric history roles 10..14 map to user roles 0..4
        if (role == 10) {
            ccUser.setUserRole(0);
        } else if (role == 11) {
            ccUser.setUserRole(1);
        } else if (role == 12) {
            ccUser.setUserRole(2);
        } else if (role == 13) {
            ccUser.setUserRole(3);
        } else if (role == 14) {
            ccUser.setUserRole(4);
        }
        // For a role outside 10..14 setUserRole is never called, so the CCUser keeps whatever role
        // it had when constructed.
        ccUser.setUserAvatar(avatarKey);
            ChatMsg chatMsg = new ChatMsg();
            chatMsg.setMsg(content);
            chatMsg.setTime(timeNow);
            chatMsg.setType(0);

            ChatPublic chatPublic = new ChatPublic();
            chatPublic.setMsg(chatMsg);
            chatPublic.setFrom(ccUser);
            return chatPublic;
    }


    /**
     * Builds an image entry. Here the role comes from the userRole string, while the numeric role
     * must exist and be an int but is ignored.
     */
    private static ChatPublic parseHistoryImageMsg(JSONObject chatObject) throws JSONException {
        String userId = chatObject.getString("userId");
        String userName = chatObject.getString("userName");
        String userRole = chatObject.getString("userRole");
        String avatarKey = chatObject.getString("userAvatar");
        chatObject.getInt("role");
        // content is cut down to the part inside [img_...]; content in any other form makes the
        // message text null.
        String content = transformPicMsg(chatObject.getString("content"));
        String timeNow = chatObject.getString("time");

        CCUser ccUser = new CCUser();
        ccUser.setUserId(userId);
        ccUser.setUserName(userName);
        if (userRole.equals(ROLE_PRESENTER))
            ccUser.setUserRole(0);
        else if (userRole.equals(ROLE_TALKER))
            ccUser.setUserRole(1);
        else if (userRole.equals(ROLE_ASSISTANT))
            ccUser.setUserRole(4);
        else {
            ccUser.setUserRole(2);
        }
        ccUser.setUserAvatar(avatarKey);
        ChatMsg chatMsg = new ChatMsg();
        chatMsg.setMsg(content);
        chatMsg.setTime(timeNow);
        chatMsg.setType(1);

        ChatPublic chatPublic = new ChatPublic();
        chatPublic.setMsg(chatMsg);
        chatPublic.setFrom(ccUser);
        return chatPublic;
    }

    /**
     * Parses a live text message, in which all six fields are required strings. A msg of the form
     * [uri_http...] is unwrapped to the bare address; any other text is only trimmed.
     */
    public static ChatPublic parseChatMsg(String msg)
            throws JSONException {
        checkJsonData("parseChatMsg", msg, true);

        JSONObject jsonObject = new JSONObject(msg);
        String userid = jsonObject.getString("userid");
        String username = jsonObject.getString("username");
        String userrole = jsonObject.getString("userrole");
        String useravatar = jsonObject.getString("useravatar");
        String content = jsonObject.getString("msg");
        String time = jsonObject.getString("time");
        content = unwrapUriMsg(content);
        CCUser ccUser = new CCUser();
        ccUser.setUserId(userid);
        ccUser.setUserName(username);
        if (userrole.equals(ROLE_PRESENTER))
            ccUser.setUserRole(0);
        else if (userrole.equals(ROLE_TALKER))
            ccUser.setUserRole(1);
        else if (userrole.equals(ROLE_ASSISTANT))
            ccUser.setUserRole(4);
        else {
            ccUser.setUserRole(2);
        }
        ccUser.setUserAvatar(useravatar);
        ChatMsg chatMsg = new ChatMsg();
        chatMsg.setMsg(content);
        chatMsg.setTime(time);
        chatMsg.setType(0);

        ChatPublic chatPublic = new ChatPublic();
        chatPublic.setMsg(chatMsg);
        chatPublic.setFrom(ccUser);
        return chatPublic;
    }

    /**
     * For this format the msg field is itself a JSON string and the image reference is its content
     * field; a msg that is not valid JSON throws JSONException.
     */
    public static ChatPublic parseChatImageMessage(String msg) throws JSONException {
        checkJsonData("parseChatImageMessage", msg, true);

        JSONObject jsonObject = new JSONObject(msg);
        String userid = jsonObject.getString("userid");
        String username = jsonObject.getString("username");
        String userrole = jsonObject.getString("userrole");
        String useravatar = jsonObject.getString("useravatar");
        String time = jsonObject.getString("time");

        JSONObject msgJsonObject = new JSONObject(jsonObject.getString("msg"));
        String content = msgJsonObject.getString("content");

        CCUser ccUser = new CCUser();
        ccUser.setUserId(userid);
        ccUser.setUserName(username);
        if (userrole.equals(ROLE_PRESENTER)) {
            ccUser.setUserRole(0);
        } else if (userrole.equals(ROLE_TALKER)) {
            ccUser.setUserRole(1);
        } else if (userrole.equals(ROLE_ASSISTANT)) {
            ccUser.setUserRole(4);
        } else {
            ccUser.setUserRole(2);
        }
        ccUser.setUserAvatar(useravatar);
        ChatMsg chatMsg = new ChatMsg();
        chatMsg.setMsg(content);
        chatMsg.setTime(time);
        chatMsg.setType(1);

        ChatPublic chatPublic = new ChatPublic();
        chatPublic.setMsg(chatMsg);
        chatPublic.setFrom(ccUser);
        return chatPublic;
    }

    /**
     * For this format the msg field holds the bracketed [img_...] form rather than nested JSON; if
     * it does not match that form the message text becomes null.
     */
    public static ChatPublic parseChatImageMessageNew(String msg)
            throws JSONException {
        checkJsonData("parseChatImageMessage", msg, true);

        JSONObject jsonObject = new JSONObject(msg);
        String userid = jsonObject.getString("userid");
        String username = jsonObject.getString("username");
        String userrole = jsonObject.getString("userrole");
        String useravatar = jsonObject.getString("useravatar");
        String time = jsonObject.getString("time");
        String content = transformPicMsg(jsonObject.getString("msg"));

        CCUser ccUser = new CCUser();
        ccUser.setUserId(userid);
        ccUser.setUserName(username);
        if (userrole.equals(ROLE_PRESENTER)) {
            ccUser.setUserRole(0);
        } else if (userrole.equals(ROLE_TALKER)) {
            ccUser.setUserRole(1);
        } else if (userrole.equals(ROLE_ASSISTANT)) {
            ccUser.setUserRole(4);
        } else {
            ccUser.setUserRole(2);
        }
        ccUser.setUserAvatar(useravatar);

        ChatMsg chatMsg = new ChatMsg();
        chatMsg.setMsg(content);
        chatMsg.setTime(time);
        chatMsg.setType(1);

        ChatPublic chatPublic = new ChatPublic();
        chatPublic.setMsg(chatMsg);
        chatPublic.setFrom(ccUser);
        return chatPublic;
    }

    // format: [img_<url>]
    private static String transformPicMsg(String origin) {
        String start = "[img_";
        String end = "]";
        // For "[img_abc]", which has length 9, the substring runs from index 5 to 8 and gives
        // "abc"; input missing either bracket gives null.
        if (!origin.startsWith(start) || !origin.endsWith(end))
            return null;
        return origin.substring(start.length(), origin.length() - 1);
    }

    private static String unwrapUriMsg(String msg) {
        // Trims before testing, so surrounding spaces do not block unwrapping. All three tests
        // must pass: "[uri_httpX]" becomes "httpX", while "[uri_ftp]" lacks "[uri_http" and is
        // returned as it is.
        msg = msg.trim();
        if (msg != null && msg.contains("[uri_http") && msg.startsWith("[uri_") && msg.endsWith("]")) {
            msg = msg.substring("[uri_".length(), msg.length() - 1);
        }
        return msg;
    }

    /**
     * Copies the eight token fields one to one onto PicToken. Any missing field throws
     * JSONException, and no result or success flag is checked.
     */
    public static PicToken parsePicToken(String json) throws JSONException {
        checkJsonData("parsePicToken", json, true);

        JSONObject jsonObject = new JSONObject(json);
        String accessid = jsonObject.getString("accessid");
        String callback = jsonObject.getString("callback");
        String dir = jsonObject.getString("dir");
        String expire = jsonObject.getString("expire");
        String host = jsonObject.getString("host");
        String policy = jsonObject.getString("policy");
        String signature = jsonObject.getString("signature");
        String media_cdnurl = jsonObject.getString("media_cdnurl");

        PicToken picToken = new PicToken();
        picToken.setAccessid(accessid);
        picToken.setCallback(callback);
        picToken.setDir(dir);
        picToken.setExpire(expire);
        picToken.setHost(host);
        picToken.setPolicy(policy);
        picToken.setSignature(signature);
        picToken.setnMediaCDNUrl(media_cdnurl);

        return picToken;
    }

    /**
     * 页面信息
     */
    public static JSONObject parseChatHistoryInfo(String json) throws ApiException, JSONException {
        checkJsonData("parseDocHistoryInfo", json, true);

        JSONObject jsonObject = new JSONObject(json);
        // Both success and msg are required even when the call succeeds. A false success throws
        // ApiException with msg as its message.
        boolean success = jsonObject.getBoolean("success");
        String msg = jsonObject.getString("msg");
        if (!success) {
            throw new ApiException(msg);
        }
        // Only datas.meta is returned; a missing datas or meta object throws JSONException.
        JSONObject docInfo = jsonObject.getJSONObject("datas")
                .getJSONObject("meta");

        return docInfo;
    }

    /**
     * These result parsers return nothing; a normal return means the server said OK. The body is
     * validated twice but logged only here. FAIL surfaces as an ApiException.
     */
    public static void parseRoomTemplateModeChangeResult(String json) throws JSONException, ApiException {
        checkJsonData("parseRoomTemplateModeChangeResult", json, true);

        // The returned object is discarded; only whether getJsonObj throws matters to the caller.
        getJsonObj(json);
    }

    public static void parseChangeRoomAudioStateResult(String json) throws JSONException, ApiException {
        checkJsonData("parseChangeRoomAudioStateResult", json, true);

        getJsonObj(json);
    }

    public static void parseAllKickDownMaiResult(String json) throws JSONException, ApiException {
        checkJsonData("parseAllKickDownMaiResult", json, true);

        getJsonObj(json);
    }

    public static void parseTalkerBitrateChangeResult(String json) throws JSONException, ApiException {
        checkJsonData("parseTalkerBitrateChangeResult", json, true);

        getJsonObj(json);
    }

    public static void parsePresenterBitrateChangeResult(String json) throws JSONException, ApiException {
        checkJsonData("parsePresenterBitrateChangeResult", json, true);

        getJsonObj(json);
    }

    public static void parseClassUpdateResult(String json) throws JSONException, ApiException {
        checkJsonData("parseClassUpdateResult", json, true);

        // Checks the replies of both updateVideoMode and updateClassType.
        getJsonObj(json);
    }

    /**
     * Rethrows any Throwable without wrapping it. The cast to T is unchecked and erased, so
     * checked exceptions get past the compiler while the object keeps its real type. The
     * RuntimeException return type lets callers write throw sneakyThrow(e) so the compiler sees
     * that branch end; the method never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
