/*
 * Lazily creates one shared Gson with default settings. The second null check inside the lock
 * stops two threads that both saw null from each building an instance.
 */
package com.syvaNo.json;

import com.google.gson.Gson;

public class GsonProvider {

    private static Gson gson;

    private GsonProvider() {
    }

    public static Gson getGson(){
        if (gson == null) {
            synchronized (GsonProvider.class) {
                if (gson == null) {
                    gson = new Gson();
                }
            }
        }
        return gson;
    }
}
