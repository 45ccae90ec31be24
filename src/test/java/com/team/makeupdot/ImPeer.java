/*
 * Logs a user in with a form POST, reads the token and user id from the JSON reply, then opens a
 * TCP socket to the IM address and exchanges newline-delimited JSON frames over it. A daemon
 * reader thread parses each incoming line into a queue, and await takes frames from that queue
 * until one passes a predicate. Every outgoing frame gets a top-level "t" field holding the MD5
 * hex of the token. Closing the socket ends the reader thread.
 */
package com.team.makeupdot;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import localserver.LocalServer;

/**
 * A second user for the job tests: logs in to the server replacement over HTTP and holds an IM connection
 * of its own, as another phone would.
 */
public class ImPeer {
    public final String token;
    public final long id;
    private final Socket socket;
    /**
     * Filled only by the reader thread and emptied only by await; frames that no await takes stay
     * queued.
     */
    private final LinkedBlockingQueue<JsonObject> frames = new LinkedBlockingQueue<>();

    private ImPeer(LocalServer server, String mobile) throws Exception {
        // A null token means no token header is sent; the reply must carry data.token and
        // data.userInfo.id or these getters throw.
        JsonObject login = post(server, "/app/login/pwdLogin", "mobile=" + mobile + "&pwd=123456", null);
        token = login.getAsJsonObject("data").get("token").getAsString();
        id = login.getAsJsonObject("data").getAsJsonObject("userInfo").get("id").getAsLong();
        // imAddress must be host:port; a value without a colon makes address[1] throw.
        String[] address = server.imAddress().split(":");
        socket = new Socket(address[0], Integer.parseInt(address[1]));
        // This frame goes out before the reader starts, but any reply waits in the socket buffer
        // until the reader reads it.
        send("{\"ht\":0}");
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
                // readLine returns null when the server closes the stream; a line that is not a
                // JSON object throws and ends the thread silently.
                for (String line; (line = in.readLine()) != null; ) {
                    frames.add(JsonParser.parseString(line).getAsJsonObject());
                }
            } catch (Exception ignored) {
                // closed
            }
        });
        reader.setDaemon(true);
        reader.start();
    }

    public static ImPeer login(LocalServer server, String mobile) throws Exception {
        return new ImPeer(server, mobile);
    }

    /** Sends one frame, signed with this user's token as the app signs its own. */
    public void send(String json) throws Exception {
        JsonObject frame = JsonParser.parseString(json).getAsJsonObject();
        // addProperty replaces any top-level "t" already present; a nested "t", as inside "m", is
        // left alone.
        frame.addProperty("t", md5(token));
        OutputStream out = socket.getOutputStream();
        out.write((frame + "\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    /** The first frame that arrives and matches, within 10 s. */
    /** Sends a text message to a user and waits for the server's acknowledgement. */
    public void sendText(long to, String text) throws Exception {
        // The message id is a random UUID with its dashes removed, giving 32 hex characters.
        send("{\"ht\":3,\"m\":{\"i\":\"" + java.util.UUID.randomUUID().toString().replace("-", "")
                + "\",\"tt\":0,\"f\":" + id + ",\"t\":" + to + ",\"mt\":0,\"c\":\"" + text + "\"}}");
        await(f -> f.has("snt") && f.get("snt").getAsInt() == 0);
    }

    public JsonObject await(Predicate<JsonObject> match) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        StringBuilder seen = new StringBuilder();
        while (System.currentTimeMillis() < end) {
            // Polling in 100 ms steps lets the loop recheck the deadline; a non-matching frame is
            // consumed and never put back, so a later await cannot see it.
            JsonObject frame = frames.poll(100, TimeUnit.MILLISECONDS);
            if (frame != null && match.test(frame)) {
                return frame;
            }
            if (frame != null) {
                seen.append('\n').append(frame);
            }
        }
        throw new AssertionError("no such IM frame arrived; other frames:" + seen);
    }

    /** An HTTP call to the server replacement as this user. */
    public JsonObject post(LocalServer server, String path, String form) throws Exception {
        return post(server, path, form, token);
    }

    private static JsonObject post(LocalServer server, String path, String form, String token) throws Exception {
        // substring(1) drops the leading slash, so baseUrl must end with "/": "x/" plus
        // "/app/login/pwdLogin" gives "x/app/login/pwdLogin".
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path.substring(1)).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        // Writing a body with doOutput set makes this request a POST.
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // getInputStream throws on an error status, so a failed call surfaces as an IOException.
        try (BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8))) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    public static String encode(String value) throws Exception {
        return URLEncoder.encode(value, "UTF-8");
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            // %02x gives two lowercase hex digits per byte; a byte of -1 prints as "ff".
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    public void close() throws Exception {
        // Closing the socket makes the reader's readLine end or throw, which stops that thread.
        socket.close();
    }
}
