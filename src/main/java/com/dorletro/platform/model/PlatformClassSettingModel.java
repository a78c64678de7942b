package com.dorletro.platform.model;

import java.io.Serializable;
import java.util.List;

/**
 * Class settings from the platform config (ClassSetting).
 */
public class PlatformClassSettingModel implements Serializable {
    /** whether the @ tip is supported in chat */
    public boolean ClassTip;
    /** whether the classmate list is re-sorted as users change */
    public boolean IsRefreshUserList;
    /** whether image ads are shown before the class starts */
    public boolean IsHasImageAD;
    public ADConfigModel ADConfig;

    public static class ADConfigModel implements Serializable {
        public ADResourceModel Resource;
    }

    public static class ADResourceModel implements Serializable {
        public List<String> Android;
        public List<String> Apad;
    }
}
