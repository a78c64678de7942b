package com.dorletro.personal.view;

import com.dorletro.common.SyvaNoView;

/**
 * Brackets a refresh: startRefresh when it begins, stopRefresh when it ends.
 */
public interface RefreshView extends SyvaNoView {
    /**
     * 开始刷新
     */
    void startRefresh();

    /**
     * 刷新结束
     */
    void stopRefresh();
}
