package com.dorletro.host;

import com.dorletro.config.UserSession;
import com.google.gson.JsonObject;
import com.syvaNo.util.SpUtils;

/**
 * Puts the session the app keeps after a login (the "user" preferences and config.UserSession) for a user of the
 * local server, for tests whose job is not the login itself.
 */
public final class SignedIn {
    private SignedIn() {
    }

    /** Logs the user with this phone in; returns the server's row for the user. */
    public static JsonObject as(String mobile) {
        JsonObject user = LocalServer.get().store().userByMobile(mobile);
        String token = LocalServer.get().store().newSession(user);
        SpUtils sp = SpUtils.getInstance("user");
        sp.putString("UserId", token);
        sp.putString("DeputyToken", "");
        sp.putInt("Id", user.get("Id").getAsInt());
        sp.putInt("DeputyId", user.get("Id").getAsInt());
        sp.putString("EName", user.get("EName").getAsString());
        sp.putString("CName", user.get("CName").getAsString());
        sp.putString("Mobile", mobile);
        sp.putString("TimeZone", user.get("TimeZone").getAsString());
        sp.putFloat("TimeZoneValue", user.get("TimeZoneValue").getAsFloat());
        sp.putInt("UserType", user.get("UserType").getAsInt());
        sp.putBoolean("IsStudent", user.get("IsStudent").getAsBoolean());
        sp.putBoolean("isLogin", true);
        UserSession.loadFromPreferences();
        return user;
    }
}
