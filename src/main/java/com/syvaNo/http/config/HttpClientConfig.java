package com.syvaNo.http.config;

import java.util.Map;

import okhttp3.Request;

/**
 * Settings applied to every request sent through {@link com.syvaNo.http.HttpClient} and
 * {@link com.syvaNo.http.HttpClientHolder}. Each one may be null, which leaves requests as the
 * callers build them.
 */
public class HttpClientConfig {

    private static String baseUrl;
    private static Map<String, String> commonHeaders;
    private static String userAgent;

    /**
     * @param baseUrl       put in front of a url that does not start with "http"
     * @param commonHeaders headers added to every request
     * @param userAgent     sent as the User-Agent header
     */
    public static void init(String baseUrl, Map<String, String> commonHeaders, String userAgent) {
        HttpClientConfig.baseUrl = baseUrl;
        HttpClientConfig.commonHeaders = commonHeaders;
        HttpClientConfig.userAgent = userAgent;
    }

    /**
     * The url as given when it is absolute or no base url is set, else base url + url.
     */
    public static String resolveUrl(String url) {
        if (baseUrl == null || url == null || url.startsWith("http")) {
            return url;
        }
        return baseUrl + url;
    }

    /**
     * Adds the common headers and the User-Agent to a request being built.
     */
    public static void applyHeaders(Request.Builder builder) {
        if (commonHeaders != null) {
            for (Map.Entry<String, String> header : commonHeaders.entrySet()) {
                if (header.getKey() != null && header.getValue() != null) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
        }
        if (userAgent != null) {
            builder.header("User-Agent", userAgent);
        }
    }
}
