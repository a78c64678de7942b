// Stand-in for the app's own API server: account endpoints (passport base) and the oss/profile pages.
package com.dorletro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static com.dorletro.stubserver.StubServer.fail;
import static com.dorletro.stubserver.StubServer.ok;

/**
 * Rcode numbers are those of the app's ErrorMessages: 2002 wrong code, 2005 bad phone, 2011 empty
 * password, 2013 no such user, 2015/2016 QQ/WeChat bound elsewhere, 2017 wrong credentials.
 * A session token is handed out as Rdata.UserId; the app sends it back as Token.
 */
final class PassportRoutes {

    static final int BAD_SESSION = 2062;

    private PassportRoutes() {
    }

    static void register(StubServer s, Store st) {
        String passport = "/passport";
        s.route(passport + "/api/Passport/SignIn/SendSignInCode", r -> sendCode(r, st, false));
        s.route(passport + "/api/Passport/find/SendCheckCode", r -> sendCode(r, st, true));
        s.route(passport + "/api/Passport/Cancel/SendMobileCode", r -> sendCode(r, st, true));
        s.route(passport + "/api/Passport/SignIn/SignIn", r -> signIn(s, r, st));
        s.route(passport + "/api/Passport/Bind/Submit", r -> signIn(s, r, st));
        s.route(passport + "/api/Passport/find/CheckAccountCode", r -> {
            JsonObject u = st.userByMobile(r.s("Account"));
            if (u == null) {
                return fail(r, 2013, "");
            }
            if (!st.useCode(r.s("Account"), r.s("Code"))) {
                return fail(r, 2002, "");
            }
            return ok(r, st.newSession(u));
        });
        s.route(passport + "/api/Passport/find/ResetPassword", r -> setPassword(r, st, r.s("UserToken")));
        s.route(passport + "/api/Passport/SignUp/UpdatePassword", r -> setPassword(r, st, r.s("UserToken")));
        s.route(passport + "/Api/Shared/CheckLoginStatus", r -> {
            JsonObject u = st.userByToken(r.s("UserId").isEmpty() ? r.token() : r.s("UserId"));
            return u == null ? fail(r, BAD_SESSION, "") : ok(r, true);
        });
        s.route(passport + "/api/Shared/VerifySignState", r ->
                st.userByToken(r.token()) == null ? fail(r, BAD_SESSION, "") : ok(r, true));
        s.route(passport + "/api/Shared/UpdateUserEquipmentInfo", r -> {
            JsonObject u = user(r, st);
            if (u == null) {
                return fail(r, BAD_SESSION, "");
            }
            JsonObject eq = new JsonObject();
            for (String k : new String[]{"EquipmentType", "UniqueId", "IpAddress", "EquipmentModel",
                    "EquipmentVersion", "AppVersion"}) {
                eq.addProperty(k, r.s(k));
            }
            u.add("Equipment", eq);
            return ok(r, true);
        });
        s.route(passport + "/api/Passport/Bind/GetAuthBindInfo", r -> {
            JsonObject u = user(r, st);
            if (u == null) {
                return fail(r, BAD_SESSION, "");
            }
            JsonObject d = new JsonObject();
            d.addProperty("IsBindWechat", !str(u, "WechatUnionId").isEmpty());
            d.addProperty("IsBindQq", !str(u, "QqUnionId").isEmpty());
            return ok(r, d);
        });
        s.route(passport + "/api/Passport/Bind/BindAuthInfo", r -> {
            JsonObject u = user(r, st);
            if (u == null) {
                return fail(r, BAD_SESSION, "");
            }
            boolean qq = r.i("LoginType", 0) == 101;
            String field = qq ? "QqUnionId" : "WechatUnionId";
            String id = qq ? r.s("QQUnionId") : r.s("WechatUnionId");
            JsonObject other = id.isEmpty() ? null : st.find("users", field, id);
            if (other != null && other != u) {
                return fail(r, qq ? 2015 : 2016, "");
            }
            // An empty id unbinds.
            u.addProperty(field, id);
            return ok(r, true);
        });
        s.route(passport + "/api/Passport/Cancel/HasValidContract", r -> {
            JsonObject u = user(r, st);
            return u == null ? fail(r, BAD_SESSION, "") : ok(r, u.has("HasValidContract") && u.get("HasValidContract").getAsBoolean());
        });
        s.route(passport + "/api/Passport/Cancel/GetStudentMobile", r -> {
            JsonObject u = user(r, st);
            return u == null ? fail(r, BAD_SESSION, "") : ok(r, str(u, "Mobile"));
        });
        s.route(passport + "/api/Passport/Cancel/CancelAccount", r -> {
            JsonObject u = user(r, st);
            if (u == null) {
                return fail(r, BAD_SESSION, "");
            }
            if (!str(u, "Mobile").equals(r.s("Account")) || !st.useCode(r.s("Account"), r.s("Code"))) {
                return fail(r, 2002, "");
            }
            st.endSessions(u);
            st.remove("users", u);
            return ok(r, true);
        });
        s.route(passport + "/Api/Proxy/GetProxyUserInfo", r -> {
            JsonObject u = user(r, st);
            if (u == null) {
                return fail(r, BAD_SESSION, "");
            }
            JsonObject look = st.userById(r.i("LookUserId", -1));
            if (look == null) {
                return fail(r, 2013, "");
            }
            JsonObject d = userData(look, st.newSession(look));
            d.addProperty("DeputyId", u.get("Id").getAsInt());
            return ok(r, d);
        });
        s.route(passport + "/Api/Proxy/GetDeputyUserInfo", r -> {
            JsonObject u = user(r, st);
            if (u == null) {
                return fail(r, BAD_SESSION, "");
            }
            // Back from a proxied account to the deputy's own one.
            JsonObject own = st.userById(r.i("DeputyId", u.get("Id").getAsInt()));
            if (own == null) {
                own = u;
            }
            return ok(r, userData(own, st.newSession(own)));
        });
        s.route(passport + "/api/Shared/GetAppShareUrl", r -> {
            // The invitation to a class that the app shares (Url, DisplayTitle, DisplaySubTitle, Cover).
            return PersonalRoutes.shareContent(s, r, "Join my class");
        });
        s.route(passport + "/api/Profile/Integral/GetIntegralDetail", r -> {
            JsonObject u = user(r, st);
            if (u == null) {
                return fail(r, BAD_SESSION, "");
            }
            JsonObject d = new JsonObject();
            int total = 0;
            for (JsonObject row : st.where("integrals", "userId", u.get("Id").getAsInt())) {
                total += row.get("Integral").getAsInt();
            }
            d.addProperty("Integral", total);
            d.addProperty("TotalIntegral", total);
            d.addProperty("UCoin", u.has("UCoin") ? u.get("UCoin").getAsInt() : 0);
            // The U-coin screen shows "Total" as the user's current U-coins.
            d.add("Total", d.get("UCoin"));
            return ok(r, d);
        });
        s.route(passport + "/api/Profile/Integral/GetIntegralRankByYearMonth", r -> {
            JsonObject u = user(r, st);
            if (u == null) {
                return fail(r, BAD_SESSION, "");
            }
            JsonArray list = new JsonArray();
            for (JsonObject row : st.where("integrals", "userId", u.get("Id").getAsInt())) {
                list.add(row);
            }
            JsonObject d = new JsonObject();
            d.add("List", list);
            d.addProperty("PageCount", 1);
            return ok(r, d);
        });

        // oss: app setting; profile / share: the web pages the app opens
        s.route("/oss/app/setting/v3/android.json", r -> st.settings());
        s.route("/profile/profile.html", r -> PROFILE_PAGE);
        s.route("/share/invite.html", r -> "<html><body><h1>Invite</h1></body></html>");
    }

    /**
     * The web page the app opens in its web screens. Once the app's bridge is in the page, it sends the app a
     * message and shows the answer.
     */
    static final String PROFILE_PAGE = "<html><head><meta charset=\"utf-8\"><title>Profile</title></head><body>"
            + "<h1>Profile</h1><p id=\"answer\"></p><script>"
            + "document.addEventListener('WebViewJavascriptBridgeReady',function(e){"
            + "e.bridge.send({page:'profile',action:'ready'},function(answer){"
            + "document.getElementById('answer').textContent=answer;});});"
            + "</script></body></html>";

    /** The session's user, or null. */
    static JsonObject user(Req r, Store st) {
        return st.userByToken(r.token());
    }

    static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static Object sendCode(Req r, Store st, boolean mustExist) {
        String phone = r.s("Account");
        if (phone.isEmpty()) {
            return fail(r, 2004, "");
        }
        if (!phone.matches("1\\d{10}")) {
            return fail(r, 2005, "");
        }
        if (mustExist && st.userByMobile(phone) == null) {
            return fail(r, 2013, "");
        }
        st.newCode(phone);
        return ok(r, true);
    }

    /**
     * LoginType 100 password, 105 SMS code (a new phone becomes a new user, IsRegister true),
     * 101 QQ and 103 WeChat by union id. Bind/Submit sends 105 with a union id to bind it.
     */
    private static Object signIn(StubServer s, Req r, Store st) {
        int type = r.i("LoginType", 0);
        String phone = r.s("Account");
        JsonObject u;
        boolean created = false;
        if (type == 100) {
            if (r.s("Password").isEmpty()) {
                return fail(r, 2011, "");
            }
            u = st.userByMobile(phone);
            if (u == null || !str(u, "Password").equals(r.s("Password"))) {
                return fail(r, 2017, "");
            }
        } else if (type == 105) {
            if (r.s("Code").isEmpty()) {
                return fail(r, 2001, "");
            }
            if (!st.useCode(phone, r.s("Code"))) {
                return fail(r, 2002, "");
            }
            u = st.userByMobile(phone);
            if (u == null) {
                // a visitor; the photo is the default one, which the app shows as its own header picture
                u = st.newUser();
                u.addProperty("Id", st.newId());
                u.addProperty("Mobile", phone);
                u.addProperty("Photo", s.link(str(u, "Photo")));
                u.addProperty("PhotoUrl", s.link(str(u, "PhotoUrl")));
                st.table("users").add(u);
                created = true;
            }
            if (r.has("UnionId")) {
                u.addProperty("WechatUnionId", r.s("UnionId"));
            }
            if (r.has("QqUnionId")) {
                u.addProperty("QqUnionId", r.s("QqUnionId"));
            }
        } else if (type == 101 || type == 103) {
            String field = type == 101 ? "QqUnionId" : "WechatUnionId";
            String id = type == 101 ? r.s("QqUnionId") : r.s("UnionId");
            u = id.isEmpty() ? null : st.find("users", field, id);
            if (u == null) {
                return fail(r, 2010, "");
            }
        } else {
            return fail(r, 1004, "");
        }
        // One device at a time: a new sign-in replaces the account's earlier sessions, whose checks
        // (VerifySignState, CheckLoginStatus) then answer 2062, logged in elsewhere.
        st.endSessions(u);
        JsonObject d = userData(u, st.newSession(u));
        d.addProperty("IsRegister", created);
        return ok(r, d);
    }

    /** The sign-in answer: the user's profile with the session token as UserId. */
    static JsonObject userData(JsonObject u, String token) {
        JsonObject d = new JsonObject();
        d.addProperty("UserId", token);
        d.addProperty("DeputyToken", "");
        d.addProperty("DeputyId", -1);
        d.addProperty("LanguageType", u.has("LanguageType") ? u.get("LanguageType").getAsInt() : 101);
        d.addProperty("TimeZone", u.has("TimeZone") ? str(u, "TimeZone") : "Asia/Shanghai");
        d.addProperty("TimeZoneValue", u.has("TimeZoneValue") ? u.get("TimeZoneValue").getAsDouble() : 8.0);
        d.addProperty("PlineType", 2);
        for (String k : new String[]{"UserType", "StudentStageType", "UserTypeName", "CName", "EName",
                "Mobile", "Photo", "PhotoUrl", "IsStudent"}) {
            if (u.has(k)) {
                d.add(k, u.get(k));
            }
        }
        // the platforms the account is bound to, by name: account management looks for "wechat" and "qq" in it
        String wechat = str(u, "WechatUnionId").isEmpty() ? "" : "wechat";
        String qq = str(u, "QqUnionId").isEmpty() ? "" : "qq";
        d.addProperty("openId", wechat + (wechat.isEmpty() || qq.isEmpty() ? "" : ",") + qq);
        return d;
    }

    private static Object setPassword(Req r, Store st, String token) {
        JsonObject u = st.userByToken(token);
        if (u == null) {
            u = st.userByToken(r.s("Token"));
        }
        if (u == null) {
            return fail(r, 2013, "");
        }
        if (r.s("Password").isEmpty()) {
            return fail(r, 2011, "");
        }
        u.addProperty("Password", r.s("Password"));
        return ok(r, true);
    }
}
