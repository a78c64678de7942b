package com.syvaNo.http;

import com.syvaNo.http.builder.RequestBuilder;

import okhttp3.OkHttpClient;

/**
 * Holds the one OkHttpClient the application builds at start-up, and opens request builders that
 * send through it.
 */
public class HttpClientHolder {

    private static final HttpClientHolder INSTANCE = new HttpClientHolder();

    private OkHttpClient client;

    private HttpClientHolder() {
    }

    public static HttpClientHolder getInstance() {
        return INSTANCE;
    }

    /**
     * Registers the client every request is sent through. Replaces any client set before.
     */
    public static void setOkHttpClient(OkHttpClient okHttpClient) {
        INSTANCE.client = okHttpClient;
    }

    /**
     * Same as {@link #setOkHttpClient(OkHttpClient)}.
     */
    public static void setClient(OkHttpClient okHttpClient) {
        setOkHttpClient(okHttpClient);
    }

    /**
     * The registered client; a plain default client when the application has not set one yet.
     */
    public synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    /**
     * GET request; parameters go into the query string.
     */
    public static RequestBuilder request() {
        return new RequestBuilder(RequestBuilder.METHOD_GET);
    }

    /**
     * Same as {@link #request()}.
     */
    public static RequestBuilder get() {
        return request();
    }

    /**
     * POST request; parameters go into a form body.
     */
    public static RequestBuilder post() {
        return new RequestBuilder(RequestBuilder.METHOD_POST_FORM);
    }

    /**
     * POST request whose body is the text given to content, of the given media type.
     */
    public static RequestBuilder postString() {
        return new RequestBuilder(RequestBuilder.METHOD_POST_STRING);
    }
}
