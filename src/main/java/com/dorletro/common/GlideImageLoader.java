/*
 * Adapts the image picker library's ImageLoader to the app's ImageLoadBuilder. Thumbnails and
 * previews load by path into the given view, and clearing the memory cache deletes the image cache
 * directory on a background thread.
 */
package com.dorletro.common;

import android.app.Activity;
import android.widget.ImageView;

import com.syvaNo.base.AppConfig;
import com.syvaNo.util.FileUtils;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // Thumbnails always load at a fixed size of 200 by 200, whatever width and height are
        // passed in.
        new ImageLoadBuilder(activity)
                .load(path).setImageView(imageView)
                .setSize(200, 200).into();
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        new ImageLoadBuilder(activity)
                .load(path).setImageView(imageView).into();

    }

    @Override
    public void clearMemoryCache() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                FileUtils.deleteDir(new File(AppConfig.getImageCacheDirectory()));
            }
        }.start();
    }
}
