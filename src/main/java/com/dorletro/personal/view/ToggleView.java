package com.dorletro.personal.view;

import com.dorletro.common.SyvaNoView;

/**
 * Views holding one checked state that can be set from outside.
 */
public interface ToggleView extends SyvaNoView{
    /**
     * 设置checked 状态
     * @param checked
     */
    void setChecked(boolean checked);

    void refresh2();
}
