package com.syvaNo.http.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Answer of a request built with {@link com.syvaNo.http.builder.RequestBuilder}. The response is
 * turned into T on the network thread; onResponse and onError run on the main thread. id is the
 * id given to the builder (0 when none was given).
 */
public abstract class Callback<T> {

    /**
     * Turns a 2xx response into the value handed to onResponse. An exception thrown here goes to
     * onError.
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    /**
     * The request failed: I/O failure, a status outside 2xx, or parseNetworkResponse threw.
     */
    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
