package com.syvaNo.http.callback;

/**
 * Callback whose result type is left open; the subclass parses the response itself.
 */
public abstract class HttpCallback extends Callback<Object> {
}
