package com.dorletro.personal.view;

import com.dorletro.common.SyvaNoView;

/**
 * The WeChat and QQ bind states are reported together.
 */
public interface SwitchView extends SyvaNoView {


    /**
     * 显示绑定状态
     * @param wxBound 是否绑定微信
     * @param qqBound 是否绑定QQ
     */
    void showBindState(boolean wxBound,boolean qqBound);
}
