/*
 * Sends chat-room HTTP requests through OKHttpUtil.accessNetwork and turns each response into a
 * call on a ResultCallback. Each method builds a parameter map and sends it with method(1), either
 * to CCAtlasClient's domain URL plus an ApiEndpoints path or to the fixed view-info URL. On
 * success it hands the body to a ChatUtil parser. Room-setting updates all go through
 * postRoomUpdate, which adds the user and room ids and posts to one shared endpoint, so each
 * update differs only in the single setting key it sends. A null callback never stops a request
 * from being sent; its outcome is just dropped.
 */
package com.example.ccchatlibrary;

import android.content.Context;

import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.PicToken;
import com.bokecc.sskt.base.common.exception.ApiException;
import com.bokecc.sskt.base.common.network.OkhttpNet.OKHttpOptions;
import com.bokecc.sskt.base.common.network.OkhttpNet.OKHttpStatusListener;
import com.bokecc.sskt.base.common.network.OkhttpNet.OKHttpUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members; the private constructor keeps it from being instantiated.
 */
final class ChatRoomRequests {

    private ChatRoomRequests() {
    }

    /**
     * Asks the server for an upload token for chat images, for this user and room. The type
     * parameter is fixed to chatimg. The URL is CCAtlasClient's domain URL joined with PIC_TOKEN.
     */
    static void requestPicToken(Context context, final String userid, final String roomid,
                                final ResultCallback<PicToken> callback) {
        // A HashMap accepts null ids here, unlike the ConcurrentHashMap used by the room-update
        // methods.
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", roomid);
        params.put("userid", userid);
        params.put("type", "chatimg");

        OKHttpUtil.accessNetwork(context, new OKHttpOptions.OKHttpOptionsBuilder()
                        .method(1)
                        .url(CCAtlasClient.getInstance().getDomainUrl() + ApiEndpoints.PIC_TOKEN)
                        .params(params)
                        .build(),
                new OKHttpStatusListener() {
                    @Override
                    public void onFailed(int statusCode, String meg) {
                        // The failure message is passed on as it is; the status code is not
                        // forwarded to the callback.
                        if (callback != null) {
                            callback.onError(meg);
                        }
                    }

                    @Override
                    public void onSuccessed(String json) {
                        // parsePicToken requires all eight token fields. A missing one becomes
                        // onError with the JSONException message, which may be null.
                        try {
                            if (callback != null) {
                                callback.onSuccess(ChatUtil.parsePicToken(json));
                            }
                        } catch (JSONException e) {
                            if (callback != null) {
                                callback.onError(e.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Fetches view info from the absolute VIEW_INFO_URL instead of the domain URL, and sends
     * viewer as the key parameter. On success the callback gets only the datas.meta object of the
     * reply.
     */
    static void requestViewInfo(Context context, final String userid, final String roomid, String viewer,
                                final ResultCallback<JSONObject> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", roomid);
        params.put("userid", userid);
        params.put("key", viewer);
        OKHttpUtil.accessNetwork(context,
                new OKHttpOptions.OKHttpOptionsBuilder()
                        .method(1)
                        .url(ApiEndpoints.VIEW_INFO_URL)
                        .params(params)
                        .build(),
                new OKHttpStatusListener() {
                    @Override
                    public void onFailed(int statusCode, String meg) {
                        if (callback != null) {
                            callback.onError(meg);
                        }
                    }

                    @Override
                    public void onSuccessed(String json) {
                        try {
                            // Parsing runs before the callback null check, so with no callback the
                            // body is still parsed and both the result and any error are dropped.
                            JSONObject jsonObject = ChatUtil.parseChatHistoryInfo(json);
                            if (callback != null) {
                                callback.onSuccess(jsonObject);
                            }
                        } catch (JSONException | ApiException e) {
                            if (callback != null) {
                                callback.onError(e.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Switches room-wide chat on or off; chat is sent as the string "true" or "false" under
     * allow_chat.
     */
    static void updateAllowChat(Context context, final String userid, final String roomid,
                                boolean chat, final ResultCallback<Void> callback) {
        // ConcurrentHashMap rejects null keys and values, so a null userid or roomid makes
        // postRoomUpdate throw NullPointerException before any request is sent.
        Map<String, Object> params = new ConcurrentHashMap<>();
        params.put("allow_chat", String.valueOf(chat));
        postRoomUpdate(context, userid, roomid, params, new OKHttpStatusListener() {
            @Override
            public void onFailed(int statusCode, String meg) {
                if (callback != null) {
                    callback.onError(meg);
                }
            }

            @Override
            public void onSuccessed(String json) {
                if (callback != null) {
                    try {
                        // This returns normally only when the body's result is OK. FAIL or any
                        // other result throws ApiException, and an empty body throws
                        // JSONException.
                        ChatUtil.parseRoomTemplateModeChangeResult(json);
                        callback.onSuccess(null);
                    } catch (JSONException | ApiException e) {
                        callback.onError(e.getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onError(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Adds userid and live_roomid to the caller's map, changing it in place, and posts it to the
     * domain URL plus ROOM_SETTING. Every room-setting update goes through here, so each call
     * carries one setting key plus these two ids.
     */
    private static void postRoomUpdate(Context context, String userId, String roomId,
                                       Map<String, Object> params, OKHttpStatusListener listener) {
        params.put("userid", userId);
        params.put("live_roomid", roomId);
        OKHttpUtil.accessNetwork(context, new OKHttpOptions.OKHttpOptionsBuilder()
                .method(1)
                .params(params)
                .url(CCAtlasClient.getInstance().getDomainUrl() + ApiEndpoints.ROOM_SETTING)
                .build(), listener);
    }

    /**
     * Switches room-wide audio via allow_audio set to "true" or "false". The early returns on a
     * null callback behave the same as the if-blocks in updateAllowChat.
     */
    static void updateAllowAudio(Context context, final String userid, final String roomid,
                                 boolean audio, final ResultCallback<Void> callback) {
        Map<String, Object> params = new ConcurrentHashMap<>();
        params.put("allow_audio", String.valueOf(audio));
        postRoomUpdate(context, userid, roomid, params, new OKHttpStatusListener() {
            @Override
            public void onFailed(int statusCode, String meg) {
                if (callback == null) {
                    return;
                }
                callback.onError(meg);
            }

            @Override
            public void onSuccessed(String json) {
                if (callback == null) {
                    return;
                }
                try {
                    ChatUtil.parseChangeRoomAudioStateResult(json);
                    callback.onSuccess(null);
                } catch (JSONException | ApiException e) {
                    callback.onError(e.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(e.getMessage());
                }
            }
        });
    }

    /**
     * Always sends allow_speak as "false" and takes no value of its own, so this call can only
     * switch speaking off.
     */
    static void kickDownAllMai(Context context, final String userid, final String roomid,
                               final ResultCallback<Void> callback) {
        Map<String, Object> params = new ConcurrentHashMap<>();
        params.put("allow_speak", String.valueOf(false));
        postRoomUpdate(context, userid, roomid, params, new OKHttpStatusListener() {
            @Override
            public void onFailed(int statusCode, String meg) {
                if (callback == null) {
                    return;
                }
                callback.onError(meg);
            }

            @Override
            public void onSuccessed(String json) {
                if (callback == null) {
                    return;
                }
                try {
                    ChatUtil.parseAllKickDownMaiResult(json);
                    callback.onSuccess(null);
                } catch (JSONException | ApiException e) {
                    callback.onError(e.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(e.getMessage());
                }
            }
        });
    }

    /**
     * Sends talkerBitrate as its decimal string under talker_bitrate; for example 300 becomes
     * "300". No range check is done here.
     */
    static void updateTalkerBitrate(Context context, final String userid, final String roomid,
                                    int talkerBitrate, final ResultCallback<Void> callback) {
        Map<String, Object> params = new ConcurrentHashMap<>();
        params.put("talker_bitrate", String.valueOf(talkerBitrate));
        postRoomUpdate(context, userid, roomid, params, new OKHttpStatusListener() {
            @Override
            public void onFailed(int statusCode, String meg) {
                if (callback != null) {
                    callback.onError(meg);
                }
            }

            @Override
            public void onSuccessed(String json) {
                if (callback != null) {
                    try {
                        ChatUtil.parseTalkerBitrateChangeResult(json);
                        callback.onSuccess(null);
                    } catch (JSONException | ApiException e) {
                        callback.onError(e.getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onError(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * The presenterBitrate value is sent under the key publisher_bitrate, as a decimal string with
     * no range check.
     */
    static void updatePresenterBitrate(Context context, final String userid, final String roomid,
                                       int presenterBitrate, final ResultCallback<Void> callback) {
        Map<String, Object> params = new ConcurrentHashMap<>();
        params.put("publisher_bitrate", String.valueOf(presenterBitrate));
        postRoomUpdate(context, userid, roomid, params, new OKHttpStatusListener() {
            @Override
            public void onFailed(int statusCode, String meg) {
                if (callback != null) {
                    callback.onError(meg);
                }
            }

            @Override
            public void onSuccessed(String json) {
                if (callback != null) {
                    try {
                        ChatUtil.parsePresenterBitrateChangeResult(json);
                        callback.onSuccess(null);
                    } catch (JSONException | ApiException e) {
                        callback.onError(e.getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onError(e.getMessage());
                    }
                }
            }
        });
    }

    static void updateVideoMode(Context context, final String userid, final String roomid,
                                int videoMode, final ResultCallback<Void> callback) {
        Map<String, Object> params = new ConcurrentHashMap<>();
        // Maps videoMode to the wire code: 0 sends "2", and any other value, such as 1 or -1,
        // sends "1".
        params.put("video_mode", videoMode == 0 ? "2" : "1");
        postRoomUpdate(context, userid, roomid, params, new OKHttpStatusListener() {
            @Override
            public void onFailed(int statusCode, String meg) {
                if (callback == null) {
                    return;
                }
                callback.onError(meg);
            }

            @Override
            public void onSuccessed(String json) {
                if (callback == null) {
                    return;
                }
                try {
                    // Shares parseClassUpdateResult with updateClassType; both need only the OK
                    // check on the reply.
                    ChatUtil.parseClassUpdateResult(json);
                    callback.onSuccess(null);
                } catch (JSONException | ApiException e) {
                    callback.onError(e.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(e.getMessage());
                }
            }
        });
    }

    static void updateClassType(Context context, final String userid, final String roomid,
                                int classType, final ResultCallback<Void> callback) {
        Map<String, Object> params = new ConcurrentHashMap<>();
        // Maps classType to the wire code: 0 sends "2", 1 sends "1", and any other value, for
        // example 2 or 7, sends "3".
        params.put("classtype", classType == 0 ? "2" : (classType == 1 ? "1" : "3"));
        postRoomUpdate(context, userid, roomid, params, new OKHttpStatusListener() {
            @Override
            public void onFailed(int statusCode, String meg) {
                if (callback == null) {
                    return;
                }
                callback.onError(meg);
            }

            @Override
            public void onSuccessed(String json) {
                if (callback == null) {
                    return;
                }
                try {
                    ChatUtil.parseClassUpdateResult(json);
                    callback.onSuccess(null);
                } catch (JSONException | ApiException e) {
                    callback.onError(e.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(e.getMessage());
                }
            }
        });
    }

    /**
     * Receives the outcome of every request in this class. onSuccess gets the parsed value, or
     * null when Result is Void. onError gets the transport or exception message; e.getMessage()
     * can be null.
     */
    interface ResultCallback<Result> {
        void onSuccess(Result result);

        void onError(String msg);
    }

}
