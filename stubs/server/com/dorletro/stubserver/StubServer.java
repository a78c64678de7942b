// Stand-in for the app's own API server: loopback HTTP server with a path -> handler route table.
package com.dorletro.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Serves every base the app reads from its string resources: /student, /studentnew, /passport,
 * /profile, /oss, /market, /share and /young. The passport, student and market bases answer in
 * the envelope {Rstatus, Rcode, Rmsg, Rdata}; studentnew and young answer in
 * {status, code, msg, data}, the shape their beans read.
 */
public class StubServer {

    public static final int DEFAULT_PORT = 18080;

    /** A route's answer is the whole response body, usually built with ok / fail. */
    public interface Route {
        Object handle(Req req) throws Exception;
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final Store store;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final List<String> misses = new ArrayList<>();
    private HttpServer server;
    /** The classroom's room socket, on the port after the API's. */
    private final ClassroomSocket classroomSocket;

    public StubServer() {
        this(Store.load());
    }

    public StubServer(Store store) {
        this.store = store;
        PassportRoutes.register(this, store);
        HomeRoutes.register(this, store);
        BookingRoutes.register(this, store);
        PersonalRoutes.register(this, store);
        ClassroomRoutes.register(this, store);
        classroomSocket = new ClassroomSocket(store);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        new StubServer().start(port);
        System.err.println("stub server on http://127.0.0.1:" + port);
    }

    public StubServer start() throws IOException {
        return start(DEFAULT_PORT);
    }

    public synchronized StubServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        try {
            classroomSocket.start(port + 1);
        } catch (IOException busy) {
            // both ports or neither
            server.stop(0);
            server = null;
            throw busy;
        }
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            classroomSocket.stop();
        }
    }

    public int getPort() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** The address of one of this server's pages (a path such as "/profile/profile.html"); none for an empty path. */
    public String link(String path) {
        return path.isEmpty() ? "" : baseUrl() + path;
    }

    public ClassroomSocket classroomSocket() {
        return classroomSocket;
    }

    public Store store() {
        return store;
    }

    /** The last SMS code made for this phone, or null. */
    public String lastCode(String phone) {
        return store.lastCode(phone);
    }

    /** Paths asked for that no route serves. */
    public synchronized List<String> misses() {
        return new ArrayList<>(misses);
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            Req req = new Req(ex);
            Route route = routes.get(req.path);
            if (route == null) {
                synchronized (this) {
                    misses.add(req.path);
                }
                System.err.println("stub server: no route for " + req.method + " " + req.path);
                write(ex, 404, "{\"Rstatus\":false,\"Rcode\":1003,\"Rmsg\":\"not found\",\"Rdata\":null}");
                return;
            }
            Object answer;
            synchronized (store) {
                answer = route.handle(req);
            }
            String text = answer instanceof String ? (String) answer : GSON.toJson(answer);
            write(ex, 200, text);
        } catch (Exception e) {
            e.printStackTrace();
            write(ex, 500, "{\"Rstatus\":false,\"Rcode\":1002,\"Rmsg\":\"" + e + "\",\"Rdata\":null}");
        } finally {
            ex.close();
        }
    }

    private static void write(HttpExchange ex, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", (text.startsWith("<html") ? "text/html" : "application/json")
                + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- envelopes ----

    static boolean newStyle(Req req) {
        return "studentnew".equals(req.base) || "young".equals(req.base);
    }

    /** Success in the envelope of the request's base. */
    static JsonObject ok(Req req, Object data) {
        return envelope(req, true, newStyle(req) ? "" : "1000", "", data);
    }

    /**
     * Failure; code is an ErrorMessages number for the R envelope, or a code string such as
     * "tssr5001" for the new one.
     */
    static JsonObject fail(Req req, Object code, String msg) {
        return envelope(req, false, String.valueOf(code), msg, null);
    }

    static JsonObject envelope(Req req, boolean status, String code, String msg, Object data) {
        JsonObject o = new JsonObject();
        JsonElement d = data == null ? JsonNull.INSTANCE
                : data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data);
        if (newStyle(req)) {
            o.addProperty("status", status);
            o.addProperty("code", code);
            o.addProperty("msg", msg);
            o.add("data", d);
        } else {
            o.addProperty("Rstatus", status);
            int c;
            try {
                c = Integer.parseInt(code);
            } catch (NumberFormatException e) {
                c = status ? 1000 : 1001;
            }
            o.addProperty("Rcode", c);
            o.addProperty("Rmsg", msg);
            o.add("Rdata", d);
        }
        return o;
    }
}
