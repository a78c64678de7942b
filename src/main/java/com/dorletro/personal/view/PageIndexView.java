package com.dorletro.personal.view;

import com.dorletro.common.SyvaNoView;

public interface PageIndexView extends SyvaNoView {

    /**
     * Shows the U-coin total.
     */
    void showTotal(int total);
}
