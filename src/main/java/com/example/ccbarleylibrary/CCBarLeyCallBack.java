package com.example.ccbarleylibrary;

/**
 * Outcome of one mic-queue request. Errors carry only a message.
 */
public interface CCBarLeyCallBack<T> {
    void onSuccess(T result);

    void onFailure(String err);
}
