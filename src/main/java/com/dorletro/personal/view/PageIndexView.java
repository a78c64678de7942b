package com.dorletro.personal.view;

import com.dorletro.common.SyvaNoView;

public interface PageIndexView extends SyvaNoView {

    /**
     * Reports only which page index to show; no content passes through here.
     */
    void showPage(int page);
}
