/*
 * Keeps at most one live socket and shares it between the writer executor, the reader thread and
 * any thread that calls close. Every send first runs ensureConnected on the writer thread, so a
 * dropped link is reopened lazily at the next send and only while a token exists. close clears the
 * shared fields without taking the lock, so it can abort a connect that is still blocking. Each
 * connection has its own reader. When that reader stops, it disconnects only if its socket is
 * still the current one.
 */
package com.team.makeupdot.im;

import android.text.TextUtils;
import android.util.Log;

import com.freddy.im.bean.IMMessageEntity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.team.makeupdot.entity.MessageInfo;
import com.team.makeupdot.utils.ConstantUrl;
import com.team.makeupdot.utils.Utils;
import com.team.makeupdot.utils.config.LocalConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The IM connection: a TCP socket to the address stored under "imAddress" (host:port, set on the
 * request-address screen), ConstantUrl.SOCKET when none is stored. Each frame is one Gson-encoded
 * IMMessageEntity on a line, both ways. The first frame names the user by {t: md5(token), ht: 0};
 * every frame that arrives goes to MessageProcessor. Connecting and writing run on one background
 * thread, in the order they were asked for; reading runs on its own thread.
 */
public class IMSClientBootstrap {
    private static final String TAG = IMSClientBootstrap.class.getSimpleName();
    /**
     * Used when the address has no port, or a port that is not a number.
     */
    private static final int DEFAULT_PORT = 8088;
    private static final int CONNECT_TIMEOUT = 10 * 1000;

    private static IMSClientBootstrap instance;

    private final Gson gson = new Gson();
    /**
     * Single thread, so a send queued right after connect waits until that connect has finished or
     * failed.
     */
    private final ExecutorService writer = Executors.newSingleThreadExecutor();
    /**
     * Published only after connect and getOutputStream both succeeded. It is volatile because
     * isActive, close and the reader read it outside the writer thread.
     */
    private volatile Socket socket;
    private volatile OutputStream output;
    /**
     * Socket whose connect is in progress. close on another thread can close it to break a
     * blocking connect, and ensureConnected checks it afterwards to see whether close ran
     * meanwhile.
     */
    private volatile Socket connecting;

    private IMSClientBootstrap() {
    }

    public static synchronized IMSClientBootstrap getInstance() {
        if (instance == null) {
            instance = new IMSClientBootstrap();
        }
        return instance;
    }

    /**
     * Needs a socket that is connected and not closed, plus an output stream. isConnected stays
     * true after the peer goes away, so a dead link is noticed only when a write fails or the
     * reader sees end of stream.
     */
    public boolean isActive() {
        Socket s = socket;
        return s != null && s.isConnected() && !s.isClosed() && output != null;
    }

    /**
     * Opens the connection when it is not open yet and a user is logged in (a token exists).
     */
    public void connect() {
        // Returns at once; the attempt runs on the writer thread, and its failures are only
        // logged.
        writer.execute(this::ensureConnected);
    }

    public void sendMessage(IMMessageEntity entity) {
        if (entity == null) {
            return;
        }
        // A missing connection is opened before writing. Unlike the MessageInfo overload, a
        // failure here is only logged and reported to nobody.
        writer.execute(() -> {
            ensureConnected();
            if (!write(gson.toJson(entity))) {
                Log.e(TAG, "发送失败：" + gson.toJson(entity));
            }
        });
    }

    /**
     * Sends a chat message built on this device. When it cannot be written, a failed send status
     * for its uuid goes to MessageProcessor, as if the server had refused it.
     */
    public void sendMessage(MessageInfo messageInfo) {
        if (messageInfo == null) {
            return;
        }
        // The frame is built on the caller's thread, so changing messageInfo after this call does
        // not change what is sent.
        final JsonObject frame = toFrame(messageInfo);
        final String uuid = messageInfo.uuid;
        writer.execute(() -> {
            ensureConnected();
            // A kind with no frame (null) is reported as a failed send, the same way as a write
            // error.
            if (frame == null || !write(gson.toJson(frame))) {
                Log.e(TAG, "消息发送失败：" + uuid);
                sendFailed(uuid);
            }
        });
    }

    /**
     * Closes the connection at once; a later send opens it again only while a token exists.
     */
    public void close() {
        // Fields are cleared before closing, so ensureConnected and write see nothing to use.
        // Closing the connecting socket makes a blocked connect throw, and nulling connecting is
        // caught by the check in ensureConnected if connect had already returned.
        Socket c = connecting;
        connecting = null;
        Socket s = socket;
        socket = null;
        output = null;
        // When connect has already finished, both names point at one socket, so it is closed only
        // once.
        if (c != null && c != s) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * synchronized together with write and disconnect, so a write never sees a half-set socket and
     * output.
     */
    private synchronized void ensureConnected() {
        if (isActive()) {
            return;
        }
        // Drops a socket that is still referenced but no longer usable before a new one is opened.
        disconnect();
        String token = LocalConfig.getInstance() == null ? "" : LocalConfig.getInstance().getToken();
        // Without a token nothing is opened. A following send then finds no output and fails.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        String address = ConstantUrl.SOCKET;
        if (LocalConfig.get() != null) {
            address = LocalConfig.get().get("imAddress", ConstantUrl.SOCKET);
        }
        if (TextUtils.isEmpty(address)) {
            address = ConstantUrl.SOCKET;
        }
        int scheme = address.indexOf("://");
        if (scheme >= 0) {
            address = address.substring(scheme + 3);
        }
        if (address.endsWith("/")) {
            address = address.substring(0, address.length() - 1);
        }
        String host = address;
        int port = DEFAULT_PORT;
        // The split is at the last colon, and only when it is past index 0. "host" keeps port
        // 8088, and "host:abc" gives host "host" with port 8088 after the parse fails.
        int colon = address.lastIndexOf(':');
        if (colon > 0) {
            host = address.substring(0, colon);
            try {
                port = Integer.parseInt(address.substring(colon + 1));
            } catch (NumberFormatException e) {
                port = DEFAULT_PORT;
            }
        }
        Socket s = new Socket();
        // Recorded before connect, so close can reach this socket while connect is still blocking.
        connecting = s;
        try {
            s.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
            output = s.getOutputStream();
            socket = s;
            // If close ran during connect it nulled connecting. Throwing sends control to the
            // cleanup below, which closes s and clears the fields just set.
            if (connecting != s) {
                throw new IOException("Socket is closed");
            }
            JsonObject login = new JsonObject();
            login.addProperty("t", Utils.md5(token));
            login.addProperty("ht", 0);
            // A failed login write has already disconnected, so no reader is started for this
            // socket.
            if (!write(gson.toJson(login))) {
                return;
            }
            // One reader per connection. It is a daemon thread, so it does not keep the JVM alive.
            Thread reader = new Thread(() -> read(s), "im-reader");
            reader.setDaemon(true);
            reader.start();
        } catch (IOException e) {
            Log.e(TAG, "连接IM服务器失败：" + e.getMessage());
            try {
                s.close();
            } catch (IOException ignored) {
            }
            // Fields are cleared only while they still point at this socket, since close may
            // already have nulled them.
            if (socket == s) {
                socket = null;
                output = null;
            }
        }
    }

    /**
     * synchronized, so two frames never interleave on the stream. The newline ends each frame,
     * since the protocol is line-delimited.
     */
    private synchronized boolean write(String line) {
        OutputStream out = output;
        if (out == null) {
            return false;
        }
        try {
            out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            return true;
        } catch (IOException e) {
            Log.e(TAG, "写入失败：" + e.getMessage());
            // After a write error the connection is dropped, and the next send reconnects through
            // ensureConnected.
            disconnect();
            return false;
        }
    }

    /**
     * Ends when the stream reaches end of input or throws, for example after close or disconnect
     * closes s. Blank lines, unreadable JSON and processor exceptions each skip only that one
     * line.
     */
    private void read(Socket s) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                if (TextUtils.isEmpty(line.trim())) {
                    continue;
                }
                IMMessageEntity entity;
                try {
                    entity = gson.fromJson(line, IMMessageEntity.class);
                } catch (RuntimeException e) {
                    Log.e(TAG, "无法解析的消息：" + line);
                    continue;
                }
                if (entity == null) {
                    continue;
                }
                try {
                    MessageProcessor.getInstance().receiveMsg(entity, false, 0);
                } catch (RuntimeException e) {
                    Log.e(TAG, "处理消息失败：" + line, e);
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "IM连接断开：" + e.getMessage());
        }
        // Tears down only if s is still current. After close or a reconnect, socket is null or a
        // newer socket and must be left alone.
        synchronized (this) {
            if (socket == s) {
                disconnect();
            }
        }
    }

    private synchronized void disconnect() {
        Socket s = socket;
        socket = null;
        output = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Hands MessageProcessor a failed send status {snt: 0, mr: {i: uuid, e: 1}} for a message that
     * could not be written.
     */
    private void sendFailed(String uuid) {
        // With no uuid there is no message to mark as failed, so nothing is reported.
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        // For example, uuid "ab12" becomes {"snt":0,"mr":{"i":"ab12","e":1,"c":-1,"m":…}}, which
        // is parsed into an IMMessageEntity.
        JsonObject mr = new JsonObject();
        mr.addProperty("i", uuid);
        mr.addProperty("e", 1);
        mr.addProperty("c", -1);
        mr.addProperty("m", "网络连接失败，消息发送失败");
        JsonObject status = new JsonObject();
        status.addProperty("snt", 0);
        status.add("mr", mr);
        // This runs on the writer thread, so MessageProcessor is called from here as well as from
        // the reader thread.
        MessageProcessor.getInstance().receiveMsg(gson.fromJson(status, IMMessageEntity.class), false, 0);
    }

    /**
     * The wire frame of a message built on this device: ht 3 with body m for text (mt 0), image
     * (1), voice (2), video (3), poke (10) and H5 link (11); ht 11 with body c for a card; ht 12
     * with body g for goods; ht 10 with body gn for a notice. Returns null for a kind that is never
     * sent.
     */
    private JsonObject toFrame(MessageInfo info) {
        // Common body fields come first. The notice case below rewrites some of them.
        JsonObject body = new JsonObject();
        body.addProperty("i", info.uuid);
        body.addProperty("tt", info.type);
        body.addProperty("f", info.fromId);
        body.addProperty("t", info.toId);
        body.addProperty("fn", info.nickname);
        body.addProperty("fh", info.header);
        body.addProperty("st", info.time);
        int ht;
        String key;
        switch (info.messageType) {
            case 0: {
                ht = 3;
                key = "m";
                // A set bean wins; otherwise content is parsed. A null result still sends mt with
                // no text.
                MessageInfo.TextBean text = bean(info.text, info.content, MessageInfo.TextBean.class);
                body.addProperty("mt", 0);
                if (text != null) {
                    body.addProperty("c", text.content);
                    if (text.remindId != null) {
                        // toJsonTree turns the list into a JSON array, for example ["-1"].
                        body.add("op", gson.toJsonTree(text.remindId));
                    }
                }
                break;
            }
            case 1: {
                ht = 3;
                key = "m";
                MessageInfo.ImageBean image = bean(info.image, info.content, MessageInfo.ImageBean.class);
                body.addProperty("mt", 1);
                if (image != null) {
                    body.addProperty("u", image.imageUrl);
                    body.addProperty("w", image.width);
                    body.addProperty("h", image.height);
                }
                break;
            }
            case 2: {
                ht = 3;
                key = "m";
                MessageInfo.VoiceBean voice = bean(info.voice, info.content, MessageInfo.VoiceBean.class);
                body.addProperty("mt", 2);
                if (voice != null) {
                    body.addProperty("u", voice.pathUrl);
                    body.addProperty("vt", voice.voiceTime);
                }
                break;
            }
            case 3: {
                ht = 3;
                key = "m";
                MessageInfo.VideoBean video = bean(info.video, info.content, MessageInfo.VideoBean.class);
                body.addProperty("mt", 3);
                if (video != null) {
                    body.addProperty("u", video.pathUrl);
                    body.addProperty("vt", video.videoTime);
                    body.addProperty("fi", video.imageUrl);
                }
                break;
            }
            // A poke carries no body beyond the common fields and mt.
            case 11:
                ht = 3;
                key = "m";
                body.addProperty("mt", 10);
                break;
            case 12: {
                ht = 3;
                key = "m";
                MessageInfo.H5Bean h5 = bean(info.h5Bean, info.content, MessageInfo.H5Bean.class);
                body.addProperty("mt", 11);
                if (h5 != null) {
                    body.addProperty("u", h5.url);
                    body.addProperty("c", h5.content);
                }
                break;
            }
            case 6: {
                ht = 11;
                key = "c";
                MessageInfo.CardBean card = bean(info.card, info.content, MessageInfo.CardBean.class);
                if (card != null) {
                    body.addProperty("ci", card.userId);
                    body.addProperty("cn", card.nickname);
                    body.addProperty("ch", card.header);
                }
                break;
            }
            case 7: {
                ht = 12;
                key = "g";
                MessageInfo.GoodsBean goods = bean(info.goods, info.content, MessageInfo.GoodsBean.class);
                if (goods != null) {
                    body.addProperty("gId", goods.goodsId);
                    body.addProperty("gt", goods.title);
                    body.addProperty("gp", goods.price);
                    body.addProperty("gImg", goods.imageUrl);
                }
                break;
            }
            case 9: {
                ht = 10;
                key = "gn";
                MessageInfo.NoticeBean notice = bean(info.notice, info.content, MessageInfo.NoticeBean.class);
                // In a notice, i holds the notice's own id, so the message uuid moves to id and
                // the sender moves to ui.
                body.remove("i");
                body.remove("f");
                body.addProperty("id", info.uuid);
                body.addProperty("ui", info.fromId);
                if (info.type == 1) {
                    body.addProperty("gi", info.toId);
                }
                if (notice != null) {
                    body.addProperty("i", notice.id);
                    body.addProperty("nt", notice.noticeType);
                    body.addProperty("c", notice.content);
                    body.addProperty("un", notice.userName);
                }
                break;
            }
            default:
                return null;
        }
        JsonObject frame = new JsonObject();
        // Every frame carries the hashed token, read again here. The frame-level st is the numeric
        // sendTime, not the body's time string.
        frame.addProperty("t", Utils.md5(LocalConfig.getInstance().getToken()));
        frame.addProperty("ht", ht);
        frame.addProperty("st", info.sendTime);
        frame.add(key, body);
        return frame;
    }

    /**
     * Returns the field when it is set or when content is empty. Otherwise it parses content, and
     * unreadable JSON gives null instead of an exception.
     */
    private <B> B bean(B field, String content, Class<B> type) {
        if (field != null || TextUtils.isEmpty(content)) {
            return field;
        }
        try {
            return gson.fromJson(content, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
