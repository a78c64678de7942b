/*
 * Formats a double with no trailing ".0" when it is whole, so 3.0 gives "3" while 2.5 gives "2.5".
 */
package com.dorletro.utils;

import java.math.BigDecimal;

public class StringUtils {


    public static String double2String(double d){
        if (d % 1.0 == 0){
            return new BigDecimal(d).toPlainString();
        }
        return String.valueOf(d);
    }
}
