package com.dorletro.home.view;

import com.dorletro.common.SyvaNoView;

/**
 * The main screen: the SyvaNoView contract and the update prompt.
 */
public interface HomeMarkerView extends SyvaNoView {
    void showUpdateDialog(boolean isForce, String updateContent, String downloadUrl);
}
