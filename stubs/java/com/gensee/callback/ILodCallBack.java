// Stand-in for the Gensee live-class SDK (com.gensee.callback): events of media played into the room.
package com.gensee.callback;

import com.gensee.routine.LiveodItem;

public interface ILodCallBack {
    void onLodAdd(LiveodItem item);
    void onLodStart(LiveodItem item);
    void onLodPlaying(LiveodItem item);
    void onLodPause(LiveodItem item);
    void onLodStop(LiveodItem item);
    void onLodRemove(String id);
    void onLodSkip(LiveodItem item);
    void onLodFailed(String id);
}
