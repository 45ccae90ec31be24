/*
 * Feeds IM frames straight into the app's message processor and checks what the local database
 * keeps: sessions keyed by peer id and chat type, one stored copy per message id, unread counts,
 * twenty-message history pages and revoked messages. Each test logs in first, since sessions are
 * filed under the logged-in user's id. The last test makes the stored token stale and follows the
 * app from a failed request back to the login screen.
 */
package com.team.makeupdot;

import com.freddy.im.bean.IMMessageEntity;
import com.google.gson.Gson;
import com.team.makeupdot.entity.SessionInfo;
import com.team.makeupdot.im.MessageProcessor;
import com.team.makeupdot.ui.activity.LoginActivity;
import com.team.makeupdot.utils.LiteOrmDBUtil;
import com.team.makeupdot.utils.config.LocalConfig;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the chat jobs rest on: how incoming IM frames are stored, and how the app meets an expired login. */
public class MessageRulesTest extends AppTest {

    /**
     * Parses the JSON into the IM library's entity, hands it to receiveMsg, then pumps so queued
     * database and screen work finishes before the test reads.
     */
    private void receive(String json) {
        MessageProcessor.getInstance().receiveMsg(new Gson().fromJson(json, IMMessageEntity.class), false, 0);
        app.pump();
    }

    /**
     * Builds a single-chat text frame (tt 0) from 10002 to 10001; the outer id is the message id
     * with an s prefix, so "a1" gives outer id "sa1" and message id "a1".
     */
    private static String text(String uuid, String nick, String content) {
        return "{\"ht\":3,\"i\":\"s" + uuid + "\",\"m\":{\"i\":\"" + uuid + "\",\"tt\":0,\"f\":10002,\"t\":10001,\"fn\":\""
                + nick + "\",\"st\":\"2026-12-18 10:00:00\",\"mt\":0,\"c\":\"" + content + "\"}}";
    }

    @Test
    public void aTextIsStoredOnceInTheSendersSessionAndCountedUnread() {
        login("13800000001");
        receive(text("a1", "阿杰", "早上好"));
        // The repeated a1 frame must not store a second copy, and the frame with an empty nickname
        // must neither rename the session nor add to the one stored message and one unread count,
        // as the asserts require.
        receive(text("a1", "阿杰", "早上好"));
        receive(text("a2", "", "没有昵称的消息"));
        SessionInfo session = LiteOrmDBUtil.getInstance().getSessionInfo(10002, 0);
        assertEquals("阿杰", session.name);
        assertEquals(LocalConfig.getInstance().getUserInfo().id, session.userId);
        assertEquals(1, LiteOrmDBUtil.getInstance().getMessageInfoBySessionId(session.id).size());
        assertEquals(1, session.unReadNum);
    }

    @Test
    public void aChatAndAGroupWithTheSameIdKeepTheirOwnSessions() {
        login("13800000001");
        receive(text("c1", "阿杰", "早上好"));
        // A group frame (tt 1) whose group id 10002 equals the friend's user id; lookups by id and
        // type must still return two separate sessions.
        receive("{\"ht\":3,\"i\":\"sg1\",\"m\":{\"i\":\"g1\",\"tt\":1,\"f\":10003,\"t\":10002,\"fn\":\"阿玲\",\"gn\":\"读书会\","
                + "\"st\":\"2026-12-18 10:00:00\",\"mt\":0,\"c\":\"大家好\"}}");
        assertEquals("阿杰", LiteOrmDBUtil.getInstance().getSessionInfo(10002, SessionInfo.SINGLE).name);
        assertEquals("读书会", LiteOrmDBUtil.getInstance().getSessionInfo(10002, SessionInfo.GROUP).name);
    }

    @Test
    public void historyPagesHoldTwentyAndJoinUpAfterTheUnreadJump() {
        login("13800000001");
        for (int i = 0; i < 45; i++) {
            receive(text("p" + i, "阿杰", "m" + i));
        }
        LiteOrmDBUtil db = LiteOrmDBUtil.getInstance();
        long id = db.getSessionInfo(10002, 0).id;
        // 45 messages: page 1 of the session holds 20, and the page-1 read used by the unread jump
        // plus pages 2 and 3 must add up to all 45.
        assertEquals(20, db.getMessageInfoBySessionId(id, 1).messageInfos.size());
        assertEquals(45, db.getMessageInfoByPage(id, 1).messageInfos.size()
                + db.getMessageInfoBySessionId(id, 2).messageInfos.size()
                + db.getMessageInfoBySessionId(id, 3).messageInfos.size());
    }

    @Test
    public void aRevokeNoticeDeletesTheMessageItNames() {
        login("13800000001");
        receive(text("r1", "阿杰", "发错了"));
        assertEquals(1, LiteOrmDBUtil.getInstance().getMessageByUUId("r1").size());
        // A notice frame (ht 10) names the message id r1 in gn.i; receiving it removes every
        // stored message with that id.
        receive("{\"ht\":10,\"i\":\"s9\",\"gn\":{\"id\":\"n1\",\"i\":\"r1\",\"tt\":0,\"ui\":10002,\"t\":10001,"
                + "\"fn\":\"阿杰\",\"un\":\"阿杰\",\"c\":\"撤回了一条消息\",\"nt\":6,\"st\":\"2026-12-18 10:01:00\"}}");
        assertTrue(LiteOrmDBUtil.getInstance().getMessageByUUId("r1").isEmpty());
    }

    @Test
    public void anExpiredLoginLeadsBackToTheLoginScreen() {
        login("13800000001");
        LocalConfig.getInstance().setToken("expired");
        app.click("tab_mine");
        app.click("钱包");
        // find throws AssertionError while no 确定 view exists, so the poll reads that as false
        // until the token dialog appears after the wallet request is answered for the stale token.
        app.waitFor("the token dialog", () -> {
            try {
                app.find("确定");
                return true;
            } catch (AssertionError e) {
                return false;
            }
        });
        app.click("确定");
        app.waitForActivity(LoginActivity.class);
        // Confirming the dialog logs out locally: the token becomes an empty string and the user
        // info null.
        assertEquals("", LocalConfig.getInstance().getToken());
        assertNull(LocalConfig.getInstance().getUserInfo());
    }
}
