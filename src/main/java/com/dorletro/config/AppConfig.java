package com.dorletro.config;

/**
 * App-level switches of this build.
 */
public class AppConfig {

    /**
     * When true the login screen hides the WeChat and QQ login entries.
     */
    public static boolean hideThirdPartyLogin = false;
}
