/*
 * Crops a loaded bitmap to the aspect ratio of the requested output size and paints it through a
 * bitmap shader as a rounded rectangle, drawing any corner whose flag is false as square. The
 * configured radius is in output pixels and is scaled to the size of the crop. Each flag stays
 * false until setRoundedCorners is called, and a false flag draws its corner square. The result
 * bitmap is taken from the bitmap pool of the Glide instance found in the constructor.
 */
package com.syvaNo.util.imageUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

/**
 * @desc : 圆角图片处理
 */
public class RoundedCornersTransform implements Transformation<Bitmap> {

    private BitmapPool bitmapPool;
    private float radius;
    private boolean topLeftRounded;
    private boolean topRightRounded;
    private boolean bottomLeftRounded;
    private boolean bottomRightRounded;

    /**
     * A false flag makes transform paint a radius-sized square of image pixels over that corner,
     * hiding the rounding there.
     */
    public void setRoundedCorners(boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight){
        this.topLeftRounded = topLeft;
        this.topRightRounded = topRight;
        this.bottomLeftRounded = bottomLeft;
        this.bottomRightRounded = bottomRight;
    }

    public RoundedCornersTransform(Context context, float radius) {
        this.bitmapPool = Glide.get(context).getBitmapPool();
        this.radius = radius;
    }
    
    @NonNull
    @Override
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int newWidth, newHeight;
        if (outWidth > outHeight) {
            float scale = (float) outHeight / (float) outWidth;
            newWidth = source.getWidth();
            newHeight = (int) (newWidth * scale);
            // When the cut side would be longer than the source, the other side is fitted instead.
            // Example: a 1000x300 source with a 400x200 output first gives a height of 500, which
            // exceeds 300, so the crop becomes 600x300.
            if (newHeight > source.getHeight()) {
                newHeight = source.getHeight();
                newWidth = (int) (newHeight * ((float) outWidth / (float) outHeight));
            }
        } else if (outWidth < outHeight) {
            float scale = (float) outWidth / (float) outHeight;
            newHeight = source.getHeight();
            newWidth = (int) (newHeight * scale);
            if (newWidth > source.getWidth()) {
                newWidth = source.getWidth();
                newHeight = (int) (newWidth * ((float) outHeight / (float) outWidth));
            }
        } else {
            // Square output uses the shorter source side as both sides.
            newWidth = Math.min(source.getWidth(), source.getHeight());
            newHeight = newWidth;
        }
        // The radius is scaled by crop height over output height, so the corners keep their
        // intended size once the crop is shown at output size. For the 1000x500 crop with a
        // 200-pixel output height, the factor is 2.5.
        float radius = this.radius * ((float) newHeight / (float) outHeight);
        // Takes a pooled bitmap of the exact crop size when one is available, otherwise creates a
        // new one.
        Bitmap resultBitmap = bitmapPool.get(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        if (resultBitmap == null) {
            resultBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        // Shifts the shader by half of the removed width and height so the crop is centred. For
        // the 1000x800 source and the 1000x500 crop, dy is 150, which keeps the middle strip.
        int dx = (source.getWidth() - newWidth) / 2;
        int dy = (source.getHeight() - newHeight) / 2;
        if (dx != 0 || dy != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-dx, -dy);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);
        // The rectangle covers the whole result bitmap, so every corner is first drawn rounded.
        RectF rectF = new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        // Each patch uses the same shader paint, so it is filled with the image's own corner
        // pixels.
        if (!this.topLeftRounded) {
            canvas.drawRect(0f, 0f, radius, radius, paint);
        }
        if (!this.topRightRounded) {
            canvas.drawRect(canvas.getWidth() - radius, 0f, canvas.getWidth(), radius, paint);
        }
        if (!this.bottomLeftRounded) {
            canvas.drawRect(0f, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
        }
        if (!this.bottomRightRounded) {
            canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius, canvas.getWidth(), canvas.getHeight(), paint);
        }
        // Wrapping the bitmap with the pool lets it return to the pool when the resource is
        // released.
        return BitmapResource.obtain(resultBitmap, bitmapPool);
    }


    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }
}
