// Stand-in for JsBridge (com.github.lzyzsd.jsbridge): a WebView that passes handler calls between the page and the
// app. The page calls WebViewJavascriptBridge.callHandler(name, data, callback) or .send(data, callback); the call
// reaches the app through a JavaScript interface, goes to the handler registered under that name (or the default
// handler), and the handler's answer goes back to the page's callback. The app calls the page's handlers, registered
// with WebViewJavascriptBridge.registerHandler(name, fn), through callHandler().
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    static final String INTERFACE_NAME = "AndroidJsBridge";

    private static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var callbacks={},handlers={},uid=0;"
            + "function send(name,data,cb){var id='';if(cb){id='cb_'+(++uid)+'_'+Date.now();callbacks[id]=cb;}"
            + INTERFACE_NAME + ".send(name||'',typeof data==='string'?data:(data==null?'':JSON.stringify(data)),id);}"
            + "window.WebViewJavascriptBridge={"
            + "callHandler:function(n,d,cb){send(n,d,cb);},"
            + "send:function(d,cb){send('',d,cb);},"
            + "registerHandler:function(n,fn){handlers[n]=fn;},"
            + "_handleResponse:function(id,data){var cb=callbacks[id];if(cb){delete callbacks[id];cb(data);}},"
            + "_handleMessageFromNative:function(n,data,id){var h=handlers[n];if(!h){return;}"
            + "h(data,function(r){if(id){" + INTERFACE_NAME + ".respond(id,typeof r==='string'?r:JSON.stringify(r));}});}"
            + "};"
            + "var ev=document.createEvent('Events');ev.initEvent('WebViewJavascriptBridgeReady');"
            + "ev.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(ev);"
            + "})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BridgeHandler defaultHandler = new DefaultHandler();
    private long uniqueId = 0;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JsInterface(), INTERFACE_NAME);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    public void unregisterHandler(String handlerName) {
        handlers.remove(handlerName);
    }

    /** Calls the page's handler registered under the name; its answer goes to the callback. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        String id = "";
        if (callBack != null) {
            id = "java_cb_" + (++uniqueId) + "_" + System.currentTimeMillis();
            responseCallbacks.put(id, callBack);
        }
        evaluate("WebViewJavascriptBridge._handleMessageFromNative(" + JSONObject.quote(handlerName) + ","
                + JSONObject.quote(data == null ? "" : data) + "," + JSONObject.quote(id) + ");");
    }

    /** Sends data to the page's default receiver. */
    public void send(String data, CallBackFunction callBack) {
        callHandler("", data, callBack);
    }

    void injectBridge() {
        evaluate(BRIDGE_JS);
    }

    private void evaluate(String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            mainHandler.post(() -> evaluateJavascript(script, null));
        }
    }

    /** A call from the page: runs its handler on the main thread and sends the answer back. */
    void dispatchFromPage(String handlerName, String data, String callbackId) {
        BridgeHandler handler = handlerName == null || handlerName.isEmpty() ? defaultHandler : handlers.get(handlerName);
        if (handler == null) {
            handler = defaultHandler;
        }
        if (handler == null) {
            return;
        }
        CallBackFunction answer = callbackId == null || callbackId.isEmpty() ? response -> { }
                : response -> evaluate("WebViewJavascriptBridge._handleResponse(" + JSONObject.quote(callbackId) + ","
                + JSONObject.quote(response == null ? "" : response) + ");");
        handler.handler(data, answer);
    }

    /** An answer from the page to an earlier callHandler(). */
    void dispatchResponse(String callbackId, String data) {
        CallBackFunction callBack = responseCallbacks.remove(callbackId);
        if (callBack != null) {
            callBack.onCallBack(data);
        }
    }

    public class JsInterface {
        @JavascriptInterface
        public void send(String handlerName, String data, String callbackId) {
            mainHandler.post(() -> dispatchFromPage(handlerName, data, callbackId));
        }

        @JavascriptInterface
        public void respond(String callbackId, String data) {
            mainHandler.post(() -> dispatchResponse(callbackId, data));
        }
    }
}
