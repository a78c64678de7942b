package com.dorletro.platform.callback;

/**
 * Told when switching to another pull-stream net node has finished.
 */
public interface IClassroomNetNodeCallback {
    void onFinish();
}
