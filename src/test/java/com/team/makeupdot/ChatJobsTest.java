package com.team.makeupdot;

import com.team.makeupdot.ui.activity.chat.ChatActivity;
import com.team.makeupdot.ui.activity.chat.DetailedInfoActivity;
import com.team.makeupdot.utils.LiteOrmDBUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class ChatJobsTest extends AppTest {

    @Test
    public void diag() throws Exception {
        long t0 = System.currentTimeMillis();
        ImPeer friend = ImPeer.login(server, "13800000002");
        login("13800000001");
        System.out.println("T login " + (System.currentTimeMillis() - t0));
        app.click("tab_contacts");
        app.click("阿杰");
        app.waitForActivity(DetailedInfoActivity.class);
        System.out.println("T detail " + (System.currentTimeMillis() - t0));
        app.waitFor("the profile", () -> {
            app.click("send");
            return app.top() instanceof ChatActivity;
        });
        System.out.println("T chat " + (System.currentTimeMillis() - t0));
        app.type("edit_text", "你好阿杰");
        app.click("emotion_send");
        System.out.println("T sent " + (System.currentTimeMillis() - t0));
        try {
            app.waitFor("bubble", () -> { try { app.find("你好阿杰"); return true; } catch (AssertionError e) { return false; } });
        } finally {
            System.out.println("T bubble " + (System.currentTimeMillis() - t0));
            for (ShadowLog.LogItem li : ShadowLog.getLogs()) {
                if (li.type >= 5) System.out.println("LOG " + li.tag + " " + li.msg + " " + li.throwable);
            }
        }
        System.out.println("FRAME " + friend.await(f -> f.get("ht").getAsInt() == 3));
    }
}
