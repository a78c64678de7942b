package com.dorletro.platform.config;

/**
 * Addresses of the classroom's server APIs. Every API type points at the local API server on this
 * machine; the path prefix keeps the classroom's calls apart from the app's.
 */
public class ApiConfig {
    /** the API server the classroom talks to (the local server) */
    public static final String SERVER_HOST = "127.0.0.1:18080";
    /** the room socket server (the local server's socket port) */
    public static final String SOCKET_HOST = "127.0.0.1:18081";
    /** path prefix of the classroom's API */
    public static final String PATH_PREFIX = "/platform";

    /** base of the classroom HTTP API */
    public static String CC_DOMAIN;
    /** room socket address; {0} is the Url of the enter model */
    public static String WEBSOCKET_DOMIAN;

    static {
        changeConditionByStatic();
    }

    /**
     * Recomputes the addresses after Config.P_API_TYPE changed. All API types use the local
     * server.
     */
    public static void changeConditionByStatic() {
        CC_DOMAIN = "http://" + SERVER_HOST + PATH_PREFIX;
        WEBSOCKET_DOMIAN = "ws://" + SOCKET_HOST + PATH_PREFIX + "/socket?url={0}";
    }
}
