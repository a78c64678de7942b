package com.dorletro.platform.model;

import java.io.Serializable;

/**
 * Platform config of a course (GetPlatformConfigInfoApi): which platform, what to ask the user
 * before entering, and the class settings.
 */
public class PlatformConfigInfoModel implements Serializable {
    public boolean NeedPassword;
    public boolean NeedUserName;
    public ClassParamModel ClassParam;
    public PlatformClassSettingModel ClassSetting;

    public static class ClassParamModel implements Serializable {
        public int RoomType;
    }
}
