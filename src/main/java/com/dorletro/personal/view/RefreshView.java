package com.dorletro.personal.view;

import com.dorletro.common.SyvaNoView;

/**
 * Told which account is now stored: onProxyLoggedIn after a proxy login, onOwnAccountRestored
 * after returning to the own account.
 */
public interface RefreshView extends SyvaNoView {
    /**
     * 代理登录成功
     */
    void onProxyLoggedIn();

    /**
     * 已恢复本人账号
     */
    void onOwnAccountRestored();
}
