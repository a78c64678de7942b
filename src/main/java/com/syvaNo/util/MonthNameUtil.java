package com.syvaNo.util;

import java.text.DateFormatSymbols;
import java.util.Locale;

/**
 * 月份名称工具类
 */
public class MonthNameUtil {

    /**
     * English short month name for a zero-based month (Calendar.MONTH), e.g. 0 gives "Jan".
     * Out-of-range values give "".
     */
    public static String getMonthName(int month) {
        String[] names = DateFormatSymbols.getInstance(Locale.ENGLISH).getShortMonths();
        return month >= 0 && month < 12 ? names[month] : "";
    }
}
