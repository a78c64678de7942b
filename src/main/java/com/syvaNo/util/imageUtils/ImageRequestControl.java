/*
 * Pauses or resumes every Glide request tracked for the given context. Each call looks up the
 * context's request manager again.
 */
package com.syvaNo.util.imageUtils;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * pauseRequests(): 把当前所有请求暂停
 * resumeRequests(): 把当前所有请求恢复
 */
public class ImageRequestControl {
    public static void pauseRequests(Context context){
        Glide.with(context).pauseRequests();
    }
    public static void resumeRequests(Context context){
        Glide.with(context).resumeRequests();
    }
}
