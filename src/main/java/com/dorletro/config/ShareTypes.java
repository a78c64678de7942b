package com.dorletro.config;

/**
 * 分享类型
 */

public class ShareTypes {
    /**
     * Reordering these constants changes their ordinal() values.
     */
    public enum ShareType {
        TEXT,//分享文字
        IMAGE,//分享图片
        MUSIC,//分享音乐
        VIDEO,//分享视频
        WEB,//分享网址
        MINI_PROGRAM,//分享小程序
    }

}
