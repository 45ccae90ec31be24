/*
 * Runs each chat and IM job through the app's screens as a user would, against the server
 * replacement. A second account, connected as an ImPeer, sends frames to the app and catches what
 * the app sends. Tests check three places: the frames the peer receives, the app's local database
 * read through LiteOrmDBUtil, and server state read back with appPost under the app's own token.
 * The helpers at the end open the chat with 阿杰, wait for text, fake touches and a screenshot, and
 * close every screen after each test.
 */
package com.team.makeupdot;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.team.makeupdot.base.MApplication;
import com.team.makeupdot.entity.MessageInfo;
import com.team.makeupdot.entity.SessionInfo;
import com.team.makeupdot.im.IMSClientBootstrap;
import com.team.makeupdot.service.PushMessageReceiver;
import com.team.makeupdot.ui.activity.MainActivity;
import com.team.makeupdot.ui.activity.center.VideoPlayActivity;
import com.team.makeupdot.ui.activity.chat.ChatActivity;
import com.team.makeupdot.ui.activity.chat.ChatRecordActivity;
import com.team.makeupdot.ui.activity.center.CollectionDetailsActivity;
import com.team.makeupdot.ui.activity.center.MyCollectionActivity;
import com.team.makeupdot.ui.activity.chat.ChatSearchActivity;
import com.team.makeupdot.ui.activity.chat.ChoiceCardActivity;
import com.team.makeupdot.ui.activity.chat.DetailedInfoActivity;
import com.team.makeupdot.ui.activity.chat.ForwardActivity;
import com.team.makeupdot.ui.activity.chat.FriendApplicationActivity;
import com.team.makeupdot.ui.activity.chat.SingleChatInfoActivity;
import com.team.makeupdot.ui.activity.chat.SystemMessageActivity;
import com.team.makeupdot.ui.fragment.MessageFragment;
import com.team.makeupdot.ui.fragment.MineFragment;
import com.team.makeupdot.utils.LiteOrmDBUtil;
import com.team.makeupdot.utils.config.LocalConfig;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import cn.jpush.android.api.CustomMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat and IM: each job run as a user runs it, against the server replacement. */
public class ChatJobsTest extends AppTest {

    private static final String XIAOMEI = "13800000001";
    private static final String AJIE = "13800000002";

    /** Messages sent while the user was away are fetched on the message tab, stored, and acknowledged. */
    @Test
    public void offlineMessagesArriveOnTheMessageTab() throws Exception {
        // The friend is online and sends before the app logs in, so both texts wait on the server
        // for the app.
        ImPeer friend = ImPeer.login(server, AJIE);
        friend.sendText(10001, "在吗");
        Thread.sleep(1000); // a second later, as the list orders chats by the second
        friend.sendText(10001, "明天见");
        MainActivity main = login(XIAOMEI);
        app.click("tab_message");
        waitForText("明天见");
        app.find("阿杰");
        SessionInfo session = LiteOrmDBUtil.getInstance().getSessionInfo(friend.id, 0);
        // Both fetched texts count as unread in the session and are stored as two message rows.
        assertEquals(2, session.unReadNum);
        assertEquals(2, LiteOrmDBUtil.getInstance().getMessageInfoBySessionId(session.id).size());
        // The message tab's badge shows the same count as text.
        assertEquals("2", tabBadge(main).getText().toString());
        // acknowledged: the server holds nothing more for this user
        app.waitFor("the acknowledgement", () -> appPost("/im/offline/message/offlinePage", "delKey=")
                .getAsJsonObject("data").getAsJsonArray("list").size() == 0);
    }

    /** Over 20 unread: the chat opens on the newest 20 and a banner counts the rest. */
    @Test
    public void manyUnreadMessagesShowTheNewMessageBanner() throws Exception {
        ImPeer friend = ImPeer.login(server, AJIE);
        // Twenty-five texts, five more than the chat opens on.
        for (int i = 1; i <= 25; i++) {
            friend.sendText(10001, "第" + i + "条");
        }
        login(XIAOMEI);
        app.click("tab_message");
        // The session row appears only once the fetch has stored it, so it is checked for null
        // before its unread count.
        app.waitFor("all 25 unread", () -> LiteOrmDBUtil.getInstance().getSessionInfo(friend.id, 0) != null
                && LiteOrmDBUtil.getInstance().getSessionInfo(friend.id, 0).unReadNum == 25);
        app.settle();
        app.click("阿杰");
        app.waitForActivity(ChatActivity.class);
        // The chat opens on the newest 20 of the 25, so the banner counts 25 − 20 = 5.
        waitOnTop("5条新消息");
    }

    /** The conversation list's swipe actions pin, mark read and delete a chat. */
    @Test
    public void conversationListPinsMarksReadAndDeletes() throws Exception {
        ImPeer friend = ImPeer.login(server, AJIE);
        friend.sendText(10001, "在吗");
        MainActivity main = login(XIAOMEI);
        app.click("tab_message");
        waitForText("在吗");
        // The id is kept now because the delete below removes the session row, and the messages
        // are still looked up by it.
        long sessionId = LiteOrmDBUtil.getInstance().getSessionInfo(friend.id, 0).id;

        // Pinning sets overheadTime and turns the action's label into 取消顶置.
        app.click("顶置");
        app.find("取消顶置");
        assertTrue(LiteOrmDBUtil.getInstance().getSessionInfo(friend.id, 0).overheadTime > 0);

        app.click("标为已读");
        assertEquals(0, LiteOrmDBUtil.getInstance().getSessionInfo(friend.id, 0).unReadNum);
        // With no unread left, the tab's badge is hidden.
        assertFalse(tabBadge(main).isShown());

        app.click("删除");
        // Deleting removes the session row, its entry on screen, and every message stored under
        // the old id.
        assertNull(LiteOrmDBUtil.getInstance().getSessionInfo(friend.id, 0));
        assertFalse(app.shows("在吗"));
        assertEquals(0, LiteOrmDBUtil.getInstance().getMessageInfoBySessionId(sessionId).size());
    }

    /**
     * A picture picked from the gallery is uploaded and reaches the friend as an image message; one
     * whose upload failed is sent again by tapping its red mark.
     */
    @Test
    public void pickedImageIsUploadedAndSentAndAFailedOneResent() throws Exception {
        ImPeer friend = ImPeer.login(server, AJIE);
        login(XIAOMEI);
        File picture = sendPictureToAjie(friend);
        // The picture travels as an IM frame whose m.mt is 1, carrying the uploaded file's URL in
        // m.u.
        JsonObject frame = receive(friend, f -> f.has("m") && f.getAsJsonObject("m").get("mt").getAsInt() == 1);
        String url = frame.getAsJsonObject("m").get("u").getAsString();
        // The URL must point into the server replacement's xdd/chat area; the URL itself is the
        // failure message.
        assertTrue(url, url.contains("xdd/chat") && url.startsWith(server.baseUrl()));
        // The downloaded byte count equals the local PNG's length, so the upload held the whole
        // file.
        assertEquals(picture.length(), download(url));
        // The stored message keeps the same URL the friend got.
        assertEquals(url, messages(friend.id).get(0).image.imageUrl);

        // a picture the gallery hands back before its file can be read: the upload fails
        File late = new File(RuntimeEnvironment.getApplication().getCacheDir(), "late.png");
        app.click("emotion_add");
        app.click("相册");
        // The 好的 dialog confirmed earlier in sendPictureToAjie does not come up again in this
        // test.
        app.pick(late);
        // The failed picture is the second stored message, with sendState 1.
        app.waitFor("the failure", () -> messages(friend.id).size() == 2 && messages(friend.id).get(1).sendState == 1);
        // With the file now in place, tapping the red mark (!) resends it, and this time the
        // upload succeeds.
        Files.copy(picture.toPath(), late.toPath());
        app.click("!");
        app.waitFor("the resent delivery", () -> messages(friend.id).get(1).sendState == 2);
        JsonObject again = receive(friend, f -> f.has("m") && f.getAsJsonObject("m").get("mt").getAsInt() == 1);
        assertTrue(again.getAsJsonObject("m").get("u").getAsString().contains("xdd/chat"));
    }

    /** A tapped picture opens in the viewer, whose long-press menu collects it. */
    @Test
    public void imageViewerCollectsThePicture() throws Exception {
        ImPeer friend = ImPeer.login(server, AJIE);
        login(XIAOMEI);
        sendPictureToAjie(friend);
        String url = messages(friend.id).get(0).image.imageUrl;
        app.click("image");
        // 1/1 is the viewer's page counter for the single picture.
        app.waitFor("the viewer", () -> app.shows("1/1"));
        // the zoomable page takes a held finger as a long press
        app.longClick("viewPager");
        app.waitFor("the picture's menu", () -> app.shows("发送给朋友"));
        app.click("collection");
        // The collection is polled on the server until exactly one record is there.
        app.waitFor("the collection", () -> appPost("/app/user/collection/page", "current=1&size=10")
                .getAsJsonObject("data").getAsJsonArray("records").size() == 1);
        JsonObject saved = appPost("/app/user/collection/page", "current=1&size=10")
                .getAsJsonObject("data").getAsJsonArray("records").get(0).getAsJsonObject();
        // A collected picture is saved with type 2, and its context holds the image URL.
        assertEquals(2, saved.get("type").getAsInt());
        assertEquals(url, saved.get("context").getAsString());
    }

    /** A poke from the chat's menu reaches the friend; a screenshot in a watched chat tells the friend. */
    @Test
    public void pokeAndScreenshotNoticeReachTheFriend() throws Exception {
        ImPeer friend = ImPeer.login(server, AJIE);
        login(XIAOMEI);
        // Switches on the friend's isScreenshot setting on the server before the chat opens, so
        // the chat is one in which screenshots are watched.
        appPost("/im/friend/friendSetSwitch", "friendUserId=10002&switchName=isScreenshot&isOpen=true");
        openChatWithAjie();
        app.click("emotion_add");
        app.click("戳一戳");
        // The poke reaches the friend as a frame whose m.mt is 10, sent from 10001.
        JsonObject frame = receive(friend, f -> f.has("m") && f.getAsJsonObject("m").get("mt").getAsInt() == 10);
        assertEquals(10001, frame.getAsJsonObject("m").get("f").getAsLong());
        app.find("你戳了一下对方");

        takeScreenshot();
        // The screenshot notice is a separate frame with ht 10 and a gn body whose nt is also 10.
        JsonObject notice = receive(friend, f -> f.get("ht").getAsInt() == 10);
        assertEquals(10, notice.getAsJsonObject("gn").get("nt").getAsInt());
        assertEquals("在聊天中进行了截屏", notice.getAsJsonObject("gn").get("c").getAsString());
    }

    /** A long-pressed message is collected on the server, and deleted from the chat. */
    @Test
    public void longPressCollectsAndDeletesAMessage() throws Exception {
        ImPeer friend = ImPeer.login(server, AJIE);
        login(XIAOMEI);
        openChatWithAjie();
        friend.sendText(10001, "记得带伞");
        // waitOnTop is used here because the text must appear in the open chat, not only on some
        // screen below it.
        waitOnTop("记得带伞");
        app.longClick("记得带伞");
        app.click("收藏");
        app.waitFor("the collection", () -> appPost("/app/user/collection/page", "current=1&size=10")
                .getAsJsonObject("data").getAsJsonArray("records").size() == 1);
        // The record is read once more to check its fields, after the poll has seen it arrive.
        JsonObject saved = appPost("/app/user/collection/page", "current=1&size=10")
                .getAsJsonObject("data").getAsJsonArray("records").get(0).getAsJsonObject();
        assertEquals("记得带伞", saved.get("context").getAsString());
        assertEquals("阿杰", saved.get("name").getAsString());

        app.longClick("记得带伞");
        app.click("删除");
        // Deleting removes the bubble and the stored row for this session.
        assertFalse(app.onTop("记得带伞"));
        assertEquals(0, LiteOrmDBUtil.getInstance().getMessageInfoBySessionId(
                LiteOrmDBUtil.getInstance().getSessionInfo(friend.id, 0).id).size());
    }

    /** A collected text opens from Mine's collection in its detail screen and is forwarded to a friend. */
    @Test
    public void collectedTextOpensInItsDetailsAndIsForwarded() throws Exception {
        ImPeer friend = ImPeer.login(server, AJIE);
        login(XIAOMEI);
        // Saves a text collection straight on the server, so that Mine's collection list has an
        // entry to show.
        appPost("/app/user/collection/save", "type=1&targerId=1&sourceId=10002&context=" + ImPeer.encode("周末记得带伞"));
        app.click("tab_mine");
        app.click("lay_collection");
        app.waitForActivity(MyCollectionActivity.class);
        waitOnTop("周末记得带伞");
        app.click("周末记得带伞");
        app.waitForActivity(CollectionDetailsActivity.class);
        app.click("menu");
        app.click("发送给朋友");
        app.waitForActivity(ForwardActivity.class);
        app.type("search", "阿杰");
        // The search box also holds 阿杰 after typing, so the click is limited to the result list.
        app.clickIn("user_list", "阿杰");
        app.click("sure");
        // The forward counts as done once the friend receives a frame whose m.c is the collected
        // text.
        receive(friend, f -> f.has("m") && "周末记得带伞".equals(f.getAsJsonObject("m").get("c").getAsString()));
    }

    /** A message forwarded from the long-press menu to a chosen chat is sent there. */
    @Test
    public void forwardSendsTheMessageToTheChosenChat() throws Exception {
        ImPeer friend = ImPeer.login(server, AJIE);
        login(XIAOMEI);
        openChatWithAjie();
        app.type("edit_text", "周末去爬山");
        app.click("emotion_send");
        receive(friend, f -> f.has("m") && "周末去爬山".equals(f.getAsJsonObject("m").get("c").getAsString()));
        // onlyMessage also asserts that exactly one message is stored before the forward adds
        // another.
        app.waitFor("the delivery", () -> onlyMessage(friend.id).sendState == 2);
        app.longClick("周末去爬山");
        app.click("转发");
        app.waitForActivity(ForwardActivity.class);
        waitOnTop("阿杰");
        app.click("阿杰");
        app.click("sure");
        JsonObject frame = receive(friend, f -> f.has("m") && "周末去爬山".equals(f.getAsJsonObject("m").get("c").getAsString()));
        assertEquals(10001, frame.getAsJsonObject("m").get("f").getAsLong());
        // After the forward, the app lands on a chat screen again.
        app.waitForActivity(ChatActivity.class);
    }

    /** A held-down voice recording reaches the friend; the friend's video opens in the player. */
    @Test
    public void voiceIsRecordedAndSentAndAVideoOpensInThePlayer() throws Exception {
        ImPeer friend = ImPeer.login(server, AJIE);
        login(XIAOMEI);
        ChatActivity chat = openChatWithAjie();
        app.click("emotion_voice");
        View talk = app.find("按住 说话");
        // The first press brings up a dialog that is confirmed with 好的; only the second press
        // starts recording, which the label 松开 发送 shows.
        touch(talk, MotionEvent.ACTION_DOWN);
        app.click("好的");
        touch(talk, MotionEvent.ACTION_DOWN);
        app.find("松开 发送");
        // the microphone: the recorder's output file fills while the finger is down
        Files.write(((File) field(field(chat, "mDetector"), "mVoiceFile")).toPath(), new byte[2048]);
        // The finger stays down for 1.5 s, so the recording's length is at least the 1 second that
        // vt is checked against below.
        Thread.sleep(1500);
        touch(talk, MotionEvent.ACTION_UP);
        app.waitFor("the delivery", () -> onlyMessage(friend.id).sendState == 2);
        JsonObject voice = receive(friend, f -> f.has("m") && f.getAsJsonObject("m").get("mt").getAsInt() == 2);
        assertTrue(voice.getAsJsonObject("m").get("u").getAsString().contains("xdd/chat"));
        // The voice frame, m.mt 2, carries the upload's URL and a duration vt of at least 1.
        assertTrue(voice.getAsJsonObject("m").get("vt").getAsInt() >= 1);

        // The friend sends a video frame, m.mt 3, with vt 12 and a URL on the server replacement.
        friend.send("{\"ht\":3,\"m\":{\"i\":\"00000000000000000000000000000003\",\"tt\":0,\"f\":" + friend.id
                + ",\"t\":10001,\"mt\":3,\"u\":\"" + server.baseUrl() + "xdd/chat/clip.mp4\",\"vt\":12,\"fi\":\"\"}}");
        // A vt of 12 is shown on the bubble as 0:12.
        waitOnTop("0:12");
        app.click("0:12");
        VideoPlayActivity player = app.waitForActivity(VideoPlayActivity.class);
        // The player gets the frame's URL unchanged as its videoPath extra.
        assertEquals(server.baseUrl() + "xdd/chat/clip.mp4", player.getIntent().getStringExtra("videoPath"));
    }

    /** A friend's card chosen from the chat's menu is sent as a card message, and a collected text as text. */
    @Test
    public void cardFromTheMenuIsSent() throws Exception {
        ImPeer friend = ImPeer.login(server, AJIE);
        login(XIAOMEI);
        openChatWithAjie();
        app.click("emotion_add");
        app.click("名片");
        app.waitForActivity(ChoiceCardActivity.class);
        waitOnTop("阿杰");
        app.click("阿杰");
        app.find("确定发送阿杰的名片？");
        app.click("发送");
        // The card frame has ht 11, and its c body names the chosen friend by id (ci) and name
        // (cn).
        JsonObject frame = receive(friend, f -> f.get("ht").getAsInt() == 11);
        assertEquals(friend.id, frame.getAsJsonObject("c").get("ci").getAsLong());
        assertEquals("阿杰", frame.getAsJsonObject("c").get("cn").getAsString());
        app.waitForActivity(ChatActivity.class);
        app.waitFor("the delivery", () -> onlyMessage(friend.id).sendState == 2);
        // The stored card message has messageType 6.
        assertEquals(6, onlyMessage(friend.id).messageType);

        // a collected text, chosen from the menu's collection entry, is sent as text
        appPost("/app/user/collection/save", "type=1&targerId=1&sourceId=10002&context=" + ImPeer.encode("周末记得带伞"));
        app.click("emotion_add");
        // The click is limited to the function panel, so another 收藏 elsewhere on screen is not
        // hit.
        app.clickIn("emotion_layout", "收藏");
        app.waitForActivity(MyCollectionActivity.class);
        waitOnTop("周末记得带伞");
        app.click("周末记得带伞");
        app.click("sure");
        // The collected text goes out as an ordinary text frame, with m.mt 0.
        JsonObject text = receive(friend, f -> f.has("m") && f.getAsJsonObject("m").get("mt").getAsInt() == 0);
        assertEquals("周末记得带伞", text.getAsJsonObject("m").get("c").getAsString());
        app.waitForActivity(ChatActivity.class);
    }

    /** Searching from the message tab finds the friend by name and opens the chat. */
    @Test
    public void searchFindsTheFriendAndOpensTheChat() throws Exception {
        MainActivity main = login(XIAOMEI);
        app.click("tab_message");
        // The click is limited to the message tab's own search view.
        app.clickIn(MessageFragment.class, "search");
        app.waitForActivity(ChatSearchActivity.class);
        // The friend is matched by the single character 阿, a prefix of 阿杰.
        app.settle(); // the screen matches only the friends it has loaded: a user sees them load before typing
        app.type("search", "阿");
        waitOnTop("阿杰");
        app.click("阿杰");
        ChatActivity chat = app.waitForActivity(ChatActivity.class);
        // The chat receives its session as a serializable intent extra, and its toId is the
        // friend's id.
        SessionInfo session = (SessionInfo) chat.getIntent().getSerializableExtra("sessionInfo");
        assertEquals(10002, session.toId);
    }

    /** The chat's history search finds a past message by a word in it and jumps to it. */
    @Test
    public void historySearchFindsAMessage() throws Exception {
        ImPeer friend = ImPeer.login(server, AJIE);
        login(XIAOMEI);
        openChatWithAjie();
        friend.sendText(10001, "会议改到三点");
        friend.sendText(10001, "好的收到");
        waitOnTop("好的收到");
        app.click("menu");
        app.waitForActivity(SingleChatInfoActivity.class);
        app.click("查找聊天记录");
        app.waitForActivity(ChatRecordActivity.class);
        app.type("search", "三点");
        waitOnTop("会议改到三点");
        // The record search lists only messages containing 三点, so the other message is not on top.
        assertFalse(app.onTop("好的收到"));
        app.click("会议改到三点");
        app.waitForActivity(ChatActivity.class);
    }

    /** The single-chat settings switch the screenshot notice and the timed clean-up, which then clears the chat. */
    @Test
    public void singleChatSettingsReachTheServer() throws Exception {
        ImPeer friend = ImPeer.login(server, AJIE);
        login(XIAOMEI);
        openChatWithAjie();
        app.click("menu");
        app.waitForActivity(SingleChatInfoActivity.class);
        // The settings screen is used only once it shows 关闭.
        waitOnTop("关闭");
        // The notice switch and then the 30秒 choice under the clean-up row are set.
        app.click("notice");
        app.click("lay_clean");
        app.click("30秒");
        app.find("30秒");
        // Both settings are polled on the server until the friend's details show screenshot on and
        // cleanTime 30.
        app.waitFor("the server's settings", () -> {
            JsonObject d = appPost("/im/friend/details", "friendUserId=" + friend.id).getAsJsonObject("data");
            return d.get("screenshot").getAsBoolean() && d.get("cleanTime").getAsLong() == 30;
        });
        // The local session must also carry the clean-up time, 30.
        app.waitFor("the local session", () -> LiteOrmDBUtil.getInstance().getSessionInfo(friend.id, 0).clearTime == 30);

        // a message sent now is kept for 30 seconds, then the clean-up removes it from the phone and the open chat
        app.back();
        app.waitForActivity(ChatActivity.class);
        app.type("edit_text", "阅后即焚");
        app.click("emotion_send");
        // The clean-up times below are measured from this moment, taken just after the send.
        long sent = System.currentTimeMillis();
        app.waitFor("the delivery", () -> onlyMessage(friend.id).sendState == 2);
        // At 25 s after sending, five seconds inside the 30-second keep time, pending work is run
        // and the message must still be stored.
        Thread.sleep(Math.max(0, sent + 25000 - System.currentTimeMillis()));
        app.pump();
        assertEquals(1, messages(friend.id).size());
        // Waits until 31 s after sending, one second past the keep time, then polls until the
        // message is gone from the database and the open chat.
        Thread.sleep(Math.max(0, sent + 31000 - System.currentTimeMillis()));
        app.waitFor("the clean-up", () -> messages(friend.id).isEmpty() && !app.onTop("阅后即焚"));
    }

    /** The customer-service row opens a chat with the service desk, which takes a typed message. */
    @Test
    public void customerServiceChatTakesAMessage() throws Exception {
        // The service desk is its own account, logged in as a peer to receive and answer.
        ImPeer desk = ImPeer.login(server, "13800000000");
        MainActivity main = login(XIAOMEI);
        app.click("tab_mine");
        app.clickIn(MineFragment.class, "在线客服");
        app.waitForActivity(ChatActivity.class);
        app.find("在线客服");
        app.type("edit_text", "怎么提现");
        app.click("emotion_send");
        // The service chat is stored locally as the session for id −1 and type 0.
        SessionInfo session = LiteOrmDBUtil.getInstance().getSessionInfo(-1, 0);
        // The desk chat counts the text as accepted once its only stored message has sendState 2.
        app.waitFor("the acceptance", () -> {
            List<MessageInfo> list = LiteOrmDBUtil.getInstance().getMessageInfoBySessionId(session.id);
            return list.size() == 1 && list.get(0).sendState == 2;
        });
        JsonObject asked = desk.await(f -> f.has("m") && "怎么提现".equals(f.getAsJsonObject("m").get("c").getAsString()));
        // The desk answers to the sender id it read from the question's frame.
        desk.sendText(asked.getAsJsonObject("m").get("f").getAsLong(), "在钱包里点提现");
        waitOnTop("在钱包里点提现");
        // No 用户不存在 toast may have come up during the exchange.
        assertFalse(org.robolectric.shadows.ShadowToast.showedToast("用户不存在"));
        app.click("emotion_add");
        app.waitFor("the function panel", () -> app.shows("名片"));
        // The function panel of the service chat offers 名片 but no 戳一戳.
        assertFalse(app.shows("戳一戳"));
    }

    /** A friend request lands in the system-message inbox, whose entry opens the request. */
    @Test
    public void friendRequestLandsInTheSystemInbox() throws Exception {
        ImPeer stranger = ImPeer.login(server, "13800000003");
        login(XIAOMEI);
        // The request is sent only after the app's IM client is active, so the app is connected
        // when the request comes in.
        app.waitFor("the IM connection", () -> IMSClientBootstrap.getInstance().isActive());
        // The stranger sends the request over HTTP with its own login, through ImPeer.post.
        JsonObject sent = stranger.post(server, "/im/friend-apply/sendFriendApplyNew", "friendId=10001&context="
                + ImPeer.encode("我是阿玲"));
        // Status 0 is required; the response body is the failure message.
        assertEquals(sent.toString(), 0, sent.get("status").getAsInt());
        app.click("tab_message");
        // The request shows in the message tab's list under the sender's name.
        waitForText("[好友申请]阿玲");
        app.click("[好友申请]阿玲");
        app.waitForActivity(SystemMessageActivity.class);
        waitOnTop("阿玲");
        app.click("阿玲");
        FriendApplicationActivity request = app.waitForActivity(FriendApplicationActivity.class);
        waitOnTop("我是阿玲");
        // Opening the request leaves no unread count on the system session, id −2, type 2.
        assertEquals(0, LiteOrmDBUtil.getInstance().getSessionInfo(-2, 2).unReadNum);
    }

    /** A chat push while the app is in the background becomes a notification that opens the chat. */
    @Test
    public void pushInTheBackgroundNotifiesAndOpensTheChat() throws Exception {
        login(XIAOMEI);
        app.home();
        // After going home, the app must count as running in the background.
        assertTrue(MApplication.isRunInBackground);
        CustomMessage push = new CustomMessage();
        push.message = "阿杰：晚上吃什么";
        push.extra = "{\"fUserId\":\"10002\",\"friendName\":\"阿杰\",\"friendHead\":\"\"}";
        // The receiver is called directly with the push, once for each of two senders.
        new PushMessageReceiver().onMessage(RuntimeEnvironment.getApplication(), push);
        push.message = "阿玲：在吗";
        push.extra = "{\"fUserId\":\"10003\",\"friendName\":\"阿玲\",\"friendHead\":\"\"}";
        new PushMessageReceiver().onMessage(RuntimeEnvironment.getApplication(), push);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // One notification per sender, so two in all.
        assertEquals(2, shown.size());
        // The 阿杰 notification is found by its content text, which is the push's message.
        Notification fromJie = shown.stream()
                .filter(n -> "阿杰：晚上吃什么".equals(shadowOf(n).getContentText().toString())).findFirst().get();

        // each sender's notification opens that sender's chat
        app.start(shadowOf(fromJie.contentIntent).getSavedIntent());
        ChatActivity chat = app.waitForActivity(ChatActivity.class);
        waitOnTop("阿杰");
        assertEquals(10002, ((SessionInfo) chat.getIntent().getSerializableExtra("sessionInfo")).toId);
    }

    // ---- helpers ----

    /** Closes the screens this test left open, so that none of them outlives it (timers, requests). */
    @After
    public void closeScreens() throws Exception {
        closeScreens(app);
    }

    /**
     * Static so that ChatImTest can reuse it with its own runner.
     */
    @SuppressWarnings("unchecked")
    static void closeScreens(AppRunner app) throws Exception {
        // The runner's stack of activity controllers is read by reflection.
        List<ActivityController<?>> stack = (List<ActivityController<?>>) field(app, "stack");
        // Screens are closed from the top of the stack down.
        for (int i = stack.size() - 1; i >= 0; i--) {
            try {
                // A controller whose screen is already past one of these steps may throw. The
                // catch then tries destroy alone, and an error from that is ignored too.
                stack.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                try {
                    stack.get(i).destroy();
                } catch (RuntimeException ignored) {
                    // already gone
                }
            }
        }
        // Cleared so that the next test starts with no controllers.
        stack.clear();
    }
    /** Opens the chat with 阿杰 and sends a picture picked from the gallery, until it is delivered. */
    private File sendPictureToAjie(ImPeer friend) throws Exception {
        openChatWithAjie();
        app.click("emotion_add");
        app.click("相册");
        // Confirms the dialog the first gallery pick brings up.
        app.click("好的");
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // A 40×30 PNG is written into the app's cache, so the picker hands back a real, readable
        // file.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(picture));
        app.pick(picture);
        // Returns only once the first stored message for this friend has sendState 2.
        app.waitFor("the delivery", () -> messages(friend.id).get(0).sendState == 2);
        return picture;
    }

    private ChatActivity openChatWithAjie() {
        app.click("tab_contacts");
        app.click("阿杰");
        app.waitForActivity(DetailedInfoActivity.class);
        // A tap on send that does not yet bring up the chat is repeated until ChatActivity is on
        // top.
        app.waitFor("the profile", () -> {
            app.click("send");
            return app.top() instanceof ChatActivity;
        });
        return (ChatActivity) app.top();
    }

    /** The first frame the friend receives that matches, while the app runs on. */
    private JsonObject receive(ImPeer peer, Predicate<JsonObject> match) {
        // A one-element array lets the lambda set the result, since a captured local must be
        // effectively final.
        JsonObject[] got = new JsonObject[1];
        // await runs on its own thread, so the test thread stays free to run waitFor below.
        Thread listener = new Thread(() -> {
            try {
                got[0] = peer.await(match);
            } catch (Throwable e) {
                // none within its time; waitFor below reports it
            }
        });
        // Daemon, so a listener still blocked in await does not keep the JVM alive.
        listener.setDaemon(true);
        listener.start();
        // Polled until the listener has stored a frame. If none arrives, waitFor fails with this
        // label.
        app.waitFor("the friend's IM frame", () -> got[0] != null);
        return got[0];
    }

    /**
     * Needs the friend's session to exist: for a missing one, the .id dereferences null.
     */
    private List<MessageInfo> messages(long friendId) {
        return LiteOrmDBUtil.getInstance().getMessageInfoBySessionId(LiteOrmDBUtil.getInstance().getSessionInfo(friendId, 0).id);
    }

    private MessageInfo onlyMessage(long friendId) {
        List<MessageInfo> list = LiteOrmDBUtil.getInstance().getMessageInfoBySessionId(
                LiteOrmDBUtil.getInstance().getSessionInfo(friendId, 0).id);
        // Asserts exactly one stored message before returning it.
        assertEquals(1, list.size());
        return list.get(0);
    }

    private long download(String url) throws Exception {
        try (java.io.InputStream in = new URL(url).openStream()) {
            // Returns the body's byte count, for comparison with the uploaded file's length.
            return in.readAllBytes().length;
        }
    }

    private static Object field(Object owner, String name) throws Exception {
        // Looks only at fields declared on the owner's runtime class, not on its superclasses.
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** The phone takes a screenshot: the gallery gets a new image and tells its observers. */
    private void takeScreenshot() {
        // Answers every query with one row: a path in a Screenshots folder, with DATE_ADDED set to
        // now.
        ContentProvider media = new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns.DATA,
                        MediaStore.Images.ImageColumns.DATE_ADDED});
                // DATE_ADDED is in seconds, hence the division of the millisecond clock by 1000.
                cursor.addRow(new Object[]{"/sdcard/Pictures/Screenshots/Screenshot_1.png", System.currentTimeMillis() / 1000});
                return cursor;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        };
        // Registers the provider under the MediaStore authority, so queries there reach it.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
        // Tells observers of external images that the gallery changed, as a new screenshot would.
        RuntimeEnvironment.getApplication().getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        // Runs the work the change posted.
        app.pump();
    }

    private void touch(View view, int action) {
        // A touch at (10, 10) with down and event times 0; the view's own listeners decide what
        // the action does.
        MotionEvent event = MotionEvent.obtain(0, 0, action, 10, 10, 0);
        view.dispatchTouchEvent(event);
        // Returns the event to the platform's pool once it has been dispatched.
        event.recycle();
        // Runs what the touch posted before the next step.
        app.pump();
    }

    private TextView tabBadge(MainActivity main) {
        // The unread badge is found in the parent of the message tab's view, next to the tab.
        return ((View) main.findViewById(R.id.tab_message).getParent()).findViewById(R.id.unread);
    }

    /** Waits for a text on the screen on top (not on those below it). */
    private void waitOnTop(String text) {
        // The failure label names the screen that was on top when the wait began.
        app.waitFor("'" + text + "' on " + app.top().getClass().getSimpleName(),
                () -> app.onTop(text));
    }

    private void waitForText(String text) {
        // Unlike waitOnTop, any shown screen counts.
        app.waitFor("'" + text + "' on screen", () -> app.shows(text));
    }

    /** An HTTP call to the server replacement with the app's own token. */
    private JsonObject appPost(String path, String form) {
        try {
            // baseUrl ends with a slash, so the path's leading slash is dropped; for example,
            // /im/friend/details becomes baseUrl + im/friend/details.
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path.substring(1)).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The token comes from LocalConfig, so calls act as the logged-in app user.
            c.setRequestProperty("token", LocalConfig.getInstance().getToken());
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            try (BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8))) {
                return JsonParser.parseReader(in).getAsJsonObject();
            }
        } catch (Exception e) {
            // Every failure is rethrown unchecked, so callers, including the waitFor conditions,
            // need no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
