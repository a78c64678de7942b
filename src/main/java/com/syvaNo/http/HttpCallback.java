package com.syvaNo.http;

/**
 * Answer of one {@link HttpClient} request, always delivered on the main thread. A cancelled
 * request gets neither method.
 */
public interface HttpCallback {

    /**
     * The body of a 2xx response, as text.
     */
    void onSuccess(String result);

    /**
     * The request failed. The code is one of {@link HttpClient#ERROR_REQUEST} (-1, the request
     * could not be built), {@link HttpClient#ERROR_NETWORK} (2, no answer: I/O failure or timeout)
     * or {@link HttpClient#ERROR_SERVER} (3, the server answered with a status outside 2xx).
     */
    void onError(int errorCode);
}
