/*
 * Keeps one OkHttp WebSocket connection to a URL passed in the bind intent and tells bound clients
 * about connection state and incoming text frames through three listener interfaces. A client
 * binds, gets the instance from ServiceBinder, sets listeners, then calls createConnect, which
 * opens the socket and starts a two-second self-check loop. The OkHttp callbacks and that loop
 * share the flags isAttemptConnecting, mReconnecting, shouldAutoReconnect and
 * connectionAttemptCount to decide when to reconnect and when to give up. prepareShutDown stops
 * the loop and closes the socket, and the close callbacks that follow do nothing further.
 */
package com.dorletro.platform.platform.publics;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import okio.ByteString;

import com.dorletro.platform.callback.IWebSocketHeartListener;
import com.dorletro.platform.callback.IWebSocketMsgListener;
import com.dorletro.platform.callback.IWebSocketStatusListener;
import com.dorletro.platform.utils.LoggerUtils;
import com.syvaNo.http.HttpClientHolder;
import com.syvaNo.util.Logger;
import com.syvaNo.util.ThreadUtils;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.json.JSONObject;

public class WebSocketService extends Service {

    /**
     * Intent extra key under which createIntent stores the socket URL and onBind reads it back.
     */
    public static final String WEB_SOCKET_URL = "socket_url";

    private String socketUrl;

    /**
     * Status code sent by prepareShutDown; 1000 is the normal-closure code in the WebSocket
     * protocol.
     */
    private final int CLOSE_CODE = 1000;

    /**
     * 是否正在尝试连接
     */
    private boolean isAttemptConnecting;

    /**
     * Set only in onOpen and cleared on closing, failure or shutdown, so non-null means an open
     * socket that sendMessage can use.
     */
    private WebSocket mWebSocket;

    /**
     * Counts initSocket calls since the last successful open; createConnect and onOpen reset it to
     * 0.
     */
    private int connectionAttemptCount = 0;

    /**
     * Once prepareShutDown sets this, onClosed returns at once so a deliberate close neither
     * reconnects nor reports a disconnect.
     */
    private boolean preparedShutdown = false;

    /**
     * 尝试连接次数容忍度，超过该次数，即默认以后不在需要重连
     */
    private final int ATTEMPT_TOLERANCE = 3;

    /**
     * 是否需要重连,在连接关闭时设置
     */
    private boolean shouldAutoReconnect;

    /**
     * Chooses between the reconnecting/reconnected and connecting/connected listener callbacks,
     * and keeps the self-check loop from starting a second reconnect while one is under way.
     */
    private boolean mReconnecting = false;

    private IWebSocketStatusListener mStatusListener;

    private IWebSocketMsgListener mIWebSocketMsgListener;

    private IWebSocketHeartListener mIWebSocketHeartListener;

    /**
     * Builds the intent to pass to bindService so that onBind has the URL; binding without this
     * extra leaves socketUrl null and no connection is made.
     */
    public static Intent createIntent(Context context, String webSocketUrl) {
        Intent intent = new Intent(context, WebSocketService.class);
        intent.putExtra(WEB_SOCKET_URL, webSocketUrl);
        return intent;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The URL is read here rather than in onStartCommand, so only a bind supplies it.
        socketUrl = intent.getStringExtra(WEB_SOCKET_URL);
        return new ServiceBinder();
    }

    private void initSocketWrapper() {
        Logger.log("initSocketWrapper");
        initSocketWrapper(false);
    }

    /**
     * Resets the attempt count so a new session gets a full three tries, then connects and
     * (re)starts the self-check loop.
     */
    public void createConnect(boolean reconnecting) {
        this.mReconnecting = reconnecting;
        connectionAttemptCount = 0;
        initSocketWrapper(true);
        startSelfCheckService();
    }

    private void initSocketWrapper(boolean isFirstInit) {
        if (isAttemptConnecting) {
            return;
        }
        initSocket();
    }

    /**
     * Guards against overlapping attempts: isAttemptConnecting stays true until onOpen, onClosing,
     * onClosed or onFailure clears it.
     */
    private void initSocket() {
        if (isAttemptConnecting) {
            return;
        }
        isAttemptConnecting = true;
        // Counted before the request is built, so each call counts as an attempt. Example: three
        // initSocket calls with no onOpen between them bring the count to 3, which reaches
        // ATTEMPT_TOLERANCE.
        connectionAttemptCount++;

        final OkHttpClient httpClient = HttpClientHolder.getInstance().getClient();
        Request request = getRequest();
        if (request == null) {
            return;
        }
        if (mStatusListener != null) {
            if (mReconnecting) {
                mStatusListener.onReconnecting();
            } else {
                mStatusListener.onConnecting();
            }
        }
        // The connection opens asynchronously; the result comes back through mWebSocketListener.
        httpClient.newWebSocket(request, mWebSocketListener);
    }

    public WebSocketListener mWebSocketListener = new WebSocketListener() {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            super.onOpen(webSocket, response);
            isAttemptConnecting = false;
            //连接服务连接成功
            connectionAttemptCount = 0;
            mWebSocket = webSocket;
            if (mStatusListener != null) {
                if (mReconnecting) {
                    mStatusListener.onReconnected();
                } else {
                    mStatusListener.onConnected();
                }
                if (mIWebSocketHeartListener != null) {
                    // Sends the heartbeat listener's ping-pong content as soon as the socket
                    // opens, but only when a status listener is also set.
                    sendMessage(mIWebSocketHeartListener.getPingPongContent());
                }
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, final String text) {
            super.onMessage(webSocket, text);
            // Frames that are empty, arrive with no message listener, or are swallowed by
            // filterMessage go nowhere. Other frames are delivered on the main thread.
            if (!TextUtils.isEmpty(text) && mIWebSocketMsgListener != null && filterMessage(text)) {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because the listener may be cleared between posting this
                        // runnable and running it.
                        if (mIWebSocketMsgListener != null) {
                            mIWebSocketMsgListener.onMessage(text);
                        }
                    }
                });
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            super.onMessage(webSocket, bytes);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            super.onClosing(webSocket, code, reason);
            LoggerUtils.d("WebSocketListener.onClosing webSocket = " + webSocket + " code = " + code + " reason = " + reason);
            if (mStatusListener != null) {
                mStatusListener.onClosing(code, reason);
            }
            mWebSocket = null;
            isAttemptConnecting = false;
            mReconnecting = false;
            // Once three attempts have gone by without an open, reports onDisconnect(0, "") and
            // resets the count. Otherwise it flags the connection for the self-check loop to
            // reopen.
            if (connectionAttemptCount >= ATTEMPT_TOLERANCE) {
                connectionAttemptCount = 0;
                if (mStatusListener != null) {
                    mStatusListener.onDisconnect(0, "");
                }
            } else {
                shouldAutoReconnect = true;
            }
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            super.onClosed(webSocket, code, reason);
            Logger.log("WebSocketService onClosed webSocket = " + webSocket + " code = " + code + " reason = " + reason);
            if (preparedShutdown) {
                return;
            }

            isAttemptConnecting = false;

            mReconnecting = false;

            // Reconnects straight away only when a reconnect is flagged and a socket is still
            // held. In every other case the close is reported to the status listener with the
            // server's code and reason.
            if (!preparedShutdown && shouldAutoReconnect && mWebSocket != null) {//连接关闭
                initSocketWrapper();
            } else {
                if (mStatusListener != null) {
                    mStatusListener.onDisconnect(code, reason);
                }
            }
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            super.onFailure(webSocket, t, response);
            Logger.log("WebSocketService onFailure webSocket = " + webSocket + " t = " + t + " response = " + response);
            if (t != null) {
                t.printStackTrace();
            }
            mWebSocket = null;
            isAttemptConnecting = false;
            mReconnecting = false;
            if (mStatusListener != null) {
                // Reports code -1 with the throwable's text. The attempt count is left as is, so
                // repeated failures still move toward the self-check loop's give-up branch.
                mStatusListener.onDisconnect(-1, t != null ? t.toString() : "");
            }
        }
    };

    /**
     * Returns true when the message should go to clients. Text that is not JSON throws inside the
     * try, which is ignored, so it is delivered as is. Example:
     * {"header":{"cmd":"NET_CHECK_PING"}} is answered with the ping-pong content and not
     * delivered.
     */
    private boolean filterMessage(String msg) {
        boolean filterMsg = true;
        try {
            JSONObject jsonObject = new JSONObject(msg);
            JSONObject header = null;
            if (jsonObject.has("header")) {
                header = jsonObject.getJSONObject("header");
            }
            if (header != null) {
                String cmd = header.has("cmd") ? header.getString("cmd") : "";
                if ("HEART_BEAT_RESP".equals(cmd)) {
                    //服务器返回的心跳包，不向外分发
                    filterMsg = false;
                } else if ("NET_CHECK_PING".equals(cmd)) {
                    if (mIWebSocketHeartListener != null) {
                        sendMessage(mIWebSocketHeartListener.getPingPongContent());
                    }
                    filterMsg = false;
                }
            }
        } catch (Exception e) {
        }
        return filterMsg;
    }

    /**
     * 获取请求
     */
    private Request getRequest() {
        // An empty or null URL gives no request, and initSocket then stops before notifying
        // listeners.
        if (!TextUtils.isEmpty(socketUrl)) {
            return new Request.Builder().url(socketUrl).build();
        }
        return null;
    }

    private ScheduledExecutorService pongService;

    /**
     * Shuts the executor down if it is still live and clears the field, so calling this again does
     * nothing.
     */
    private void stopPongDaemonService() {
        if (pongService != null && !pongService.isShutdown()) {
            pongService.shutdownNow();
        }
        pongService = null;
    }

    public void sendMessage(String msg) {
        // Messages sent while no socket is open are dropped without error.
        if (mWebSocket == null || msg == null) {
            return;
        }
        LoggerUtils.d(getClass().getSimpleName() + ".sendMessage msg = " + msg);
        mWebSocket.send(msg);
    }

    private Disposable mSelfCheckDispose;

    /**
     * 用来检查是否要重新连接
     * 每2秒检查一次
     */
    private ScheduledExecutorService mSelfCheckService;

    private void startSelfCheckService() {
        stopSelfCheckService();
        // A new single-thread executor each time, created after stopping any previous one, so only
        // one check loop runs.
        mSelfCheckService = Executors.newSingleThreadScheduledExecutor();
        // First check runs two seconds after the start, then two seconds after each run ends.
        mSelfCheckService.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                // The give-up branch: after three attempts without an open it reports
                // onDisconnect(0, "") and ends the loop from inside itself.
                if (connectionAttemptCount >= ATTEMPT_TOLERANCE) {
                    connectionAttemptCount = 0;
                    if (mStatusListener != null) {
                        mStatusListener.onDisconnect(0, "");
                    }
                    stopSelfCheckService();
                } else if (shouldAutoReconnect && mWebSocket == null && !mReconnecting) {//重新连接
                    Logger.log("startSelfCheckService initSocketWrapper");
                    // Set before initSocketWrapper so the next tick skips this branch while the
                    // attempt is running.
                    mReconnecting = true;
                    initSocketWrapper();
                }
            }
        }, 2, 2, TimeUnit.SECONDS);
    }

    private void stopSelfCheckService() {
        if (mSelfCheckService != null && !mSelfCheckService.isShutdown()) {
            mSelfCheckService.shutdownNow();
        }
        mSelfCheckService = null;
    }

    public void prepareShutDown() {
        // Set before the close so that the onClosed callback it triggers returns early.
        preparedShutdown = true;
        stopSelfCheckService();
        stopPongDaemonService();
        if (mWebSocket != null) {
            mWebSocket.close(CLOSE_CODE, "");
            mWebSocket = null;
        }
    }


    public void setWebSocketStatusListener(IWebSocketStatusListener listener) {
        mStatusListener = listener;
    }

    public void setIWebSocketMsgListener(IWebSocketMsgListener listener) {
        mIWebSocketMsgListener = listener;
    }

    public void setIWebSocketHeartListener(IWebSocketHeartListener listener) {
        mIWebSocketHeartListener = listener;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service if it is killed.
        return Service.START_STICKY;
    }

    /**
     * Lets a bound client reach this instance so it can set listeners, call createConnect and
     * later prepareShutDown.
     */
    public class ServiceBinder extends Binder {

        public WebSocketService getService() {
            return WebSocketService.this;
        }

    }
}
