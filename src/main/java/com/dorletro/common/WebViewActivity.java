/*
 * Shows a web page full screen inside a JS-bridge WebView, titled from the launching intent or
 * from the page itself, and lets the page upload files through the system picker. initData reads
 * the intent extras and, if asked, appends the session's token, language, time zone and a
 * timestamp to the URL. It then builds and configures the WebView and loads the page, and
 * initEvent attaches the bridge, chrome and page clients to that same view. A file chooser request
 * parks its callback in one of two fields until onActivityResult answers it. Back walks the page
 * history unless the needReturn extra is set, and onDestroy tears the view down.
 */
package com.dorletro.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.gyf.immersionbar.ImmersionBar;
import com.dorletro.R;
import com.dorletro.config.UserSession;
import com.syvaNo.http.HttpClient;
import com.syvaNo.mvp.BasePresenter;
import com.syvaNo.util.NetworkUtils;
import com.syvaNo.util.Logger;

import java.lang.ref.WeakReference;

/**
 * @description 网页 全屏显示 显示标题
 */
public class WebViewActivity extends SyvaNoActivity {

    /**
     * Host container; the BridgeWebView is built in code and added here rather than declared in
     * the layout.
     */
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.backTv)
    ImageView backTv;
    @BindView(R.id.progressBar2)
    ProgressBar mProgressBar;

    /**
     * Created in initData and set to null in onDestroy; initEvent, onBackPressed and onDestroy use
     * it without a null check, so they rely on initData having run.
     */
    private BridgeWebView webView;
    /**
     * When true, back closes the screen at once instead of first stepping back through the page
     * history.
     */
    private boolean needReturn;//是否需要返回键退出

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        // Transparent status bar with dark icons; fitsSystemWindows keeps the content below the
        // bar.
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarAlpha(0).statusBarColor(R.color.transparent).fitsSystemWindows(true).init();
        return null;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initData() {
        // Reporting the failure does not end the method; the load below is still attempted.
        if (!NetworkUtils.isConnected()) {
            // 2: no network
            handleRequestFailCode(HttpClient.ERROR_NETWORK);
        }
        String loadUrl = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        boolean isWebpack = getIntent().getBooleanExtra("isWebpack", false);
        // needCheck defaults to true, so a caller must opt out to load the URL exactly as given.
        boolean needCheck = getIntent().getBooleanExtra("needCheck", true);
        needReturn = getIntent().getBooleanExtra("needReturn", false);
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        // urlFormat calls replace on the URL, so the url extra must be non-null whenever needCheck
        // is true.
        if (needCheck) {
            loadUrl = urlFormat(loadUrl, isWebpack);
        }
        WeakReference<Context> weakReference = new WeakReference<Context>(this);

        webView = new BridgeWebView(weakReference.get());
        frameLayout.addView(webView);
        WebSettings ws = webView.getSettings();
        // Set the attributes
        ws.setJavaScriptEnabled(true);//开启JavaScript支持
        ws.setRenderPriority(WebSettings.RenderPriority.HIGH);//H5优先渲染
        // Cached copies are used whenever present, even if expired, and the network is used only
        // on a miss.
        ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        ws.setBuiltInZoomControls(false);// 隐藏原生的缩放控件
        ws.setSupportZoom(false);// 关闭缩放
        // Fixed at 100 percent so the system font size setting does not rescale page text.
        ws.setTextZoom(100);
        ws.setUseWideViewPort(true);//将图片调整到适合webView的大小
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ws.setMediaPlaybackRequiresUserGesture(false);// 设置支持自动播放
        }
        //允许https,http混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ws.setMixedContentMode(WebSettings.LOAD_NORMAL);
            // Third-party cookie acceptance is set per WebView and exists only from Lollipop on,
            // so it sits inside this check.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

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

    /**
     * Appends the token, language, timeZone and t query parameters, with '?' if the URL has no
     * query yet and '&' otherwise. The token value is the user id from UserSession, and t is the
     * current time in milliseconds. The parameters are first written as positional String.format
     * slots and filled in at the end.
     */
    private String urlFormat(String url, boolean isWebpack) {
        String loadUrl;
        String userId = UserSession.getInstance().getUserId();
        String language = UserSession.getInstance().getLanguageType() + "";
        String timeZone = UserSession.getInstance().getTimeZoneValue() + "";
        String timestamp = System.currentTimeMillis() + "";
        // Doubles each percent sign so existing escapes survive String.format: 'a%20b' becomes
        // 'a%%20b' and formats back to 'a%20b', whereas a bare '%20' would be read as a format
        // specifier.
        url = url.replace("%", "%%");
        if (!isWebpack) {
            loadUrl = url + (url.indexOf('?') < 0 ? '?' : '&');
            loadUrl += "token=%1$s&language=%2$s&timeZone=%3$s&t=%4$s";
        } else {
            if (url.indexOf('#') >= 0) {
                String[] urls = url.split("#", 2);

                loadUrl = urls[0] + (urls[0].indexOf('?') < 0 ? '?' : '&');
                loadUrl += "token=%1$s&language=%2$s&timeZone=%3$s&t=%4$s";
                loadUrl += "#" + urls[1];
            } else {
                loadUrl = url + (url.indexOf('?') < 0 ? '?' : '&');
                loadUrl += "token=%1$s&language=%2$s&timeZone=%3$s&t=%4$s";
            }
        }
        // Fills the four slots in order; e.g. user id 42, language 1, time zone 8 and time 1700
        // give '?token=42&language=1&timeZone=8&t=1700'.
        loadUrl = String.format(loadUrl, userId,
                language, timeZone, timestamp);

        return loadUrl;
    }

    @Override
    public void initEvent() {
        // The toolbar back icon goes through onBackPressed, so it also walks the page history
        // first.
        backTv.setOnClickListener(view -> onBackPressed());
        // Receives bridge messages the page sends without a handler name; they are logged and then
        // passed to the library's default handling.
        webView.setDefaultHandler(new DefaultHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Logger.d(TAG, "DefaultHandler..." + data);
                super.handler(data, function);
            }

        });
        webView.setWebChromeClient(new FilePickWebChromeClient());

        webView.setWebViewClient(new BridgeWebViewClient(webView) {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // reject pages whose certificate fails validation
                handler.cancel();
            }

            // Both error overloads only delegate; this one takes a WebResourceRequest, and the
            // next one is the older form with an error code and failing URL.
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
                // Each page load is bracketed by the loading indicator: it is shown here and
                // hidden in onPageFinished.
                showLoadingGif();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String title = view.getTitle();
                // Keeps the intent title when the page title is empty or looks like a URL (starts
                // with 'http').
                if (!TextUtils.isEmpty(title) && !title.startsWith("http")) {
                    titleTv.setText(title);
                }
                hideLoadingGif();
            }
        });
    }

    /**
     * Opens any openable content; the pick returns to onActivityResult under REC_REQUESTCODE.
     */
    private void selectFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REC_REQUESTCODE);
    }

    /**
     * Same as selectFile but limited to image types; both share one request code, and
     * onActivityResult handles them alike.
     */
    private void selectImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REC_REQUESTCODE);

    }

    /**
     * Pending callback from onShowFileChooser; while it is non-null, a pick is in flight and new
     * requests are not opened.
     */
    ValueCallback<Uri[]> mFilePathCallback;
    /**
     * Pending single-Uri callback from the openFileChooser forms, used the same way.
     */
    ValueCallback<Uri> mUploadMessage;

    public static final int REC_REQUESTCODE = 1;

    /**
     * Shows load progress on the thin bar and routes page file-input requests to the system
     * picker.
     */
    private class FilePickWebChromeClient extends WebChromeClient {
        String image = "image";

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar appears at 0 and hides at 100; values in between only move it.
            if (newProgress == 0) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
            mProgressBar.setProgress(newProgress);

            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }

        //For Android>5.0
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // While an earlier request is still pending, the new one is answered with true but no
            // picker opens.
            if (mFilePathCallback != null) {
                return true;
            }
            mFilePathCallback = filePathCallback;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (fileChooserParams.getAcceptTypes()[0].contains(image)) {
                    selectImage();
                } else {
                    selectFile();
                }
            }

            return true;
        }

        /**
         * Shared body of the older openFileChooser forms, which are not overrides and are found by
         * name on pre-Lollipop WebViews; an empty or missing accept type opens the generic picker.
         */
        void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            if (mUploadMessage != null) {
                return;
            }
            mUploadMessage = valueCallback;
            if (!TextUtils.isEmpty(acceptType) && acceptType.contains(image)) {
                selectImage();
            } else {
                selectFile();
            }
        }

        /**
         * One-argument form; passes an empty type, which selects the generic picker.
         */
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            openFileChooser(valueCallback, "");
        }

        /**
         * capture is ignored; only the accept type is used.
         */
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            openFileChooser(valueCallback, acceptType);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri uri;
        if (requestCode == REC_REQUESTCODE && resultCode == RESULT_OK && null != data) {
            try {
                uri = data.getData();
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(new Uri[]{uri});

                } else {
                    mUploadMessage.onReceiveValue(uri);
                }
                mFilePathCallback = null;
                mUploadMessage = null;
            } catch (Exception e) {
                // the finally block reports an empty result
            } finally {
                // Also runs after the success path, but there both fields are already null; it
                // only answers a callback left set by an exception, with an empty Uri.
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(new Uri[]{Uri.parse("")});
                    mFilePathCallback = null;
                } else if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(Uri.parse(""));
                    mUploadMessage = null;
                }
            }
            return;
        } else {
            // Cancelled picks and other request codes answer any pending callback with an empty
            // Uri. Left unanswered, it would block later picks, because both chooser paths ignore
            // requests while a callback is set.
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(new Uri[]{Uri.parse("")});
                mFilePathCallback = null;
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(Uri.parse(""));
                mUploadMessage = null;
            }
            // Other results, such as the network error screen's, go to the base class, which reloads.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onNetStateChange(boolean isConnected, boolean isWifi) {
        super.onNetStateChange(isConnected, isWifi);
        // A disconnect is reported the same way as in initData; reconnecting is not handled here.
        if (!isConnected) {
            // 2: no network
            handleRequestFailCode(HttpClient.ERROR_NETWORK);
        }
    }

    @Override
    public void reloadData() {
        super.reloadData();
        // webView is null before initData and after onDestroy, and then there is nothing to
        // reload.
        if (webView == null) {
            return;
        }
        webView.reload();
    }

    @Override
    public void onBackPressed() {
        // With needReturn false, back first steps through the page history. Once there is none, or
        // with needReturn true, the screen closes with RESULT_OK.
        if (!needReturn && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        setResult(RESULT_OK);
        super.onBackPressed();
    }


    @Override
    public int getLayoutRes() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void onDestroy() {
        // Replaces the page with an empty document, then clears history and child views before
        // destroy; webView is then nulled so reloadData sees that it is gone.
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        webView.clearHistory();
        webView.removeAllViews();
        webView.onPause();
        webView.destroy();
        webView = null;
        super.onDestroy();
    }

}
