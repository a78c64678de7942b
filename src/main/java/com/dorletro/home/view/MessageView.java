package com.dorletro.home.view;

import com.dorletro.common.SyvaNoView;

/**
 * A view with a toast message and one switch to enable its button.
 */
public interface MessageView extends SyvaNoView {
    void showToast2(String msg);

    void setButtonEnabled(boolean enabled);
}
