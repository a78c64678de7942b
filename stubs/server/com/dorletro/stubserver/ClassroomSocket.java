// Stand-in for the app's own API server: the classroom's room WebSocket (a minimal RFC 6455 server: the upgrade
// handshake, text, ping and close frames), passing room state between the users in a room.
package com.dorletro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * ws://127.0.0.1:PORT/platform/socket?url=CODE, where CODE is a room code from ClassroomRoutes. On connect the user
 * gets NTF_USER_ACCOUNT_INFO and NTF_ROOM_INFO; ENTER_COURSE_REQ is answered with ENTER_COURSE_RESP and puts the user
 * online (NTF_USER_STATE to the others); CLIENT_REPORT_DEV_STATE_REQ updates the user's state, is answered with its
 * seq and passed on to the others; HEART_BEAT_REQ gets HEART_BEAT_RESP; LEAVE_COURSE_REQ or a closed socket puts the
 * user offline. The room's state and each user's reported devices are kept in the store (tables "classRooms" and
 * "classroomUsers"). The server side of a class (its start, a kick-out, a dropped line) is driven by the methods
 * below.
 */
public class ClassroomSocket {
    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private final Store store;
    private final List<Conn> conns = new ArrayList<>();
    private ServerSocket server;

    public ClassroomSocket(Store store) {
        this.store = store;
    }

    public synchronized ClassroomSocket start(int port) throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        try {
            server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        } catch (IOException busy) {
            server.close();
            throw busy;
        }
        Thread t = new Thread(this::acceptLoop, "stub-room-socket");
        t.setDaemon(true);
        t.start();
        return this;
    }

    public synchronized void stop() {
        try {
            if (server != null) {
                server.close();
            }
        } catch (IOException ignored) {
            // closing anyway
        }
        for (Conn c : new ArrayList<>(conns)) {
            c.close(1001, "server stopped");
        }
    }

    // ---- the server side of a class ----

    /** Starts (1), ends (2) or resets (0) the class of a room and tells everyone in it. */
    public void setRoomState(String roomId, int state) {
        synchronized (store) {
            JsonObject room = ClassroomRoutes.room(store, roomId);
            room.addProperty("roomState", state);
            if (state == 1) {
                room.addProperty("classStartTime", System.currentTimeMillis());
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("roomState", state);
        broadcast(roomId, null, message("NTF_ROOM_STATE", "", 0, body));
    }

    /** The teacher puts the user out of the class. */
    public void kickOut(String roomId, String userId) {
        for (Conn c : conns(roomId)) {
            if (c.userId.equals(userId)) {
                c.send(message("GM_SERVER_FORCE_KICKOUT_CLIENT", "", 0, new JsonObject()));
            }
        }
    }

    /** The line to every user of the room drops (the sockets close without a close handshake). */
    public void dropAll(String roomId) {
        for (Conn c : conns(roomId)) {
            c.drop();
        }
    }

    /** Users connected to the room now. */
    public synchronized int connected(String roomId) {
        return conns(roomId).size();
    }

    /** The users' state the server holds for the room (userId, online, cameraOpen, micOpen ...). */
    public List<JsonObject> users(String roomId) {
        synchronized (store) {
            return store.where("classroomUsers", "roomId", roomId);
        }
    }

    // ---- connections ----

    private void acceptLoop() {
        while (true) {
            Socket s;
            try {
                s = server.accept();
            } catch (IOException e) {
                return;
            }
            Thread t = new Thread(() -> serve(s), "stub-room-conn");
            t.setDaemon(true);
            t.start();
        }
    }

    private synchronized List<Conn> conns(String roomId) {
        List<Conn> list = new ArrayList<>();
        for (Conn c : conns) {
            if (c.roomId.equals(roomId)) {
                list.add(c);
            }
        }
        return list;
    }

    private void serve(Socket s) {
        Conn c = null;
        try {
            InputStream in = s.getInputStream();
            Map<String, String> head = new LinkedHashMap<>();
            String first = readLine(in);
            for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
                int i = line.indexOf(':');
                if (i > 0) {
                    head.put(line.substring(0, i).trim().toLowerCase(), line.substring(i + 1).trim());
                }
            }
            String code = query(first, "url");
            JsonObject entry;
            synchronized (store) {
                entry = ClassroomRoutes.entry(store, code);
            }
            OutputStream out = s.getOutputStream();
            String key = head.get("sec-websocket-key");
            // The upgrade is granted for any request line that has a known code and a
            // Sec-WebSocket-Key. The method and the Upgrade, Connection and Sec-WebSocket-Version
            // headers are not checked, which RFC 6455 has a server do before answering 101.
            if (entry == null || key == null) {
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n"
                        .getBytes(StandardCharsets.US_ASCII));
                s.close();
                return;
            }
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + GUID).getBytes(StandardCharsets.US_ASCII)));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.flush();
            c = new Conn(s, entry.get("roomId").getAsString(), entry.get("userId").getAsString(),
                    entry.get("nickName").getAsString());
            synchronized (this) {
                conns.add(c);
            }
            JsonObject account = new JsonObject();
            account.addProperty("userId", c.userId);
            account.addProperty("userSignExternal", "sig-" + code);
            c.send(message("NTF_USER_ACCOUNT_INFO", "", 0, account));
            c.send(message("NTF_ROOM_INFO", "", 0, roomInfo(c)));
            readFrames(c, new DataInputStream(in));
        } catch (Exception e) {
            // the line is gone
        } finally {
            if (c != null) {
                synchronized (this) {
                    conns.remove(c);
                }
                setOnline(c, false);
                c.close(1000, "");
            } else {
                try {
                    s.close();
                } catch (IOException ignored) {
                    // closing anyway
                }
            }
        }
    }

    private void readFrames(Conn c, DataInputStream in) throws IOException {
        while (true) {
            int b0 = in.readUnsignedByte();
            int b1 = in.readUnsignedByte();
            // Only the low four opcode bits are read, so the FIN and RSV bits are ignored. A
            // continuation frame (opcode 0) is therefore dropped, and a fragmented text message is
            // parsed from its first fragment alone. RFC 6455 instead has the receiver join
            // fragments and fail the connection on RSV bits that no extension negotiated.
            int op = b0 & 0x0f;
            long len = b1 & 0x7f;
            if (len == 126) {
                len = in.readUnsignedShort();
            } else if (len == 127) {
                len = in.readLong();
            }
            byte[] mask = new byte[4];
            // An unmasked client frame is read as it stands, whereas RFC 6455 has a server close
            // the connection on any frame from a client that is not masked.
            if ((b1 & 0x80) != 0) {
                in.readFully(mask);
            }
            byte[] data = new byte[(int) len];
            in.readFully(data);
            for (int i = 0; i < data.length; i++) {
                data[i] ^= mask[i % 4];
            }
            // Opcodes other than close, ping and text (pong and the reserved ones) are skipped
            // silently. RFC 6455 ignores pongs too, but fails the connection on a reserved opcode.
            if (op == 8) {
                c.sendClose(1000, "");
                return;
            } else if (op == 9) {
                c.frame(0x8A, data);
            } else if (op == 1) {
                // Malformed UTF-8 turns into replacement characters here, whereas RFC 6455
                // requires the endpoint to fail the connection when a text frame is not valid
                // UTF-8.
                onText(c, new String(data, StandardCharsets.UTF_8));
            }
        }
    }

    private void onText(Conn c, String text) {
        JsonObject msg;
        try {
            msg = new JsonParser().parse(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        JsonObject header = msg.has("header") ? msg.getAsJsonObject("header") : new JsonObject();
        JsonObject body = msg.has("body") && msg.get("body").isJsonObject() ? msg.getAsJsonObject("body") : new JsonObject();
        String cmd = header.has("cmd") ? header.get("cmd").getAsString() : "";
        long seq = header.has("seq") ? header.get("seq").getAsLong() : 0;
        switch (cmd) {
            case "HEART_BEAT_REQ":
                c.send(message("HEART_BEAT_RESP", "", seq, new JsonObject()));
                break;
            case "ENTER_COURSE_REQ":
                c.send(message("ENTER_COURSE_RESP", "", seq, new JsonObject()));
                setOnline(c, true);
                break;
            case "LEAVE_COURSE_REQ":
                setOnline(c, false);
                break;
            case "CLIENT_REPORT_DEV_STATE_REQ":
                JsonObject change = new JsonObject();
                change.addProperty("userId", c.userId);
                synchronized (store) {
                    JsonObject row = user(c);
                    for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                        row.add(e.getKey(), e.getValue());
                        change.add(e.getKey(), e.getValue());
                    }
                }
                c.send(message("CLIENT_REPORT_DEV_STATE_RESP", "", seq, new JsonObject()));
                broadcast(c.roomId, c, message("NTF_USER_STATE", "UPDATE", 0, change));
                break;
            default:
                break;
        }
    }

    private void setOnline(Conn c, boolean online) {
        JsonObject row;
        synchronized (store) {
            row = user(c);
            if (row.get("online").getAsBoolean() == online) {
                return;
            }
            row.addProperty("online", online);
        }
        if (online) {
            broadcast(c.roomId, c, message("NTF_USER_STATE", "ADD", 0, state(row)));
        } else {
            JsonObject change = new JsonObject();
            change.addProperty("userId", c.userId);
            change.addProperty("online", false);
            broadcast(c.roomId, c, message("NTF_USER_STATE", "UPDATE", 0, change));
        }
    }

    /** The user's row in "classroomUsers", made on first connect. */
    private JsonObject user(Conn c) {
        for (JsonObject row : store.where("classroomUsers", "roomId", c.roomId)) {
            if (row.get("userId").getAsString().equals(c.userId)) {
                return row;
            }
        }
        JsonObject u = store.userById(Integer.parseInt(c.userId));
        JsonObject row = new JsonObject();
        row.addProperty("roomId", c.roomId);
        row.addProperty("userId", c.userId);
        row.addProperty("nickName", c.nickName);
        row.addProperty("gender", u == null ? 0 : u.get("Sex").getAsInt());
        row.addProperty("portraitUrl", u == null ? "" : u.get("PhotoUrl").getAsString());
        row.addProperty("role", "student");
        row.addProperty("online", false);
        row.addProperty("cameraEnable", true);
        row.addProperty("cameraOpen", false);
        row.addProperty("chatEnable", true);
        row.addProperty("drawOpen", false);
        row.addProperty("handup", false);
        row.addProperty("micEnable", true);
        row.addProperty("micOpen", false);
        store.table("classroomUsers").add(row);
        return row;
    }

    private static JsonObject state(JsonObject row) {
        JsonObject o = row.deepCopy();
        o.remove("roomId");
        return o;
    }

    private JsonObject roomInfo(Conn c) {
        synchronized (store) {
            JsonObject room = ClassroomRoutes.room(store, c.roomId);
            user(c);
            JsonArray users = new JsonArray();
            JsonObject t = store.find("teachers", "teacherId", room.get("teacherId").getAsInt());
            if (t != null) {
                JsonObject teacher = new JsonObject();
                teacher.addProperty("userId", "t" + t.get("teacherId").getAsString());
                teacher.add("nickName", t.get("teacherEName"));
                teacher.add("gender", t.get("teacherSexType"));
                teacher.add("portraitUrl", t.get("teacherPhoto"));
                teacher.addProperty("role", "teacher");
                teacher.addProperty("online", true);
                teacher.addProperty("cameraOpen", true);
                teacher.addProperty("micOpen", true);
                users.add(teacher);
            }
            for (JsonObject row : store.where("classroomUsers", "roomId", c.roomId)) {
                users.add(state(row));
            }
            JsonObject resources = new JsonObject();
            resources.addProperty("playingRid", "");
            resources.add("mediaList", new JsonArray());
            JsonObject body = new JsonObject();
            body.addProperty("appId", "1400000001");
            body.add("roomId", room.get("roomId"));
            body.add("tsClassId", room.get("tsClassId"));
            body.add("roomState", room.get("roomState"));
            body.add("classStartTime", room.get("classStartTime"));
            body.add("userStateList", users);
            body.add("resourceStateList", resources);
            return body;
        }
    }

    private void broadcast(String roomId, Conn except, String text) {
        for (Conn c : conns(roomId)) {
            if (c != except) {
                c.send(text);
            }
        }
    }

    private static String message(String cmd, String subCmd, long seq, JsonObject body) {
        JsonObject header = new JsonObject();
        header.addProperty("cmd", cmd);
        header.addProperty("subCmd", subCmd);
        header.addProperty("seq", seq);
        header.addProperty("errCode", 0);
        header.addProperty("serverTimeStamp", System.currentTimeMillis());
        JsonObject o = new JsonObject();
        o.add("header", header);
        o.add("body", body);
        return o.toString();
    }

    private static String query(String requestLine, String name) throws IOException {
        if (requestLine == null) {
            return "";
        }
        String[] parts = requestLine.split(" ");
        String target = parts.length > 1 ? parts[1] : "";
        int q = target.indexOf('?');
        if (q < 0) {
            return "";
        }
        for (String pair : target.substring(q + 1).split("&")) {
            int i = pair.indexOf('=');
            if (i > 0 && pair.substring(0, i).equals(name)) {
                return URLDecoder.decode(pair.substring(i + 1), "UTF-8");
            }
        }
        return "";
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            if (b == '\n') {
                break;
            }
            if (b != '\r') {
                buf.write(b);
            }
        }
        return b == -1 && buf.size() == 0 ? null : new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    /** One user's socket. */
    private static final class Conn {
        final Socket socket;
        final String roomId;
        final String userId;
        final String nickName;
        private boolean closed;
        private boolean closeSent;

        Conn(Socket socket, String roomId, String userId, String nickName) {
            this.socket = socket;
            this.roomId = roomId;
            this.userId = userId;
            this.nickName = nickName;
        }

        void send(String text) {
            frame(0x81, text.getBytes(StandardCharsets.UTF_8));
        }

        synchronized void frame(int first, byte[] data) {
            if (closed) {
                return;
            }
            try {
                OutputStream out = socket.getOutputStream();
                ByteArrayOutputStream f = new ByteArrayOutputStream();
                f.write(first);
                if (data.length < 126) {
                    f.write(data.length);
                } else if (data.length < 65536) {
                    f.write(126);
                    f.write(data.length >>> 8);
                    f.write(data.length & 0xff);
                } else {
                    f.write(127);
                    for (int i = 7; i >= 0; i--) {
                        f.write((int) ((long) data.length >>> (8 * i)) & 0xff);
                    }
                }
                f.write(data);
                out.write(f.toByteArray());
                out.flush();
            } catch (IOException e) {
                closed = true;
            }
        }

        /** Sends the close frame once; the socket closes when the other side answers it. */
        synchronized void sendClose(int code, String reason) {
            if (closeSent) {
                return;
            }
            closeSent = true;
            byte[] r = reason.getBytes(StandardCharsets.UTF_8);
            byte[] data = new byte[2 + r.length];
            data[0] = (byte) (code >>> 8);
            data[1] = (byte) code;
            System.arraycopy(r, 0, data, 2, r.length);
            frame(0x88, data);
        }

        /** The line drops: the socket closes with no close frame, as when the network goes. */
        synchronized void drop() {
            closed = true;
            try {
                socket.close();
            } catch (IOException ignored) {
                // closing anyway
            }
        }

        void close(int code, String reason) {
            sendClose(code, reason);
            synchronized (this) {
                closed = true;
            }
            try {
                socket.close();
            } catch (IOException ignored) {
                // closing anyway
            }
        }
    }
}
