// Local replacement of the app's HTTP backend and IM server, for tests and the start command.
// ImRelay: the IM server. TCP on loopback, one Gson-encoded IMMessageEntity JSON object per line
// (UTF-8, '\n') both ways. Each client frame carries t = md5(token); the connection is bound to that
// user on its first frame. Messages for a user stay queued until acked (ht 14 mc.i, or mc.dk for an
// offline page); what is not on an open connection is served by offlinePage.
package localserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import static localserver.LocalServer.GSON;

final class ImRelay {

    private static final int OFFLINE_PAGE = 100;
    private static final String END = new String("end");

    private final Store store;
    private final ServerSocket server;
    private volatile boolean running = true;
    private long seq = 1;
    private final Map<Long, Conn> online = new HashMap<>();
    private final Map<Long, LinkedHashMap<Long, Pending>> queues = new HashMap<>();
    private final Map<String, List<Long>> pages = new HashMap<>();

    private static final class Pending {
        long id;
        String json;
        Conn sentOn;
    }

    final class Conn {
        final Socket socket;
        final LinkedBlockingQueue<String> out = new LinkedBlockingQueue<>();
        Store.User user;
        volatile boolean open = true;

        Conn(Socket socket) {
            this.socket = socket;
        }

        void send(String json) {
            if (open) out.add(json);
        }

        /** Stops taking frames; the writer sends what is queued, then closes the socket. */
        void close() {
            if (open) {
                open = false;
                out.add(END);
            }
        }
    }

    ImRelay(Store store, InetAddress host, int port) throws IOException {
        this.store = store;
        this.server = new ServerSocket(port, 64, host);
    }

    int port() {
        return server.getLocalPort();
    }

    void start() {
        Thread t = new Thread(this::acceptLoop, "im-accept");
        t.setDaemon(true);
        t.start();
    }

    void stop() {
        running = false;
        try {
            server.close();
        } catch (IOException ignored) {
        }
        synchronized (store) {
            for (Conn c : new ArrayList<>(online.values())) c.close();
        }
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket s = server.accept();
                Conn c = new Conn(s);
                Thread r = new Thread(() -> readLoop(c), "im-read");
                r.setDaemon(true);
                r.start();
                Thread w = new Thread(() -> writeLoop(c), "im-write");
                w.setDaemon(true);
                w.start();
            } catch (IOException e) {
                if (running) e.printStackTrace();
            }
        }
    }

    private void writeLoop(Conn c) {
        try {
            OutputStream os = c.socket.getOutputStream();
            for (String line = c.out.take(); line != END; line = c.out.take()) {
                os.write((line + "\n").getBytes(StandardCharsets.UTF_8));
                os.flush();
            }
        } catch (IOException | InterruptedException ignored) {
            // the peer went away
        }
        c.open = false;
        try {
            c.socket.close();
        } catch (IOException ignored) {
        }
    }

    private void readLoop(Conn c) {
        // not closed here: closing the socket's stream would close the socket under the writer, losing the
        // last frames queued (a sign-out notice); the writer closes it once they are sent
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(c.socket.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while (c.open && (line = in.readLine()) != null) {
                if (line.trim().isEmpty()) continue;
                JsonObject frame;
                try {
                    JsonElement el = JsonParser.parseString(line);
                    if (!el.isJsonObject()) continue;
                    frame = el.getAsJsonObject();
                } catch (RuntimeException bad) {
                    continue;
                }
                synchronized (store) {
                    handle(c, frame);
                }
            }
        } catch (IOException ignored) {
        } finally {
            synchronized (store) {
                c.close();
                if (c.user != null && online.get(c.user.id) == c) {
                    online.remove(c.user.id);
                }
                for (LinkedHashMap<Long, Pending> q : queues.values()) {
                    for (Pending p : q.values()) {
                        if (p.sentOn == c) p.sentOn = null;
                    }
                }
            }
        }
    }

    // ---- frames from clients ----

    private void handle(Conn c, JsonObject f) {
        String key = str(f, "t");
        Store.User u = key.isEmpty() && c.user != null ? c.user : store.userByImKey(key);
        if (u == null || (c.user != null && c.user.id != u.id)) {
            JsonObject gn = new JsonObject();
            gn.addProperty("nt", 11);
            gn.addProperty("c", LocalServer.TOKEN_INVALID);
            JsonObject out = new JsonObject();
            out.addProperty("ht", 10);
            out.add("gn", gn);
            c.send(GSON.toJson(out));
            c.close();
            return;
        }
        if (c.user == null) {
            c.user = u;
            Conn old = online.put(u.id, c);
            if (old != null && old != c) old.close();
        }
        int ht = num(f, "ht");
        switch (ht) {
            case 0:
                return;
            case 14:
                JsonObject mc = f.has("mc") && f.get("mc").isJsonObject() ? f.getAsJsonObject("mc") : new JsonObject();
                String dk = str(mc, "dk");
                if (!dk.isEmpty()) {
                    dropPage(u, dk);
                } else if (!str(mc, "i").isEmpty()) {
                    LinkedHashMap<Long, Pending> q = queues.get(u.id);
                    if (q != null) {
                        try {
                            q.remove(Long.parseLong(str(mc, "i")));
                        } catch (NumberFormatException ignored) {
                        }
                    }
                }
                return;
            case 3:
                chat(c, u, f, "m");
                return;
            case 11:
                chat(c, u, f, "c");
                return;
            case 12:
                chat(c, u, f, "g");
                return;
            case 10:
                chat(c, u, f, "gn");
                return;
            default:
                JsonObject body = f.has("m") && f.get("m").isJsonObject() ? f.getAsJsonObject("m") : new JsonObject();
                status(c, str(body, "i"), 1, 1, "不支持的消息类型");
        }
    }

    /** A client message: checks, send status to the sender, then relay to the peer or the group. */
    private void chat(Conn c, Store.User u, JsonObject f, String bodyKey) {
        if (!f.has(bodyKey) || !f.get(bodyKey).isJsonObject()) {
            return;
        }
        JsonObject body = f.getAsJsonObject(bodyKey).deepCopy();
        boolean notice = "gn".equals(bodyKey);
        String uuid = str(body, notice ? "id" : "i");
        int tt = num(body, "tt");
        long now = System.currentTimeMillis();
        if (tt == 1) {
            long gid = notice && body.has("gi") ? lnum(body, "gi") : lnum(body, "t");
            Store.Group g = store.groups.get(gid);
            if (g == null || g.dissolved) {
                status(c, uuid, 1, 7, "该群已解散");
                return;
            }
            Store.Member m = g.members.get(u.id);
            if (m == null) {
                status(c, uuid, 1, 8, "你已不是群成员");
                return;
            }
            if (!notice && "myJoin".equals(m.role) && g.on("isForbidden")) {
                status(c, uuid, 1, 16, "全员禁言中");
                return;
            }
            if (!notice && m.muteUntil > now) {
                status(c, uuid, 1, 16, "你已被禁言");
                return;
            }
            m.lastActive = now;
            if (notice) {
                body.addProperty("ui", u.id);
                body.addProperty("gi", g.id);
                body.addProperty("gn", g.name);
                body.addProperty("gh", g.headImg);
                body.addProperty("fn", store.memberName(g, u));
                body.addProperty("fh", u.headImg);
                body.addProperty("un", store.memberName(g, u));
            } else {
                body.addProperty("f", u.id);
                body.addProperty("t", g.id);
                body.addProperty("fn", store.memberName(g, u));
                body.addProperty("fh", u.headImg);
                body.addProperty("gn", g.name);
                body.addProperty("gh", g.headImg);
                body.addProperty("ut", m.role);
            }
            body.addProperty("st", Store.fmt(now));
            status(c, uuid, 0, 0, "");
            for (Store.Member other : g.members.values()) {
                if (other.userId != u.id) {
                    push(other.userId, frame(num(f, "ht"), bodyKey, body));
                }
            }
            return;
        }
        long to = lnum(body, "t");
        // The customer-service session (-1) is answered by the service desk's account: what is sent to -1
        // reaches the desk, and what the desk sends reaches the user as from -1.
        boolean desk = to == -1 || u.id == store.desk;
        long from = u.id == store.desk ? -1 : u.id;
        Store.User peer = store.users.get(to == -1 ? store.desk : to);
        if (peer == null || "logout".equals(peer.userStatus)) {
            status(c, uuid, 1, 5, "该用户不存在或已注销");
            return;
        }
        if (!desk && (!u.isFriend(to) || !peer.isFriend(u.id))) {
            status(c, uuid, 1, 5, "你们还不是好友，请先添加对方为好友");
            return;
        }
        if (!desk && peer.black.contains(u.id)) {
            status(c, uuid, 1, 5, "消息已发出，但被对方拒收了");
            return;
        }
        if (notice) {
            body.addProperty("ui", from);
            body.addProperty("t", peer.id);
            body.addProperty("un", u.nickName);
        } else {
            body.addProperty("f", from);
            body.addProperty("t", peer.id);
        }
        body.addProperty("fn", u.nickName);
        body.addProperty("fh", u.headImg);
        body.addProperty("st", Store.fmt(now));
        status(c, uuid, 0, 0, "");
        push(peer.id, frame(num(f, "ht"), bodyKey, body));
    }

    private void status(Conn c, String uuid, int e, int code, String text) {
        JsonObject mr = new JsonObject();
        mr.addProperty("i", uuid);
        mr.addProperty("e", e);
        mr.addProperty("c", code);
        mr.addProperty("m", text);
        JsonObject out = new JsonObject();
        out.addProperty("snt", 0);
        out.addProperty("st", System.currentTimeMillis());
        out.add("mr", mr);
        c.send(GSON.toJson(out));
    }

    static JsonObject frame(int ht, String bodyKey, JsonObject body) {
        JsonObject out = new JsonObject();
        out.addProperty("ht", ht);
        out.addProperty("snt", 1);
        out.addProperty("st", System.currentTimeMillis());
        out.add(bodyKey, body);
        return out;
    }

    // ---- delivery ----

    /** Queues a frame for a user (with its own top-level id for the ack) and sends it if online. */
    void push(long userId, JsonObject frame) {
        JsonObject copy = frame.deepCopy();
        Pending p = new Pending();
        p.id = seq++;
        copy.addProperty("i", p.id);
        p.json = GSON.toJson(copy);
        queues.computeIfAbsent(userId, k -> new LinkedHashMap<>()).put(p.id, p);
        Conn c = online.get(userId);
        if (c != null && c.open) {
            p.sentOn = c;
            c.send(p.json);
        }
    }

    void disconnect(long userId) {
        Conn c = online.remove(userId);
        if (c != null) c.close();
    }

    private void dropPage(Store.User u, String delKey) {
        List<Long> ids = pages.remove(u.id + ":" + delKey);
        LinkedHashMap<Long, Pending> q = queues.get(u.id);
        if (ids != null && q != null) {
            for (Long id : ids) q.remove(id);
        }
    }

    /** OfflineEntity {list: [json], delKey, isNextPage}; a given delKey first drops that page. */
    Map<String, Object> offlinePage(Store.User u, String delKey) {
        if (delKey != null && !delKey.isEmpty()) {
            dropPage(u, delKey);
        }
        List<String> list = new ArrayList<>();
        List<Long> ids = new ArrayList<>();
        int waiting = 0;
        LinkedHashMap<Long, Pending> q = queues.get(u.id);
        if (q != null) {
            for (Pending p : q.values()) {
                if (p.sentOn != null && p.sentOn.open) continue;
                waiting++;
                if (list.size() < OFFLINE_PAGE) {
                    list.add(p.json);
                    ids.add(p.id);
                }
            }
        }
        String key = list.isEmpty() ? "" : Store.uuid();
        if (!list.isEmpty()) pages.put(u.id + ":" + key, ids);
        return Store.map("list", list, "delKey", key, "isNextPage", waiting > list.size());
    }

    // ---- server-originated frames ----

    /**
     * A notice (ht 10). tt 0: to one user; ui the actor, t the peer (the session is keyed by the
     * actor unless the actor is the receiver). tt 1: to every member of the group.
     */
    JsonObject notice(int tt, int nt, Store.User actor, String content, String ref) {
        JsonObject gn = new JsonObject();
        gn.addProperty("id", Store.uuid());
        gn.addProperty("i", ref == null ? "" : ref);
        gn.addProperty("tt", tt);
        gn.addProperty("nt", nt);
        gn.addProperty("ui", actor == null ? -1 : actor.id);
        gn.addProperty("un", actor == null ? "系统" : actor.nickName);
        gn.addProperty("fn", actor == null ? "系统消息" : actor.nickName);
        gn.addProperty("fh", actor == null ? "" : actor.headImg);
        gn.addProperty("c", content);
        gn.addProperty("st", Store.now());
        return gn;
    }

    /** A private notice to one user; other is the party that is not the actor (ui). */
    void noticeTo(long receiver, long other, JsonObject gn) {
        JsonObject body = gn.deepCopy();
        body.addProperty("t", other);
        push(receiver, frame(10, "gn", body));
    }

    /** A group notice to the given members (all members when only is null). */
    void groupNotice(Store.Group g, JsonObject gn, Iterable<Long> only) {
        JsonObject body = gn.deepCopy();
        body.addProperty("tt", 1);
        body.addProperty("gi", g.id);
        body.addProperty("gn", g.name);
        body.addProperty("gh", g.headImg);
        body.addProperty("t", g.id);
        JsonObject f = frame(10, "gn", body);
        for (Long id : only == null ? new ArrayList<>(g.members.keySet()) : only) {
            push(id, f);
        }
    }

    /**
     * A system notice (ht 13) for the system inbox: nt picks the screen a tap opens (1-3, 13, 14 the
     * wallet, 4-6 the buyer's order, 7-12 the seller's order), e its order no.
     */
    void systemNotice(long userId, int nt, String e, String title, String header, String... content) {
        JsonObject sn = new JsonObject();
        sn.addProperty("i", Store.uuid());
        sn.addProperty("st", Store.now());
        sn.addProperty("e", e);
        sn.addProperty("t", title);
        sn.addProperty("nt", nt);
        sn.add("h", GSON.toJsonTree(List.of(header)));
        sn.add("c", GSON.toJsonTree(content));
        push(userId, frame(13, "sn", sn));
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    static int num(JsonObject o, String k) {
        return (int) lnum(o, k);
    }

    static long lnum(JsonObject o, String k) {
        try {
            String s = str(o, k);
            return s.isEmpty() ? 0 : Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
