package com.syvaNo.util;

import java.util.regex.Pattern;

/**
 * 电话号码校验工具类
 */
public class PhoneUtil {

    /**
     * Mainland mobile: 11 digits starting with 1 and a second digit 3-9.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Fixed line: optional area code 0 + 2-3 digits (with or without '-'), then 7-8 digits.
     */
    private static final Pattern TELEPHONE = Pattern.compile("^(0\\d{2,3}-?)?\\d{7,8}$");

    public static boolean isMobile(String number) {
        return number != null && MOBILE.matcher(number).matches();
    }

    public static boolean isTelephone(String number) {
        return number != null && TELEPHONE.matcher(number).matches();
    }
}
