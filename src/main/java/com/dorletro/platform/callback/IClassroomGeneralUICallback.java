package com.dorletro.platform.callback;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

/**
 * The SDK managers call into the classroom screen through this interface: loading, errors, room
 * state and the view groups that hold the local, remote and courseware views.
 */
public interface IClassroomGeneralUICallback {
    void onShowLoading();

    void onFinishLoading();

    void onError(int errorType, int errorCode, boolean needShowTips);

    void onError(int errorType, int errorCode, String error, boolean needShowTips);

    void onJoinRoomSuccess();

    void onLeaveRoomResult(boolean isSuccess, String reason);

    void onLiveStart();

    void onLiveEnd();

    void onKickOut();

    void onSqueezeOut();

    void onOffLine();

    void onAddLocalView();

    void onRemoveLocalView();

    void onAddViewAtLast(View view);

    void onAddErrorViewAtLast(String errorInfo);

    void onRemoveErrorViewAtLast();

    void onCoursewareViewAdded();

    void onSwitchScreenDirection();

    void onLockScreen(boolean isLock);

    int onGetCurrentTab();

    Fragment getFragment(int currentItem);

    ViewGroup onGetMoveVideoViewGroup();

    ViewGroup onGetRemoteVideoViewGroup();

    ViewGroup onGetCourseSwitchViewGroup();
}
