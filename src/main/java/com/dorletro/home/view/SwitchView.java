package com.dorletro.home.view;

import com.dorletro.common.SyvaNoView;

/**
 * View told whether the verification code was sent and when the mobile is bound.
 */
public interface SwitchView extends SyvaNoView {
    void onCodeSent(boolean success);

    void onBindFinished(boolean isRegister, boolean isStudent);
}
