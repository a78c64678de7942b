package com.dorletro.home.view;

import com.dorletro.common.SyvaNoView;

/**
 * A view that can show an empty state, on top of SyvaNoView.
 */
public interface RefreshView extends SyvaNoView {
    void showEmpty();
}
