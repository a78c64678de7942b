// Stand-in for JsBridge (com.github.lzyzsd.jsbridge): handles a call that the page makes to the app.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
