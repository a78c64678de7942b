// Stand-in for the app's own API server: personal tab (profile, coupons, words, feedback, partners, products, orders, payment).
package com.dorletro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

import static com.dorletro.stubserver.StubServer.fail;
import static com.dorletro.stubserver.StubServer.ok;

/**
 * Payment never completes here: the pay endpoints hand back an order to pay and CheckOrder
 * answers unpaid, as the billing stand-ins do.
 */
final class PersonalRoutes {

    private PersonalRoutes() {
    }

    static void register(StubServer s, Store st) {
        String studentNew = "/studentnew";
        String student = "/student";
        String market = "/market";
        s.route(studentNew + "/account/getStudentBaseInfo", r -> {
            JsonObject u = PassportRoutes.user(r, st);
            if (u == null) {
                return fail(r, BookingRoutes.NO_SESSION, "");
            }
            JsonObject d = new JsonObject();
            d.add("id", u.get("Id"));
            d.add("levelType", u.get("LevelType"));
            d.add("userType", u.get("UserType"));
            d.add("levelTypeName", u.get("LevelTypeName"));
            d.add("eName", u.get("EName"));
            d.add("cName", u.get("CName"));
            d.add("sex", u.get("Sex"));
            d.add("birthday", u.get("Birthday"));
            d.add("photo", u.get("Photo"));
            return ok(r, d);
        });
        s.route(studentNew + "/home/getStudentHomeInfo", r -> {
            JsonObject u = PassportRoutes.user(r, st);
            if (u == null) {
                return fail(r, BookingRoutes.NO_SESSION, "");
            }
            JsonObject d = new JsonObject();
            d.add("eName", u.get("EName"));
            d.add("photo", u.get("Photo"));
            d.add("endDate", u.get("EndDate"));
            return ok(r, d);
        });
        s.route(studentNew + "/home/getProgress", r -> {
            JsonObject u = PassportRoutes.user(r, st);
            if (u == null) {
                return fail(r, BookingRoutes.NO_SESSION, "");
            }
            int done = 0;
            for (JsonElement e : BookingRoutes.myClasses(st, u, false)) {
                if (e.getAsJsonObject().get("beginTimestamp").getAsLong() <= 0) {
                    done++;
                }
            }
            JsonObject d = new JsonObject();
            d.addProperty("courseCount", st.bookingsOf(u).size());
            d.addProperty("totalCount", done);
            d.addProperty("currWeekCount", HomeRoutes.weekFinished(st, u));
            d.addProperty("currMonthCount", done);
            d.addProperty("currFrequency", u.has("Target") ? u.get("Target").getAsInt() : 0);
            d.addProperty("suggestFrequency", 3);
            d.addProperty("dayCount", done);
            d.addProperty("studyMinute", done * 25);
            d.add("levelTypeName", u.get("LevelTypeName"));
            d.add("alreadLessonCounts", new JsonArray());
            d.add("studentLevelCopleteCount", new JsonArray());
            return ok(r, d);
        });
        s.route(studentNew + "/home/getLevelTest", r -> {
            JsonObject u = PassportRoutes.user(r, st);
            if (u == null) {
                return fail(r, BookingRoutes.NO_SESSION, "");
            }
            JsonArray list = new JsonArray();
            for (JsonObject t : st.where("levelTests", "userId", u.get("Id").getAsInt())) {
                JsonObject x = new JsonObject();
                x.add("createTime", t.get("testTime"));
                x.add("levelName", t.get("levelTypeName"));
                x.addProperty("plineName", "English");
                x.addProperty("reportUrl", s.link("/profile/profile.html"));
                x.addProperty("grading", true);
                list.add(x);
            }
            return ok(r, BookingRoutes.page(r, list));
        });
        s.route(studentNew + "/coupon/getCoupon", r -> coupons(r, st, r.i("type", 0)));
        s.route(studentNew + "/coupon/getUseCoupon", r -> coupons(r, st, 0));
        // ---- words ----
        s.route(studentNew + "/word/getWordList", r -> {
            JsonObject u = PassportRoutes.user(r, st);
            if (u == null) {
                return fail(r, BookingRoutes.NO_SESSION, "");
            }
            JsonArray list = new JsonArray();
            for (JsonObject w : st.where("wordbook", "userId", u.get("Id").getAsInt())) {
                list.add(w);
            }
            // WordListBean reads data.list.
            JsonObject d = new JsonObject();
            d.add("list", list);
            return ok(r, d);
        });
        s.route(studentNew + "/word/findWord", r -> wordDetail(r, st));
        s.route(studentNew + "/word/getWord", r -> wordDetail(r, st));
        s.route(studentNew + "/word/addWordBookByName", r -> {
            JsonObject u = PassportRoutes.user(r, st);
            if (u == null) {
                return fail(r, BookingRoutes.NO_SESSION, "");
            }
            String word = r.s("word").trim().toLowerCase(Locale.US);
            JsonObject dict = st.find("dictionary", "wordName", word);
            if (dict == null) {
                return fail(r, "twor0001", "unknown word");
            }
            if (inBook(st, u, dict.get("wordId").getAsInt()) != null) {
                return fail(r, "twor0002", "already in the word book");
            }
            JsonObject w = dict.deepCopy();
            w.addProperty("userId", u.get("Id").getAsInt());
            st.table("wordbook").add(w);
            return ok(r, w);
        });
        s.route(studentNew + "/word/deleteWord", r -> {
            JsonObject u = PassportRoutes.user(r, st);
            if (u == null) {
                return fail(r, BookingRoutes.NO_SESSION, "");
            }
            JsonObject w = inBook(st, u, r.i("wordId", -1));
            if (w == null) {
                return fail(r, "twor0003", "not in the word book");
            }
            st.remove("wordbook", w);
            return ok(r, true);
        });
        s.route(studentNew + "/word/getServerTeam", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject t : st.rows("serviceTeam")) {
                JsonObject x = new JsonObject();
                x.add("eName", t.get("name"));
                x.add("userTypeName", t.get("role"));
                x.add("mobile", t.get("mobile"));
                x.add("photo", t.get("photo"));
                x.addProperty("email", "");
                x.addProperty("plineType", 2);
                x.addProperty("plineTypeName", "English");
                x.addProperty("sa", true);
                x.addProperty("cc", false);
                list.add(x);
            }
            return ok(r, list);
        });
        // ---- feedback ----
        s.route(studentNew + "/shared/getFeedbackType", r -> feedbackTypes(r, st));
        s.route(student + "/Api/Shared/GetSupportListJson", r -> feedbackTypes(r, st));
        s.route(studentNew + "/shared/createFeedback", r -> {
            JsonObject u = PassportRoutes.user(r, st);
            if (u == null) {
                return fail(r, BookingRoutes.NO_SESSION, "");
            }
            if (r.s("subject").trim().isEmpty()) {
                return fail(r, "tfee0001", "empty feedback");
            }
            JsonObject f = new JsonObject();
            f.addProperty("id", st.newId());
            f.addProperty("userId", u.get("Id").getAsInt());
            f.addProperty("feedbackType", r.i("feedbackType", 0));
            f.addProperty("subject", r.s("subject"));
            f.addProperty("createTime", BookingRoutes.now());
            st.table("feedback").add(f);
            return ok(r, true);
        });
        // ---- partners and sharing ----
        s.route(studentNew + "/share/getPartnerList", r -> partners(r, st));
        s.route(studentNew + "/share/GetPartnerJson", r -> invitees(r, st));
        s.route(studentNew + "/share/GetFavoriteJson", r -> invitees(r, st));
        s.route(studentNew + "/share/deleteStudentPartner", r -> {
            JsonObject u = PassportRoutes.user(r, st);
            if (u == null) {
                return fail(r, BookingRoutes.NO_SESSION, "");
            }
            for (JsonObject p : st.where("partners", "userId", u.get("Id").getAsInt())) {
                if (p.get("partnerUserId").getAsString().equals(r.s("studentPartnerId"))) {
                    st.remove("partners", p);
                    return ok(r, true);
                }
            }
            return fail(r, "tpar0001", "no such partner");
        });
        s.route(student + "/Api/Shared/GetAssistList", r -> {
            // The users who assisted the caller (MyAssistListBean), a page of them.
            JsonObject u = PassportRoutes.user(r, st);
            if (u == null) {
                return fail(r, PassportRoutes.BAD_SESSION, "");
            }
            JsonArray all = new JsonArray();
            for (JsonObject a : st.where("assists", "userId", u.get("Id").getAsInt())) {
                JsonObject hu = st.userById(a.get("helperUserId").getAsInt());
                if (hu != null) {
                    JsonObject x = new JsonObject();
                    x.add("Id", a.get("id"));
                    x.add("UserId", hu.get("Id"));
                    x.add("EName", hu.get("EName"));
                    x.add("CName", hu.get("CName"));
                    x.add("Photo", hu.get("Photo"));
                    x.add("Mobile", hu.get("Mobile"));
                    x.add("CreateTime", a.get("createTime"));
                    all.add(x);
                }
            }
            int size = Math.max(1, r.i("PageSize", 10));
            int index = Math.max(1, r.i("PageIndex", 1));
            JsonArray list = new JsonArray();
            for (int i = (index - 1) * size; i < Math.min(all.size(), index * size); i++) {
                list.add(all.get(i));
            }
            JsonObject d = new JsonObject();
            d.addProperty("PageIndex", index);
            d.addProperty("PageSize", size);
            d.addProperty("TotalCount", all.size());
            d.addProperty("PageCount", (all.size() + size - 1) / size);
            d.add("List", list);
            return ok(r, d);
        });
        s.route(studentNew + "/share/getArrangeCoursePartnerList", r -> {
            JsonObject u = PassportRoutes.user(r, st);
            JsonArray list = new JsonArray();
            for (JsonObject b : st.where("bookings", "arrangeCourseId", r.s("arrangeCourseId"))) {
                JsonObject su = st.userById(b.get("userId").getAsInt());
                if (su != null) {
                    JsonObject x = student(su);
                    x.add("ename", su.get("EName"));
                    x.addProperty("myself", u != null && su == u);
                    list.add(x);
                }
            }
            return ok(r, list);
        });
        s.route(studentNew + "/share/GetStudentJson", r -> {
            // The students booked into the class (StudentBean).
            JsonArray list = new JsonArray();
            for (JsonObject b : st.where("bookings", "arrangeCourseId", r.s("arrangeCourseId"))) {
                JsonObject su = st.userById(b.get("userId").getAsInt());
                if (su != null) {
                    list.add(student(su));
                }
            }
            return ok(r, list);
        });
        s.route(studentNew + "/detail/invitationStudent", r -> invite(r, st, "classmate"));
        s.route(studentNew + "/detail/invitationStudentPartner", r -> invite(r, st, "partner"));
        // The poster as a data URI, which the presenters cut at "base64," (a one-pixel PNG).
        s.route(student + "/api/Shared/CreatePosterImage", r -> ok(r, "data:image/png;base64,"
                + "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
        s.route(student + "/Api/Study/Detail/ShareUpdateIntegral", r -> {
            JsonObject u = PassportRoutes.user(r, st);
            if (u == null) {
                return fail(r, PassportRoutes.BAD_SESSION, "");
            }
            JsonObject integral = new JsonObject();
            integral.addProperty("userId", u.get("Id").getAsInt());
            integral.addProperty("Integral", 5);
            integral.addProperty("Title", "Shared class " + r.s("SharedId"));
            integral.addProperty("CreateTime", BookingRoutes.now());
            st.table("integrals").add(integral);
            return ok(r, 5);
        });
        s.route(student + "/Api/Shared/SetLanguage", r -> {
            JsonObject u = PassportRoutes.user(r, st);
            if (u == null) {
                return fail(r, PassportRoutes.BAD_SESSION, "");
            }
            u.addProperty("LanguageType", r.i("LanguageType", 101));
            return ok(r, true);
        });
        // ---- products, orders, payment ----
        s.route(student + "/api/App/Iap/GetList", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject p : st.rows("products")) {
                list.add(p);
            }
            return ok(r, list);
        });
        s.route(student + "/api/App/Iap/GetDetail", r -> {
            JsonObject p = st.find("products", "Id", r.s("ProductId"));
            return p == null ? fail(r, 1003, "") : ok(r, p);
        });
        s.route(market + "/Api/Order/CreateOrder", r -> {
            JsonObject u = PassportRoutes.user(r, st);
            if (u == null) {
                return fail(r, PassportRoutes.BAD_SESSION, "");
            }
            JsonArray items = r.arr("ProductList");
            if (items.size() == 0) {
                return fail(r, 1004, "");
            }
            double amount = 0;
            for (JsonElement e : items) {
                JsonObject it = e.getAsJsonObject();
                JsonObject p = st.find("products", "Id", it.get("ProductId").getAsInt());
                if (p == null) {
                    return fail(r, 1003, "");
                }
                amount += p.get("Price").getAsDouble() * Math.max(1, it.has("Quantity") ? it.get("Quantity").getAsInt() : 1);
            }
            long id = st.newId();
            JsonObject order = new JsonObject();
            order.addProperty("OrderId", id);
            order.addProperty("userId", u.get("Id").getAsInt());
            order.addProperty("PayAmount", amount);
            order.add("ProductList", items);
            order.add("CouponList", r.arr("CouponList"));
            order.addProperty("Paid", false);
            st.table("orders").add(order);
            return ok(r, id);
        });
        s.route(market + "/Payment/GetAlipayApp", r -> {
            JsonObject order = st.find("orders", "OrderId", r.s("OrderId"));
            // The string carries only the order id and amount. This is unlike Alipay's app
            // payment, whose order string holds the app id, business content and a signature.
            return order == null ? fail(r, 1003, "") : ok(r, "order_id=" + r.s("OrderId") + "&amount=" + order.get("PayAmount").getAsString());
        });
        s.route(market + "/Payment/GetWxpayApp", r -> {
            JsonObject order = st.find("orders", "OrderId", r.s("OrderId"));
            if (order == null) {
                return fail(r, 1003, "");
            }
            // Each field here is a fixed or made-up value, and sign is the literal "unsigned".
            // This is unlike WeChat Pay's app payment, where prepayid comes from WeChat and sign
            // is computed over the other fields with the merchant key.
            JsonObject d = new JsonObject();
            d.addProperty("appid", "stub-app");
            d.addProperty("partnerid", "stub-partner");
            d.addProperty("prepayid", "prepay-" + r.s("OrderId"));
            d.addProperty("noncestr", Long.toHexString(st.newId()));
            d.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            d.addProperty("package", "Sign=WXPay");
            d.addProperty("sign", "unsigned");
            return ok(r, d.toString());
        });
        s.route(market + "/Api/Order/CheckOrder", r -> {
            JsonObject order = st.find("orders", "OrderId", r.s("OrderId"));
            if (order == null) {
                return fail(r, 1003, "");
            }
            return order.get("Paid").getAsBoolean() ? ok(r, true) : fail(r, 1001, "unpaid");
        });
    }

    private static Object coupons(Req r, Store st, int type) {
        JsonObject u = PassportRoutes.user(r, st);
        if (u == null) {
            return fail(r, BookingRoutes.NO_SESSION, "");
        }
        JsonArray list = new JsonArray();
        for (JsonObject c : st.where("coupons", "userId", u.get("Id").getAsInt())) {
            if (type == 0 || c.get("couponType").getAsInt() == type) {
                list.add(c);
            }
        }
        return ok(r, list);
    }

    private static JsonObject inBook(Store st, JsonObject u, int wordId) {
        for (JsonObject w : st.where("wordbook", "userId", u.get("Id").getAsInt())) {
            if (w.get("wordId").getAsInt() == wordId) {
                return w;
            }
        }
        return null;
    }

    private static Object wordDetail(Req r, Store st) {
        String word = r.s("word").trim().toLowerCase(Locale.US);
        JsonObject dict = st.find("dictionary", "wordName", word);
        if (dict == null) {
            return fail(r, "twor0001", "unknown word");
        }
        JsonObject u = PassportRoutes.user(r, st);
        JsonObject d = new JsonObject();
        // A word in the caller's book carries its id; any other word 0 (the add screen reads a
        // positive id as "already in the word book").
        boolean inBook = u != null && inBook(st, u, dict.get("wordId").getAsInt()) != null;
        d.addProperty("wordId", inBook ? dict.get("wordId").getAsInt() : 0);
        d.add("word", dict.get("wordName"));
        d.add("pronunciation", dict.get("phonetic"));
        d.add("translation", dict.get("translation"));
        d.add("cnDefinition", dict.get("translation"));
        d.addProperty("annotation", "");
        d.add("examples", new JsonArray());
        d.addProperty("ukAudio", "");
        d.addProperty("usAudio", "");
        d.addProperty("existWordBook", inBook);
        return ok(r, d);
    }

    private static Object feedbackTypes(Req r, Store st) {
        JsonArray list = new JsonArray();
        for (JsonObject t : st.rows("feedbackTypes")) {
            JsonObject x = new JsonObject();
            x.add("name", t.get("name"));
            x.add("value", t.get("id"));
            list.add(x);
        }
        return ok(r, list);
    }

    private static JsonObject student(JsonObject u) {
        JsonObject x = new JsonObject();
        x.add("id", u.get("Id"));
        x.add("userId", u.get("Id"));
        x.add("eName", u.get("EName"));
        x.add("cName", u.get("CName"));
        x.add("photo", u.get("Photo"));
        x.add("mobile", u.get("Mobile"));
        x.addProperty("follow", false);
        return x;
    }

    private static Object partners(Req r, Store st) {
        JsonObject u = PassportRoutes.user(r, st);
        if (u == null) {
            return fail(r, BookingRoutes.NO_SESSION, "");
        }
        JsonArray list = new JsonArray();
        for (JsonObject p : st.where("partners", "userId", u.get("Id").getAsInt())) {
            JsonObject pu = st.userById(p.get("partnerUserId").getAsInt());
            if (pu != null) {
                JsonObject x = student(pu);
                x.addProperty("invite", false);
                x.addProperty("check", false);
                list.add(x);
            }
        }
        return ok(r, BookingRoutes.page(r, list));
    }

    /**
     * The caller's partners who may be invited to a class (ClassmateBean / PartnerBean), each marked
     * when already invited to it or booked into it.
     */
    private static Object invitees(Req r, Store st) {
        JsonObject u = PassportRoutes.user(r, st);
        if (u == null) {
            return fail(r, BookingRoutes.NO_SESSION, "");
        }
        String classId = r.s("arrangeCourseId");
        JsonArray list = new JsonArray();
        for (JsonObject p : st.where("partners", "userId", u.get("Id").getAsInt())) {
            JsonObject pu = st.userById(p.get("partnerUserId").getAsInt());
            if (pu == null) {
                continue;
            }
            boolean invited = false;
            for (JsonObject invitation : st.where("invitations", "arrangeCourseId", classId)) {
                invited |= invitation.get("inviteeId").getAsInt() == pu.get("Id").getAsInt();
            }
            for (JsonObject b : st.where("bookings", "arrangeCourseId", classId)) {
                invited |= b.get("userId").getAsInt() == pu.get("Id").getAsInt();
            }
            JsonObject x = student(pu);
            x.add("levelTypeName", pu.get("LevelTypeName"));
            x.addProperty("invitation", invited);
            x.addProperty("invite", invited);
            x.addProperty("check", false);
            list.add(x);
        }
        return ok(r, list);
    }

    /** Invites partners (inviteeIds) to the caller's class. */
    private static Object invite(Req r, Store st, String kind) {
        JsonObject u = PassportRoutes.user(r, st);
        if (u == null) {
            return fail(r, BookingRoutes.NO_SESSION, "");
        }
        JsonArray ids = r.arr("inviteeIds");
        if (ids.size() == 0) {
            return fail(r, "tcur0100", "nobody to invite");
        }
        for (JsonElement id : ids) {
            JsonObject invitation = new JsonObject();
            invitation.addProperty("arrangeCourseId", r.s("arrangeCourseId"));
            invitation.addProperty("userId", u.get("Id").getAsInt());
            invitation.addProperty("inviteeId", id.getAsInt());
            invitation.addProperty("kind", kind);
            invitation.addProperty("createTime", BookingRoutes.now());
            st.table("invitations").add(invitation);
        }
        return ok(r, true);
    }

    static Object shareContent(StubServer s, Req r, String title) {
        JsonObject d = new JsonObject();
        d.addProperty("Url", s.link("/share/invite.html?class=" + r.s("arrangeCourseId")));
        d.addProperty("DisplayTitle", title);
        d.addProperty("DisplaySubTitle", "Class " + r.s("arrangeCourseId"));
        d.addProperty("Cover", "");
        return ok(r, d);
    }
}
