package com.dorletro.platform.config;

/**
 * Sets up the classroom module's logging once at start-up (the Application and
 * TeachingPlatformManager call it).
 */
public class LogConfigurator {
    private static String sPrefix;
    private static boolean sEnable = true;

    private LogConfigurator() {
    }

    /**
     * @param prefix short mark added to the log tag, e.g. "p" for the platform process
     */
    public static void confifure(String prefix) {
        sPrefix = prefix;
        sEnable = true;
    }

    public static String getPrefix() {
        return sPrefix;
    }

    public static boolean isEnable() {
        return sEnable;
    }
}
