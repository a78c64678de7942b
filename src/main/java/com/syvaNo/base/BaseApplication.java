/*
 * Runs once at application start, before any activity is created. It records the instance for
 * static access and initialises the utility, routing and toast helpers. It also builds the shared
 * OkHttp client with persistent cookies and registers a receiver for connectivity broadcasts.
 */
package com.syvaNo.base;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvaNo.http.HttpClientHolder;
import com.syvaNo.http.config.HttpClientConfig;
import com.syvaNo.http.cookie.PersistentCookieJar;
import com.syvaNo.http.cookie.store.PersistentCookieStore;
import com.syvaNo.receiver.NetworkReceiver;
import com.syvaNo.util.ToastUtils;
import com.syvaNo.util.Utils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Application基类 包含OkHttp网络请求框架初始化 全局广播注册等
 */

public class BaseApplication extends Application {

    protected static BaseApplication instance;

    public static Float density = 1.5f;
    public static int width = 1080;
    public static int height = 0;
    public static String userId = "";

    //网络状态广播
    private NetworkReceiver networkReceiver;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that later steps, and any code calling getInstance, see this instance.
        instance = this;
        // Lets the util classes reach the Application and track live activities.
        Utils.init(this);
        // Router logging and debug mode are turned on before init for any build type other than
        // "release".
        if (!AppConfig.buildType.equals("release")) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(this);
        initOkhttpClient();

        //注册网络监听广播
        registerNetworkStatusReceiver();

        // Runs last, giving ToastUtils the application as its context.
        ToastUtils.getInstance()
                .setContext(this);
    }

    /**
     * Connections wait up to 30 s and reads and writes 10 s each. The client does not retry failed
     * connections. Cookies go through a PersistentCookieStore built on the application context.
     */
    private void initOkhttpClient() {
        HttpClientConfig.init(null, null, null);
        // 设置持久化Cookies
        PersistentCookieJar cookieJar = new PersistentCookieJar(new PersistentCookieStore(getApplicationContext()));
        // 初始化 OkhttpClient
        HttpClientHolder.setOkHttpClient(new OkHttpClient.Builder()
                .connectTimeout(30000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .writeTimeout(10000L, TimeUnit.MILLISECONDS)
                .cookieJar(cookieJar)
                .retryOnConnectionFailure(false)
                .build());
    }

    private void registerNetworkStatusReceiver() {
        // The null check stops the receiver from being registered twice; it listens for
        // CONNECTIVITY_ACTION broadcasts.
        if (networkReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            networkReceiver = new NetworkReceiver();
            registerReceiver(networkReceiver, filter);
        }
    }
}
