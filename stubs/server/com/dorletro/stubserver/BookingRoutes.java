// Stand-in for the app's own API server: classes, booking, course detail, messages, evaluation, curriculum.
package com.dorletro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static com.dorletro.stubserver.StubServer.fail;
import static com.dorletro.stubserver.StubServer.ok;

/**
 * A class ("arrange course") is a row of the slots table; a booking links a user to it. The
 * class a client sees is built by {@link #arrangeInfo}: slot, course and teacher merged, plus
 * what depends on the caller (myself, book, cancel, enter) and the clock (beginTimestamp, in
 * seconds from now). Booking codes are the app's: tssr5001 full, tssr5002 already booked,
 * tssr5003 time taken, tssr5008 teacher not free, tarr5015 too late to cancel.
 */
final class BookingRoutes {

    static final String NO_SESSION = "tlog0001";
    /** Entry opens this many seconds before a class begins. */
    static final long ENTER_BEFORE = 15 * 60;

    private BookingRoutes() {
    }

    static void register(StubServer s, Store st) {
        String studentNew = "/studentnew";
        // ---- curriculum ----
        s.route(studentNew + "/Schedule/getPendingList", r -> {
            JsonObject u = PassportRoutes.user(r, st);
            if (u == null) {
                return fail(r, NO_SESSION, "");
            }
            JsonObject d = new JsonObject();
            d.add("pendingArrangeCourse", page(r, myClasses(st, u, true)));
            return ok(r, d);
        });
        s.route(studentNew + "/Schedule/getArrangeCourseList", r -> {
            JsonObject u = PassportRoutes.user(r, st);
            if (u == null) {
                return fail(r, NO_SESSION, "");
            }
            int status = r.i("arrangeCourseStatusType", 0);
            int classType = r.i("classType", 0);
            String key = r.s("searchKeyWord").toLowerCase(Locale.US);
            JsonArray list = new JsonArray();
            for (JsonElement e : myClasses(st, u, false)) {
                JsonObject c = e.getAsJsonObject();
                if (status > 0 && c.get("arrangeCourseStatusType").getAsInt() != status) {
                    continue;
                }
                if (classType > 0 && c.get("classType").getAsInt() != classType) {
                    continue;
                }
                if (!key.isEmpty() && !(c.get("courseEName").getAsString() + c.get("teacherEName").getAsString())
                        .toLowerCase(Locale.US).contains(key)) {
                    continue;
                }
                list.add(c);
            }
            return ok(r, page(r, list));
        });
        s.route(studentNew + "/Schedule/getArrangeCourseSearch", r -> {
            JsonObject d = new JsonObject();
            d.add("classTypes", nameValues("1", "1v4", "2", "1v1", "9", "Public class"));
            d.add("arrangeCourseStatusTypes", nameValues("32", "To attend", "64", "In class", "128", "Finished"));
            d.add("attachmentTypes", nameValues("1", "Attended", "2", "Absent"));
            return ok(r, d);
        });
        s.route(studentNew + "/Schedule/getStuBookDateRange", r -> {
            // [first bookable day, last bookable day], the array the schedule presenter reads.
            JsonArray d = new JsonArray();
            d.add(Store.dateAfter(-60));
            d.add(Store.dateAfter(60));
            return ok(r, d);
        });
        s.route(studentNew + "/Schedule/getCalendarList", r -> calendar(r, st));
        s.route(studentNew + "/bookhome/unBook", r -> unBook(r, st));
        // ---- a class ----
        s.route(studentNew + "/detail/getCourseJson", r -> {
            JsonObject slot = st.find("slots", "arrangeCourseId", r.s("arrangeCourseId"));
            if (slot == null) {
                return fail(r, "tcur0404", "no such class");
            }
            return ok(r, arrangeInfo(st, slot, PassportRoutes.user(r, st)));
        });
        s.route(studentNew + "/share/findArrangeCourseMsg", r -> {
            JsonObject u = PassportRoutes.user(r, st);
            JsonArray list = new JsonArray();
            List<JsonObject> msgs = st.where("messages", "arrangeCourseId", r.s("arrangeCourseId"));
            for (int i = msgs.size() - 1; i >= 0; i--) {
                list.add(messageView(st, msgs.get(i), u));
            }
            JsonObject d = page(r, list);
            d.addProperty("totalCount", list.size());
            return ok(r, d);
        });
        s.route(studentNew + "/share/CreateArrangeCourseMsg", r -> {
            JsonObject u = PassportRoutes.user(r, st);
            if (u == null) {
                return fail(r, NO_SESSION, "");
            }
            if (r.s("msg").trim().isEmpty()) {
                return fail(r, "tmsg0001", "empty message");
            }
            JsonObject m = new JsonObject();
            m.addProperty("id", st.newId());
            m.addProperty("arrangeCourseId", r.l("arrangeCourseId", 0));
            m.addProperty("userId", u.get("Id").getAsInt());
            m.addProperty("userName", PassportRoutes.str(u, "EName"));
            m.addProperty("msg", r.s("msg"));
            m.addProperty("createTime", now());
            st.table("messages").add(m);
            return ok(r, messageView(st, m, u));
        });
        s.route(studentNew + "/shared/baiduTranslate", r -> {
            String text = r.s("original");
            JsonObject w = st.find("dictionary", "wordName", text.trim().toLowerCase(Locale.US));
            // The app reads data as the translated text itself.
            return ok(r, w == null ? text : w.get("translation").getAsString());
        });
        s.route(studentNew + "/evaluation/getEvaluation", r -> {
            JsonObject slot = st.find("slots", "arrangeCourseId", r.s("arrangeCourseId"));
            if (slot == null) {
                return fail(r, "tcur0404", "no such class");
            }
            JsonObject t = st.find("teachers", "teacherId", slot.get("teacherId").getAsInt());
            JsonObject u = PassportRoutes.user(r, st);
            JsonObject d = new JsonObject();
            d.addProperty("userId", t.get("teacherId").getAsInt());
            d.add("eName", t.get("teacherEName"));
            d.add("cName", t.get("teacherCName"));
            d.add("photo", t.get("teacherPhoto"));
            d.add("introduction", t.get("teacherIntroduction"));
            d.add("introVoice", t.get("teacherIntroVoice"));
            d.add("levelTypeName", t.get("teacherLevelTypeName"));
            d.add("averageStar", t.get("teacherAverageScore"));
            d.add("labels", t.get("teacherLabels"));
            d.addProperty("isFavorite", u != null && follow(st, u, t.get("teacherId").getAsInt()) != null);
            d.addProperty("totalReward", u != null && u.has("UCoin") ? u.get("UCoin").getAsInt() : 0);
            JsonArray rewards = new JsonArray();
            for (int reward : new int[]{5, 10, 50}) {
                JsonObject o = new JsonObject();
                o.addProperty("reward", reward);
                o.addProperty("gName", reward + "U");
                o.addProperty("cover", "");
                rewards.add(o);
            }
            d.add("rewards", rewards);
            d.add("evaluationItem", evaluationItems(false));
            d.add("platformEvaluationItem", evaluationItems(true));
            return ok(r, d);
        });
        s.route(studentNew + "/evaluation/getTeacherLabel", r -> {
            JsonArray list = new JsonArray();
            for (String l : new String[]{"Patient", "Fun", "Clear", "Lively", "Kind", "Well prepared"}) {
                list.add(l);
            }
            return ok(r, page(r, list));
        });
        s.route(studentNew + "/evaluation/createClassEvaluation", r -> {
            JsonObject u = PassportRoutes.user(r, st);
            if (u == null) {
                return fail(r, NO_SESSION, "");
            }
            JsonObject slot = st.find("slots", "arrangeCourseId", r.s("arrangeCourseId"));
            if (slot == null || !booked(st, u, slot)) {
                return fail(r, "tcur0404", "not your class");
            }
            if (evaluationOf(st, u, slot) != null) {
                return fail(r, "teva0001", "already evaluated");
            }
            if (beginMillis(slot) > System.currentTimeMillis()) {
                return fail(r, "teva0003", "class not yet held");
            }
            JsonArray scored = r.arr("evaluationItems");
            for (JsonElement item : evaluationItems(false)) {
                boolean given = false;
                for (JsonElement e : scored) {
                    JsonObject g = e.isJsonObject() ? e.getAsJsonObject() : null;
                    given |= g != null && g.get("evaluationItemId").getAsInt()
                            == item.getAsJsonObject().get("evaluationItemId").getAsInt()
                            && g.has("itemScore") && g.get("itemScore").getAsInt() > 0;
                }
                if (!given) {
                    return fail(r, "teva0002", "every item needs a score");
                }
            }
            JsonObject ev = new JsonObject();
            ev.addProperty("userId", u.get("Id").getAsInt());
            ev.add("arrangeCourseId", slot.get("arrangeCourseId"));
            ev.addProperty("teacherId", r.i("teacherId", slot.get("teacherId").getAsInt()));
            ev.addProperty("comment", r.s("comment"));
            ev.addProperty("reward", r.i("reward", 0));
            if (r.i("reward", 0) > 0 && u.has("UCoin")) {
                u.addProperty("UCoin", Math.max(0, u.get("UCoin").getAsInt() - r.i("reward", 0)));
            }
            ev.add("evaluationItems", r.arr("evaluationItems"));
            ev.add("impressionList", r.arr("impressionList"));
            ev.add("platformEvaluationItems", r.arr("platformEvaluationItems"));
            ev.addProperty("createTime", now());
            st.table("evaluations").add(ev);
            return ok(r, true);
        });
        s.route(studentNew + "/shared/followOrNot", r -> {
            JsonObject u = PassportRoutes.user(r, st);
            if (u == null) {
                return fail(r, NO_SESSION, "");
            }
            int teacherId = r.i("fUserId", r.i("teacherId", 0));
            JsonObject t = st.find("teachers", "teacherId", teacherId);
            if (t == null) {
                return fail(r, "tfol0001", "no such teacher");
            }
            JsonObject f = follow(st, u, teacherId);
            if (f != null) {
                st.remove("follows", f);
                return ok(r, false);
            }
            f = new JsonObject();
            f.addProperty("userId", u.get("Id").getAsInt());
            f.addProperty("teacherId", teacherId);
            st.table("follows").add(f);
            return ok(r, true);
        });
        s.route(studentNew + "/share/findVideoListUrl", r -> {
            JsonObject slot = st.find("slots", "arrangeCourseId", r.s("arrangeCourseId"));
            if (slot == null) {
                return fail(r, "tcur0404", "no such class");
            }
            JsonObject course = st.find("courses", "courseId", slot.get("courseId").getAsInt());
            JsonArray list = new JsonArray();
            if (slot.has("video") && slot.get("video").getAsBoolean()) {
                JsonObject v = new JsonObject();
                v.addProperty("viewUrl", s.link("/share/video/" + slot.get("arrangeCourseId").getAsString() + ".html"));
                v.addProperty("validTime", Store.dateAfter(30));
                list.add(v);
            }
            JsonObject info = new JsonObject();
            info.add("courseEName", course.get("courseEName"));
            info.add("courseCover", course.get("courseCover"));
            JsonObject d = new JsonObject();
            d.addProperty("existVideoUrls", list.size() > 0);
            d.add("courseInfo", info);
            d.add("videos", list);
            return ok(r, d);
        });
        s.route(studentNew + "/share/enterArrangeCourseUrl", r -> enter(s, r, st));
        // the test classroom: a room of its own with the first teacher and course
        s.route(studentNew + "/share/enterTest", r -> {
            JsonObject u = PassportRoutes.user(r, st);
            if (u == null) {
                return fail(r, NO_SESSION, "");
            }
            return ok(r, ClassroomRoutes.enterLink(s, st, u, "test", 101, 201));
        });
        // ---- booking ----
        s.route(studentNew + "/bookhome/getRecommendList", r -> recommended(r, st));
        s.route(studentNew + "/bookhome/getRecommendSearch", r -> searchOptions(r, st));
        s.route(studentNew + "/bookhome/getRecommendTimeSearch", r -> searchOptions(r, st));
        s.route(studentNew + "/general/getCourseListJson", r -> courses(r, st));
        s.route(studentNew + "/junior/getCourseListJson", r -> juniorCourses(r, st));
        s.route(studentNew + "/book/submit/bookRecommend", r -> book(r, st));
        s.route(studentNew + "/book/submit/bookTime", r -> bookTime(r, st));
        s.route(studentNew + "/book/submit/overseasBook", r -> overseasBook(r, st));
        s.route(studentNew + "/general/getTimeListJson", r -> timeList(r, st));
        s.route(studentNew + "/bookhome/getRecommendTeacherTimeListJson", r -> timeList(r, st));
        s.route(studentNew + "/overseas/getTimeListJson", r -> timeList(r, st));
        s.route(studentNew + "/general/getTeacherTimeListByDays", r -> timeList(r, st));
        s.route(studentNew + "/bookhome/getTeacherInfo", r -> {
            JsonObject t = st.find("teachers", "teacherId", r.i("teacherId", 0));
            if (t == null) {
                return fail(r, "ttea0001", "no such teacher");
            }
            return ok(r, teacherDetail(st, t, PassportRoutes.user(r, st)));
        });
        s.route(studentNew + "/bookhome/getClassTypeListByTeacher", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject ct : st.rows("courseTypes")) {
                JsonObject o = new JsonObject();
                o.addProperty("classType", ct.get("courseTypeId").getAsInt());
                o.addProperty("classTypeName", ct.get("courseTypeName").getAsString());
                o.addProperty("courseTypeId", ct.get("courseTypeId").getAsInt());
                o.addProperty("courseTypeName", ct.get("courseTypeName").getAsString());
                list.add(o);
            }
            return ok(r, list);
        });
        s.route(studentNew + "/general/getTeacherListJson", r -> teachers(r, st));
        s.route(studentNew + "/bookhome/getRecommendTeacherList", r -> teachers(r, st));
        s.route(studentNew + "/general/getTeacherSearchJson", r -> searchOptions(r, st));
        s.route(studentNew + "/bookhome/GetRecommendCourseSubjectList", r -> subjects(r, st));
        s.route(studentNew + "/overseas/getSubjectList", r -> overseasSubjects(r, st));
        s.route(studentNew + "/bookhome/getCourseLabelList", r -> {
            JsonObject d = new JsonObject();
            JsonArray labels = labelOptions(st);
            d.add("nameValueList", labels);
            d.add("list", labels);
            d.addProperty("today", Store.dateAfter(0));
            d.addProperty("tomorrow", Store.dateAfter(1));
            d.addProperty("afterTomorrow", Store.dateAfter(2));
            JsonArray times = new JsonArray();
            for (JsonElement h : st.table("teacherHours")) {
                times.add(h.getAsInt());
            }
            d.add("timeList", times);
            d.add("recommendSubjectOptionList", subjectList(st));
            return ok(r, d);
        });
        // the junior course list's filter: the course labels as {value, name}
        s.route(studentNew + "/general/getCourseSearchJson", r -> ok(r, labelOptions(st)));
        s.route(studentNew + "/junior/getCourseSearchJson", r -> {
            JsonObject d = new JsonObject();
            d.add("subjectList", subjectList(st));
            d.add("courseTypeList", st.table("courseTypes"));
            return ok(r, d);
        });
        // the teacher list's filter: teacher labels in groups, {cName, labels: [{id, cName}]}
        s.route(studentNew + "/general/getUserLabelJson", r -> ok(r, st.table("teacherLabelGroups")));
        // the courses of a course package, in order; each can be booked unless the caller has done it already
        s.route(studentNew + "/general/getPackageCourseList", r -> {
            JsonObject u = PassportRoutes.user(r, st);
            JsonArray list = new JsonArray();
            for (JsonObject c : st.rows("courses")) {
                boolean done = false;
                for (JsonObject slot : st.where("slots", "courseId", c.get("courseId").getAsInt())) {
                    done |= u != null && booked(st, u, slot) && beginMillis(slot) <= System.currentTimeMillis();
                }
                JsonObject o = new JsonObject();
                o.add("id", c.get("courseId"));
                for (String k : new String[]{"courseEName", "courseCName", "courseCover", "courseIntroduction",
                        "courseSubjectId", "courseSubjectEName", "courseSubjectCName", "courseLabels", "coursewares"}) {
                    o.add(k, c.get(k));
                }
                o.add("courseLevelType", c.get("levelType"));
                o.add("seName", c.get("courseSubjectEName"));
                o.add("scName", c.get("courseSubjectCName"));
                o.addProperty("orderNum", list.size() + 1);
                o.addProperty("book", !done);
                o.addProperty("complete", done);
                o.addProperty("finished", done);
                o.addProperty("black", false);
                list.add(o);
            }
            return ok(r, list);
        });
        // the metro lines: {metroLine: [{id, lineName, book}]}
        s.route(studentNew + "/general/getMetroLine", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject l : st.rows("metroLines")) {
                JsonObject o = new JsonObject();
                o.add("id", l.get("id"));
                o.add("lineName", l.get("name"));
                o.addProperty("book", true);
                list.add(o);
            }
            JsonObject d = new JsonObject();
            d.add("metroLine", list);
            return ok(r, d);
        });
        // every line with its courses as stations; a station has a course while a class of it lies ahead
        s.route(studentNew + "/general/getMetroCourseList", r -> {
            JsonArray lines = new JsonArray();
            for (JsonObject l : st.rows("metroLines")) {
                JsonArray nodes = new JsonArray();
                for (JsonElement id : l.getAsJsonArray("courseIds")) {
                    JsonObject c = st.find("courses", "courseId", id.getAsInt());
                    if (c == null) {
                        continue;
                    }
                    boolean ahead = false;
                    for (JsonObject slot : st.where("slots", "courseId", id.getAsInt())) {
                        ahead |= !(slot.has("public") && slot.get("public").getAsBoolean())
                                && beginMillis(slot) > System.currentTimeMillis();
                    }
                    JsonObject o = new JsonObject();
                    o.add("id", c.get("courseId"));
                    o.add("eName", c.get("courseEName"));
                    o.add("seName", c.get("courseEName"));
                    o.add("cover", c.get("courseCover"));
                    o.add("courseSubjectEName", c.get("courseSubjectEName"));
                    o.add("introduction", c.get("courseIntroduction"));
                    o.addProperty("hasCourse", ahead);
                    o.add("labels", c.get("courseLabels"));
                    o.add("gramars", c.get("courseGrammar"));
                    o.add("words", c.get("words"));
                    o.add("coursewares", c.get("coursewares"));
                    nodes.add(o);
                }
                JsonObject o = new JsonObject();
                o.add("id", l.get("id"));
                o.add("lineName", l.get("name"));
                o.add("metroLineCourseNodeList", nodes);
                lines.add(o);
            }
            return ok(r, lines);
        });
        // ---- booking home ----
        s.route(studentNew + "/bookhome/getStudentApplyLevel", r -> {
            JsonObject u = PassportRoutes.user(r, st);
            if (u == null) {
                return fail(r, NO_SESSION, "");
            }
            JsonObject d = new JsonObject();
            d.addProperty("applyLevel", u.has("ApplyLevel") ? u.get("ApplyLevel").getAsInt() : 1);
            d.addProperty("levelType", u.has("LevelType") ? u.get("LevelType").getAsLong() : 1);
            return ok(r, d);
        });
        s.route(studentNew + "/bookhome/getCourseType", r -> courseTypes(r, st));
        s.route(studentNew + "/bookhome/getClassTypeList", r -> courseTypes(r, st));
        s.route(studentNew + "/partner/getPartnerClassType", r -> courseTypes(r, st));
        s.route(studentNew + "/bookhome/updateCourseType", r -> {
            JsonObject u = PassportRoutes.user(r, st);
            if (u == null) {
                return fail(r, NO_SESSION, "");
            }
            u.addProperty("CourseTypeId", r.i("courseTypeId", 0));
            return ok(r, true);
        });
        s.route(studentNew + "/bookhome/selectClassType", r -> {
            JsonObject u = PassportRoutes.user(r, st);
            if (u == null) {
                return fail(r, NO_SESSION, "");
            }
            boolean student = u.has("IsStudent") && u.get("IsStudent").getAsBoolean();
            int classType = r.i("classType", 1);
            JsonObject d = new JsonObject();
            d.addProperty("hasDemo", !student);
            d.addProperty("hasLine", classType == 1);
            d.addProperty("hasCourseType", true);
            d.addProperty("hasGeneral", classType == 1);
            d.addProperty("hasJunior", classType != 1 && classType != 2);
            d.addProperty("hasRecommond", true);
            d.addProperty("hasJapanese", false);
            d.addProperty("hasSelectCourse", true);
            d.addProperty("hasOverseasTutorial", false);
            d.addProperty("hasLevelType", true);
            d.addProperty("hasSelectTime", true);
            d.addProperty("hasSelectTeacher", true);
            d.addProperty("hasSvipDemo", false);
            d.addProperty("hasSelectOverseasTeacher", false);
            d.addProperty("hasSvipTutorial", false);
            // A course type may name its own booking path (its "select" flags).
            JsonObject ct = st.find("courseTypes", "courseTypeId", classType);
            if (ct != null && ct.has("select")) {
                for (java.util.Map.Entry<String, JsonElement> e : ct.getAsJsonObject("select").entrySet()) {
                    d.add(e.getKey(), e.getValue());
                }
            }
            return ok(r, d);
        });
        s.route(studentNew + "/detail/getEvaluationJson", r -> {
            JsonObject u = PassportRoutes.user(r, st);
            JsonObject slot = st.find("slots", "arrangeCourseId", r.s("arrangeCourseId"));
            if (u == null || slot == null) {
                return fail(r, "tcur0404", "no such class");
            }
            JsonObject t = st.find("teachers", "teacherId", slot.get("teacherId").getAsInt());
            JsonArray list = new JsonArray();
            for (JsonObject ev : st.where("evaluations", "arrangeCourseId", slot.get("arrangeCourseId").getAsLong())) {
                JsonObject student = st.userById(ev.get("userId").getAsInt());
                JsonObject o = new JsonObject();
                o.add("studentId", ev.get("userId"));
                o.addProperty("studentEName", student == null ? "" : PassportRoutes.str(student, "EName"));
                o.addProperty("studentPhoto", student == null ? "" : PassportRoutes.str(student, "Photo"));
                o.add("studentCreateTime", ev.get("createTime"));
                o.add("studentComment", ev.get("comment"));
                o.add("studentReward", ev.get("reward"));
                o.add("teacherEName", t.get("teacherEName"));
                o.add("teacherPhoto", t.get("teacherPhoto"));
                o.addProperty("teacherCreateTime", "");
                o.addProperty("teacherComment", "");
                o.add("teacherEvaluationList", new JsonArray());
                JsonArray mine = new JsonArray();
                for (JsonElement e : ev.getAsJsonArray("evaluationItems")) {
                    if (!e.isJsonObject()) {
                        continue;
                    }
                    JsonObject g = e.getAsJsonObject();
                    JsonObject item = new JsonObject();
                    String name = "";
                    for (JsonElement def : evaluationItems(false)) {
                        if (def.getAsJsonObject().get("evaluationItemId").getAsInt() == g.get("evaluationItemId").getAsInt()) {
                            name = def.getAsJsonObject().get("cName").getAsString();
                        }
                    }
                    item.addProperty("evaluationItemCName", name);
                    item.addProperty("itemScore", g.has("itemScore") ? g.get("itemScore").getAsInt() : 0);
                    item.addProperty("evaluationItemImpression", g.has("badImpression") && !g.get("badImpression").isJsonNull()
                            ? g.get("badImpression").getAsString() : "");
                    item.addProperty("score", true);
                    item.addProperty("comment", false);
                    mine.add(item);
                }
                o.add("studentEvaluationList", mine);
                list.add(o);
            }
            return ok(r, list);
        });
    }

    /** The caller's contracts, one per course type, with lessons used / total. */
    private static Object courseTypes(Req r, Store st) {
        JsonObject u = PassportRoutes.user(r, st);
        if (u == null) {
            return fail(r, NO_SESSION, "");
        }
        int used = st.bookingsOf(u).size();
        JsonArray list = new JsonArray();
        for (JsonObject ct : st.rows("courseTypes")) {
            JsonObject o = new JsonObject();
            int id = ct.get("courseTypeId").getAsInt();
            o.addProperty("classType", id);
            o.addProperty("classTypeName", ct.get("courseTypeName").getAsString());
            o.addProperty("courseTypeId", id);
            o.addProperty("courseTypeName", ct.get("courseTypeName").getAsString());
            // The booking tab lists only the youth products, named so by the product type.
            o.addProperty("productTypeName", ct.has("productTypeName")
                    ? ct.get("productTypeName").getAsString() : ct.get("courseTypeName").getAsString());
            o.addProperty("packageId", ct.has("packageId") ? ct.get("packageId").getAsInt() : 0);
            o.addProperty("packageName", ct.has("packageId") ? ct.get("courseTypeName").getAsString() : "");
            o.addProperty("beginDate", Store.dateAfter(-30));
            o.addProperty("endDate", PassportRoutes.str(u, "EndDate"));
            o.addProperty("book", true);
            o.addProperty("bookSelectType", 1);
            o.addProperty("bookTeacher", true);
            o.addProperty("classTime", 25);
            o.addProperty("contractStatusType", 1);
            o.addProperty("execution", true);
            o.addProperty("juniorPartner", false);
            o.addProperty("juniorPartnerMate", false);
            o.addProperty("limit", false);
            // the type's class size: 1 for private lessons
            o.add("maxBookNum", ct.get("maxBookNum"));
            o.addProperty("overdue", false);
            o.addProperty("overseasTeacher", false);
            o.addProperty("remainClassType", true);
            int total = 30;
            int completed = id == 1 ? Math.min(used, total) : 0;
            o.addProperty("completed", completed);
            o.addProperty("total", total);
            o.addProperty("process", completed * 100.0 / total);
            o.add("contractTypeIds", new JsonArray());
            list.add(o);
        }
        JsonObject d = new JsonObject();
        boolean student = u.has("IsStudent") && u.get("IsStudent").getAsBoolean();
        d.addProperty("classType", student);
        d.addProperty("noClassType", !student);
        d.addProperty("general", student);
        d.addProperty("over", false);
        d.add("classTypeInfoList", student ? list : new JsonArray());
        d.add("list", student ? list : new JsonArray());
        return ok(r, d);
    }

    // ---- views ----

    static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);

    static long beginMillis(JsonObject slot) {
        try {
            return TIME.parse(slot.get("beginTime").getAsString()).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** When the class ends; its beginning where it has no end time. */
    static long endMillis(JsonObject slot) {
        try {
            return slot.has("endTime") ? TIME.parse(slot.get("endTime").getAsString()).getTime() : beginMillis(slot);
        } catch (ParseException e) {
            return 0;
        }
    }

    static String now() {
        return TIME.format(new Date());
    }

    static boolean booked(Store st, JsonObject u, JsonObject slot) {
        return booking(st, u, slot) != null;
    }

    static JsonObject booking(Store st, JsonObject u, JsonObject slot) {
        for (JsonObject b : st.bookingsOf(u)) {
            if (b.get("arrangeCourseId").getAsLong() == slot.get("arrangeCourseId").getAsLong()) {
                return b;
            }
        }
        return null;
    }

    static JsonObject follow(Store st, JsonObject u, int teacherId) {
        for (JsonObject f : st.where("follows", "userId", u.get("Id").getAsInt())) {
            if (f.get("teacherId").getAsInt() == teacherId) {
                return f;
            }
        }
        return null;
    }

    static JsonObject evaluationOf(Store st, JsonObject u, JsonObject slot) {
        for (JsonObject e : st.where("evaluations", "arrangeCourseId", slot.get("arrangeCourseId").getAsLong())) {
            if (e.get("userId").getAsInt() == u.get("Id").getAsInt()) {
                return e;
            }
        }
        return null;
    }

    /** One class as the app's ArrangeCourseInfoBean reads it. */
    static JsonObject arrangeInfo(Store st, JsonObject slot, JsonObject u) {
        JsonObject c = new JsonObject();
        JsonObject course = st.find("courses", "courseId", slot.get("courseId").getAsInt());
        JsonObject teacher = st.find("teachers", "teacherId", slot.get("teacherId").getAsInt());
        for (JsonObject src : new JsonObject[]{course, teacher}) {
            if (src != null) {
                for (java.util.Map.Entry<String, JsonElement> e : src.entrySet()) {
                    c.add(e.getKey(), e.getValue());
                }
            }
        }
        for (java.util.Map.Entry<String, JsonElement> e : slot.entrySet()) {
            if (!e.getKey().equals("public") && !e.getKey().equals("day")) {
                c.add(e.getKey(), e.getValue());
            }
        }
        long seconds = (beginMillis(slot) - System.currentTimeMillis()) / 1000;
        boolean mine = u != null && booked(st, u, slot);
        int count = st.where("bookings", "arrangeCourseId", slot.get("arrangeCourseId").getAsLong()).size();
        int max = slot.get("maxBookNum").getAsInt();
        boolean isPublic = slot.has("public") && slot.get("public").getAsBoolean();
        c.addProperty("id", slot.get("arrangeCourseId").getAsLong());
        c.addProperty("beginTimestamp", seconds);
        c.addProperty("enterTimestamp", ENTER_BEFORE);
        c.addProperty("currentBookNum", count);
        c.addProperty("myself", mine);
        c.addProperty("book", !mine && count < max && seconds > 0);
        c.addProperty("cancel", mine && seconds > 0);
        c.addProperty("enter", mine && seconds - ENTER_BEFORE <= 0 && seconds > -30 * 60);
        c.addProperty("cancelling", 3);
        c.addProperty("unBookLimitTimes", false);
        c.addProperty("evaluation", mine && seconds <= 0 && evaluationOf(st, u, slot) == null);
        c.addProperty("video", slot.has("video") && slot.get("video").getAsBoolean());
        c.addProperty("favorite", u != null && teacher != null && follow(st, u, teacher.get("teacherId").getAsInt()) != null);
        // Partners can be invited to one's own 1v1 class, classmates to one's own group class.
        c.addProperty("partner", mine && max == 1);
        c.addProperty("classmate", mine && max > 1);
        c.addProperty("publicX", isPublic);
        c.addProperty("public", isPublic);
        // the app's codes: 1 and 16 a class still being matched, 32 booked, 64 under way, 128 over
        boolean over = endMillis(slot) <= System.currentTimeMillis();
        c.addProperty("arrangeCourseStatusType", seconds > 0 ? 32 : over ? 128 : 64);
        c.addProperty("arrangeCourseStatusTypeName", seconds > 0 ? "To attend" : over ? "Finished" : "In class");
        c.addProperty("attendanceType", seconds > 0 ? 0 : 1);
        c.addProperty("attendanceTypeName", seconds > 0 ? "" : "Attended");
        if (teacher != null) {
            c.addProperty("teacherEvalutionScore", teacher.get("teacherAverageScore").getAsDouble());
        }
        return c;
    }

    /** The caller's classes, soonest first; only those ahead when futureOnly. */
    static JsonArray myClasses(Store st, JsonObject u, boolean futureOnly) {
        List<JsonObject> slots = new ArrayList<>();
        for (JsonObject b : st.bookingsOf(u)) {
            JsonObject slot = st.find("slots", "arrangeCourseId", b.get("arrangeCourseId").getAsLong());
            if (slot != null && (!futureOnly || beginMillis(slot) > System.currentTimeMillis())) {
                slots.add(slot);
            }
        }
        slots.sort((a, b) -> Long.compare(beginMillis(a), beginMillis(b)));
        JsonArray list = new JsonArray();
        for (JsonObject slot : slots) {
            list.add(arrangeInfo(st, slot, u));
        }
        return list;
    }

    /** A page of a list by pageIndex / pageSize: {list, pageIndex, totalPage, totalCount}. */
    static JsonObject page(Req r, JsonArray all) {
        int size = Math.max(1, r.i("pageSize", 10));
        int index = Math.max(1, r.i("pageIndex", 1));
        JsonArray list = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(all.size(), index * size); i++) {
            list.add(all.get(i));
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        d.addProperty("pageIndex", index);
        d.addProperty("totalPage", (all.size() + size - 1) / size);
        d.addProperty("totalCount", all.size());
        return d;
    }

    static JsonArray nameValues(String... pairs) {
        JsonArray a = new JsonArray();
        for (int i = 0; i < pairs.length; i += 2) {
            JsonObject o = new JsonObject();
            o.addProperty("value", Integer.parseInt(pairs[i]));
            o.addProperty("name", pairs[i + 1]);
            a.add(o);
        }
        return a;
    }

    /** The items a class is scored on (EvaluationItemDataBean's EvaluationItemBean). */
    static JsonArray evaluationItems(boolean platform) {
        String[] names = platform ? new String[]{"Sound", "Video"} : new String[]{"Teaching", "Pronunciation", "Atmosphere"};
        JsonArray a = new JsonArray();
        for (int i = 0; i < names.length; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("evaluationItemId", (platform ? 11 : 1) + i);
            o.addProperty("eName", names[i]);
            o.addProperty("cName", names[i]);
            o.addProperty("evaluationType", platform ? 2 : 1);
            o.addProperty("itemScore", 0);
            o.addProperty("orderNum", i + 1);
            o.addProperty("isRequired", !platform);
            o.addProperty("isScore", true);
            o.addProperty("isComment", false);
            a.add(o);
        }
        return a;
    }

    static boolean contains(JsonArray a, JsonElement v) {
        for (JsonElement e : a) {
            if (e.getAsString().equals(v.getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** The course labels as filter options, {value: the label id, name}. */
    static JsonArray labelOptions(Store st) {
        JsonArray labels = new JsonArray();
        for (JsonObject l : st.rows("labels")) {
            JsonObject o = new JsonObject();
            o.addProperty("value", l.get("id").getAsInt());
            o.addProperty("name", l.get("name").getAsString());
            labels.add(o);
        }
        return labels;
    }

    static JsonArray subjectList(Store st) {
        JsonArray list = new JsonArray();
        for (JsonObject sub : st.rows("subjects")) {
            JsonObject o = new JsonObject();
            o.add("id", sub.get("id"));
            o.add("value", sub.get("id"));
            o.add("name", sub.get("eName"));
            o.add("eName", sub.get("eName"));
            o.add("cName", sub.get("cName"));
            list.add(o);
        }
        return list;
    }

    /** The time filter of the recommended and teacher lists (the coming days and their hours) and the class types. */
    private static Object searchOptions(Req r, Store st) {
        JsonObject d = new JsonObject();
        d.addProperty("today", Store.dateAfter(0));
        d.addProperty("tomorrow", Store.dateAfter(1));
        d.addProperty("afterTomorrow", Store.dateAfter(2));
        // the week ahead, each day with the teachers' hours
        JsonArray days = new JsonArray();
        for (int i = 0; i < 7; i++) {
            JsonObject day = new JsonObject();
            day.addProperty("value", Store.dateAfter(i));
            day.addProperty("text", Store.dateAfter(i).substring(5));
            day.addProperty("detailName", Store.dateAfter(i));
            JsonArray hours = new JsonArray();
            for (JsonElement h : st.table("teacherHours")) {
                JsonObject hour = new JsonObject();
                hour.addProperty("name", String.format(Locale.US, "%02d:00", h.getAsInt()));
                hour.addProperty("value", h.getAsString());
                hours.add(hour);
            }
            day.add("hours", hours);
            days.add(day);
        }
        d.add("timeList", days);
        JsonArray types = new JsonArray();
        for (JsonObject ct : st.rows("courseTypes")) {
            JsonObject o = new JsonObject();
            o.addProperty("name", ct.get("courseTypeName").getAsString());
            o.addProperty("value", ct.get("courseTypeId").getAsString());
            types.add(o);
        }
        d.add("nameValueList", types);
        return ok(r, d);
    }

    /**
     * The subject filter. The shared-course search sends classType as a number and reads the plain list; the
     * recommended and small-class lists send it as text (or not at all) and read {subject, recommendSubjectOptionList}.
     */
    private static Object subjects(Req r, Store st) {
        JsonElement type = r.params.get("classType");
        if (type != null && type.isJsonPrimitive() && type.getAsJsonPrimitive().isNumber()) {
            return ok(r, subjectList(st));
        }
        JsonObject d = new JsonObject();
        d.addProperty("subject", true);
        d.add("recommendSubjectOptionList", subjectList(st));
        return ok(r, d);
    }

    private static JsonObject messageView(Store st, JsonObject m, JsonObject u) {
        JsonObject o = new JsonObject();
        int sender = m.get("userId").getAsInt();
        JsonObject su = st.userById(sender);
        o.add("id", m.get("id"));
        o.add("mContent", m.get("msg"));
        o.add("createTime", m.get("createTime"));
        o.addProperty("senderEName", su == null ? m.get("userName").getAsString() : PassportRoutes.str(su, "EName"));
        o.addProperty("senderPhoto", su == null ? "" : PassportRoutes.str(su, "Photo"));
        o.addProperty("myself", u != null && sender == u.get("Id").getAsInt());
        o.addProperty("translate", "");
        return o;
    }

    static JsonObject teacherDetail(Store st, JsonObject t, JsonObject u) {
        JsonObject d = new JsonObject();
        d.add("teacherId", t.get("teacherId"));
        d.add("userId", t.get("teacherId"));
        d.add("eName", t.get("teacherEName"));
        d.add("cName", t.get("teacherCName"));
        d.add("photo", t.get("teacherPhoto"));
        d.add("introduction", t.get("teacherIntroduction"));
        d.add("introVoice", t.get("teacherIntroVoice"));
        d.add("teacherTypeName", t.get("teacherTypeName"));
        d.add("teacherLevelTypeName", t.get("teacherLevelTypeName"));
        d.add("levelTypeName", t.get("teacherLevelTypeName"));
        d.add("evaluationScore", t.get("teacherAverageScore"));
        d.add("score", t.get("teacherAverageScore"));
        d.add("labelList", t.get("teacherLabels"));
        d.add("labels", t.get("teacherLabels"));
        d.add("teachClassTypeList", new JsonArray());
        d.add("teachingCertificateList", new JsonArray());
        boolean followed = u != null && follow(st, u, t.get("teacherId").getAsInt()) != null;
        d.addProperty("hasFollow", followed);
        d.addProperty("favorite", followed);
        return d;
    }

    /**
     * The teachers, filtered by what the teacher list sends: keyword (in the name), teacherTypes (1 Chinese and 2
     * foreign teachers, 3 those followed, 4 those free today or tomorrow), labelIds (of teacherLabelGroups) and
     * date and hour (free then; any day of the week ahead without a date).
     */
    private static Object teachers(Req r, Store st) {
        JsonObject u = PassportRoutes.user(r, st);
        JsonArray types = r.arr("teacherTypes");
        JsonArray labelIds = r.arr("labelIds");
        JsonArray labels = new JsonArray();
        for (JsonElement g : st.table("teacherLabelGroups")) {
            for (JsonElement l : g.getAsJsonObject().getAsJsonArray("labels")) {
                if (contains(labelIds, l.getAsJsonObject().get("id"))) {
                    labels.add(l.getAsJsonObject().get("cName"));
                }
            }
        }
        int hour = r.i("hour", -1);
        JsonArray list = new JsonArray();
        for (JsonObject t : st.rows("teachers")) {
            boolean near = freeHours(st, t, Store.dateAfter(0), -1) + freeHours(st, t, Store.dateAfter(1), -1) > 0;
            boolean followed = u != null && follow(st, u, t.get("teacherId").getAsInt()) != null;
            boolean typed = types.size() == 0 || contains(types, t.get("teacherType"))
                    || followed && contains(types, new JsonPrimitive(3))
                    || near && contains(types, new JsonPrimitive(4));
            boolean labelled = labels.size() == 0;
            for (JsonElement l : t.getAsJsonArray("teacherLabels")) {
                labelled |= contains(labels, l);
            }
            int free = 0;
            for (int day = 0; day < 7; day++) {
                if (!r.has("date") || Store.dateAfter(day).equals(r.s("date"))) {
                    free += freeHours(st, t, Store.dateAfter(day), hour);
                }
            }
            String name = t.get("teacherEName").getAsString().toLowerCase(Locale.US);
            if (!typed || !labelled || (r.has("date") || hour >= 0) && free == 0
                    || !name.contains(r.s("keyword").toLowerCase(Locale.US))) {
                continue;
            }
            JsonObject d = teacherDetail(st, t, u);
            d.add("teacherEName", t.get("teacherEName"));
            d.add("teacherPhoto", t.get("teacherPhoto"));
            d.addProperty("hasNearFree", near);
            list.add(d);
        }
        return ok(r, page(r, list));
    }

    /**
     * How many of the teacher's hours (teacherHours) on the date are ahead and hold no class of theirs; only the hour
     * given counts when one is.
     */
    private static int freeHours(Store st, JsonObject t, String date, int hour) {
        int free = 0;
        for (JsonElement h : st.table("teacherHours")) {
            String begin = date + String.format(Locale.US, " %02d:00", h.getAsInt());
            boolean taken = false;
            for (JsonObject slot : st.where("slots", "teacherId", t.get("teacherId").getAsInt())) {
                taken |= slot.get("beginTime").getAsString().equals(begin);
            }
            try {
                free += !taken && (hour < 0 || hour == h.getAsInt())
                        && TIME.parse(begin).getTime() > System.currentTimeMillis() ? 1 : 0;
            } catch (ParseException e) {
                // the date sent is no date: no hour of it is free
            }
        }
        return free;
    }

    /**
     * Bookable classes ahead, filtered by what the lists send: courseIds, classTypes, the course filters (see
     * {@link #picked}), searchDate and hour.
     */
    private static Object recommended(Req r, Store st) {
        JsonObject u = PassportRoutes.user(r, st);
        JsonArray ids = r.arr("courseIds");
        JsonArray types = r.arr("classTypes");
        String date = r.s("searchDate");
        JsonArray list = new JsonArray();
        for (JsonObject slot : st.rows("slots")) {
            JsonObject c = arrangeInfo(st, slot, u);
            String begin = c.get("beginTime").getAsString();
            if (c.get("publicX").getAsBoolean() || c.get("beginTimestamp").getAsLong() <= 0
                    || ids.size() > 0 && !contains(ids, c.get("courseId"))
                    || types.size() > 0 && !contains(types, c.get("classType"))
                    || !picked(r, c, c.get("courseEName").getAsString() + " " + c.get("teacherEName").getAsString())
                    || !begin.startsWith(date)
                    || r.has("hour") && r.i("hour", -1) != Integer.parseInt(begin.substring(11, 13))) {
                continue;
            }
            list.add(c);
        }
        return ok(r, page(r, list));
    }

    /** The courses to book, each with its course id, filtered as {@link #picked}. */
    private static Object courses(Req r, Store st) {
        JsonArray list = new JsonArray();
        for (JsonObject c : st.rows("courses")) {
            if (!picked(r, c, c.get("courseEName").getAsString())) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.add("id", c.get("courseId"));
            o.add("name", c.get("courseEName"));
            o.add("cover", c.get("courseCover"));
            o.add("introduction", c.get("courseIntroduction"));
            o.add("courseSubjectName", c.get("courseSubjectEName"));
            o.add("coursewares", c.get("coursewares"));
            list.add(o);
        }
        return ok(r, page(r, list));
    }

    /**
     * Whether a course (or a class, which carries its course's fields) passes the course filters sent: keyWord in
     * its text, one of the subjects picked (courseSubjectIds, or courseTypeIds where the shared course list sends
     * its subjects so) and one of the labelIds.
     */
    private static boolean picked(Req r, JsonObject course, String text) {
        JsonArray subjects = r.arr("courseSubjectIds");
        subjects.addAll(r.arr("courseTypeIds"));
        JsonArray labels = r.arr("labelIds");
        boolean labelled = labels.size() == 0;
        for (JsonElement l : course.getAsJsonArray("labelIds")) {
            labelled |= contains(labels, l);
        }
        return text.toLowerCase(Locale.US).contains(r.s("keyWord").toLowerCase(Locale.US)) && labelled
                && (subjects.size() == 0 || contains(subjects, course.get("courseSubjectId")));
    }

    /** The junior courses grouped by subject; one the caller has had a class of is complete, the others bookable. */
    private static Object juniorCourses(Req r, Store st) {
        JsonObject u = PassportRoutes.user(r, st);
        JsonArray subjects = r.arr("courseSubjectIds");
        JsonArray groups = new JsonArray();
        for (JsonObject sub : st.rows("subjects")) {
            if (subjects.size() > 0 && !contains(subjects, sub.get("id"))) {
                continue;
            }
            JsonArray courses = new JsonArray();
            int booked = 0;
            for (JsonObject c : st.where("courses", "courseSubjectId", sub.get("id").getAsInt())) {
                boolean done = false;
                for (JsonObject slot : st.where("slots", "courseId", c.get("courseId").getAsInt())) {
                    done |= u != null && booked(st, u, slot) && beginMillis(slot) <= System.currentTimeMillis();
                }
                booked += done ? 1 : 0;
                JsonObject o = new JsonObject();
                o.add("id", c.get("courseId"));
                o.add("name", c.get("courseEName"));
                o.add("cover", c.get("courseCover"));
                o.add("courseSubjectName", c.get("courseSubjectEName"));
                o.add("introduction", c.get("courseIntroduction"));
                o.addProperty("hasBook", !done);
                o.addProperty("hasBlack", false);
                o.addProperty("hasComplete", done);
                o.add("coursewares", new JsonArray());
                courses.add(o);
            }
            if (courses.size() == 0) {
                continue;
            }
            JsonObject g = new JsonObject();
            g.add("courseGroupTypeName", sub.get("eName"));
            g.addProperty("complete", booked);
            g.addProperty("total", courses.size());
            g.add("courseList", courses);
            groups.add(g);
        }
        return ok(r, groups);
    }

    /** Books the caller into an existing class (arrangeCourseId). */
    static Object book(Req r, Store st) {
        JsonObject u = PassportRoutes.user(r, st);
        if (u == null) {
            return fail(r, NO_SESSION, "");
        }
        JsonObject slot = st.find("slots", "arrangeCourseId", r.s("arrangeCourseId"));
        if (slot == null) {
            return fail(r, "tcur0404", "no such class");
        }
        JsonObject c = arrangeInfo(st, slot, u);
        if (c.get("myself").getAsBoolean()) {
            return fail(r, "tssr5002", "already booked");
        }
        if (c.get("beginTimestamp").getAsLong() <= 0) {
            return fail(r, "tssr5004", "class has begun");
        }
        if (c.get("currentBookNum").getAsInt() >= slot.get("maxBookNum").getAsInt()) {
            return fail(r, "tssr5001", "class is full");
        }
        if (clash(st, u, beginMillis(slot))) {
            return fail(r, "tssr5003", "time taken");
        }
        addBooking(st, u, slot);
        return ok(r, arrangeInfo(st, slot, u));
    }

    private static boolean clash(Store st, JsonObject u, long begin) {
        for (JsonObject b : st.bookingsOf(u)) {
            JsonObject other = st.find("slots", "arrangeCourseId", b.get("arrangeCourseId").getAsLong());
            if (other != null && beginMillis(other) == begin) {
                return true;
            }
        }
        return false;
    }

    static void addBooking(Store st, JsonObject u, JsonObject slot) {
        JsonObject b = new JsonObject();
        b.addProperty("bookingId", st.newId());
        b.addProperty("userId", u.get("Id").getAsInt());
        b.add("arrangeCourseId", slot.get("arrangeCourseId"));
        st.table("bookings").add(b);
    }

    /** Books a teacher's free hour (beginTime "yyyy-MM-dd HH:mm"), making a new class of the course type's size. */
    static Object bookTime(Req r, Store st) {
        JsonObject u = PassportRoutes.user(r, st);
        if (u == null) {
            return fail(r, NO_SESSION, "");
        }
        String begin = r.s("beginTime", r.s("bookTime"));
        int teacherId = r.i("teacherId", 0);
        Date when;
        try {
            when = TIME.parse(begin.length() > 16 ? begin.substring(0, 16) : begin);
        } catch (ParseException e) {
            return fail(r, "tssr5009", "bad time");
        }
        if (teacherId <= 0) {
            // a class made from a time alone (a new small class): the first teacher free then takes it
            for (JsonObject free : st.rows("teachers")) {
                boolean busy = false;
                for (JsonObject other : st.where("slots", "teacherId", free.get("teacherId").getAsInt())) {
                    busy |= beginMillis(other) == when.getTime();
                }
                if (!busy) {
                    teacherId = free.get("teacherId").getAsInt();
                    break;
                }
            }
        }
        JsonObject t = st.find("teachers", "teacherId", teacherId);
        if (t == null) {
            return fail(r, "tssr5008", "no such teacher");
        }
        if (when.getTime() <= System.currentTimeMillis()) {
            return fail(r, "tssr5004", "time has passed");
        }
        for (JsonObject other : st.where("slots", "teacherId", teacherId)) {
            if (beginMillis(other) == when.getTime()) {
                return fail(r, "tssr5008", "teacher is busy");
            }
        }
        if (clash(st, u, when.getTime())) {
            return fail(r, "tssr5003", "time taken");
        }
        // a class booked without a course takes the first one; a course the server does not know is refused
        int courseId = r.i("courseId", st.rows("courses").get(0).get("courseId").getAsInt());
        if (st.find("courses", "courseId", courseId) == null) {
            return fail(r, "tcur0404", "no such course");
        }
        JsonObject slot = new JsonObject();
        slot.addProperty("arrangeCourseId", st.newId());
        slot.addProperty("teacherId", teacherId);
        slot.addProperty("courseId", courseId);
        Calendar end = Calendar.getInstance();
        end.setTime(when);
        end.add(Calendar.MINUTE, 25);
        slot.addProperty("date", TIME.format(when).substring(0, 10));
        slot.addProperty("beginTime", TIME.format(when));
        slot.addProperty("endTime", TIME.format(end.getTime()));
        // the class takes its course type's size (private types 1)
        int classType = r.i("classType", 2);
        JsonObject type = st.find("courseTypes", "courseTypeId", classType);
        int size = type == null ? 1 : type.get("maxBookNum").getAsInt();
        slot.addProperty("classType", classType);
        slot.addProperty("classTypeName", "1v" + size);
        slot.addProperty("maxBookNum", size);
        slot.addProperty("platformType", st.settings().get("platformType").getAsInt());
        slot.addProperty("public", false);
        st.table("slots").add(slot);
        addBooking(st, u, slot);
        return ok(r, arrangeInfo(st, slot, u));
    }

    /** Books an overseas tutoring hour ("time" yyyy-MM-dd HH:mm:ss) with the subject's teacher; the class counts toward the subject. */
    private static Object overseasBook(Req r, Store st) {
        JsonObject answer = (JsonObject) bookTime(new Req.Wrapped(r).put("beginTime", r.s("time")), st);
        if (answer.get("status").getAsBoolean()) {
            List<JsonObject> mine = st.bookingsOf(PassportRoutes.user(r, st));
            JsonObject slot = st.find("slots", "arrangeCourseId", mine.get(mine.size() - 1).get("arrangeCourseId").getAsLong());
            slot.addProperty("courseSubjectId", r.i("courseSubjectId", 0));
        }
        return answer;
    }

    /** The course type's overseas tutoring subjects, each with its teacher and the user's classes booked of its total. */
    private static Object overseasSubjects(Req r, Store st) {
        JsonObject u = PassportRoutes.user(r, st);
        if (u == null) {
            return fail(r, NO_SESSION, "");
        }
        JsonArray list = new JsonArray();
        for (JsonObject type : st.rows("courseTypes")) {
            if (!type.has("overseasSubjects") || r.has("courseTypeId")
                    && type.get("courseTypeId").getAsInt() != r.i("courseTypeId", 0)) {
                continue;
            }
            for (JsonElement e : type.getAsJsonArray("overseasSubjects")) {
                JsonObject os = e.getAsJsonObject();
                int subjectId = os.get("courseSubjectId").getAsInt();
                JsonObject t = st.find("teachers", "teacherId", os.get("teacherId").getAsInt());
                int booked = 0;
                for (JsonObject b : st.bookingsOf(u)) {
                    JsonObject slot = st.find("slots", "arrangeCourseId", b.get("arrangeCourseId").getAsLong());
                    if (slot != null && slot.has("courseSubjectId") && slot.get("courseSubjectId").getAsInt() == subjectId) {
                        booked++;
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("courseSubjectId", subjectId);
                o.add("courseSubjectName", st.find("subjects", "id", subjectId).get("eName"));
                o.addProperty("complete", booked);
                o.add("total", os.get("total"));
                o.add("teacherId", t.get("teacherId"));
                o.add("teacherPhoto", t.get("teacherPhoto"));
                o.add("teacherTypeName", t.get("teacherTypeName"));
                o.add("teacherEName", t.get("teacherEName"));
                list.add(o);
            }
        }
        return ok(r, list);
    }

    /** Cancels the caller's booking, found by arrangeCourseId or by beginTime and classType. */
    static Object unBook(Req r, Store st) {
        JsonObject u = PassportRoutes.user(r, st);
        if (u == null) {
            return fail(r, NO_SESSION, "");
        }
        JsonObject found = null;
        JsonObject foundSlot = null;
        for (JsonObject b : st.bookingsOf(u)) {
            JsonObject slot = st.find("slots", "arrangeCourseId", b.get("arrangeCourseId").getAsLong());
            if (slot == null) {
                continue;
            }
            boolean byId = r.has("arrangeCourseId")
                    && slot.get("arrangeCourseId").getAsString().equals(r.s("arrangeCourseId"));
            boolean byTime = slot.get("beginTime").getAsString().equals(r.s("beginTime"))
                    && (!r.has("classType") || slot.get("classType").getAsString().equals(r.s("classType")));
            if (byId || byTime) {
                found = b;
                foundSlot = slot;
                break;
            }
        }
        if (found == null) {
            return fail(r, "tarr5014", "no such booking");
        }
        if (beginMillis(foundSlot) <= System.currentTimeMillis()) {
            return fail(r, "tarr5015", "too late to cancel");
        }
        st.remove("bookings", found);
        found.addProperty("reason", r.s("reason"));
        found.addProperty("dislike", r.b("dislike"));
        st.table("cancelled").add(found);
        return ok(r, true);
    }

    /** A teacher's week: dates, my bookings with them (bookList) and their free hours (requirementList). */
    private static Object timeList(Req r, Store st) {
        JsonObject u = PassportRoutes.user(r, st);
        // the overseas week names its subject's teacher in teacherIds
        JsonArray teacherIds = r.arr("teacherIds");
        int teacherId = r.i("teacherId", teacherIds.size() > 0 ? teacherIds.get(0).getAsInt() : 0);
        JsonObject d = new JsonObject();
        d.addProperty("today", Store.dateAfter(0));
        d.addProperty("teacherId", teacherId);
        JsonArray dates = new JsonArray();
        JsonArray free = new JsonArray();
        JsonArray mine = new JsonArray();
        String[] week = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
        // the days asked for: from beginDate's day (today when not given) up to endDate's, else a week
        int from = daysFromToday(r.s("beginDate"), 0);
        int count = r.has("endDate") ? Math.max(1, daysFromToday(r.s("endDate"), from + 7) - from) : 7;
        for (int i = from; i < from + count; i++) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, i);
            String date = Store.dateAfter(i);
            JsonObject day = new JsonObject();
            day.addProperty("date", date);
            day.addProperty("day", date.substring(8));
            day.addProperty("week", week[c.get(Calendar.DAY_OF_WEEK) - 1]);
            dates.add(day);
            for (JsonElement h : st.table("teacherHours")) {
                String begin = date + String.format(Locale.US, " %02d:00", h.getAsInt());
                JsonObject taken = null;
                for (JsonObject slot : st.where("slots", "teacherId", teacherId)) {
                    if (slot.get("beginTime").getAsString().equals(begin)) {
                        taken = slot;
                    }
                }
                boolean ahead = i > 0 || i == 0 && h.getAsInt() > Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                JsonObject t = new JsonObject();
                t.addProperty("date", date);
                t.addProperty("time", h.getAsInt());
                t.addProperty("text", String.format(Locale.US, "%02d:00", h.getAsInt()));
                t.addProperty("value", begin);
                if (taken == null && ahead) {
                    t.addProperty("isFree", true);
                    free.add(t);
                } else if (taken != null && u != null && booked(st, u, taken)) {
                    t.add("classType", taken.get("classType"));
                    t.add("classTypeName", taken.get("classTypeName"));
                    t.addProperty("hasWaitting", true);
                    JsonArray times = new JsonArray();
                    times.add(h.getAsInt());
                    t.add("times", times);
                    mine.add(t);
                }
            }
        }
        d.add("dateList", dates);
        d.add("requirementList", free);
        d.add("bookList", mine);
        return ok(r, d);
    }

    /** Whole days from today to the date ("yyyy-MM-dd ...") given, or def when there is none. */
    private static int daysFromToday(String date, int def) {
        try {
            Date day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date.length() >= 10 ? date.substring(0, 10) : date);
            Date today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(Store.dateAfter(0));
            return (int) Math.round((day.getTime() - today.getTime()) / 86400000.0);
        } catch (ParseException e) {
            return def;
        }
    }

    private static Object calendar(Req r, Store st) {
        JsonObject u = PassportRoutes.user(r, st);
        if (u == null) {
            return fail(r, NO_SESSION, "");
        }
        String month = r.s("searchDate", Store.dateAfter(0));
        month = month.length() >= 7 ? month.substring(0, 7) : Store.dateAfter(0).substring(0, 7);
        JsonArray classes = myClasses(st, u, false);
        JsonArray days = new JsonArray();
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(new SimpleDateFormat("yyyy-MM", Locale.US).parse(month));
        } catch (ParseException e) {
            return fail(r, "tcal0001", "bad date");
        }
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        String today = Store.dateAfter(0);
        for (int i = 1; i <= max; i++) {
            String date = month + String.format(Locale.US, "-%02d", i);
            JsonObject day = new JsonObject();
            day.addProperty("date", date);
            day.addProperty("dayIndex", i);
            day.addProperty("isCurrentMonth", true);
            day.addProperty("isToday", date.equals(today));
            JsonArray list = new JsonArray();
            for (JsonElement e : classes) {
                if (e.getAsJsonObject().get("beginTime").getAsString().startsWith(date)) {
                    list.add(e);
                }
            }
            day.add("arrangeCourseCalendar", list);
            days.add(day);
        }
        return ok(r, days);
    }

    private static Object enter(StubServer s, Req r, Store st) {
        JsonObject u = PassportRoutes.user(r, st);
        if (u == null) {
            return fail(r, NO_SESSION, "");
        }
        JsonObject slot = st.find("slots", "arrangeCourseId", r.s("arrangeCourseId"));
        if (slot == null || !booked(st, u, slot)) {
            return fail(r, "tcur0404", "not your class");
        }
        JsonObject c = arrangeInfo(st, slot, u);
        if (c.get("beginTimestamp").getAsLong() > ENTER_BEFORE) {
            return fail(r, "2035", "class entry not yet open");
        }
        // the classroom link with this user's room code
        return ok(r, ClassroomRoutes.enterLink(s, st, u, slot.get("arrangeCourseId").getAsString(),
                slot.get("teacherId").getAsInt(), slot.get("courseId").getAsInt()));
    }
}
