package com.dorletro.platform.callback;

import android.view.View;

/**
 * The SDK managers drive the remote (teacher) video area through this interface.
 */
public interface IClassroomRemoteVideoCallback {
    void onUpdateTips(CharSequence tip);

    void onAddRemoteView();

    void onRemoveRemoteView();

    View onGetRemoteView();

    void onLockScreen(boolean lock);

    boolean onLockStatus();

    void onTeacherLeaveClassroom();

    void onTeacherSwitchSelfCamera(boolean isOpen);

    void onError();

    void onRemoveError();
}
