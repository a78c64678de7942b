// Stand-in for the app's own API server: the classroom module's API under /platform (room codes, SDK entry data,
// course and teacher info, room chat history, avatars, device status).
package com.dorletro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * A class is entered with a room code. The app's enter endpoints (enterArrangeCourseUrl, enterTest) make one code per
 * user and room (table "classEntries") and answer a classroom link carrying it; the classroom then asks
 * /platform/api/data/class/info and /platform/api/data/class with that code. The platform named in the entry data is
 * the setting "classroomPlatformType" (108 Tencent cloud, 106 CC, 101/104 Gensee). These answers use the classroom's
 * envelope, whose success code is 0. The room socket itself is ClassroomSocket.
 */
public final class ClassroomRoutes {
    static final String PLATFORM = "/platform";
    /** Rcode of a room code the server does not know. */
    static final int CODE_UNKNOWN_ROOM = 7001;

    private ClassroomRoutes() {
    }

    static void register(StubServer s, Store st) {
        s.route(PLATFORM + "/api/data/class/info", r -> {
            JsonObject e = entry(st, r.s("code"));
            if (e == null) {
                return fail(CODE_UNKNOWN_ROOM, "classroom code not found");
            }
            JsonObject setting = new JsonObject();
            setting.addProperty("ClassTip", true);
            setting.addProperty("IsRefreshUserList", true);
            setting.addProperty("IsHasImageAD", false);
            JsonObject param = new JsonObject();
            param.addProperty("RoomType", 1);
            JsonObject d = new JsonObject();
            d.addProperty("NeedPassword", false);
            d.addProperty("NeedUserName", false);
            d.add("ClassParam", param);
            d.add("ClassSetting", setting);
            return ok(d);
        });
        s.route(PLATFORM + "/api/data/class", r -> {
            JsonObject e = entry(st, r.s("code"));
            if (e == null) {
                return fail(CODE_UNKNOWN_ROOM, "classroom code not found");
            }
            int type = e.get("platformType").getAsInt();
            JsonObject room = room(st, e.get("roomId").getAsString());
            JsonObject enter = new JsonObject();
            if (type == 108) {
                enter.add("UrlQuery", e.get("code"));
                enter.add("ArrangeCourseID", e.get("roomId"));
            } else {
                enter.add("Number", e.get("roomId"));
                enter.addProperty("Password", "");
                enter.add("SessionID", e.get("code"));
                enter.add("UserID", e.get("userId"));
                enter.add("UserId", e.get("userId"));
                enter.addProperty("Domain", "127.0.0.1");
                enter.add("CourseName", room.get("courseName"));
                enter.add("Subject", room.get("courseName"));
                enter.add("NickName", e.get("nickName"));
                enter.addProperty("ServiceType", "training");
                enter.addProperty("webToken", "");
            }
            JsonObject d = new JsonObject();
            d.addProperty("MplatformType", type);
            d.add("EnterData", enter);
            return ok(d);
        });
        for (JsonObject u : st.rows("users")) {
            avatarRoute(s, u.get("Id").getAsString(), u.get("PhotoUrl"), u.get("Sex"));
        }
        for (JsonObject t : st.rows("teachers")) {
            avatarRoute(s, "t" + t.get("teacherId").getAsString(), t.get("teacherPhoto"), t.get("teacherSexType"));
        }
        s.route(PLATFORM + "/api/txcloud/course/info", r -> {
            JsonObject room = st.find("classRooms", "roomId", r.s("roomId"));
            if (room == null) {
                return plain(1, "no such room", JsonNull.INSTANCE);
            }
            JsonObject c = st.find("courses", "courseId", room.get("courseId").getAsInt());
            JsonArray words = new JsonArray();
            for (JsonElement w : c.getAsJsonArray("words")) {
                JsonObject o = new JsonObject();
                o.add("word", w.getAsJsonObject().get("wordName"));
                o.addProperty("translation", "");
                words.add(o);
            }
            JsonObject d = new JsonObject();
            d.add("introduction", c.get("courseIntroduction"));
            d.add("grammarList", c.get("courseGrammar"));
            d.add("labelList", c.get("courseLabels"));
            d.add("wordList", words);
            return plain(0, "", d);
        });
        s.route(PLATFORM + "/api/txcloud/teacher/info", r -> {
            JsonObject room = st.find("classRooms", "roomId", r.s("roomId"));
            if (room == null) {
                return plain(1, "no such room", JsonNull.INSTANCE);
            }
            JsonObject t = st.find("teachers", "teacherId", room.get("teacherId").getAsInt());
            JsonObject info = new JsonObject();
            info.add("cname", t.get("teacherCName"));
            info.add("ename", t.get("teacherEName"));
            info.add("portraitUrl", t.get("teacherPhoto"));
            info.add("sex", t.get("teacherSexType"));
            JsonObject d = new JsonObject();
            d.add("score", t.get("teacherAverageScore"));
            d.add("intro", t.get("teacherIntroduction"));
            d.add("labelList", t.get("teacherLabels"));
            d.add("scopeList", new JsonArray());
            d.add("lksUserInfo", info);
            return plain(0, "", d);
        });
        s.route(PLATFORM + "/api/txcloud/chat/list", r -> {
            JsonArray list = new JsonArray();
            long end = r.l("endTime", Long.MAX_VALUE);
            for (JsonObject m : st.where("classroomChats", "roomId", r.s("roomId"))) {
                if (end <= 0 || m.get("sendTime").getAsLong() <= end) {
                    JsonObject o = new JsonObject();
                    o.add("fromUserId", m.get("fromUserId"));
                    o.add("content", m.get("content"));
                    o.add("sendTime", m.get("sendTime"));
                    list.add(o);
                }
            }
            return plain(0, "", list);
        });
        s.route(PLATFORM + "/api/callback/bokecc/getcurrdevicestatus", r -> {
            JsonObject d = new JsonObject();
            for (JsonObject row : st.where("deviceStatus", "roomId", r.s("roomId"))) {
                d.add(row.get("userId").getAsString(), row.get("device"));
            }
            return ok(d);
        });
        s.route(PLATFORM + "/api/callback/bokecc/devicestatus", r -> {
            String roomId = r.s("roomId");
            String userId = r.s("userId");
            for (JsonObject row : st.where("deviceStatus", "roomId", roomId)) {
                if (row.get("userId").getAsString().equals(userId)) {
                    st.remove("deviceStatus", row);
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("roomId", roomId);
            row.addProperty("userId", userId);
            row.add("device", r.params.get("device"));
            st.table("deviceStatus").add(row);
            return ok(null);
        });
        s.route(PLATFORM + "/api/callback/bokecc/error", r -> {
            JsonObject row = new JsonObject();
            row.addProperty("errorType", r.s("ErrorType"));
            row.addProperty("roomId", r.s("RoomId"));
            row.addProperty("userId", r.s("ObjectId"));
            st.table("classroomErrors").add(row);
            return ok(null);
        });
    }

    private static void avatarRoute(StubServer s, String id, JsonElement photo, JsonElement sex) {
        s.route(PLATFORM + "/api/shared/user/" + id, r -> {
            JsonObject d = new JsonObject();
            d.add("Photo", photo);
            d.add("SexType", sex);
            return ok(d);
        });
    }

    /**
     * Makes the room code with which this user enters the room (the class's arrangeCourseId, or "test" for the
     * test classroom) and returns the classroom link that carries it.
     */
    static String enterLink(StubServer s, Store st, JsonObject user, String roomId, int teacherId, int courseId) {
        room(st, roomId, teacherId, courseId);
        String code = "c" + st.newId();
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("roomId", roomId);
        e.addProperty("userId", user.get("Id").getAsString());
        e.addProperty("nickName", user.get("EName").getAsString());
        e.addProperty("platformType", st.settings().has("classroomPlatformType")
                ? st.settings().get("classroomPlatformType").getAsInt() : 108);
        st.table("classEntries").add(e);
        return s.link("/share/classroom.html?code=" + code);
    }

    static JsonObject entry(Store st, String code) {
        return code.isEmpty() ? null : st.find("classEntries", "code", code);
    }

    static JsonObject room(Store st, String roomId) {
        return st.find("classRooms", "roomId", roomId);
    }

    /** The room's row, made on first entry: not begun, the class's teacher and course. */
    private static JsonObject room(Store st, String roomId, int teacherId, int courseId) {
        JsonObject room = room(st, roomId);
        if (room == null) {
            JsonObject c = st.find("courses", "courseId", courseId);
            room = new JsonObject();
            room.addProperty("roomId", roomId);
            room.addProperty("tsClassId", String.valueOf(Math.abs(roomId.hashCode()) % 1000000));
            room.addProperty("teacherId", teacherId);
            room.addProperty("courseId", courseId);
            room.add("courseName", c == null ? JsonNull.INSTANCE : c.get("courseEName"));
            room.addProperty("roomState", 0);
            room.addProperty("classStartTime", 0);
            st.table("classRooms").add(room);
        }
        return room;
    }

    static JsonObject ok(Object data) {
        return envelope(true, 0, "", data);
    }

    static JsonObject fail(int code, String msg) {
        return envelope(false, code, msg, null);
    }

    private static JsonObject envelope(boolean status, int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("Rstatus", status);
        o.addProperty("Rcode", code);
        o.addProperty("Rmsg", msg);
        o.add("Rdata", data == null ? JsonNull.INSTANCE : (JsonElement) data);
        return o;
    }

    /** The {code, msg, data} answer of the Tencent-cloud classroom calls. */
    private static JsonObject plain(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }
}
