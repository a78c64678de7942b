package com.dorletro.home.view;

import com.dorletro.common.SyvaNoView;

/**
 * A view told whether the code was sent, and which opens the password screen after sign-in.
 */
public interface MessageView extends SyvaNoView {
    void openPasswordSet(String userId);

    void onCodeSent(boolean success);
}
