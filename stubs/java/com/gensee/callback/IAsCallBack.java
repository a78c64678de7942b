// Stand-in for the Gensee live-class SDK (com.gensee.callback): screen-share events.
package com.gensee.callback;

public interface IAsCallBack {
    void onAsJoinConfirm(boolean result);
    void onAsBegin(long ownerId);
    void onAsEnd();
    void onAsData(byte[] data, int width, int height);
}
