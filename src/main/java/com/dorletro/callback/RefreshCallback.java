/*
 * Callback interface with three hooks: refresh with a payload, restore, reset.
 */
package com.dorletro.callback;

/**
 * 刷新回调
 */

public interface RefreshCallback {
    void onRefresh(Object object);

    void reStore();

    void onReSet();
}
