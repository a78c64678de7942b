/*
 * Sets up process-wide state once, when the app starts: crash reporting, the MobSDK, a shared
 * typeface, the locale and error-message language, push, the theme color, default pull-to-refresh
 * header and footer, the image picker and logging. Most results go into static fields of AppConfig
 * or into library singletons, so screens created later read them from there rather than from this
 * class. The video cache proxy is the exception: getProxyCacheServer builds it on first use and
 * keeps it on the application instance.
 */
package com.dorletro;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.support.multidex.MultiDex;

import com.danikula.videocache.HttpProxyCacheServer;
import com.dorletro.common.GlideImageLoader;
import com.dorletro.common.SyvaNoApplication;
import com.dorletro.common.RefreshFooter;
import com.dorletro.common.jpush.JPushManager;
import com.dorletro.config.ErrorMessages;
import com.dorletro.platform.config.LogConfigurator;
import com.syvaNo.base.AppConfig;
import com.syvaNo.util.DensityUtil;
import com.syvaNo.util.LanguageUtils;
import com.syvaNo.util.SpUtils;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.view.CropImageView;
import com.mob.MobSDK;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.util.Locale;

@SuppressLint("Registered")
public class LksApplication extends SyvaNoApplication {
    private HttpProxyCacheServer proxyCacheServer;

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        // The last argument turns on the crash reporter's debug mode for every build type except
        // exactly "release".
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", !AppConfig.buildType.equals("release"));
        MobSDK.init(this);
        // The typeface is loaded before any screen is shown, so views that read AppConfig.typeface
        // later find it set.
        initTypeface();
        AppConfig.applicationId = getPackageName();
        // Sets the locale before push and the refresh defaults are set up, and before any activity
        // exists, so later screens start in the stored language.
        initLanguage();
        JPushManager.getInstance().setupPush(this);
        initThemeColor();
        initRefreshLayout();
        initImagePicker();
        LogConfigurator.confifure("p");
    }

    /**
     * Configures the shared picker: up to 9 images, camera entry shown, cropping on with a
     * circular frame. The crop frame and the saved output are both 800 by 800.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setCropCacheFolder(new File(AppConfig.getImageCacheDirectory()));   //缓存目录
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(true);
        imagePicker.setSaveRectangle(false);
        imagePicker.setSelectLimit(9);
        imagePicker.setStyle(CropImageView.Style.CIRCLE);      //设置裁剪框的形状
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(800);
        imagePicker.setOutPutY(800);
    }

    /**
     * Registers static defaults that every SmartRefreshLayout built afterwards uses. So this must
     * run before any layout with a refresh view is inflated.
     */
    private void initRefreshLayout() {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            return createRefreshHeader(context, layout);
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            return createRefreshFooter(context, layout);
        });
    }

    private static RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
        // The layout's primary color is set here, so each refresh layout gets a white background
        // under the header.
        layout.setPrimaryColorsId(R.color.bg_white);
        ClassicsHeader classicsHeader = new ClassicsHeader(context);
        classicsHeader.setAccentColor(DensityUtil.getColor(context, R.color.gr_999));
        return classicsHeader;
    }

    private static com.scwang.smartrefresh.layout.api.RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
        RefreshFooter footer = new RefreshFooter(context);
        footer.setDrawableSize(20);
        footer.setTextNothing(DensityUtil.getString(context, R.string.no_more));
        return footer;
    }

    private void initThemeColor() {
        AppConfig.themeColorRes = R.color.themeColor;
    }

    private void initLanguage() {
        // The stored value picks the locale: 101, also used when nothing is stored, gives Chinese
        // and 102 gives English. Any other value leaves the current locale as it is.
        int language = SpUtils.getPrefs("setting").getInt("Language", 101);
        switch (language) {
            case 101:
                LanguageUtils.setLocale(Locale.CHINESE);
                break;
            case 102:
                LanguageUtils.setLocale(Locale.ENGLISH);
                break;
            default:
                break;
        }
        // Checks the locale in effect after the switch, so a stored 102 gives English error
        // messages. An unknown stored value falls back to whatever locale the device already has.
        if (LanguageUtils.isChinese(this)) {
            ErrorMessages.setLanguage(ErrorMessages.Language.zh);
        } else {
            ErrorMessages.setLanguage(ErrorMessages.Language.en);
        }
    }

    private void initTypeface() {
        AppConfig.typeface = Typeface.createFromAsset(
                getAssets(), "fonts/lksfont.ttf");
    }

    /**
     * The context's application context must be this LksApplication, or the cast fails. The proxy
     * is built on the first call and reused by every later call.
     */
    public static HttpProxyCacheServer getProxyCacheServer(Context context) {
        LksApplication application = (LksApplication) context.getApplicationContext();
        return application.proxyCacheServer == null ? (application.proxyCacheServer = application.buildProxyCacheServer())
                : application.proxyCacheServer;
    }

    /**
     * The disk cache keeps at most 20 cached files.
     */
    private HttpProxyCacheServer buildProxyCacheServer() {
        return new HttpProxyCacheServer.Builder(this)
                .maxCacheFilesCount(20).build();
    }
}
