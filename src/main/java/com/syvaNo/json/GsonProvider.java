package com.syvaNo.json;

import com.google.gson.e;

public class GsonProvider {

    private static e gson;

    private GsonProvider() {
    }

    /**
     * Creates the shared instance on the first call. The second check under the lock lets only the
     * first thread to take it create the instance.
     */
    public static e getGson(){
        if (gson == null) {
            synchronized (GsonProvider.class) {
                if (gson == null) {
                    gson = new e();
                }
            }
        }
        return gson;
    }
}
