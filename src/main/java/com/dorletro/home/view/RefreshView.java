package com.dorletro.home.view;

import com.dorletro.common.SyvaNoView;

/**
 * A view told when the password was set, on top of SyvaNoView.
 */
public interface RefreshView extends SyvaNoView {
    void onPasswordSet();
}
