package com.dorletro.personal.view;

import com.dorletro.common.SyvaNoView;

/**
 * Views told that a valid contract blocks cancellation, or given the student's mobile to go on with.
 */
public interface MessageView extends SyvaNoView {
    /**
     * 显示有效合同提示
     */
    void showValidContractTip();

    /**
     * 进入账号注销页
     *
     * @param mobile
     */
    void openAccountCancel(String mobile);
}
