/*
 * Shows the welcome ad, either an image or a looping muted video, and lets the user go on to the
 * login screen. initData first renders the ad type and URL already saved in preferences, then asks
 * WelcomeAdPresenter to load fresh data. showAd saves a newly received URL and type for the next
 * render and, for a video not yet cached, plays it through the caching proxy in a player that
 * hides itself once rendering starts. The video branch mutes the music stream after saving the old
 * volume, the volume icon toggles it, and onDestroy restores it.
 */
package com.dorletro.home;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.danikula.videocache.HttpProxyCacheServer;
import com.gyf.immersionbar.ImmersionBar;
import com.dorletro.LksApplication;
import com.dorletro.R;
import com.dorletro.bean.WelcomeADBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.config.ApiUrls;
import com.dorletro.home.presenter.WelcomeAdPresenter;
import com.dorletro.home.view.WelcomeAdView;
import com.syvaNo.mvp.BasePresenter;
import com.syvaNo.util.Logger;
import com.syvaNo.util.NetworkUtils;
import com.syvaNo.util.SpUtils;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;

import java.io.File;
import java.io.IOException;

public class WelcomeActivity extends SyvaNoActivity implements WelcomeAdView {
    @BindView(R.id.rl_ad)
    RelativeLayout rlAd;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.iv_switch_volume)
    ImageView ivSwitchVolume;
    @BindView(R.id.btn_login_or_re)
    Button btnLoginOrRe;
    @BindView(R.id.iv_ad_image)
    ImageView ivAdImage;
    @BindView(R.id.sv_ad_video)
    VideoView svAdVideo;
    /**
     * Used only by showAd to pull a video through the cache proxy; showAdByType keeps it hidden.
     */
    @BindView(R.id.sv_ad_cache_video)
    VideoView svAdCacheVideo;


    // 启动图
    private ImageLoadBuilder imageLoader;
    // 播放器设置
    private MediaMetadataRetriever retriever = new MediaMetadataRetriever();  // 视频文件本地截取帧
    /**
     * Set only in the type-3 branch of showAdByType; it stays null for other types.
     */
    private AudioManager audioManager;
    /**
     * Starting value until showAdByType replaces it with the music stream's real maximum.
     */
    private int maxVolume = 100;
    /**
     * The volume this screen last set, either 0 or maxVolume; it drives the toggle and the icon.
     */
    private int currentVolume;
    /**
     * -1 means the volume was never changed here, so onDestroy has nothing to restore.
     */
    private int savedVolume = -1;

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        return createPresenter(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    public WelcomeAdPresenter createPresenter(Bundle savedInstanceState) {
        // The presenter receives this activity as its WelcomeAdView.
        return new WelcomeAdPresenter(this);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void showAd(WelcomeADBean bean) {
        // A null bean leaves the stored ad unchanged.
        if (bean == null) {
            return;
        }
        // The saved URL and type are read by showAdByType on a later initData; the ad already on
        // screen is not changed.
        SpUtils.getInstance().putString("SP_AD_URL", bean.getData().getUrl());
        SpUtils.getInstance().putInt("SP_AD_TYPE", bean.getData().getType());

        // 当是视频的类型时，先缓存再播放
        if (bean.getData().getType() == 3) {
            // Type 3 is a video; this player exists to pull the file through the proxy so a later
            // render can play it from the cache.
            svAdCacheVideo.setVisibility(View.VISIBLE);
            // 获取缓存代理
            HttpProxyCacheServer proxyCacheServer = LksApplication.getProxyCacheServer(this);
            // Videos already cached are skipped; otherwise playing the proxy URL downloads the
            // file and stores it as it plays.
            if (!proxyCacheServer.isCached(bean.getData().getUrl())) {  // 视频没有缓存的时候，缓存
                String cacheUrl = proxyCacheServer.getProxyUrl(bean.getData().getUrl());
                svAdCacheVideo.setVideoPath(cacheUrl);
                showFirstFrame(cacheUrl);
                svAdCacheVideo.start();
                // Once prepared, the cache player loops, so playback goes on after the first pass.
                svAdCacheVideo.setOnPreparedListener(mediaPlayer -> startLoopingCacheVideo(mediaPlayer));
                // The info handler hides this player at its first rendered frame.
                svAdCacheVideo.setOnInfoListener((mediaPlayer, what, extra) -> onCacheVideoInfo(mediaPlayer, what, extra));
                svAdCacheVideo.setOnErrorListener((mediaPlayer, what, extra) -> onCacheVideoError(mediaPlayer, what, extra));
            }
        }
    }

    /**
     * 设置循环播放
     *
     * @param mediaPlayer
     */
    private static void startLoopingCacheVideo(MediaPlayer mediaPlayer) {
        // 播放
        mediaPlayer.start();
        // 循环播放
        mediaPlayer.setLooping(true);
    }

    /**
     * 视频开始渲染时隐藏缓存用的播放器
     *
     * @param mediaPlayer
     * @param what
     * @param extra
     * @return
     */
    private boolean onCacheVideoInfo(MediaPlayer mediaPlayer, int what, int extra) {
        // Hides the cache player once its first frame renders; returning false reports the event
        // as not handled.
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            // 当前视频第一帧开始播放
            svAdCacheVideo.setVisibility(View.INVISIBLE);
        }
        return false;
    }

    /**
     * 播放失败禁止出现系统默认的错误提示和Toast. 设置back键可用（拦截点击播放时，播放器默认出现的窗口,back将不可用）
     * @param mediaPlayer
     * @param what
     * @param extra
     * @return
     */
    private static boolean onCacheVideoError(MediaPlayer mediaPlayer, int what, int extra) {
        // True marks the error handled, so VideoView shows no error dialog and does not call a
        // completion listener.
        return true;
    }

    @Override
    public void initData() {
        // Renders the ad saved by an earlier showAd, with type 1 as the default when none is
        // stored; fresh data is requested only after that.
        showAdByType(SpUtils.getInstance().getInt("SP_AD_TYPE", 1));
        Logger.info("dev_log", "passportApi=" + ApiUrls.passportApi);
        // Being offline only shows a toast; loadData is still called.
        if (!NetworkUtils.isConnected()) {
            showToast("请检查您的网络~");
        }
        ((WelcomeAdPresenter) presenter).loadData();
    }

    private void showAdByType(int type) {
        // The same saved URL serves as the image URL for types 1 and 2 and as the video URL for
        // type 3.
        final String imageUrl = SpUtils.getInstance().getString("SP_AD_URL");

        // imageView is hidden for every type; rlAd holds the ad views.
        rlAd.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.GONE);
        // Types 1 and 2 show an image, 3 a video, and any other value the bundled welcome
        // drawable.
        switch (type) {
            case 1:
            case 2:
                ivAdImage.setVisibility(View.VISIBLE);
                svAdVideo.setVisibility(View.GONE);
                svAdCacheVideo.setVisibility(View.GONE);
                // An empty saved URL falls back to the bundled welcome drawable.
                if (TextUtils.isEmpty(imageUrl)) {
                    ivAdImage.setImageResource(R.drawable.welcome);
                } else {
                    // Loads the remote image with caching enabled.
                    imageLoader = new ImageLoadBuilder(this);
                    imageLoader.load(imageUrl).setImageView(ivAdImage).setScaleType(ImageLoadBuilder.TransformType.Default)
                            .setCacheEnabled(true).into();
                }

                break;
            case 3:
                ivAdImage.setVisibility(View.GONE);
                ivSwitchVolume.setVisibility(View.VISIBLE);
                svAdVideo.setVisibility(View.VISIBLE);
                svAdCacheVideo.setVisibility(View.GONE);
                // The lookup goes through the wrapper from attachBaseContext, so this is the
                // application context's AudioManager.
                audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // Saves the user's music volume before muting, so onDestroy can restore it; the
                // video starts silent and the icon shows the closed state.
                savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_PLAY_SOUND);
                currentVolume = 0;
                updateVolumeIcon();
                // 获取缓存代理
                HttpProxyCacheServer proxyCacheServer = LksApplication.getProxyCacheServer(this);
                // 替换视频url为本地url，具体格式是请求代理的ip和端口
                String cachePath = proxyCacheServer.getProxyUrl(imageUrl);
                // Plays the proxy URL, which streams and caches the video, or the cached file
                // directly once the proxy has it complete.
                svAdVideo.setVideoPath(cachePath);
                showFirstFrame(cachePath);
                svAdVideo.start();
                // Looping starts once the player is prepared; the info and error handlers clear
                // the first-frame background and swallow playback errors.
                svAdVideo.setOnPreparedListener(mediaPlayer -> startLoopingVideo(mediaPlayer));
                svAdVideo.setOnInfoListener((mediaPlayer, what, extra) -> onVideoInfo(mediaPlayer, what, extra));
                svAdVideo.setOnErrorListener((mediaPlayer, what, extra) -> onVideoError(mediaPlayer, what, extra));
                break;
            default:
                ivAdImage.setVisibility(View.VISIBLE);
                svAdVideo.setVisibility(View.GONE);
                svAdCacheVideo.setVisibility(View.GONE);
                ivAdImage.setImageResource(R.drawable.welcome);
                break;
        }
    }

    /**
     * 设置循环播放
     *
     * @param mediaPlayer
     */
    private static void startLoopingVideo(MediaPlayer mediaPlayer) {
        // 播放
        mediaPlayer.start();
        // 循环播放
        mediaPlayer.setLooping(true);
    }

    /**
     * 视频的起始黑屏的时候，设置为无色，background背景显示视频的第一帧
     *
     * @param mediaPlayer
     * @param what
     * @param extra
     * @return
     */
    private boolean onVideoInfo(MediaPlayer mediaPlayer, int what, int extra) {
        // Clears the first-frame background once real frames render, which uncovers the video;
        // returning false reports the event as not handled.
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            // 当前视频第一帧开始播放
            svAdVideo.setBackgroundColor(Color.TRANSPARENT);
        }
        return false;
    }

    /**
     * 播放失败禁止出现系统默认的错误提示和Toast. 设置back键可用（拦截点击播放时，播放器默认出现的窗口,back将不可用）
     * @param mediaPlayer
     * @param what
     * @param extra
     * @return
     */
    private static boolean onVideoError(MediaPlayer mediaPlayer, int what, int extra) {
        return true;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_welcome;
    }

    @OnClick({R.id.btn_login_or_re, R.id.iv_ad_image, R.id.iv_switch_volume, R.id.sv_ad_video})
    public void onViewClicked(View view) {
        // Only the login button and the volume toggle act; clicks on the ad image or the video
        // arrive here but are ignored.
        switch (view.getId()) {
            case R.id.btn_login_or_re:
                openLogin();
                break;
            case R.id.iv_ad_image:
                break;
            case R.id.iv_switch_volume:    // 开关声音按钮
                // Toggles between mute and full volume, e.g. with a stream maximum of 15 a click
                // at 0 sets 15 and the next click sets 0 again; FLAG_PLAY_SOUND plays a feedback
                // tone.
                if (currentVolume == 0) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, AudioManager.FLAG_PLAY_SOUND);
                    currentVolume = maxVolume;
                } else {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_PLAY_SOUND);
                    currentVolume = 0;
                }
                updateVolumeIcon();
                break;
            case R.id.sv_ad_video:
                break;
            default:
                break;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so AUDIO_SERVICE lookups made through this activity and its
        // VideoViews return the application context's AudioManager, which holds no reference to
        // this activity.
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

    // 用来跳转到登录页面的方法
    public void openLogin() {
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);
        // Finishing takes the welcome screen off the back stack, so Back from login does not
        // return here.
        finish();
    }

    // 通过MediaMetadataRetriever获取指定视频的帧
    private void showFirstFrame(String url) {
        String path = Uri.parse(url).getPath();
        File file = new File(path == null ? url : path);
        if (file.exists()) {
            // Only an existing local file is read; its frame at 1 microsecond becomes svAdVideo's
            // background until rendering starts.
            retriever.setDataSource(file.getPath());
            //获取第一帧图像的bitmap对象
            Bitmap bitmap = retriever.getFrameAtTime(1);
            //转换成Drawable对象
            Drawable drawable = new BitmapDrawable(null, bitmap);
            svAdVideo.setBackground(drawable);
        }
    }

    private void updateVolumeIcon() {
        // Shows the closed icon at volume 0 and the open icon at any other volume.
        if (currentVolume == 0) {
            ivSwitchVolume.setImageResource(R.drawable.close_volume);
        } else {
            ivSwitchVolume.setImageResource(R.drawable.open_volume);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy(); //Always call the superclass
        // Stops both players and nulls the fields, so nothing touches them after destroy.
        if (svAdVideo != null) {
            svAdVideo.stopPlayback();
            svAdVideo = null;
        }
        if (svAdCacheVideo != null) {
            svAdCacheVideo.stopPlayback();
            svAdCacheVideo = null;
        }
        // Restores the volume saved in showAdByType; flags 0 changes it silently, with no feedback
        // tone and no volume UI.
        if (audioManager != null && savedVolume >= 0) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
        }
        try {
            // Releases the retriever used by showFirstFrame; a failed release is only printed.
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
