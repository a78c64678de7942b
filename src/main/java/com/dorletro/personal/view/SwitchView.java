package com.dorletro.personal.view;

import com.dorletro.common.SyvaNoView;

/**
 * Checked and enabled are set together, so a switch can show state while locked.
 */
public interface SwitchView extends SyvaNoView {


    /**
     * 设置switch 状态
     * @param checked 是否checked
     * @param enabled 是否可以操作
     */
    void setSwitches(boolean checked,boolean enabled);
}
