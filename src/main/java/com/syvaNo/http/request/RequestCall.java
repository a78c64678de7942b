/*
 * Sends one built request asynchronously through the holder's client and routes the outcome to a
 * Callback. OkHttp reports failure or response on a network thread; a 2xx response is parsed
 * there, and the parsed value or any error is posted to the main looper. Cancellation is checked
 * before posting and again on the main thread, so a call cancelled before delivery gets no answer.
 */
package com.syvaNo.http.request;

import android.os.Handler;
import android.os.Looper;

import com.syvaNo.http.HttpClientHolder;
import com.syvaNo.http.callback.Callback;
import com.syvaNo.http.internal.Logger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A built request, ready to be sent once through the client held by HttpClientHolder.
 */
public class RequestCall {

    private final Request request;
    private final int id;

    public RequestCall(Request request, int id) {
        this.request = request;
        this.id = id;
    }

    /**
     * Sends the request in the background. The callback's parseNetworkResponse runs on the network
     * thread; onResponse or onError follows on the main thread. A cancelled call gets neither.
     */
    public <T> void execute(final Callback<T> callback) {
        HttpClientHolder.getInstance().getClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.log("request failed url = " + call.request().url() + " e = " + e);
                deliverError(call, callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx status becomes an IOException for onError, and its body never
                    // reaches parseNetworkResponse.
                    if (!response.isSuccessful()) {
                        deliverError(call, callback, new IOException("request failed, response code is " + response.code()));
                        return;
                    }
                    // Parsing runs here, off the main thread, since it reads the body; the value
                    // is captured by the posted Runnable.
                    final T result = callback.parseNetworkResponse(response, id);
                    postToMain(call, new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, id);
                        }
                    });
                } catch (Exception e) {
                    deliverError(call, callback, e);
                } finally {
                    // Closing in finally releases the response after success, an error status or a
                    // parse exception alike.
                    response.close();
                }
            }
        });
    }

    private void deliverError(final Call call, final Callback<?> callback, final Exception e) {
        postToMain(call, new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
            }
        });
    }

    private static void postToMain(final Call call, final Runnable answer) {
        if (call.isCanceled()) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The call can be cancelled while the Runnable waits in the main queue, so the
                // check is repeated before answering.
                if (!call.isCanceled()) {
                    answer.run();
                }
            }
        });
    }
}
