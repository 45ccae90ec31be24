package com.team.makeupdot;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.team.makeupdot.service.PushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;

import localserver.LocalServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README; not part of the test run): hosts the app in Robolectric against the local
 * server replacement, launches the launcher activity as Android does (MApplication first), and prints the
 * activity on top and the texts it shows whenever they change. Lines read from standard input act on the
 * screen: "click <id or text>", "type <id> <text>", "back", "wait" (let background work arrive), "quit", and the
 * user's and the phone's other parts that the README lists.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        LocalServer server = AppRunner.server();
        System.out.println("server replacement at " + server.baseUrl() + ", IM at " + server.imAddress());
        AppRunner app = new AppRunner();
        app.launch();
        String shown = "";
        Map<String, ImPeer> others = new HashMap<>();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        while (true) {
            keepRunning(app, 1000);
            String screen = app.screen();
            for (Notification n : shadowOf(notifications()).getAllNotifications()) {
                screen += "\n  notification: " + shadowOf(n).getContentTitle() + ": " + shadowOf(n).getContentText();
            }
            if (!screen.equals(shown)) {
                System.out.println(screen);
                shown = screen;
            }
            while (!app.toOtherApps.isEmpty()) {
                System.out.println("  to another app: " + app.toOtherApps.remove(0));
            }
            System.out.print("> ");
            System.out.flush();
            String read = in.readLine();
            if (read == null || read.trim().equals("quit")) {
                break;
            }
            String line = read.trim();
            String[] words = line.split(" ", 4);
            try {
                switch (words[0]) {
                    case "click":
                        if (words.length == 3 && words[2].matches("-?\\d+") && app.find(words[1]) instanceof RecyclerView) {
                            app.clickAt(words[1], Integer.parseInt(words[2]));
                        } else {
                            app.click(line.substring(6));
                        }
                        break;
                    case "type":
                        app.type(words[1], line.substring(6 + words[1].length()).trim());
                        break;
                    case "longpress":
                        app.longClick(line.substring(10));
                        break;
                    case "enter":
                        app.enter(words[1]);
                        break;
                    case "pick":
                        app.pick(new File(line.substring(5)));
                        break;
                    case "drag":
                        View view = app.find(words[1]);
                        String[] at = line.substring(6 + words[1].length()).trim().split(" ");
                        float[][] points = new float[at.length][];
                        for (int i = 0; i < at.length; i++) {
                            String[] xy = at[i].split(",");
                            points[i] = new float[]{Float.parseFloat(xy[0]) * view.getWidth(), Float.parseFloat(xy[1]) * view.getHeight()};
                        }
                        app.drag(view, points);
                        break;
                    case "wheel":
                        app.wheel(words[1], Integer.parseInt(words[2]));
                        break;
                    case "home":
                        app.home();
                        System.out.println("[launcher] the app is in the background");
                        break;
                    case "open":
                        app.open();
                        break;
                    case "push":
                        // the push service hands the app a chat message from a user: "push <user id> <name> <text>"
                        CustomMessage push = new CustomMessage();
                        push.message = words[3];
                        push.extra = new Gson().toJson(Map.of("fUserId", words[1], "friendName", words[2], "friendHead", ""));
                        new PushMessageReceiver().onMessage(RuntimeEnvironment.getApplication(), push);
                        break;
                    case "notification":
                        // the user opens the notification that shows the text
                        for (Notification n : shadowOf(notifications()).getAllNotifications()) {
                            if (line.substring(13).contentEquals(shadowOf(n).getContentText())) {
                                notifications().cancelAll();
                                app.start(shadowOf(n.contentIntent).getSavedIntent());
                            }
                        }
                        break;
                    case "notify-open":
                        // the push service shows a notification and the user opens it: "notify-open <extras json> <title>"
                        NotificationMessage opened = new NotificationMessage();
                        opened.notificationExtras = words[1];
                        opened.notificationTitle = line.substring(13 + words[1].length()).trim();
                        new PushMessageReceiver().onNotifyMessageOpened(RuntimeEnvironment.getApplication(), opened);
                        app.pump();
                        break;
                    case "page":
                        // the top screen's web page calls the app's "android" bridge, as its script does: "page <method> <args…>"
                        String[] call = line.split(" ");
                        View page = app.top().findViewById(R.id.webView);
                        // the goods and shop pages use Tencent's WebView, which holds the system's one
                        WebView web = (WebView) (page instanceof WebView ? page : ((com.tencent.smtt.sdk.WebView) page).getView());
                        Object bridge = shadowOf(web).getJavascriptInterface("android");
                        for (Method method : bridge.getClass().getMethods()) {
                            if (method.getName().equals(call[1]) && method.getParameterCount() == call.length - 2) {
                                Object[] args = new Object[call.length - 2];
                                for (int i = 0; i < args.length; i++) {
                                    args[i] = method.getParameterTypes()[i] == int.class ? Integer.valueOf(call[i + 2]) : call[i + 2];
                                }
                                method.invoke(bridge, args);
                            }
                        }
                        app.pump();
                        break;
                    case "wechat":
                        app.weChatAgrees(words[1]);
                        break;
                    case "say":
                        // another user, on another phone, writes to a user: "say <their mobile> <to user id> <text>"
                        if (!others.containsKey(words[1])) {
                            others.put(words[1], ImPeer.login(server, words[1]));
                        }
                        others.get(words[1]).sendText(Long.parseLong(words[2]), words[3]);
                        break;
                    case "release":
                        // the server offers a new build (a placeholder package): "release <version code> <text>"
                        byte[] apk = new byte[100_000];
                        new Random().nextBytes(apk);
                        server.publishRelease(Integer.parseInt(words[1]), words[1] + ".0", line.substring(9 + words[1].length()).trim(), false, apk);
                        break;
                    case "back":
                        app.back();
                        break;
                    case "wait":
                        keepRunning(app, words.length > 1 ? Long.parseLong(words[1]) * 1000 : 3000);
                        break;
                    default:
                        break;
                }
            } catch (Exception | AssertionError e) {
                System.out.println(e.getMessage());
            }
        }
        server.stop();
    }

    /** Lets the app run (its main thread, timers and the answers of its background work) for a while. */
    private static void keepRunning(AppRunner app, long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            app.pump();
            Thread.sleep(20);
        }
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
