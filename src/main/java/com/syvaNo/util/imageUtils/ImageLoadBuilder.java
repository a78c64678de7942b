/*
 * Wraps one Glide request in a fluent builder. A load method creates the request from a URL, a
 * base64 data URI or a resource id. Setters then apply a transform, corner rounding, a
 * placeholder, an error image, caching and a target size, and into() starts loading into the
 * stored ImageView. A load call must come before the setters that check for a request, which
 * otherwise throw IllegalArgumentException. A later load call replaces the request, so options
 * applied earlier are lost. The view may be set at any point before into().
 */
package com.syvaNo.util.imageUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import com.base.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * @Description: 加载图片
 */
public class ImageLoadBuilder {

    /**
     * Each value is mapped by createTransform. Default means no transformation, and the others
     * select the library's circle crop, center inside or fit center options.
     */
    public enum TransformType {Default, Circle, CenterInside, FitCenter}

    private Context context;
    private RequestManager requestManager;
    private RequestBuilder<Drawable> requestBuilder;
    private ImageView imageView;
    private boolean cacheEnabled;
    private int placeholderId;
    private int errorId;

    public ImageLoadBuilder(Context context) {
        this.context = context;
        this.cacheEnabled = false;
        // Glide.with ties the request manager, and so every request built here, to the given
        // context.
        this.requestManager = Glide.with(context);
    }

    public ImageLoadBuilder setImageView(ImageView imageView) {
        this.imageView = imageView;
        return this;
    }
    
    /**
     * Replaces any earlier request, so options set before this call do not carry over.
     */
    public ImageLoadBuilder load(String url) {
        requestBuilder = requestManager.load(url);
        return this;
    }


    /**
     * For a recognised data URI, the text after the comma is decoded and loaded as bytes. Any
     * other string, including null, is passed to the request manager unchanged as a string model.
     */
    public ImageLoadBuilder loadBase64(String source) {
        String base64Str = source;
        byte[] byteData = null;
        if (isBase64Image(base64Str)) {
            // Each accepted prefix ends in its only comma, so piece 1 is the whole base64 payload.
            base64Str = base64Str.split(",")[1];
            byteData = Base64.decode(base64Str, Base64.DEFAULT);
        }
        requestBuilder = requestManager.load(byteData != null ? byteData : base64Str);
        requestManager.asDrawable();
        return this;
    }

    public static boolean isBase64Image(String source) {
        return !(TextUtils.isEmpty(source))
                && (source.startsWith("data:image/png;base64,") ||
                source.startsWith("data:image/*;base64,") ||
                source.startsWith("data:image/jpg;base64,"));
    }

    /**
     * The id is boxed and may be null. It is handed to the request manager as given.
     */
    public ImageLoadBuilder loadResource(@DrawableRes @Nullable @RawRes Integer resourceId) {
        requestBuilder = requestManager.load(resourceId);
        return this;
    }

    public ImageLoadBuilder setScaleType(TransformType transformType) {
        if (requestBuilder == null) {
            throw new IllegalArgumentException("请先调用load方法设置加载资源");
        }
        // createTransform maps the enum to library options, which are then merged into the current
        // request.
        RequestOptions options = createTransform(transformType);
        requestBuilder.apply(options);
        return this;
    }

    public ImageLoadBuilder setRoundedCorners(int roundedCornerRadius, boolean topLeftRounded, boolean topRightRounded, boolean bottomLeftRounded, boolean bottomRightRounded) {
        if (requestBuilder == null) {
            throw new IllegalArgumentException("请先调用load方法设置加载资源");
        }
        // Builds a custom bitmap transform together with a transparent colour placeholder, and
        // applies both to the current request.
        RequestOptions options = createRoundedOptions(context, roundedCornerRadius, topLeftRounded, topRightRounded, bottomLeftRounded, bottomRightRounded);
        requestBuilder.apply(options);
        return this;
    }

    public ImageLoadBuilder setPlaceholderId(@DrawableRes int placeholderId) {
        // The id is stored before the request check, so it is kept even when the call throws.
        this.placeholderId = placeholderId;
        if (requestBuilder == null) {
            throw new IllegalArgumentException("请先调用load方法设置加载资源");
        }
        requestBuilder.placeholder(placeholderId);
        return this;
    }

    @SuppressLint("CheckResult")
    public ImageLoadBuilder setErrorId(@DrawableRes int errorId) {
        this.errorId = errorId;
        if (requestBuilder == null) {
            throw new IllegalArgumentException("请先调用load方法设置加载资源");
        }
        requestBuilder.error(errorId);
        return this;
    }

    /**
     * False turns off both the memory cache and the disk cache for this request. True leaves the
     * request as it is, so it does not undo an earlier false.
     */
    public ImageLoadBuilder setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
        if (requestBuilder == null) {
            throw new IllegalArgumentException("请先调用load方法设置加载资源");
        }
        if (!cacheEnabled) {
            requestBuilder.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        return this;
    }

    public ImageLoadBuilder setSize(int targetWidth,int targetHeight){
        // Asks the library to load at this width and height in pixels, instead of the view's size.
        requestBuilder.override(targetWidth,targetHeight);
        return this;
    }

    /**
     * Starts the load. Only the target view is checked here.
     */
    public void into() {
        if (imageView == null) {
            throw new IllegalArgumentException("前调用into方法设置加载图片的目标imageView");
        }
        requestBuilder.into(imageView);
    }

    private static RequestOptions createTransform(TransformType transformType) {
        RequestOptions options;
        switch (transformType) {
            case Circle: {
                options = RequestOptions.circleCropTransform();
                break;
            }
            case CenterInside: {
                options = RequestOptions.centerInsideTransform();
                break;
            }
            case FitCenter: {
                options = RequestOptions.fitCenterTransform();
                break;
            }
            case Default:
            // Default and any value not listed above both give noTransformation.
            default: {
                options = RequestOptions.noTransformation();
                break;
            }
        }
        return options;
    }

    /**
     * Each corner flag passed as false makes the transform paint that corner square. The radius is
     * in output pixels.
     */
    private RequestOptions createRoundedOptions(Context context, int roundedCornerRadius, boolean topLeftRounded, boolean topRightRounded, boolean bottomLeftRounded, boolean bottomRightRounded) {
        RoundedCornersTransform roundedCornorsTransform = new RoundedCornersTransform(context, roundedCornerRadius);
        roundedCornorsTransform.setRoundedCorners(topLeftRounded, topRightRounded, bottomLeftRounded, bottomRightRounded);
        final RequestOptions options = new RequestOptions()
                .placeholder(R.color.transparent)
                .transform(roundedCornorsTransform);
        return options;
    }
}
