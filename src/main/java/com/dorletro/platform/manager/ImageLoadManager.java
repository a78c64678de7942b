/*
 * Static helpers that send Glide image requests into an ImageView, each taking its Glide context
 * from the view itself. The variants add a circle crop, a placeholder shown while loading, an
 * error image, or GIF decoding. Every request is fire-and-forget: nothing is returned and the
 * image arrives asynchronously.
 */
package com.dorletro.platform.manager;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * 图片加载类
 */

public abstract class ImageLoadManager {

    /**
     * 圆形图片
     * @param loadUrl 图片url
     * @param imageView 显示图片的imageView
     * @param defaultResId 加载失败默认图片
     * @param placeResId 加载中的默认图片
     */
    public static void loadCircleImage(String loadUrl, ImageView imageView, int defaultResId, int placeResId) {
        // A null view makes the call a silent no-op, which matters because the Glide context is
        // taken from the view.
        if (imageView != null) {
            // centerCrop runs first, and the CircleCrop transform applied afterwards masks that
            // result to a circle. The error image appears when the load fails and the placeholder
            // while it is pending.
            Glide.with(imageView.getContext())
                    .load(loadUrl)
                    .centerCrop()
                    .error(defaultResId)
                    .placeholder(placeResId)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(imageView);
        }
    }

    /**
     * Passes the same resource as both the error image and the placeholder.
     */
    public static void loadCircleImage(String loadUrl, ImageView imageView, int resId) {
        loadCircleImage(loadUrl, imageView, resId, resId);
    }

    /**
     * 普通图片
     * @param loadUrl 图片url
     * @param imageView 显示图片的imageView
     */
    public static void loadImage(String loadUrl, ImageView imageView) {
        if (imageView != null) {
            Glide.with(imageView.getContext())
                    .load(loadUrl)
                    .into(imageView);
        }
    }

    /**
     * @param resId 图片资源id
     * @param imageView 显示图片的imageView
     */
    public static void loadImage(int resId, ImageView imageView){
        // Loads a local drawable resource id instead of a url, with no placeholder or error image.
        if (imageView != null) {
            Glide.with(imageView.getContext())
                    .load(resId)
                    .into(imageView);
        }
    }

    /**
     * 普通图片
     * @param loadUrl 图片url
     * @param imageView 显示图片的imageView
     * @param placeResId 加载中的默认图片
     */
    public static void loadImage(String loadUrl, ImageView imageView, int placeResId) {
        if (imageView != null) {
            Glide.with(imageView.getContext())
                    .load(loadUrl)
                    .placeholder(placeResId)
                    .into(imageView);
        }
    }

    /**
     * gif图片
     * @param url 图片url
     * @param imageView 显示图片的imageView
     */
    public static void loadGif(String url, ImageView imageView) {
        // A null or empty url skips the request entirely, so the view keeps whatever it showed
        // before.
        if (imageView != null && !TextUtils.isEmpty(url)) {
            Glide.with(imageView.getContext())
                    .asGif()
                    .load(url)
                    .into(imageView);
        }
    }

    /**
     * gif图片
     * @param url 图片url
     * @param imageView 显示图片的imageView
     * @param resId 默认图片
     */
    public static void loadGif(String url, ImageView imageView, int resId) {
        // The same resId serves as the placeholder while loading, as the fallback when url is
        // null, and as the error image when the load fails.
        Glide.with(imageView.getContext())
                .asGif()
                .load(url)
                .error(resId)
                .fallback(resId)
                .placeholder(resId)
                .into(imageView);
    }
}
