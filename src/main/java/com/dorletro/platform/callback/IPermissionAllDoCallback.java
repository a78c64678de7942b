package com.dorletro.platform.callback;

/**
 * Called once every requested permission has been answered.
 */
public interface IPermissionAllDoCallback {
    void onAllDo();
}
