// Stand-in for the Gensee live-class SDK (com.gensee.callback): video events.
package com.gensee.callback;

import com.gensee.routine.UserInfo;

public interface IVideoCallBack {
    void onVideoJoinConfirm(boolean result);
    void onVideoCameraAvailiable(boolean available);
    void onVideoCameraOpened();
    void onVideoCameraClosed();
    void onVideoJoin(UserInfo user);
    void onVideoLeave(long userId);
    void onVideoActived(UserInfo user, boolean active);
    void onVideoDisplay(UserInfo user);
    void onVideoUndisplay(long userId);
    void onVideoDataRender(long userId, int width, int height, int format, float aspect, byte[] data);
}
