package com.dorletro.host;

import com.dorletro.config.UserSession;
import com.syvaNo.util.SpUtils;

/**
 * SpUtils and UserSession keep the session in static fields, which outlive one test in the same sandbox:
 * reset() before a test that starts logged out (SignedIn.as logs a user in).
 */
public final class Session {
    private Session() {
    }

    /** No one logged in: the state of a first run. */
    public static void reset() {
        SpUtils.getInstance("user").clear();
        SpUtils.getInstance("setting").clear();
        UserSession.clear();
    }
}
