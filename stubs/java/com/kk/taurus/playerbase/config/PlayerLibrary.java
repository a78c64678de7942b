// Stand-in for playerbase (com.kk.taurus.playerbase): keeps the application context for the players.
package com.kk.taurus.playerbase.config;

import android.content.Context;

public final class PlayerLibrary {
    private static Context sContext;

    private PlayerLibrary() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return sContext;
    }
}
