// Stand-in for the app's own API server: one parsed request (query, form and JSON body merged).
package com.dorletro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

/**
 * Parameters are looked up without regard to case, since the app sends both "Token" and "token".
 */
public class Req {
    public final String method;
    public final String path;
    /** First path segment, e.g. "passport" or "studentnew". */
    public final String base;
    public final String body;
    public final Map<String, JsonElement> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    Req(HttpExchange ex) throws IOException {
        method = ex.getRequestMethod();
        path = ex.getRequestURI().getPath();
        String[] parts = path.split("/");
        base = parts.length > 1 ? parts[1] : "";
        body = read(ex.getRequestBody());
        parseQuery(ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String trimmed = body.trim();
        if (trimmed.startsWith("{")) {
            try {
                JsonObject o = new JsonParser().parse(trimmed).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                    params.put(e.getKey(), e.getValue());
                }
            } catch (RuntimeException ignored) {
                // not JSON after all
            }
        } else if (type != null && type.startsWith("multipart/")) {
            parseMultipart(type);
        } else if (!trimmed.isEmpty()) {
            parseQuery(trimmed);
        }
    }

    /** A copy of another request's parameters, for one route to call another. */
    Req(Req other) {
        method = other.method;
        path = other.path;
        base = other.base;
        body = other.body;
        params.putAll(other.params);
    }

    /** A request whose parameters a route may set before handing it on. */
    static final class Wrapped extends Req {
        Wrapped(Req other) {
            super(other);
        }

        Wrapped put(String key, String value) {
            params.put(key, new JsonPrimitive(value));
            return this;
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private void parseQuery(String q) throws UnsupportedEncodingException {
        if (q == null || q.isEmpty()) {
            return;
        }
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
            params.put(k, new JsonPrimitive(v));
        }
    }

    /** Text fields only; file parts are kept as their file name. */
    private void parseMultipart(String type) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = "--" + type.substring(b + 9).replace("\"", "");
        for (String part : body.split(boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            int n = headers.indexOf("name=\"");
            if (n < 0) {
                continue;
            }
            String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
            String value = part.substring(head + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            int f = headers.indexOf("filename=\"");
            if (f >= 0) {
                value = headers.substring(f + 10, headers.indexOf('"', f + 10));
            }
            params.put(name, new JsonPrimitive(value));
        }
    }

    public boolean has(String key) {
        JsonElement e = params.get(key);
        return e != null && !e.isJsonNull() && !(e.isJsonPrimitive() && e.getAsString().isEmpty());
    }

    public String s(String key) {
        return s(key, "");
    }

    public String s(String key, String def) {
        JsonElement e = params.get(key);
        if (e == null || e.isJsonNull()) {
            return def;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public long l(String key, long def) {
        String v = s(key, "").trim();
        try {
            return v.isEmpty() ? def : (long) Double.parseDouble(v);
        } catch (NumberFormatException ex) {
            return def;
        }
    }

    public int i(String key, int def) {
        return (int) l(key, def);
    }

    public boolean b(String key) {
        String v = s(key, "");
        return "true".equalsIgnoreCase(v) || "1".equals(v);
    }

    /** A JSON array parameter, also accepting a JSON text or a comma list in a form field. */
    public JsonArray arr(String key) {
        JsonElement e = params.get(key);
        if (e == null || e.isJsonNull()) {
            return new JsonArray();
        }
        if (e.isJsonArray()) {
            return e.getAsJsonArray();
        }
        String v = e.getAsString().trim();
        if (v.startsWith("[")) {
            try {
                return new JsonParser().parse(v).getAsJsonArray();
            } catch (RuntimeException ignored) {
                // fall through to a comma list
            }
        }
        JsonArray a = new JsonArray();
        for (String p : v.split(",")) {
            if (!p.trim().isEmpty()) {
                a.add(p.trim());
            }
        }
        return a;
    }

    /** The session token, whichever name the caller used for it. */
    public String token() {
        String t = s("Token");
        if (t.isEmpty()) {
            t = s("UserToken");
        }
        if (t.isEmpty()) {
            t = s("DeputyToken");
        }
        return t;
    }
}
