// Stand-in for the app's own API server: the in-memory state, seeded from data.json.
package com.dorletro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Every table of data.json (users, teachers, courses, slots, bookings, messages, ...) is kept as
 * a JSON array of objects and changed in place. Slot times in the file are a day offset from
 * today plus a clock time, so seeded classes always lie ahead.
 */
public class Store {

    /** Where data.json is looked for when the system property stubserver.data is not set. */
    private static final String[] DATA_PATHS = {
            "stubs/server/data.json", "/work/main/stubs/server/data.json"};

    private final Map<String, JsonArray> tables = new HashMap<>();
    private final JsonObject settings;
    private final JsonObject newUser;
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextId = 10000;

    public Store(JsonObject data) {
        for (Map.Entry<String, JsonElement> e : data.entrySet()) {
            if (e.getValue().isJsonArray()) {
                tables.put(e.getKey(), e.getValue().getAsJsonArray());
            }
        }
        settings = data.has("settings") ? data.getAsJsonObject("settings") : new JsonObject();
        newUser = data.has("newUser") ? data.getAsJsonObject("newUser") : new JsonObject();
        for (JsonElement e : table("slots")) {
            JsonObject s = e.getAsJsonObject();
            if (s.has("day")) {
                String date = dateAfter(s.get("day").getAsInt());
                s.addProperty("date", date);
                s.addProperty("beginTime", date + " " + s.get("start").getAsString());
                s.addProperty("endTime", date + " " + s.get("end").getAsString());
            }
        }
    }

    public static Store load() {
        String p = System.getProperty("stubserver.data");
        List<String> paths = new ArrayList<>();
        if (p != null) {
            paths.add(p);
        }
        for (String d : DATA_PATHS) {
            paths.add(d);
        }
        for (String path : paths) {
            File f = new File(path);
            if (f.isFile()) {
                try {
                    String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
                    return new Store(new JsonParser().parse(text).getAsJsonObject());
                } catch (IOException e) {
                    throw new IllegalStateException("cannot read " + f, e);
                }
            }
        }
        throw new IllegalStateException("data.json not found in " + paths);
    }

    static String dateAfter(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    // ---- tables ----

    /** The named table, made empty on first use if data.json has none. */
    public JsonArray table(String name) {
        JsonArray a = tables.get(name);
        if (a == null) {
            a = new JsonArray();
            tables.put(name, a);
        }
        return a;
    }

    public JsonObject settings() {
        return settings;
    }

    /** A new row for a user that a first sign-in makes: every field a seeded user has (data.json's newUser). */
    public JsonObject newUser() {
        return newUser.deepCopy();
    }

    /** The first row whose field equals the value (compared as text), or null. */
    public JsonObject find(String table, String field, Object value) {
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull()
                    && o.get(field).getAsString().equals(String.valueOf(value))) {
                return o;
            }
        }
        return null;
    }

    /** Every row whose field equals the value. */
    public List<JsonObject> where(String table, String field, Object value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull()
                    && o.get(field).getAsString().equals(String.valueOf(value))) {
                list.add(o);
            }
        }
        return list;
    }

    public List<JsonObject> rows(String table) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : table(table)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    public boolean remove(String table, JsonObject row) {
        return table(table).remove(row);
    }

    public synchronized long newId() {
        return ++nextId;
    }

    // ---- users, sessions, codes ----

    public JsonObject userByMobile(String mobile) {
        return find("users", "Mobile", mobile);
    }

    public JsonObject userById(int id) {
        return find("users", "Id", id);
    }

    /** The user a session token belongs to, or null. */
    public JsonObject userByToken(String token) {
        Integer id = token == null ? null : sessions.get(token);
        return id == null ? null : userById(id);
    }

    /** Makes a session for the user and returns its token. */
    public String newSession(JsonObject user) {
        String token = "tk" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        sessions.put(token, user.get("Id").getAsInt());
        return token;
    }

    public void endSessions(JsonObject user) {
        sessions.values().removeIf(id -> id == user.get("Id").getAsInt());
    }

    /** Makes, keeps and returns a new six-digit SMS code for the phone. */
    public String newCode(String phone) {
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        codes.put(phone, code);
        return code;
    }

    public String lastCode(String phone) {
        return codes.get(phone);
    }

    /** True when the code is the last one made for the phone; a used code is spent. */
    public boolean useCode(String phone, String code) {
        String kept = codes.get(phone);
        if (kept != null && kept.equals(code)) {
            codes.remove(phone);
            return true;
        }
        return false;
    }

    /** The bookings the user holds. */
    public List<JsonObject> bookingsOf(JsonObject user) {
        return where("bookings", "userId", user.get("Id").getAsInt());
    }
}
