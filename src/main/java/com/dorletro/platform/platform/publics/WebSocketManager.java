package com.dorletro.platform.platform.publics;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.dorletro.platform.callback.IWebSocketHeartListener;
import com.dorletro.platform.callback.IWebSocketMsgListener;
import com.dorletro.platform.callback.IWebSocketStatusListener;
import com.dorletro.platform.utils.LoggerUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * Front of the room WebSocket for a classroom manager: binds WebSocketService with the socket URL,
 * hands it the listeners and builds the {"header":{...},"body":{...}} messages sent through it.
 */
public class WebSocketManager implements IWebSocketHeartListener {

    private Context mContext;

    private WebSocketService mWebSocketService;

    private IWebSocketStatusListener mStatusListener;
    private IWebSocketMsgListener mMsgListener;

    private String mSocketUrl;

    /**
     * True while the current connect was asked for as a reconnect.
     */
    private boolean mIsReconnect;

    private boolean mIsBound;

    public WebSocketManager(Context context) {
        mContext = context;
    }

    public void setIWebSocketStatusListener(IWebSocketStatusListener statusListener, IWebSocketMsgListener msgListener) {
        mStatusListener = statusListener;
        mMsgListener = msgListener;
        if (mWebSocketService != null) {
            mWebSocketService.setWebSocketStatusListener(mStatusListener);
            mWebSocketService.setIWebSocketMsgListener(mMsgListener);
        }
    }

    /**
     * Connects to socketUrl. The service is bound once per URL; a later call for the same URL
     * connects again through the bound service, and a new URL rebinds.
     */
    public void createConnect(String socketUrl, boolean isReconnect) {
        LoggerUtils.d("WebSocketManager.createConnect socketUrl = " + socketUrl + " isReconnect = " + isReconnect);
        if (TextUtils.isEmpty(socketUrl) || mContext == null) {
            return;
        }
        mIsReconnect = isReconnect;
        if (mIsBound && mWebSocketService != null && socketUrl.equals(mSocketUrl)) {
            mWebSocketService.createConnect(isReconnect);
            return;
        }
        unbind();
        mSocketUrl = socketUrl;
        mIsBound = mContext.bindService(WebSocketService.createIntent(mContext, socketUrl),
                mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    public boolean getIsReconnect() {
        return mIsReconnect;
    }

    /**
     * Closes the socket and unbinds the service. Nothing is reported to the listeners for this
     * close.
     */
    public void closeConnect() {
        LoggerUtils.d("WebSocketManager.closeConnect");
        if (mWebSocketService != null) {
            mWebSocketService.prepareShutDown();
        }
        unbind();
        mIsReconnect = false;
    }

    /**
     * Dropped when no service is bound.
     */
    public void sendMessage(String message) {
        if (mWebSocketService != null && !TextUtils.isEmpty(message)) {
            mWebSocketService.sendMessage(message);
        }
    }

    /**
     * Same as the seq overload with the current time in milliseconds as seq.
     */
    public String getSendMessage(String cmd, String subCmd, Map<String, Object> body) {
        return getSendMessage(cmd, subCmd, System.currentTimeMillis(), body);
    }

    /**
     * Builds {"header":{"cmd":cmd,"subCmd":subCmd,"seq":seq},"body":{...}}. A null or empty body
     * gives an empty body object.
     */
    public String getSendMessage(String cmd, String subCmd, long seq, Map<String, Object> body) {
        JSONObject message = new JSONObject();
        try {
            JSONObject header = new JSONObject();
            header.put("cmd", cmd);
            header.put("subCmd", subCmd == null ? "" : subCmd);
            header.put("seq", seq);
            message.put("header", header);

            JSONObject bodyOb = new JSONObject();
            if (body != null) {
                for (Map.Entry<String, Object> entry : body.entrySet()) {
                    bodyOb.put(entry.getKey(), entry.getValue());
                }
            }
            message.put("body", bodyOb);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message.toString();
    }

    @Override
    public String getPingPongContent() {
        return getSendMessage("HEART_BEAT_REQ", "", null);
    }

    private void unbind() {
        if (mIsBound && mContext != null) {
            try {
                mContext.unbindService(mServiceConnection);
            } catch (Exception e) {
                LoggerUtils.d("WebSocketManager.unbind e = " + e);
            }
        }
        mIsBound = false;
        mWebSocketService = null;
        mSocketUrl = null;
    }

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LoggerUtils.d("WebSocketManager.onServiceConnected service = " + service);
            if (!(service instanceof WebSocketService.ServiceBinder)) {
                return;
            }
            mWebSocketService = ((WebSocketService.ServiceBinder) service).getService();
            mWebSocketService.setWebSocketStatusListener(mStatusListener);
            mWebSocketService.setIWebSocketMsgListener(mMsgListener);
            mWebSocketService.setIWebSocketHeartListener(WebSocketManager.this);
            mWebSocketService.createConnect(mIsReconnect);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LoggerUtils.d("WebSocketManager.onServiceDisconnected");
            mWebSocketService = null;
        }
    };
}
