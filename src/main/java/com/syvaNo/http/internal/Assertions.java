/*
 * Throws IllegalArgumentException with a message built by String.format from the arguments.
 */
package com.syvaNo.http.internal;

public class Assertions {


    public static void fail(String message, Object... args) {
        throw new IllegalArgumentException(String.format(message, args));
    }
}
