// Stand-in for the app's own API server: home tab, young index, demo lesson and trial (register) endpoints.
package com.dorletro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import static com.dorletro.stubserver.StubServer.fail;
import static com.dorletro.stubserver.StubServer.ok;

/**
 * The demo-lesson and register endpoints sit on the student base and read PascalCase fields in
 * the R envelope; the rest read camelCase fields in the new one.
 */
final class HomeRoutes {

    private HomeRoutes() {
    }

    static void register(StubServer s, Store st) {
        String youngIndex = "/young/business/indexController";
        String studentNew = "/studentnew";
        String student = "/student";
        s.route(youngIndex + "/getSplashScreen", r -> {
            return ok(r, st.rows("splash").isEmpty() ? null : st.rows("splash").get(0));
        });
        s.route(youngIndex + "/getBanner", r -> {
            JsonObject u = PassportRoutes.user(r, st);
            JsonArray list = new JsonArray();
            for (JsonObject b : st.rows("banners")) {
                JsonObject c = b.deepCopy();
                c.addProperty("url", s.link(PassportRoutes.str(b, "url")));
                c.addProperty("hasBuy", u != null && register(u).get("HasBuy").getAsBoolean());
                c.addProperty("isComplateStep3", u != null && register(u).get("IsComplateStep3").getAsBoolean());
                list.add(c);
            }
            return ok(r, list);
        });
        s.route(youngIndex + "/getActivityValid", r -> {
            if (r.has("CouponId")) {
                JsonObject c = st.find("coupons", "couponId", r.s("CouponId"));
                if (c == null) {
                    return fail(r, "tcou0001", "no such coupon");
                }
                JsonObject d = new JsonObject();
                d.addProperty("Url", s.link("/share/invite.html?coupon=" + c.get("couponId").getAsString()));
                d.addProperty("DisplayTitle", "A coupon for you");
                d.addProperty("DisplaySubTitle", c.get("denomination").getAsString() + " off your lessons");
                d.addProperty("Cover", "");
                return ok(r, d);
            }
            int status = r.i("status", 0);
            JsonArray list = new JsonArray();
            for (JsonObject a : st.rows("activities")) {
                if (status == 0 || a.get("status").getAsInt() == status) {
                    JsonObject c = a.deepCopy();
                    c.addProperty("url", s.link(PassportRoutes.str(a, "url")));
                    list.add(c);
                }
            }
            return ok(r, BookingRoutes.page(r, list));
        });
        s.route(youngIndex + "/getTarget", r -> {
            JsonObject u = PassportRoutes.user(r, st);
            if (u == null) {
                return fail(r, BookingRoutes.NO_SESSION, "");
            }
            JsonObject d = new JsonObject();
            d.addProperty("targetCount", u.has("Target") ? u.get("Target").getAsInt() : 0);
            d.addProperty("finishCount", weekFinished(st, u));
            return ok(r, d);
        });
        s.route(youngIndex + "/saveTarget", r -> {
            JsonObject u = PassportRoutes.user(r, st);
            if (u == null) {
                return fail(r, BookingRoutes.NO_SESSION, "");
            }
            if (r.i("targetCount", -1) < 0) {
                return fail(r, "ttar0001", "no target");
            }
            u.addProperty("Target", r.i("targetCount", 0));
            return ok(r, true);
        });

        s.route(studentNew + "/public/getPendingPublicCourse", r -> publicClasses(r, st, true));
        s.route(studentNew + "/public/getHistoryPublicCourse", r -> publicClasses(r, st, false));
        s.route(studentNew + "/star/getHomeTeachers", r -> {
            JsonObject u = PassportRoutes.user(r, st);
            JsonArray list = new JsonArray();
            for (JsonObject t : st.rows("teachers")) {
                if (t.get("star").getAsBoolean()) {
                    JsonObject c = t.deepCopy();
                    c.addProperty("follow", u != null
                            && BookingRoutes.follow(st, u, t.get("teacherId").getAsInt()) != null);
                    list.add(c);
                }
            }
            return ok(r, list);
        });
        s.route(studentNew + "/shared/getSeconds", r -> ok(r, System.currentTimeMillis() / 1000));
        s.route(studentNew + "/home/getStudentTime", r -> {
            JsonObject u = PassportRoutes.user(r, st);
            double offset = u != null && u.has("TimeZoneValue") ? u.get("TimeZoneValue").getAsDouble() : 8.0;
            String zoneName = u != null && u.has("TimeZone") ? u.get("TimeZone").getAsString() : "Asia/Shanghai";
            // The student's clock is read on the server's own clock, the one its class times are written on,
            // so that the app's countdowns and its "class begun" compare like with like.
            Calendar c = Calendar.getInstance();
            JsonObject d = new JsonObject();
            d.addProperty("localDate", String.format(Locale.US, "%04d-%02d-%02d",
                    c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)));
            d.addProperty("localHour", String.valueOf(c.get(Calendar.HOUR_OF_DAY)));
            d.addProperty("localMinute", String.valueOf(c.get(Calendar.MINUTE)));
            d.addProperty("localSecond", String.valueOf(c.get(Calendar.SECOND)));
            d.addProperty("localWeek", new SimpleDateFormat("EEEE", Locale.US).format(new Date()));
            d.addProperty("localTimeZoneName", zoneName);
            d.addProperty("currTimeZoneName", zoneName);
            d.addProperty("timeZoneValue", offset);
            return ok(r, d);
        });
        s.route(studentNew + "/home/getGradingUrl", r -> ok(r, grading(s)));
        s.route(studentNew + "/home/getGradingUrlAll", r -> {
            // One entry per product line (PersonalInfoPresenter takes the 青少英语 one's gradingUrl).
            JsonObject g = grading(s);
            g.addProperty("plineTypeName", "青少英语");
            JsonArray all = new JsonArray();
            all.add(g);
            return ok(r, all);
        });

        // ---- trial / register (student base) ----
        s.route(student + "/api/Register/StudentRegister/GetRegisterStatus", r -> {
            JsonObject u = PassportRoutes.user(r, st);
            return u == null ? fail(r, PassportRoutes.BAD_SESSION, "") : ok(r, register(u));
        });
        s.route(student + "/api/Register/StudentRegister/GetDemoPrice", r -> ok(r, 9.9));
        s.route(student + "/api/Register/StudentRegister/UpdateStep1", r -> step(r, st, "IsComplateStep1"));
        s.route(student + "/api/Register/StudentRegister/UpdateStep2", r -> {
            JsonObject u = PassportRoutes.user(r, st);
            if (u == null) {
                return fail(r, PassportRoutes.BAD_SESSION, "");
            }
            register(u).addProperty("IsComplateStep2", true);
            if (r.has("LevelType")) {
                register(u).addProperty("LevelType", r.l("LevelType", 0));
            }
            register(u).add("KeyValueList", r.arr("KeyValueList"));
            return ok(r, true);
        });
        s.route(student + "/api/Register/StudentRegister/UpdateStep3", r -> step(r, st, "IsComplateStep3"));
        s.route(student + "/api/Register/StudentRegister/UpdateStep4", r -> step(r, st, "IsComplateStep4"));
        s.route(student + "/api/Register/StudentRegister/Check", r -> {
            JsonObject u = PassportRoutes.user(r, st);
            if (u == null) {
                return fail(r, PassportRoutes.BAD_SESSION, "");
            }
            JsonObject reg = register(u);
            return reg.get("IsComplateStep1").getAsBoolean() && reg.get("IsComplateStep2").getAsBoolean()
                    ? ok(r, true) : fail(r, 1004, "");
        });
        s.route(student + "/api/Register/StudentRegister/LessonPayment", r -> {
            JsonObject u = PassportRoutes.user(r, st);
            if (u == null) {
                return fail(r, PassportRoutes.BAD_SESSION, "");
            }
            JsonObject order = new JsonObject();
            order.addProperty("OrderId", "T" + st.newId());
            order.addProperty("userId", u.get("Id").getAsInt());
            order.addProperty("PayAmount", 9.9);
            order.addProperty("Describe", "Trial lesson");
            order.addProperty("Paid", false);
            st.table("orders").add(order);
            return ok(r, order);
        });
        s.route(student + "/api/Register/StudentRegister/GetCouponInfo", r -> {
            JsonObject u = PassportRoutes.user(r, st);
            if (u == null) {
                return fail(r, PassportRoutes.BAD_SESSION, "");
            }
            for (JsonObject c : st.where("coupons", "userId", u.get("Id").getAsInt())) {
                if (c.get("canUse").getAsBoolean()) {
                    JsonObject d = new JsonObject();
                    d.add("Denomination", c.get("denomination"));
                    d.add("CouponId", c.get("couponId"));
                    d.add("EndTime", c.get("endTime"));
                    return ok(r, d);
                }
            }
            return ok(r, null);
        });

        // ---- demo lessons (student base) ----
        s.route(student + "/api/Book/General/GetCourseListJson", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : st.rows("courses")) {
                JsonObject d = new JsonObject();
                d.add("Id", c.get("courseId"));
                d.add("Name", c.get("courseEName"));
                d.add("Cover", c.get("courseCover"));
                d.add("CourseSubjectName", c.get("courseSubjectEName"));
                d.addProperty("ClassTypeName", "Demo");
                d.add("Introduction", c.get("courseIntroduction"));
                d.add("Labels", c.get("courseLabels"));
                JsonArray cw = new JsonArray();
                for (JsonElement e : c.getAsJsonArray("coursewares")) {
                    JsonObject w = e.getAsJsonObject();
                    JsonObject x = new JsonObject();
                    x.add("Name", w.get("eName"));
                    x.add("FileName", w.get("fileName"));
                    x.add("PreviewUrl", w.get("previewUrl"));
                    cw.add(x);
                }
                d.add("Coursewares", cw);
                list.add(d);
            }
            return ok(r, pascalPage(r, list));
        });
        s.route(student + "/api/Book/General/GetTeacherListJson", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject t : st.rows("teachers")) {
                JsonObject d = demoTeacher(t);
                JsonObject dl = new JsonObject();
                dl.addProperty("Any", true);
                dl.add("AmTimeList", new JsonArray());
                dl.add("PmTimeList", demoTimes(st, t, 1));
                d.add("DateList", dl);
                d.addProperty("IsMatch", true);
                d.addProperty("IsBlack", false);
                d.addProperty("IsNearFree", dl.getAsJsonArray("PmTimeList").size() > 0);
                d.add("Labels", t.get("teacherLabels"));
                list.add(d);
            }
            return ok(r, pascalPage(r, list));
        });
        s.route(student + "/api/Book/General/GetTeacherDetailJson", r -> {
            JsonObject t = st.find("teachers", "teacherId", r.i("TeacherId", 0));
            if (t == null) {
                return fail(r, 1003, "");
            }
            JsonObject u = PassportRoutes.user(r, st);
            JsonObject d = demoTeacher(t);
            d.addProperty("IsFavorite", u != null && BookingRoutes.follow(st, u, t.get("teacherId").getAsInt()) != null);
            JsonArray labels = new JsonArray();
            int i = 1;
            for (JsonElement l : t.getAsJsonArray("teacherLabels")) {
                JsonObject x = new JsonObject();
                x.addProperty("LabelId", i);
                x.add("UserId", t.get("teacherId"));
                x.add("DisplayName", l);
                x.addProperty("OrderNum", i++);
                labels.add(x);
            }
            d.add("Labels", labels);
            return ok(r, d);
        });
        s.route(student + "/api/Book/General/GetTeacherTimeListJson", r -> {
            JsonObject t = st.find("teachers", "teacherId", r.i("TeacherId", 0));
            if (t == null) {
                return fail(r, 1003, "");
            }
            int offset = r.i("DayOffset", 0);
            JsonObject d = new JsonObject();
            d.addProperty("Date", Store.dateAfter(offset));
            JsonArray times = demoTimes(st, t, offset);
            d.addProperty("Any", times.size() > 0);
            d.add("AmTimeList", new JsonArray());
            d.add("PmTimeList", times);
            return ok(r, d);
        });
        s.route(student + "/api/Book/Book/CreateDemoForRegister", r -> {
            JsonObject u = PassportRoutes.user(r, st);
            if (u == null) {
                return fail(r, PassportRoutes.BAD_SESSION, "");
            }
            JsonObject type = r.params.containsKey("StudentBookClassType") && r.params.get("StudentBookClassType").isJsonObject()
                    ? r.params.get("StudentBookClassType").getAsJsonObject() : new JsonObject();
            Req inner = new Req.Wrapped(r)
                    .put("beginTime", r.s("Time"))
                    .put("teacherId", r.s("TeacherId"))
                    .put("courseId", type.has("CourseId") ? type.get("CourseId").getAsString() : "")
                    .put("classType", "3");
            JsonObject answer = (JsonObject) BookingRoutes.bookTime(inner, st);
            if (!answer.get("Rstatus").getAsBoolean()) {
                return fail(r, 1001, answer.get("Rmsg").getAsString());
            }
            register(u).addProperty("IsComplateStep1", true);
            return ok(r, answer.get("Rdata"));
        });
    }

    /** The user's trial progress, kept on the user row. */
    static JsonObject register(JsonObject u) {
        if (!u.has("Register")) {
            JsonObject reg = new JsonObject();
            boolean student = u.has("IsStudent") && u.get("IsStudent").getAsBoolean();
            reg.addProperty("IsComplateStep1", student);
            reg.addProperty("IsComplateStep2", student);
            reg.addProperty("IsComplateStep3", student);
            reg.addProperty("IsComplateStep4", student);
            reg.addProperty("HasBuy", student);
            reg.addProperty("Price", 0);
            reg.addProperty("ClassType", 2);
            reg.addProperty("PlineType", 2);
            reg.addProperty("LevelType", u.has("LevelType") ? u.get("LevelType").getAsLong() : 1);
            u.add("Register", reg);
        }
        return u.getAsJsonObject("Register");
    }

    private static Object step(Req r, Store st, String flag) {
        JsonObject u = PassportRoutes.user(r, st);
        if (u == null) {
            return fail(r, PassportRoutes.BAD_SESSION, "");
        }
        JsonObject reg = register(u);
        reg.addProperty(flag, true);
        for (String k : new String[]{"LevelType", "ClassType", "PackageId", "CouponId", "CourseId"}) {
            if (r.has(k)) {
                reg.addProperty(k, r.s(k));
            }
        }
        return ok(r, true);
    }

    /** Classes of this week that the user has finished. */
    static int weekFinished(Store st, JsonObject u) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        long weekStart = c.getTimeInMillis();
        int n = 0;
        for (JsonObject b : st.bookingsOf(u)) {
            JsonObject slot = st.find("slots", "arrangeCourseId", b.get("arrangeCourseId").getAsLong());
            long t = slot == null ? 0 : BookingRoutes.beginMillis(slot);
            if (t >= weekStart && t < System.currentTimeMillis()) {
                n++;
            }
        }
        return n;
    }

    private static Object publicClasses(Req r, Store st, boolean ahead) {
        JsonObject u = PassportRoutes.user(r, st);
        JsonArray list = new JsonArray();
        for (JsonObject slot : st.rows("slots")) {
            if (!slot.get("public").getAsBoolean()) {
                continue;
            }
            JsonObject c = BookingRoutes.arrangeInfo(st, slot, u);
            if ((c.get("beginTimestamp").getAsLong() > 0) == ahead) {
                list.add(c);
            }
        }
        return ok(r, BookingRoutes.page(r, list));
    }

    private static JsonObject grading(StubServer s) {
        JsonObject d = new JsonObject();
        d.addProperty("gradingUrl", s.link("/profile/profile.html"));
        d.addProperty("url", s.link("/profile/profile.html"));
        return d;
    }

    private static JsonObject pascalPage(Req r, JsonArray all) {
        JsonObject p = BookingRoutes.page(r, all);
        JsonObject d = new JsonObject();
        d.add("PageCount", p.get("totalPage"));
        d.add("List", p.get("list"));
        return d;
    }

    private static JsonObject demoTeacher(JsonObject t) {
        JsonObject d = new JsonObject();
        d.add("TeacherId", t.get("teacherId"));
        d.add("Photo", t.get("teacherPhoto"));
        d.add("EName", t.get("teacherEName"));
        d.add("TeacherTypeName", t.get("teacherTypeName"));
        d.add("EvalutionScore", t.get("teacherAverageScore"));
        d.add("Introduction", t.get("teacherIntroduction"));
        d.add("IntroVoice", t.get("teacherIntroVoice"));
        d.add("LevelTypeName", t.get("teacherLevelTypeName"));
        return d;
    }

    /** The teacher's hours on the day, free unless a class already holds them. */
    private static JsonArray demoTimes(Store st, JsonObject t, int offset) {
        JsonArray list = new JsonArray();
        String date = Store.dateAfter(offset);
        for (JsonElement h : st.table("teacherHours")) {
            String begin = date + String.format(Locale.US, " %02d:00", h.getAsInt());
            boolean taken = false;
            for (JsonObject slot : st.where("slots", "teacherId", t.get("teacherId").getAsInt())) {
                taken |= slot.get("beginTime").getAsString().equals(begin);
            }
            JsonObject x = new JsonObject();
            x.addProperty("Text", begin.substring(11));
            x.addProperty("Value", begin);
            x.addProperty("IsFree", !taken && (offset > 0
                    || h.getAsInt() > Calendar.getInstance().get(Calendar.HOUR_OF_DAY)));
            list.add(x);
        }
        return list;
    }
}
