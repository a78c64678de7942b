package com.example.ccchatlibrary;

/**
 * Outcome of one chat request. Errors carry only a message.
 */
public interface CCChatCallBack<T> {
    void onSuccess(T result);

    void onFailure(String msg);
}
