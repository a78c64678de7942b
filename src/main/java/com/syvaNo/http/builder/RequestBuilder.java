package com.syvaNo.http.builder;

import com.syvaNo.http.config.HttpClientConfig;
import com.syvaNo.http.internal.Assertions;
import com.syvaNo.http.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Builds one request for {@link com.syvaNo.http.HttpClientHolder}: a GET with query parameters, a
 * POST with a form body, or a POST with a text body.
 */
public class RequestBuilder {

    public static final int METHOD_GET = 0;
    public static final int METHOD_POST_FORM = 1;
    public static final int METHOD_POST_STRING = 2;

    private static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain; charset=utf-8");

    private final int method;
    private String url;
    private int id;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private MediaType mediaType;
    private String content;

    public RequestBuilder(int method) {
        this.method = method;
    }

    public RequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    /**
     * Handed back to the callback with the answer, so one callback can tell requests apart.
     */
    public RequestBuilder id(int id) {
        this.id = id;
        return this;
    }

    /**
     * A query parameter (GET) or form field (POST). A null value is sent empty.
     */
    public RequestBuilder addParam(String key, Object value) {
        params.put(key, value);
        return this;
    }

    /**
     * Same as {@link #addParam(String, Object)}.
     */
    public RequestBuilder addParams(String key, Object value) {
        return addParam(key, value);
    }

    /**
     * Media type of the text body of a postString request; text/plain when not given.
     */
    public RequestBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    /**
     * Text body of a postString request.
     */
    public RequestBuilder content(String content) {
        this.content = content;
        return this;
    }

    public RequestCall build() {
        String fullUrl = HttpClientConfig.resolveUrl(url);
        HttpUrl httpUrl = fullUrl == null ? null : HttpUrl.parse(fullUrl);
        if (httpUrl == null) {
            Assertions.fail("url is not valid: %s", url);
        }
        Request.Builder builder = new Request.Builder();
        switch (method) {
            case METHOD_GET:
                HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
                for (Map.Entry<String, Object> param : params.entrySet()) {
                    urlBuilder.addQueryParameter(param.getKey(), valueOf(param.getValue()));
                }
                builder.url(urlBuilder.build()).get();
                break;
            case METHOD_POST_FORM:
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, Object> param : params.entrySet()) {
                    form.add(param.getKey(), valueOf(param.getValue()));
                }
                builder.url(httpUrl).post(form.build());
                break;
            default:
                builder.url(httpUrl).post(RequestBody.create(mediaType == null ? MEDIA_TYPE_PLAIN : mediaType,
                        content == null ? "" : content));
                break;
        }
        HttpClientConfig.applyHeaders(builder);
        return new RequestCall(builder.build(), id);
    }

    private static String valueOf(Object value) {
        return value == null ? "" : String.valueOf(value);
    }
}
