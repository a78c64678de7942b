package com.dorletro.platform.callback;

/**
 * General result of an asynchronous request.
 */
public interface IGeneralRequestStatusCallback {
    void onSuccess(Object... args);

    void onFailed(int code, String msg);
}
