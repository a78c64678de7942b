/*
 * Shows a web page in a bottom-anchored window with its own title bar, close button and background
 * tap target, without the shared base activity. onCreate sets the layout, binds the views,
 * subscribes to EventBus, then runs initView, initData and initEvent in that order, so the WebView
 * exists before its clients are attached. A network loss, whether found at start or reported by
 * NetworkChangeEvent, opens NetErrorActivity for a result, and an OK result from it reloads the
 * page. Page loads toggle a loading overlay, and back steps through the page history before
 * closing with a slide-down animation.
 */
package com.dorletro.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.gyf.immersionbar.ImmersionBar;
import com.dorletro.R;
import com.syvaNo.event.NetworkChangeEvent;
import com.syvaNo.http.HttpClient;
import com.syvaNo.mvp.BasePresenter;
import com.syvaNo.util.NetworkUtils;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.util.Logger;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 小窗口webview
 */
public class WebViewDialogActivity extends Activity {
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.lksLoadingLayout)
    RelativeLayout lksLoadingLayout;
    @BindView(R.id.lksLoadingIv)
    ImageView lksLoadingIv;

    /**
     * Built in initData and nulled in onDestroy; reloadData is the only method here that checks it
     * for null.
     */
    private BridgeWebView webView;

    /**
     * Request code for NetErrorActivity; an OK result under it triggers a reload in
     * onActivityResult.
     */
    private static final int NET_ERROR_REQUEST = 11;
    private static final String TAG = "CoursewareDialogActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view and the ButterKnife binding must come before initData, which writes
        // titleTv and adds the WebView to frameLayout.
        setContentView(R.layout.courseware_load_wind_layout);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy; NetworkStateEvent receives events only between the
        // two calls.
        EventBus.getDefault().register(this);
        initView();
        initData();
        initEvent();
    }

    public BasePresenter initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));//顶部状态栏
        }
        // Anchors the window at the bottom of the screen, matching the slide-to-bottom exit.
        this.getWindow().setGravity(Gravity.BOTTOM);
        return null;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initData() {
        // Reported before loading; the load below still goes ahead.
        if (!NetworkUtils.isConnected()) {
            // 2: no network
            handleRequestFailCode(HttpClient.ERROR_NETWORK, "");
        }
        // The URL is loaded as given; unlike the full-screen page, no session parameters are
        // appended.
        String loadUrl = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        WeakReference<Activity> weakReference = new WeakReference<Activity>(this);

        webView = new BridgeWebView(weakReference.get());
        frameLayout.addView(webView);
        WebSettings ws = webView.getSettings();
        // Set the attributes
        ws.setJavaScriptEnabled(true);//开启JavaScript支持
        ws.setRenderPriority(WebSettings.RenderPriority.HIGH);//H5优先渲染
        // Never reads from the cache, so each open fetches fresh content; zoom is enabled here,
        // unlike the full-screen page.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setBuiltInZoomControls(true);// 启用缩放控件
        ws.setSupportZoom(true);// 设置支持缩放
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ws.setMediaPlaybackRequiresUserGesture(false);// 设置支持自动播放
        }
        //允许https,http混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ws.setMixedContentMode(WebSettings.LOAD_NORMAL);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        ws.setUseWideViewPort(true);//将图片调整到适合webView的大小
        ws.setAllowFileAccess(true);// 设置可以访问文件
        ws.setJavaScriptCanOpenWindowsAutomatically(true);// 支持通过JS打开新窗口
        ws.setGeolocationEnabled(true);// 启用地理定位
        CookieManager.getInstance().setAcceptCookie(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setLoadWithOverviewMode(true);
        ws.setDomStorageEnabled(true);
        ws.setPluginState(WebSettings.PluginState.ON);
        ws.setDatabaseEnabled(true);

        ws.setDefaultTextEncodingName("utf-8");
        webView.loadUrl(loadUrl);

        Logger.d(TAG, "loadUrl=" + loadUrl);
    }

    public void initEvent() {
        webView.setDefaultHandler(new DefaultHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Logger.d(TAG, "DefaultHandler..." + data);
                super.handler(data, function);
            }

        });

        webView.setWebViewClient(new BridgeWebViewClient(webView) {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // reject pages whose certificate fails validation
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showLoadingGif();
            }

            // The title bar keeps the intent title; the page's own title is not used here.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoadingGif();
            }
        });

    }

    /**
     * Returns quietly if either overlay view is missing; otherwise shows the overlay and loads the
     * loading animation into its image.
     */
    public void showLoadingGif() {
        if (lksLoadingLayout == null || lksLoadingIv == null) {
            return;
        }
        lksLoadingLayout.setVisibility(View.VISIBLE);
        new ImageLoadBuilder(this).loadResource(R.drawable.loading).setCacheEnabled(true).setImageView(lksLoadingIv).into();
    }

    /**
     * Needs only the layout, since hiding does not touch the image.
     */
    public void hideLoadingGif() {
        if (lksLoadingLayout == null) {
            return;
        }
        lksLoadingLayout.setVisibility(View.GONE);
    }

    /**
     * The close button and the background both go through onBackPressed, so a tap first steps back
     * through the page history when there is any.
     */
    @OnClick({R.id.closeTv, R.id.bgView})
    public void onClick(View view) {
        onBackPressed();
    }

    /**
     * Delivered on the main thread, where starting an activity is allowed; a connected event does
     * nothing here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void NetworkStateEvent(NetworkChangeEvent event) {
        if (event == null) {
            return;
        }
        if (!event.isConnected()) {
            // 2: no network
            handleRequestFailCode(HttpClient.ERROR_NETWORK, "");
        }
    }

    /**
     * webView is null before initData and after onDestroy, and then there is nothing to reload.
     */
    public void reloadData() {
        if (webView == null) {
            return;
        }
        webView.reload();
    }

    /**
     * NetErrorActivity.isShow is checked and set here so that a second failure while the error
     * screen is up starts no second copy. Request and server errors pass only the message, a
     * network error also sets isDisconnect, and any other code is ignored.
     */
    public void handleRequestFailCode(int code, String msg) {
        Intent intent;
        switch (code) {
            case HttpClient.ERROR_REQUEST:
            case HttpClient.ERROR_SERVER:
                if (!NetErrorActivity.isShow) {
                    intent = new Intent(WebViewDialogActivity.this, NetErrorActivity.class);
                    intent.putExtra("msg", msg);
                    startActivityForResult(intent, NET_ERROR_REQUEST);
                    NetErrorActivity.isShow = true;
                }
                break;
            case HttpClient.ERROR_NETWORK:
                if (!NetErrorActivity.isShow) {
                    intent = new Intent(WebViewDialogActivity.this, NetErrorActivity.class);
                    intent.putExtra("isDisconnect", true);
                    intent.putExtra("msg", msg);
                    startActivityForResult(intent, NET_ERROR_REQUEST);
                    NetErrorActivity.isShow = true;
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only OK results act: request code 14 closes this window, and NET_ERROR_REQUEST or 12
        // reloads the page; every result still reaches the superclass.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 14:
                    finish();
                    break;
                case NET_ERROR_REQUEST:
                case 12:
                    reloadData();
                    break;
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // There is no needReturn option here, so the page history always comes first.
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
        // Must follow super.onBackPressed so the exit uses the slide-down pair instead of the
        // default transition.
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }

    @Override
    protected void onDestroy() {
        // Clears the page and history before destroy, then unregisters from EventBus so that no
        // event reaches the destroyed activity.
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        webView.clearHistory();
        webView.removeAllViews();
        webView.destroy();
        webView = null;
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }
}
