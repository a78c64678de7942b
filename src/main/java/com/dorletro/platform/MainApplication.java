/*
 * Sets up process-wide services when the application starts: builds one OkHttpClient with cookie
 * handling, short timeouts and a small connection pool, hands it to HttpClientHolder, gives
 * ToastUtils the application context, and calls the log configurator.
 */
package com.dorletro.platform;

import android.app.Application;
import android.content.Context;

import com.dorletro.platform.config.LogConfigurator;
import com.syvaNo.http.HttpClientHolder;
import com.syvaNo.http.cookie.PersistentCookieJar;
import com.syvaNo.http.cookie.store.PersistentCookieStore;
import com.syvaNo.util.ToastUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

public class MainApplication extends Application {

    private OkHttpClient mOkHttpClient;

    @Override
    public void onCreate() {
        super.onCreate();
        initOkhttpClient();
        ToastUtils.getInstance().setContext(this);
        LogConfigurator.confifure("p");
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    private void initOkhttpClient() {
        // Every request through this client reads and writes cookies via a PersistentCookieJar
        // backed by a store built on the application context.
        PersistentCookieJar cookieJar = new PersistentCookieJar(new PersistentCookieStore(getApplicationContext()));
        // Uses the platform's default certificate and hostname verification
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                .cookieJar(cookieJar)
                .connectionPool(new ConnectionPool(5, 1, TimeUnit.SECONDS))
                .build();
        // The holder receives the client only after build, with connect and read timeouts of 10 *
        // 1000 ms = 10 s and a pool keeping at most 5 idle connections for 1 second each.
        HttpClientHolder.setClient(mOkHttpClient);
    }

}
