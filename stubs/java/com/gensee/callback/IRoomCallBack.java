// Stand-in for the Gensee live-class SDK (com.gensee.callback): room events.
package com.gensee.callback;

import android.content.Context;

import com.gensee.common.ServiceType;
import com.gensee.entity.LiveInfo;
import com.gensee.routine.State;
import com.gensee.routine.UserInfo;

public interface IRoomCallBack {
    void onInit(boolean result);
    void onJoin(boolean result);
    void onRoomJoin(int result, UserInfo self, boolean isReconnect);
    void onRoomLeave(int reason);
    void onRoomReconnecting();
    Context onGetContext();
    void onRoomPhoneServiceStatus(boolean open);
    void onRoomPhoneCallingStatus(String name, int type, int status);
    void onRoomBroadcastMsg(String msg);
    void onRoomRollcall(int timeout);
    void onRoomRollcallAck(long userId);
    String onSettingQuery(String key);
    int onSettingQuery(String key, int defValue);
    void onSettingSet(String key, int value);
    void onSettingSet(String key, String value);
    void onRoomWebLayoutChange(int layout);
    void onRoomRecord(State state);
    void onRoomPublish(State state);
    void onNetworkBandwidth(int up, int down);
    void onFreeMode(boolean free);
    void onRoomLock(boolean lock);
    void onLiveInfo(LiveInfo liveInfo);
    ServiceType getServiceType();
    void onLottery(byte cmd, String info);
    void OnUpgradeNotify(String url);
    void onRoomData(String key, long value);
    void onRoomUserJoin(UserInfo user);
    void onRoomUserUpdate(UserInfo user);
    void onRoomUserLeave(UserInfo user);
    void onNetworkReport(byte level);
    void onLessonTimerPaused(boolean paused);
    void onLessonTimerStart(long time);
    void onRoomHandup(long userId, String requestId);
    void onChatMode(int mode);
    void onRoomHanddown(long userId);
}
