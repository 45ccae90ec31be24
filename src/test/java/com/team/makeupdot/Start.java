package com.team.makeupdot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import localserver.LocalServer;

/**
 * The start command (README; not part of the test run): hosts the app in Robolectric against the local
 * server replacement, launches the launcher activity as Android does (MApplication first), and prints the
 * activity on top and the texts it shows whenever they change. Lines read from standard input act on the
 * screen: "click <id or text>", "type <id> <text>", "back", "wait" (let background work arrive), "quit".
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
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        while (true) {
            for (int i = 0; i < 50; i++) {
                app.pump();
                Thread.sleep(20);
            }
            String screen = app.screen();
            if (!screen.equals(shown)) {
                System.out.println(screen);
                shown = screen;
            }
            System.out.print("> ");
            System.out.flush();
            String line = in.readLine();
            if (line == null || line.trim().equals("quit")) {
                break;
            }
            String[] words = line.trim().split(" ", 3);
            try {
                switch (words[0]) {
                    case "click":
                        app.click(line.trim().substring(6));
                        break;
                    case "type":
                        app.type(words[1], words.length > 2 ? words[2] : "");
                        break;
                    case "back":
                        app.back();
                        break;
                    case "wait":
                        Thread.sleep(3000);
                        break;
                    default:
                        break;
                }
            } catch (AssertionError | RuntimeException e) {
                System.out.println(e.getMessage());
            }
        }
        server.stop();
    }
}
