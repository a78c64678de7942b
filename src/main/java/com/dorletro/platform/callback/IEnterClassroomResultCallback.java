/*
 * Carries the enter outcome, the class type or a failure code and message, plus loading show and
 * hide.
 */
package com.dorletro.platform.callback;

/**
 * Result of TeachingPlatformManager's enter-classroom flow.
 */
public interface IEnterClassroomResultCallback {
    void onEnterClassroomSuccess(int toClassType);

    void onEnterClassroomFailed(int failedCode, String failedMessage);

    void onShowLoad();

    void onDismissLoad();
}
