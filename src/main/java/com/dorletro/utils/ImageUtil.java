/*
 * Loads an avatar into an ImageView with a circle transform and the given cache setting. A URL
 * containing default.png shows the bundled normal_header drawable; any other URL is loaded
 * directly.
 */
package com.dorletro.utils;

import android.content.Context;
import android.widget.ImageView;

import com.dorletro.R;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;

/**
 * 图片加载工具类
 */
public class ImageUtil {

    /**
     * url must be non-null, since contains is called on it first.
     */
    public static void defaultImageRelace(String url , ImageView imageView , Context context , boolean cacheEnable){
        if (url.contains("default.png")){
            new ImageLoadBuilder(context).loadResource(R.drawable.normal_header)
                    .setScaleType(ImageLoadBuilder.TransformType.Circle).setImageView(imageView)
                    .setCacheEnabled(cacheEnable).into();
        }else {
            new ImageLoadBuilder(context).load(url).setScaleType(ImageLoadBuilder.TransformType.Circle)
                    .setImageView(imageView).setCacheEnabled(cacheEnable).into();
        }
    }

}
