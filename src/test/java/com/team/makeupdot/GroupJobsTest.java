package com.team.makeupdot;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.team.makeupdot.ui.activity.chat.ChatActivity;
import com.team.makeupdot.ui.activity.chat.ChatInfoActivity;
import com.team.makeupdot.ui.activity.chat.ChoiceUserActivity;
import com.team.makeupdot.ui.activity.chat.GroupChatActivity;
import com.team.makeupdot.utils.config.LocalConfig;

import org.junit.Test;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Area D: groups and group management, with the other members as ImPeers. */
public class GroupJobsTest extends AppTest {

    @Test
    public void createGroupFromTheMessageTab() throws Exception {
        ImPeer jie = ImPeer.login(server, "13800000002");
        befriend("13800000003", "13800000001");
        login("13800000001");
        app.click("tab_message");
        app.click("add");
        app.click("create_group");
        app.waitForActivity(ChoiceUserActivity.class);
        app.waitFor("the friends", () -> shows("阿玲"));
        app.click("阿杰");
        app.click("阿玲");
        app.click("sure");
        app.waitForActivity(ChatActivity.class);

        JsonObject notice = jie.await(f -> f.toString().contains("创建了群聊"));
        assertTrue(notice.toString().contains("小美"));
        JsonObject group = jie.post(server, "/im/group/newIndex", "").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(3, group.get("memberNum").getAsInt());
        assertEquals("myCreate", memberRole(jie, group.get("id").getAsLong(), 10001));
    }

    @Test
    public void myGroupsListOpensTheGroupChat() throws Exception {
        ImPeer jie = ImPeer.login(server, "13800000002");
        createGroup(jie, 10001);
        login("13800000001");
        app.click("tab_contacts");
        app.click("lay_group");
        app.waitForActivity(GroupChatActivity.class);
        app.waitFor("the group", () -> shows("阿杰、小美(2)"));
        app.click("阿杰、小美(2)");
        app.waitForActivity(ChatActivity.class);
        System.out.println("SCREEN " + app.screen());
        app.find("阿杰、小美");
    }

    @Test
    public void groupInfoRenamesTheGroupAndSetsMyNickname() throws Exception {
        ImPeer jie = ImPeer.login(server, "13800000002");
        long groupId = createGroup(login("13800000001"), 10002);
        openGroupInfo("小美、阿杰(2)");
        app.click("lay_group_name");
        app.type("edit", "周末爬山");
        app.click("sure");
        app.click("lay_group_nickname");
        app.type("edit", "美美");
        app.click("sure");

        jie.await(f -> f.toString().contains("修改群名为“周末爬山”"));
        app.waitFor("the new nickname", () -> "美美".equals(member(jie, groupId, 10001).get("nickName").getAsString()));
        app.waitFor("the new name shown", () -> shows("周末爬山"));
    }

    @Test
    public void leavingAGroupTellsTheOthers() throws Exception {
        ImPeer jie = ImPeer.login(server, "13800000002");
        long groupId = createGroup(jie, 10001);
        login("13800000001");
        openGroupInfo("阿杰、小美(2)");
        app.click("delete");
        app.find("确定删除并退出此群聊吗？");
        app.click("sure");

        jie.await(f -> f.toString().contains("小美退出了群聊"));
        app.waitFor("the chat closed", () -> !(app.top() instanceof ChatInfoActivity) && !(app.top() instanceof ChatActivity));
        assertEquals(1, jie.post(server, "/im/group-member/index", "groupId=" + groupId).getAsJsonArray("data").size());
    }

    // ---- helpers

    /** From the main screen: contacts, my groups, the group, its chat info. */
    private void openGroupInfo(String name) {
        app.click("tab_contacts");
        app.click("lay_group");
        app.waitForActivity(GroupChatActivity.class);
        app.waitFor("the group", () -> shows(name));
        app.click(name);
        app.waitForActivity(ChatActivity.class);
        app.click("menu");
        app.waitForActivity(ChatInfoActivity.class);
        app.waitFor("the group details", () -> shows("删除并退出") || shows("解散群聊"));
    }

    private boolean shows(String text) {
        try {
            app.find(text);
            return true;
        } catch (AssertionError e) {
            return false;
        }
    }

    /** Taps the item at a position of a list on screen, at a person's pace. */
    private void clickItem(String listId, int position) throws Exception {
        Thread.sleep(1100);
        app.pump();
        RecyclerView list = (RecyclerView) app.find(listId);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        holder.itemView.performClick();
        app.pump();
    }

    /** A group created over HTTP by the app's logged-in user. */
    private long createGroup(Object ignoredMain, long... members) throws Exception {
        return createGroup(LocalConfig.getInstance().getToken(), members);
    }

    private long createGroup(ImPeer owner, long... members) throws Exception {
        return createGroup(owner.token, members);
    }

    private long createGroup(String token, long... members) throws Exception {
        StringBuilder ids = new StringBuilder();
        for (long id : members) {
            ids.append(ids.length() == 0 ? "" : ",").append(id);
        }
        JsonObject r = http("/im/group/createGroup", "userIds=" + ids, token);
        assertEquals(r.toString(), 0, r.get("status").getAsInt());
        return r.getAsJsonObject("data").get("id").getAsLong();
    }

    private JsonObject member(ImPeer peer, long groupId, long userId) {
        try {
            for (JsonElement e : peer.post(server, "/im/group-member/index", "groupId=" + groupId).getAsJsonArray("data")) {
                if (e.getAsJsonObject().get("userId").getAsLong() == userId) {
                    return e.getAsJsonObject();
                }
            }
            return null;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String memberRole(ImPeer peer, long groupId, long userId) {
        JsonObject m = member(peer, groupId, userId);
        return m == null ? null : m.get("userType").getAsString();
    }

    /** Makes two seed users friends over HTTP, as their phones would: a request and its acceptance. */
    private void befriend(String fromMobile, String toMobile) throws Exception {
        String from = token(fromMobile);
        String to = token(toMobile);
        long toId = http("/app/user/info", "", to).getAsJsonObject("data").get("id").getAsLong();
        http("/im/friend-apply/sendFriendApply", "friendId=" + toId, from);
        for (JsonElement a : http("/im/friend-apply/index", "", to).getAsJsonObject("data").getAsJsonArray("records")) {
            http("/im/friend-apply/agreeFriendApply", "id=" + a.getAsJsonObject().get("id").getAsLong(), to);
        }
        assertTrue(http("/im/friend/isFriend", "friendUserId=" + toId, from).get("data").getAsBoolean());
    }

    private String token(String mobile) throws Exception {
        return http("/app/login/pwdLogin", "mobile=" + mobile + "&pwd=123456", null).getAsJsonObject("data").get("token").getAsString();
    }

    private JsonObject http(String path, String form, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path.substring(1)).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8))) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }
}
