/*
 * Drives the courseware area from outside: adding its view, load results, errors and actions, and
 * pen, inserted media and screen-share state. It also hands back the pen bar and the view groups
 * that hold the course.
 */
package com.dorletro.platform.callback;

import android.view.View;
import android.view.ViewGroup;

import com.dorletro.platform.model.PlatformActionEnum;
import com.dorletro.platform.view.PenOptionLinearLayout;

/**
 * The SDK managers drive the courseware area (courseware view, pen, inserted media, screen share,
 * ads) through this interface.
 */
public interface IClassroomCourseCallback {
    void onAddCoursewareView();

    void onCourseLoadComplete();

    void onCoursewarePageLoadFailed();

    /**
     * CoursewareFragment passes the negation of hidenBigButton on, so true there hides the big
     * button.
     */
    void onError(int errorCode, String message, boolean hidenBigButton);

    void onAction(PlatformActionEnum action, Object data);

    void onSetPenStatus(boolean isOpen);

    void onSetInsertAudioStatus(boolean isPlaying);

    void onSetInsertMediaStatus(boolean isPlaying);

    void onSetScreenShareStatus(boolean isShare);

    boolean onGetCurrentPenOptionViewIsShow();

    PenOptionLinearLayout onGetPenOptionLinearLayout();

    ViewGroup onGetCourseViewGroup();

    View onGetCourseRelativeLayout();
}
