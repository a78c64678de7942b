package com.dorletro.home.view;

import com.dorletro.common.SyvaNoView;

public interface StatusView extends SyvaNoView {
    void openBindMobile(int loginType, String unionId);

    void onCodeSent(boolean success);

    /**
     * Three separate flags: whether the login just happened, whether the user just registered, and
     * whether to leave at once after requesting the permission check.
     */
    void onLoggedIn(boolean fromLogin, boolean isRegister, boolean isFromLogin);

    void finishLogin();
}
