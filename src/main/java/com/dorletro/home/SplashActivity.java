package com.dorletro.home;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.VideoView;

import butterknife.BindView;

import com.dorletro.LksApplication;
import com.dorletro.R;
import com.dorletro.booking.CourseDetailActivity;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.common.SyvaNoView;
import com.dorletro.config.UserSession;
import com.dorletro.platform.utils.LoggerUtils;
import com.syvaNo.base.AppConfig;
import com.syvaNo.mvp.BasePresenter;
import com.syvaNo.util.Logger;
import com.syvaNo.util.SpUtils;
import com.syvaNo.util.StatusBarUtils;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：启动页
 */

public class SplashActivity extends SyvaNoActivity implements SyvaNoView {
    /**
     * Bound to the layout view by SplashActivity_ViewBinding; onDestroy stops it and sets it to
     * null.
     */
    @BindView(R.id.sv_ad_cache_video)
    VideoView svAdVideo;

    /**
     * Set to true only by an "Enter" deep link that carries Params; openNextActivity then opens
     * course details instead of login.
     */
    private boolean fromUrl = false;
    /**
     * Both values come from the deep link's Params and are passed on as intent extras; each
     * becomes an empty string when its key is missing or JSON null.
     */
    private String arrangeCourseId;
    private String token;
    // 播放器设置
    private MediaMetadataRetriever retriever = new MediaMetadataRetriever();  // 视频文件本地截取帧

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        // Delegates to createPresenter, which returns null, so this screen runs with no presenter.
        return createPresenter(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar so the video fills the whole screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Fills LksApplication's static density and size fields, which other code can read later.
        setupDisplayMetrics(this);

        // Builds an android.resource URI that points at a raw resource of this package by its
        // numeric id.
        String defaultUri = "android.resource://" + getPackageName() + "/2131623936";
        svAdVideo.setVideoURI(Uri.parse(defaultUri));
        // showFirstFrame sets a first-frame background only when this string names an existing
        // file.
        showFirstFrame(defaultUri);
        svAdVideo.start();
        // Completion is the normal way out of the splash: goNext starts the next activity and
        // finishes this one.
        svAdVideo.setOnCompletionListener(mediaPlayer -> goNext(mediaPlayer));
        svAdVideo.setOnInfoListener((mediaPlayer, what, extra) -> onVideoInfo(mediaPlayer, what, extra));
        // A playback error still moves the app on: goNext runs first, then returning true marks
        // the error handled, so VideoView shows no error dialog and does not also fire the
        // completion listener, which keeps goNext from running twice.
        svAdVideo.setOnErrorListener((mediaPlayer, what, extra) -> {
            goNext(mediaPlayer);
            return onVideoError(mediaPlayer, what, extra);
        });
    }

    /**
     * 跳到下一页
     */
    private void goNext(MediaPlayer mediaPlayer) {
        // The isLogin flag in the "user" preferences decides the route: not logged in goes to
        // WelcomeActivity, logged in goes through openNextActivity.
        boolean hasLogined = SpUtils.getInstance("user").getBoolean("isLogin");
        if (!hasLogined) {
            Intent intent = new Intent(this, WelcomeActivity.class);
            startActivity(intent);
            finish();
        } else {
            openNextActivity();
        }
    }

    /**
     * 视频的起始黑屏的时候，背景设置为无色，不影响启动页直接显示
     *
     * @param mediaPlayer
     * @param what
     * @param extra
     * @return
     */
    private boolean onVideoInfo(MediaPlayer mediaPlayer, int what, int extra) {
        // RENDERING_START means real frames are drawing, so clearing the background now uncovers
        // the video surface it was hiding; returning false reports the event as not handled.
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            svAdVideo.setBackgroundColor(Color.TRANSPARENT);
        }
        return false;
    }

    /**
     * 根据不同机型获取屏幕的分辨率和密度
     *
     * @param activity
     */
    public void setupDisplayMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Kept in static fields so later code can read the screen size without its own Display
        // lookup.
        LksApplication.density = metrics.density;
        LksApplication.width = metrics.widthPixels;
        LksApplication.height = metrics.heightPixels;
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(activity);  // 获取状态栏高度
        if (AppConfig.buildType.equals("release")) {
            // Converts the status bar height to dp, e.g. 72 px at density 3.0 logs as 24dp; the
            // int cast drops any fraction.
            LoggerUtils.d("状态栏的高度===" + (int) (statusBarHeight / metrics.density) + "dp"
                    + "  屏幕分辨率 = " + metrics.widthPixels + " * " + metrics.heightPixels + "\n 密度：" + metrics.density);
        }
    }

    public SyvaNoPresenter createPresenter(Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void initEvent() {

    }

    public void openNextActivity() {
        Intent intent = new Intent();
        // When fromUrl is true this opens the course detail screen with the link's course id and
        // token as extras, otherwise the login screen; either way this activity finishes, so Back
        // does not return to the splash.
        if (fromUrl) {
            intent.setClass(this, CourseDetailActivity.class);
            intent.putExtra("fromUrl", true);
            intent.putExtra("ArrangeCourseId", arrangeCourseId);
            intent.putExtra("Token", token);
        } else {
            intent.setClass(this, LoginActivity.class);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_splash;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // getDataString is null when the intent carries no data URI; TextUtils.isEmpty covers both
        // null and empty.
        String data = intent.getDataString();
        if (!TextUtils.isEmpty(data) && data.startsWith("demoapp://")) {
            // Loads the saved session first, so the values set below are written on top of it.
            UserSession.loadFromPreferences();
            data = data.replaceAll("demoapp://", "");
            try {
                JSONObject obj = new JSONObject(data);
                // Missing or null keys fall back to defaults: OpenType "", Language 101, TimeZone
                // 8.
                String openType = obj.has("OpenType") && !obj.isNull("OpenType") ?
                        obj.getString("OpenType") : "";
                int language = obj.has("Language") && !obj.isNull("Language") ?
                        obj.getInt("Language") : 101;
                int timeZone = obj.has("TimeZone") && !obj.isNull("TimeZone") ?
                        obj.getInt("TimeZone") : 8;
                // Only "Enter" is acted on; any other OpenType, including the empty default,
                // leaves fromUrl false.
                switch (openType) {
                    case "Enter":  // 通过链接进入课程详情
                        if (obj.has("Params") && !obj.isNull("Params") ) {
                            fromUrl = true;
                            JSONObject params = obj.getJSONObject("Params");
                            arrangeCourseId = params.has("ArrangeCourseId") && !params.isNull("ArrangeCourseId") ?
                                    params.getString("ArrangeCourseId") : "";
                            token = params.has("Token") && !params.isNull("Token") ?
                                    params.getString("Token") : "";
                            // The link's Token is stored as the session user id, together with the
                            // link's language and time zone.
                            UserSession.getInstance().setUserId(token);
                            UserSession.getInstance().setLanguageType(language);
                            UserSession.getInstance().setTimeZoneValue(timeZone);
                        }
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Logs the data with the scheme stripped when it matched, otherwise the raw data string.
        if (data != null) {
            Logger.debug(TAG, data);
        }
    }

    // 通过MediaMetadataRetriever获取指定视频的帧
    private void showFirstFrame(String url) {
        // Only a string that names an existing file gets a first-frame background; otherwise the
        // view keeps its current background.
        File file = new File(url);
        if (file.exists()) {
            // getFrameAtTime takes microseconds, so 1 asks for a frame at the very start; that
            // bitmap stays as the background until onVideoInfo clears it.
            retriever.setDataSource(url);
            //获取第一帧图像的bitmap对象
            Bitmap bitmap = retriever.getFrameAtTime(1);
            //转换成Drawable对象
            Drawable drawable = new BitmapDrawable(null, bitmap);
            svAdVideo.setBackground(drawable);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy(); //Always call the superclass
        try {
            // Releases the retriever used by showFirstFrame; release is declared to throw
            // IOException, which is only printed.
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (svAdVideo != null) {
            // Stops the player and nulls the field, so nothing uses the view after destroy.
            svAdVideo.stopPlayback();
            svAdVideo = null;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so any AUDIO_SERVICE lookup made through this activity, including
        // the VideoView's, returns the application context's AudioManager, which holds no
        // reference to this activity; every other service comes from the normal context.
        super.attachBaseContext(new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {
                if (AUDIO_SERVICE.equals(name)) {
                    return getApplicationContext().getSystemService(name);
                }
                return super.getSystemService(name);
            }
        });
    }

    /**
     * Always returns true to mark the error handled; the lambda in onCreate does the navigation
     * before calling this.
     */
    private static boolean onVideoError(MediaPlayer mediaPlayer, int what, int extra) {
        // 播放失败禁止出现系统默认的错误提示和Toast. 设置back键可用（拦截点击播放时，播放器默认出现的窗口,back将不可用）
        return true;
    }
}
