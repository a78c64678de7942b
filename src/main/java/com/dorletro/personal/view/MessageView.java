package com.dorletro.personal.view;

import com.dorletro.common.SyvaNoView;

/**
 * Views that show a loading indicator and plain text messages.
 */
public interface MessageView extends SyvaNoView {
    /**
     * 显示加载进度
     */
    void showProgress();

    /**
     * 显示提示信息
     *
     * @param text
     */
    void showMessage(String text);
}
