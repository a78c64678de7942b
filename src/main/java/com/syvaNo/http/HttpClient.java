package com.syvaNo.http;

import android.os.Handler;
import android.os.Looper;

import com.syvaNo.http.config.HttpClientConfig;
import com.syvaNo.http.internal.Logger;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Static entry for the app's API requests. Every request goes through the client registered in
 * {@link HttpClientHolder}, answers reach the {@link HttpCallback} on the main thread, and a
 * request sent with a tag (the presenter) is dropped by {@link #cancel(Object)} with that tag.
 * <p>
 * How the parameters travel:
 * <ul>
 * <li>request / requestJson / post / postJson with a String: POST, the string as an
 * application/json body;</li>
 * <li>request / requestMap / requestJsonMap with a Map: POST, the map as an application/json
 * object;</li>
 * <li>requestForm / requestFormNoTag / postForm / postParams / postParamsWithoutTag: POST, the map
 * as an application/x-www-form-urlencoded body;</li>
 * <li>requestParams: GET, the map in the query string.</li>
 * </ul>
 */
public class HttpClient {

    /**
     * The request could not be built (bad url or parameters).
     */
    public static final int ERROR_REQUEST = -1;
    /**
     * No answer came: I/O failure, no connection or timeout.
     */
    public static final int ERROR_NETWORK = 2;
    /**
     * The server answered with a status outside 2xx.
     */
    public static final int ERROR_SERVER = 3;

    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Calls whose answer is posted to the main thread but has not run yet; OkHttp's dispatcher no
     * longer lists them, so cancel looks here too.
     */
    private static final Set<Call> DELIVERING = Collections.newSetFromMap(new ConcurrentHashMap<Call, Boolean>());

    // <editor-fold desc="JSON text body">

    public static void request(HttpCallback callback, String url, String json, Object tag) {
        sendJson(callback, url, json, tag);
    }

    public static void requestJson(HttpCallback callback, String url, String json, Object tag) {
        sendJson(callback, url, json, tag);
    }

    public static void post(HttpCallback callback, String url, String json, Object tag) {
        sendJson(callback, url, json, tag);
    }

    public static void postJson(HttpCallback callback, String url, String json, Object tag) {
        sendJson(callback, url, json, tag);
    }
    // </editor-fold>

    // <editor-fold desc="Map sent as a JSON object">

    public static void request(HttpCallback callback, String url, Map<String, Object> params, Object tag) {
        sendJson(callback, url, toJson(params), tag);
    }

    public static void request(HttpCallback callback, String url, Map<String, Object> params) {
        sendJson(callback, url, toJson(params), null);
    }

    public static void requestMap(HttpCallback callback, String url, Map<String, Object> params, Object tag) {
        sendJson(callback, url, toJson(params), tag);
    }

    public static void requestJsonMap(HttpCallback callback, String url, Map<String, Object> params) {
        sendJson(callback, url, toJson(params), null);
    }
    // </editor-fold>

    // <editor-fold desc="Map sent as a form">

    public static void requestForm(HttpCallback callback, String url, Map<String, Object> params, Object tag) {
        sendForm(callback, url, params, tag);
    }

    public static void requestFormNoTag(HttpCallback callback, String url, Map<String, Object> params) {
        sendForm(callback, url, params, null);
    }

    public static void postForm(HttpCallback callback, String url, Map<String, Object> params, Object tag) {
        sendForm(callback, url, params, tag);
    }

    public static void postParams(HttpCallback callback, String url, Map<String, Object> params, Object tag) {
        sendForm(callback, url, params, tag);
    }

    public static void postParams(HttpCallback callback, String url, Map<String, Object> params) {
        sendForm(callback, url, params, null);
    }

    public static void postParamsWithoutTag(HttpCallback callback, String url, Map<String, Object> params) {
        sendForm(callback, url, params, null);
    }
    // </editor-fold>

    /**
     * GET, with the map in the query string.
     */
    public static void requestParams(HttpCallback callback, String url, Map<String, Object> params, Object tag) {
        HttpUrl httpUrl = HttpUrl.parse(HttpClientConfig.resolveUrl(url) + "");
        if (httpUrl == null) {
            failBuild(callback, url, null);
            return;
        }
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                if (param.getKey() != null) {
                    urlBuilder.addQueryParameter(param.getKey(), valueOf(param.getValue()));
                }
            }
        }
        send(callback, new Request.Builder().url(urlBuilder.build()).get(), tag);
    }

    /**
     * Cancels every queued or running request sent with this tag; their callbacks are not called.
     * A null tag cancels nothing.
     */
    public static void cancel(Object tag) {
        if (tag == null) {
            return;
        }
        okhttp3.Dispatcher dispatcher = HttpClientHolder.getInstance().getClient().dispatcher();
        for (Call call : dispatcher.queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : dispatcher.runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : DELIVERING) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    private static void sendJson(HttpCallback callback, String url, String json, Object tag) {
        Logger.log("request url = " + url + " json = " + json);
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, json == null ? "" : json);
        sendPost(callback, url, body, tag);
    }

    private static void sendForm(HttpCallback callback, String url, Map<String, Object> params, Object tag) {
        Logger.log("request url = " + url + " form = " + params);
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                if (param.getKey() != null) {
                    form.add(param.getKey(), valueOf(param.getValue()));
                }
            }
        }
        sendPost(callback, url, form.build(), tag);
    }

    private static void sendPost(HttpCallback callback, String url, RequestBody body, Object tag) {
        Request.Builder builder;
        try {
            builder = new Request.Builder().url(HttpClientConfig.resolveUrl(url)).post(body);
        } catch (RuntimeException e) {
            // A null or malformed url.
            failBuild(callback, url, e);
            return;
        }
        send(callback, builder, tag);
    }

    private static void send(final HttpCallback callback, Request.Builder builder, Object tag) {
        HttpClientConfig.applyHeaders(builder);
        if (tag != null) {
            builder.tag(tag);
        }
        HttpClientHolder.getInstance().getClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.log("request failed url = " + call.request().url() + " e = " + e);
                deliverError(call, callback, ERROR_NETWORK);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        Logger.log("request failed url = " + call.request().url() + " code = " + response.code());
                        deliverError(call, callback, ERROR_SERVER);
                        return;
                    }
                    final String result = response.body() == null ? "" : response.body().string();
                    Logger.log("request url = " + call.request().url() + " result = " + result);
                    postToMain(call, new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } catch (IOException e) {
                    // The body could not be read to its end.
                    deliverError(call, callback, ERROR_NETWORK);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void deliverError(Call call, final HttpCallback callback, final int errorCode) {
        postToMain(call, new Runnable() {
            @Override
            public void run() {
                callback.onError(errorCode);
            }
        });
    }

    /**
     * Runs the answer on the main thread, unless the call was cancelled before it got there.
     */
    private static void postToMain(final Call call, final Runnable answer) {
        if (call != null && call.isCanceled()) {
            return;
        }
        if (call != null) {
            DELIVERING.add(call);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (call != null) {
                    DELIVERING.remove(call);
                    if (call.isCanceled()) {
                        return;
                    }
                }
                answer.run();
            }
        });
    }

    private static void failBuild(final HttpCallback callback, String url, Exception e) {
        Logger.log("request not sent url = " + url + " e = " + e);
        postToMain(null, new Runnable() {
            @Override
            public void run() {
                callback.onError(ERROR_REQUEST);
            }
        });
    }

    private static String toJson(Map<String, Object> params) {
        return new JSONObject(params == null ? new HashMap<String, Object>() : params).toString();
    }

    private static String valueOf(Object value) {
        return value == null ? "" : String.valueOf(value);
    }
}
