/*
 * Runs one chat round trip between the app and a second account that is connected straight to the
 * server replacement over IM. The friend logs in first. The app then opens the chat from the
 * contacts tab and the friend's profile and sends a typed text, and the friend's IM frame is
 * checked. The friend's reply is checked on screen and in the local database. Screens left open
 * are closed through ChatJobsTest's shared helper.
 */
package com.team.makeupdot;

import com.google.gson.JsonObject;
import com.team.makeupdot.entity.MessageInfo;
import com.team.makeupdot.entity.SessionInfo;
import com.team.makeupdot.ui.activity.chat.ChatActivity;
import com.team.makeupdot.ui.activity.chat.DetailedInfoActivity;
import com.team.makeupdot.utils.LiteOrmDBUtil;

import org.junit.After;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** A text typed in a chat reaches the friend over IM, and the friend's answer arrives live. */
public class ChatImTest extends AppTest {

    @After
    public void closeScreens() throws Exception {
        ChatJobsTest.closeScreens(app);
    }

    @Test
    public void textTypedInAChatReachesTheFriendAndTheAnswerArrives() throws Exception {
        ImPeer friend = ImPeer.login(server, "13800000002");
        login("13800000001");
        app.click("tab_contacts");
        app.click("阿杰");
        app.waitForActivity(DetailedInfoActivity.class);
        // A tap that does not yet bring up the chat is simply repeated on the next check.
        app.waitFor("the profile", () -> {
            app.click("send");
            return app.top() instanceof ChatActivity;
        });
        app.type("edit_text", "你好阿杰");
        app.click("emotion_send");

        app.waitFor("the bubble", () -> app.onTop("你好阿杰"));
        // Blocks on this thread until the friend gets a frame with ht 3.
        JsonObject frame = friend.await(f -> f.get("ht").getAsInt() == 3);
        assertEquals("你好阿杰", frame.getAsJsonObject("m").get("c").getAsString());
        // 10001 is the logged-in account as the sender, the same id the reply below is addressed
        // to.
        assertEquals(10001, frame.getAsJsonObject("m").get("f").getAsLong());

        friend.send("{\"ht\":3,\"m\":{\"i\":\"0123456789abcdef0123456789abcdef\",\"tt\":0,\"f\":" + friend.id
                + ",\"t\":10001,\"mt\":0,\"c\":\"收到\"}}");
        app.waitFor("the answer on screen", () -> app.onTop("收到"));
        SessionInfo session = LiteOrmDBUtil.getInstance().getSessionInfo(friend.id, 0);
        List<MessageInfo> stored = LiteOrmDBUtil.getInstance().getMessageInfoBySessionId(session.id);
        // Two rows: the text sent and the answer received.
        assertEquals(2, stored.size());
    }
}
