package com.dorletro.home.view;

import com.dorletro.common.SyvaNoView;

/**
 * View that can be shown or hidden, with or without animation.
 */
public interface SwitchView extends SyvaNoView {
    void setVisible(boolean isMy);

    void setVisibleAnimated(boolean isMy, boolean isAnimated);
}
