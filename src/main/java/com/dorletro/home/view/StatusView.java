package com.dorletro.home.view;

import com.dorletro.common.SyvaNoView;

public interface StatusView extends SyvaNoView {
    void showError(int code, String msg);

    void setLoadingVisible(boolean b);

    /**
     * Three separate flags: enabled state, gray look, and whether to update resources.
     */
    void setButtonsEnabled(boolean enabled, boolean enabledGray, boolean updateRes);

    void hideContent();
}
