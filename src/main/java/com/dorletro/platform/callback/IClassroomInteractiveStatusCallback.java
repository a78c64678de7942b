package com.dorletro.platform.callback;

/**
 * Results of the hand-up and microphone requests, and the class name, for the control bar.
 */
public interface IClassroomInteractiveStatusCallback {
    void onHandUpResult(boolean isSucceed);

    void onMicrophoneResult(boolean isSucceed);

    void onSetClassName(String className);
}
