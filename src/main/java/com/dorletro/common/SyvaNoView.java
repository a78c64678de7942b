/*
 * Contract that presenters use to drive a screen's hints, loading state, refresh ends, failure
 * codes and reloads. SyvaNoFragment implements it. Toast, loading-dialog and context calls come
 * from BaseView2.
 */
package com.dorletro.common;

import android.support.annotation.StringRes;

import com.syvaNo.mvp.BaseView2;

/**
 * @Description: view回调基类
 */

public interface SyvaNoView extends BaseView2 {
    void showErrorTips(TipsType type, @StringRes int messageRes);
    void showErrorTips(TipsType type, @StringRes int messageRes, boolean isTop);
    void hideErrorTips();
    void showLoadingGif();
    void hideLoadingGif();
    void handleRequestFailCode(int failCode, String msg);
    void handleRequestFailCode(int failCode);
    void reloadData();
    void finishRefresh();
    void finishLoadMore();
}
