package com.dorletro.personal.view;

import com.dorletro.common.SyvaNoView;

/**
 * Views told whether a code was sent and when the account was cancelled.
 */
public interface ToggleView extends SyvaNoView{
    /**
     * 验证码是否发送成功
     * @param sent
     */
    void onCodeSent(boolean sent);

    void onAccountCancelled();
}
