/*
 * App-wide constants: the log directory, module type codes, tag and action strings, chat type
 * codes, and one mutable static setting.
 */
package com.dorletro.platform.config;

import android.os.Environment;

import java.io.File;

public class Config {
    /**
     * Built once when the class loads, as the external storage root followed by examplevendor/log.
     */
    public static final String LOG_DIR = Environment.getExternalStorageDirectory() + File.separator + "examplevendor" + File.separator + "log";

    public static final int TYPE_AV_MODULE = 1; //video module
    public static final int TYPE_COURSE_MODULE = 2; //course module
    public static final int TYPE_IM_MODULE = 3; //im module

    public static final String ACTION_AT_ME = "ACTION_AT_ME";
    public static final String TAG_TEACHER_VIDEO_VIEW = "TAG_TEACHER_VIDEO_VIEW";//老师视频view tag
    public static final String TAG_SCREEN_SHARE_VIDEO_VIEW = "TAG_SCREEN_SHARE_VIDEO_VIEW";//共享屏幕 view tag
    public static final String TAG_LOCAL_VIDEO_VIEW = "TAG_LOCAL_VIDEO_VIEW";//本地视频view tag
    public static final String TAG_MEDIA_VIEW = "TAG_MEDIA_VIEW";//影音播放view tag

    /**
     * These chat type codes are 0, 1 and 2, so they also fit as array indexes.
     */
    public static final int CHAT_TYPE_PRIVATE = 0;//私聊
    public static final int CHAT_TYPE_PUBLISH = 1;//公聊
    public static final int CHAT_TYPE_LIKE = 2;//点赞

    public static final String LIKESHUOTYPE = "App";
    public static final String VERSION_NAME = "1.3.9";
    public static final int VERSION_CODE = 20;

    public static final int QQ = 1001;
    public static final int WECHAT = 1002;

    public static final String PLATFORM_LOG_RREFIX = "p";

    /**
     * This field is not final, so it is shared mutable state; it reads 0 until something assigns
     * it.
     */
    public static int P_API_TYPE;
}
