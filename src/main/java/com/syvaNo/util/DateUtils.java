package com.syvaNo.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化与解析工具类
 * <p>
 * All work is in the device's default time zone. Without a pattern the server form
 * "yyyy-MM-dd HH:mm:ss" is used; parsing also accepts the shorter server forms. A string that
 * cannot be parsed gives null (Date results) or 0 (millisecond results); formatting a null Date
 * gives "".
 */
public class DateUtils {

    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String[] FALLBACK_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    private static SimpleDateFormat formatOf(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    // ---------------------------------------------------------------- millis -> String

    public static String format(long millis) {
        return format(millis, DEFAULT_PATTERN);
    }

    public static String format(long millis, String pattern) {
        return formatOf(pattern).format(new Date(millis));
    }

    public static String format(long millis, SimpleDateFormat format) {
        return format.format(new Date(millis));
    }

    public static String formatTime(long millis, String pattern) {
        return format(millis, pattern);
    }

    public static String formatTime(long millis, SimpleDateFormat format) {
        return format(millis, format);
    }

    public static String millisToString(long millis, String pattern) {
        return format(millis, pattern);
    }

    // ---------------------------------------------------------------- Date -> String

    public static String format(Date date, String pattern) {
        return date == null ? "" : formatOf(pattern).format(date);
    }

    public static String format(Date date, SimpleDateFormat format) {
        return date == null ? "" : format.format(date);
    }

    public static String formatDate(Date date, String pattern) {
        return format(date, pattern);
    }

    public static String formatDate(Date date, SimpleDateFormat format) {
        return format(date, format);
    }

    public static String formatDatePattern(Date date, String pattern) {
        return format(date, pattern);
    }

    public static String formatDateWithPattern(Date date, String pattern) {
        return format(date, pattern);
    }

    // ---------------------------------------------------------------- String -> Date

    public static Date parseDate(String text) {
        return parseDate(text, DEFAULT_PATTERN);
    }

    /**
     * Parses text with pattern. When that fails the server forms are tried in turn
     * ("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"), so a time sent with or without
     * seconds still parses.
     */
    public static Date parseDate(String text, String pattern) {
        if (text == null) {
            return null;
        }
        Date date = tryParse(text, pattern);
        for (int i = 0; date == null && i < FALLBACK_PATTERNS.length; i++) {
            date = tryParse(text, FALLBACK_PATTERNS[i]);
        }
        if (date == null) {
            Logger.error("DateUtils", "parse \"" + text + "\" with " + pattern + " failed");
        }
        return date;
    }

    private static Date tryParse(String text, String pattern) {
        try {
            return formatOf(pattern).parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date toDate(String text) {
        return parseDate(text);
    }

    // ---------------------------------------------------------------- String -> millis

    public static long parse(String text) {
        return parse(text, DEFAULT_PATTERN);
    }

    public static long parse(String text, String pattern) {
        Date date = parseDate(text, pattern);
        return date == null ? 0L : date.getTime();
    }

    public static long parseTime(String text) {
        return parse(text);
    }

    public static long parseTime(String text, String pattern) {
        return parse(text, pattern);
    }

    public static long toTimeMillis(String text) {
        return parse(text);
    }

    public static long parseToMillis(String text, String pattern) {
        return parse(text, pattern);
    }

    public static long parseMillis(String text, String pattern) {
        return parse(text, pattern);
    }

    public static long stringToMillis(String text, String pattern) {
        return parse(text, pattern);
    }

    /**
     * Whole units in millis, e.g. with a unit of 86400000 the number of whole days since the
     * epoch (truncated toward zero).
     */
    public static long truncateToDay(long millis, int unitMillis) {
        return millis / unitMillis;
    }
}
