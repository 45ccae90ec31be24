/*
 * Robolectric tests for groups. Each test sets up friendships and groups over HTTP, drives the app
 * as one seed user, and checks the outcome in three places: frames pushed to other members' ImPeer
 * connections, the server's JSON answers, and the screen. The helpers build on one another. http
 * posts a form with an optional token header and parses the JSON reply. token logs in by password.
 * befriend and createGroup use both for setup, and member and memberRole pick one user out of a
 * group's member list. openGroupChat and openGroupInfo start from the main screen, while
 * openGroupManage starts from the group info screen.
 */
package com.team.makeupdot;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;


import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.contrarywind.view.WheelView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.team.makeupdot.entity.GroupDetailsEntity;
import com.team.makeupdot.entity.SessionInfo;
import com.team.makeupdot.utils.LiteOrmDBUtil;
import com.team.makeupdot.ui.activity.MainActivity;
import com.team.makeupdot.ui.activity.center.VIPActivity;
import com.team.makeupdot.ui.activity.chat.AddManagerActivity;
import com.team.makeupdot.ui.activity.chat.ChatActivity;
import com.team.makeupdot.ui.fragment.MessageFragment;
import com.team.makeupdot.ui.activity.chat.ChatInfoActivity;
import com.team.makeupdot.ui.activity.chat.ChoiceForbiddenActivity;
import com.team.makeupdot.ui.activity.chat.ChoiceRemindActivity;
import com.team.makeupdot.ui.activity.chat.ChoiceUserActivity;
import com.team.makeupdot.ui.activity.chat.DeleteMembersActivity;
import com.team.makeupdot.ui.activity.chat.DetailedInfoActivity;
import com.team.makeupdot.ui.activity.chat.ExamineCodeAddActivity;
import com.team.makeupdot.ui.activity.chat.ForbiddenActivity;
import com.team.makeupdot.ui.activity.chat.GroupChatActivity;
import com.team.makeupdot.ui.activity.chat.GroupCodeActivity;
import com.team.makeupdot.ui.activity.chat.GroupHelperActivity;
import com.team.makeupdot.ui.activity.chat.GroupInactiveActivity;
import com.team.makeupdot.ui.activity.chat.GroupHelperDetailsActivity;
import com.team.makeupdot.ui.activity.chat.InvitationGroupActivity;
import com.team.makeupdot.ui.activity.chat.GroupManageActivity;
import com.team.makeupdot.ui.activity.chat.GroupMembersActivity;
import com.team.makeupdot.ui.activity.chat.GroupNoticeActivity;
import com.team.makeupdot.ui.activity.chat.GroupRedManageActivity;
import com.team.makeupdot.ui.activity.chat.GroupSetManagerActivity;
import com.team.makeupdot.ui.activity.chat.GroupWithdrawActivity;
import com.team.makeupdot.ui.activity.chat.InvitedMembersActivity;
import com.team.makeupdot.ui.activity.chat.MembersSearchActivity;
import com.team.makeupdot.ui.activity.chat.RedEnvelopeStaffActivity;
import com.team.makeupdot.ui.activity.chat.SettingForbiddenActivity;
import com.team.makeupdot.ui.activity.chat.SettingOwnerActivity;
import com.team.makeupdot.utils.config.LocalConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Groups and group management, with the other members as ImPeers. */
public class GroupJobsTest extends AppTest {

    @Test
    public void createGroupFromTheMessageTab() throws Exception {
        // 阿杰 logs in before the group exists, so his peer receives the creation notice.
        ImPeer jie = ImPeer.login(server, "13800000002");
        // 阿玲 is made 小美's friend first, so both picked users are her friends.
        befriend("13800000003", "13800000001");
        login("13800000001");
        app.click("tab_message");
        app.click("add");
        app.click("create_group");
        app.waitForActivity(ChoiceUserActivity.class);
        app.clickIn("group_list", "阿杰");
        app.clickIn("group_list", "阿玲");
        app.click("sure");
        app.waitForActivity(ChatActivity.class);

        JsonObject notice = jie.await(f -> f.toString().contains("创建了群聊"));
        assertTrue(notice.toString().contains("小美"));
        JsonObject group = jie.post(server, "/im/group/newIndex", "").getAsJsonArray("data").get(0).getAsJsonObject();
        // Three members: the creator plus the two picked. The creator's userType reads myCreate.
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
        // The list shows the group under the members' nicknames joined by 、, with the member count
        // in brackets.
        app.waitFor("the group", () -> app.shows("阿杰、小美(2)"));
        app.click("阿杰、小美(2)");
        app.waitForActivity(ChatActivity.class);
        // Looking up the title text confirms the chat shows the group's name without the count.
        app.find("阿杰、小美");
    }

    @Test
    public void groupInfoRenamesTheGroupAndSetsMyNickname() throws Exception {
        ImPeer jie = ImPeer.login(server, "13800000002");
        // Leaves the group info screen of a new group owned by 小美 on top.
        long groupId = openMyGroupWithAjie();
        app.click("lay_group_name");
        app.type("edit", "周末爬山");
        app.click("sure");
        app.click("lay_group_nickname");
        app.type("edit", "美美");
        app.click("sure");

        // The rename reaches 阿杰 as a notice. The nickname is polled in the member list, where
        // nickName holds 10001's name in this group.
        jie.await(f -> f.toString().contains("修改群名为“周末爬山”"));
        app.waitFor("the new nickname", () -> "美美".equals(member(jie, groupId, 10001).get("nickName").getAsString()));
        app.waitFor("the new name shown", () -> app.shows("周末爬山"));
    }

    @Test
    public void anOwnerChangesTheGroupAvatar() throws Exception {
        ImPeer jie = ImPeer.login(server, "13800000002");
        long groupId = openMyGroupWithAjie();
        app.click("lay_group_header");
        // A blank 40×40 PNG written to the cache directory serves as the picked picture.
        java.io.File picture = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        app.pick(picture);

        // the upload and the change are answered on the app's main thread, which runs while waiting
        app.waitFor("the new avatar", () -> {
            try {
                // The new head image must start with the test server's base URL, meaning it points
                // at the uploaded file. Checked exceptions from http are rethrown unchecked inside
                // the lambda.
                return http("/im/group/queryGroupDetail", "groupId=" + groupId, jie.token)
                        .getAsJsonObject("data").get("groupHeadImg").getAsString().startsWith(server.baseUrl());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        jie.await(f -> f.toString().contains("修改了群头像"));
    }

    @Test
    public void leavingAGroupTellsTheOthers() throws Exception {
        ImPeer jie = ImPeer.login(server, "13800000002");
        long groupId = createGroup(jie, 10001);
        login("13800000001");
        // Here 阿杰 created the group, so 小美 sees the leave button rather than the dismiss one.
        openGroupInfo("阿杰、小美(2)");
        app.click("delete");
        // Looking up the dialog text confirms the leave prompt is open before sure is clicked.
        app.find("确定删除并退出此群聊吗？");
        app.click("sure");

        jie.await(f -> f.toString().contains("退出了群聊"));
        app.waitFor("the chat closed", () -> !(app.top() instanceof ChatInfoActivity) && !(app.top() instanceof ChatActivity));
        // Only 阿杰 is left in the member list.
        assertEquals(1, jie.post(server, "/im/group-member/index", "groupId=" + groupId).getAsJsonArray("data").size());
    }

    @Test
    public void anOwnerDismissesTheGroup() throws Exception {
        ImPeer jie = ImPeer.login(server, "13800000002");
        long groupId = openMyGroupWithAjie();
        app.click("解散群聊");
        app.find("解散后你将失去和群友的联系\n确定要解散吗？");
        app.click("sure");

        jie.await(f -> f.toString().contains("解散了该群"));
        app.waitFor("the chat closed", () -> !(app.top() instanceof ChatInfoActivity) && !(app.top() instanceof ChatActivity));
        // After dismissal, a detail query for the group answers with the message 该群已解散.
        assertEquals("该群已解散", jie.post(server, "/im/group/queryGroupDetail", "groupId=" + groupId).get("message").getAsString());
    }

    @Test
    public void invitingAFriendSendsTheInvitationCard() throws Exception {
        befriend("13800000003", "13800000001");
        ImPeer ling = ImPeer.login(server, "13800000003");
        long groupId = openMyGroupWithAjie();
        // Index 2 in user_list, right after the two members, opens the invite screen.
        app.clickAt("user_list", 2);
        app.waitForActivity(InvitedMembersActivity.class);
        app.waitFor("the friends", () -> app.shows("阿玲"));
        app.click("阿玲");
        app.click("sure");

        // The frame with ht 9 is the card. Its gi object holds the group id, again under gi, and
        // the inviter's name under fn.
        JsonObject card = ling.await(f -> f.get("ht").getAsInt() == 9);
        assertEquals(groupId, card.getAsJsonObject("gi").get("gi").getAsLong());
        assertEquals("小美", card.getAsJsonObject("gi").get("fn").getAsString());
        app.waitForActivity(ChatInfoActivity.class);
    }

    @Test
    public void removingAMemberTellsThemAndListsThemAsRemoved() throws Exception {
        ImPeer jie = ImPeer.login(server, "13800000002");
        long groupId = openMyGroupWithAjie();
        // Index 3, one past the invite cell, opens the screen for removing members.
        app.clickAt("user_list", 3);
        app.waitForActivity(DeleteMembersActivity.class);
        app.clickIn("user_list", "阿杰");
        app.click("sure");
        app.find("确定将选中的1位成员移出群聊？");
        app.click("sure");

        jie.await(f -> f.toString().contains("将你移出了群聊"));
        // The title's count drops to (1) once the removal is done.
        app.waitFor("back on the group info", () -> app.top() instanceof ChatInfoActivity && app.shows("聊天信息(1)"));
        // Checked with the app's own token: member returns null once user 10002 is no longer
        // listed.
        assertEquals(null, member(LocalConfig.getInstance().getToken(), groupId, 10002));
    }

    @Test
    public void aRemovedMemberLosesTheGroupsChat() throws Exception {
        ImPeer jie = ImPeer.login(server, "13800000002");
        long groupId = createGroup(jie, 10001);
        login("13800000001");
        // Waits until the app has stored a session for the group, so its loss can be seen.
        app.waitFor("the group's chat", () -> LiteOrmDBUtil.getInstance().getSessionInfo(groupId, SessionInfo.GROUP) != null);
        // The owner 阿杰 removes 小美 (10001) over HTTP, without the app being involved.
        jie.post(server, "/im/group-member/delGroupMember", "groupId=" + groupId + "&userId=10001");
        // String.valueOf turns a missing toast into "null", so startsWith never throws.
        app.waitFor("the removal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("您已被移出群聊"));
        // Lets the app finish handling the removal before its local database is read.
        app.settle();
        assertEquals(null, LiteOrmDBUtil.getInstance().getSessionInfo(groupId, SessionInfo.GROUP));
    }

    @Test
    public void anOwnerRemovesAnInactiveMember() throws Exception {
        ImPeer jie = ImPeer.login(server, "13800000002");
        long groupId = openMyGroupWithAjie();
        openGroupManage("lay_inactive", GroupInactiveActivity.class);
        app.waitFor("the members", () -> app.onTop("阿杰"));
        // manage turns on ticking. The remove button then counts the ticked members, here 移除(1).
        app.click("manage");
        app.click("阿杰");
        app.click("移除(1)");
        app.find("确定将选中的1位成员移出群聊？");
        app.click("sure");

        jie.await(f -> f.toString().contains("将你移出了群聊"));
        // The toast and the row's removal are awaited in one condition, so neither is read before
        // the other.
        app.waitFor("the shorter list", () -> "移除成功".equals(ShadowToast.getTextOfLatestToast()) && !app.onTop("阿杰"));
        assertEquals(null, member(LocalConfig.getInstance().getToken(), groupId, 10002));
    }

    @Test
    public void membersAndLeaversAreListed() throws Exception {
        befriend("13800000003", "13800000001");
        ImPeer ling = ImPeer.login(server, "13800000003");
        // login returns the main screen, and this overload uses the token the app stored. 阿杰 and
        // 阿玲 both join.
        long groupId = createGroup(login("13800000001"), 10002, 10003);
        // 阿玲 leaves before the app looks, so she appears among the leavers while the title reads
        // (2).
        ling.post(server, "/im/group-member/userOutGroup", "groupId=" + groupId);
        openGroupInfo("小美、阿杰、阿玲(2)");
        openGroupManage("lay_withdraw", GroupWithdrawActivity.class);
        app.waitFor("the member who left", () -> app.shows("阿玲"));
        // Switches to members removed by others, of whom there are none.
        app.click("被移出群聊");
        app.waitFor("no one removed", () -> app.shows("暂无退群成员"));
        // the full member list opens from "查看更多", shown from 24 members on
        GroupDetailsEntity group = new GroupDetailsEntity();
        // The entity carries only the group's id and the owner role. All its other fields keep
        // their defaults.
        group.id = groupId;
        group.userType = "myCreate";
        Intent members = new Intent(RuntimeEnvironment.getApplication(), GroupMembersActivity.class);
        members.putExtra("groupId", groupId);
        members.putExtra("groupEntity", group);
        app.start(members);
        app.waitFor("the members", () -> app.shows("群成员(2)") && app.shows("阿杰"));
        app.click("search");
        app.waitForActivity(MembersSearchActivity.class);
        // The pinyin "jie" matches 阿杰 alone.
        app.type("search", "jie");
        app.waitFor("only the match", () -> app.onTop("阿杰") && !app.onTop("小美"));
        app.click("阿杰");
        app.waitForActivity(DetailedInfoActivity.class);
    }

    @Test
    public void aPublishedNoticeReachesTheMembers() throws Exception {
        ImPeer jie = ImPeer.login(server, "13800000002");
        long groupId = openMyGroupWithAjie();
        app.click("lay_group_notice");
        app.waitForActivity(GroupNoticeActivity.class);
        app.type("notice", "周六早上八点集合");
        app.click("save");

        jie.await(f -> f.toString().contains("更新了群公告"));
        // The published text is read back through getGroupNotice as 阿杰.
        JsonObject notice = jie.post(server, "/im/group-set/getGroupNotice", "groupId=" + groupId).getAsJsonObject("data");
        assertEquals("周六早上八点集合", notice.get("notice").getAsString());
        app.waitFor("the notice on the group info", () -> app.top() instanceof ChatInfoActivity && app.shows("周六早上八点集合"));
    }

    @Test
    public void aMuteAndANoticeUpdateReadAsOneSentenceAboutTheRightMember() throws Exception {
        ImPeer jie = ImPeer.login(server, "13800000002");
        long groupId = createGroup(jie, 10001);
        // 阿杰 sets his group nickname first, so later notices name him 书虫阿杰.
        jie.post(server, "/im/group-member/modifyName", "groupId=" + groupId + "&name=" + ImPeer.encode("书虫阿杰"));
        login("13800000001");
        openGroupChat("阿杰、小美(2)");
        jie.post(server, "/im/group-set/setGroupNotice", "groupId=" + groupId + "&notice=" + ImPeer.encode("周六集合"));
        app.waitFor("the notice update in the chat", () -> app.onTop("书虫阿杰更新了群公告"));
        // 阿杰 mutes 小美 (10001). The chat and then the conversation list must both name her as the
        // muted member.
        jie.post(server, "/im/group-member/addForbidden", "groupId=" + groupId + "&memberId=10001&time=60");
        app.waitFor("the mute in the chat", () -> app.onTop("小美被禁言"));
        // Two backs leave the chat and the group list, returning to the main screen.
        app.back();
        app.back();
        app.waitForActivity(MainActivity.class);
        app.click("tab_message");
        app.waitFor("the mute in the conversation list", () -> app.onTop("小美被禁言"));
    }

    @Test
    public void joiningByTheInvitationCardOpensTheGroupChat() throws Exception {
        befriend("13800000003", "13800000001");
        ImPeer mei = ImPeer.login(server, "13800000001");
        long groupId = createGroup(mei, 10003);
        login("13800000002");
        // 小美 invites 阿杰 over HTTP. Status 0 is what createGroup also requires.
        assertEquals(0, mei.post(server, "/im/group/inviteMemberUser", "groupId=" + groupId + "&userIds=10002").get("status").getAsInt());
        app.click("tab_message");
        // The invitation card arrives in 阿杰's single chat with 小美.
        app.waitFor("the chat with 小美", () -> app.shows("小美"));
        app.clickIn(MessageFragment.class, "小美");
        app.waitForActivity(ChatActivity.class);
        app.waitFor("the invitation card", () -> app.shows("小美邀请你加入群聊"));
        app.click("小美邀请你加入群聊");
        app.waitForActivity(InvitationGroupActivity.class);
        app.waitFor("the invitation", () -> app.shows("加入该群聊"));
        app.click("join");

        mei.await(f -> f.toString().contains("邀请阿杰加入了群聊"));
        app.waitFor("the group chat", () -> app.top() instanceof ChatActivity && app.shows("小美、阿玲"));
        // After joining by the card, 阿杰 is an ordinary myJoin member.
        assertEquals("myJoin", memberRole(mei, groupId, 10002));
    }

    @Test
    public void anOwnerApprovesAQrCodeJoinRequest() throws Exception {
        ImPeer ling = ImPeer.login(server, "13800000003");
        long groupId = createGroup(login("13800000001"), 10002);
        String token = LocalConfig.getInstance().getToken();
        // Verification is switched on over HTTP. 阿玲's join by the invite code then only files a
        // request and returns the waiting message.
        http("/im/group-set/setGroupSwitch", "groupId=" + groupId + "&switchName=isVerify&isOpen=true", token);
        String code = http("/im/qrcode/groupInviteQrcode", "groupId=" + groupId, token).get("data").getAsString();
        assertEquals("已申请入群，等待群主或管理员审核",
                ling.post(server, "/im/group/qrJoinGroup", "code=" + code).get("data").getAsString());
        app.click("tab_message");
        app.waitFor("the group", () -> app.shows("小美、阿杰"));
        app.click("小美、阿杰");
        app.waitForActivity(ChatActivity.class);
        // The request appears in the group chat as a line that opens the review screen.
        app.waitFor("the request", () -> app.shows("阿玲申请扫码入群 去确认"));
        app.click("阿玲申请扫码入群 去确认");
        app.waitForActivity(ExamineCodeAddActivity.class);
        app.waitFor("the applicant", () -> app.shows("通过审核") && app.shows("阿玲"));
        app.click("join");

        ling.await(f -> f.toString().contains("通过扫码加入了群聊"));
        assertEquals("myJoin", memberRole(ling, groupId, 10003));
        app.waitForActivity(ChatActivity.class);
    }

    @Test
    public void anOwnerAddsAManagerAndHandsOverTheGroup() throws Exception {
        befriend("13800000003", "13800000001");
        ImPeer jie = ImPeer.login(server, "13800000002");
        long groupId = createGroup(login("13800000001"), 10002, 10003);
        // (3) counts 小美, 阿杰 and 阿玲.
        openGroupInfo("小美、阿杰、阿玲(3)");
        openGroupManage("lay_manager", GroupSetManagerActivity.class);
        app.click("add");
        app.waitForActivity(AddManagerActivity.class);
        app.clickIn("group_list", "阿杰");
        app.click("sure");
        jie.await(f -> f.toString().contains("设置了新的管理员"));
        app.waitFor("the new manager listed", () -> app.top() instanceof GroupSetManagerActivity && app.onTop("阿杰"));
        assertEquals("myManager", memberRole(jie, groupId, 10002));

        // back returns to group management, where the handover entry lies.
        app.back();
        app.click("lay_setting_owner");
        app.waitForActivity(SettingOwnerActivity.class);
        app.clickIn("user_list", "阿玲");
        app.find("确定将群主转让给阿玲？");
        app.click("sure");
        jie.await(f -> f.toString().contains("已将群主转让给阿玲"));
        assertEquals("myCreate", memberRole(jie, groupId, 10003));
        // After the handover, 阿玲 holds myCreate and 小美 is an ordinary myJoin member.
        assertEquals("myJoin", memberRole(jie, groupId, 10001));
    }

    @Test
    public void anOwnerMutesAMemberAndTheWholeGroup() throws Exception {
        ImPeer jie = ImPeer.login(server, "13800000002");
        long groupId = openMyGroupWithAjie();
        openGroupManage("lay_forbidden", ForbiddenActivity.class);
        app.click("add");
        app.waitForActivity(ChoiceForbiddenActivity.class);
        app.clickIn("user_list", "阿杰");
        app.waitForActivity(SettingForbiddenActivity.class);
        app.click("time_1_hour");
        app.click("sure");
        JsonObject muted = jie.await(f -> f.toString().contains("被禁言"));
        // gn.ui names the muted user, 阿杰 (10002).
        assertEquals(10002, muted.getAsJsonObject("gn").get("ui").getAsLong());
        app.waitFor("the muted member listed", () -> app.top() instanceof ForbiddenActivity && app.onTop("阿杰"));
        JsonObject details = jie.post(server, "/im/group/queryGroupDetail", "groupId=" + groupId).getAsJsonObject("data");
        // The one-hour choice must still leave countDown above 3500 when it is read.
        assertTrue(details.get("countDown").getAsLong() > 3500);

        // forbidden toggles the mute for the whole group.
        app.click("forbidden");
        jie.await(f -> f.toString().contains("开启了全员禁言"));

        // remove lifts 阿杰's own mute, which brings countDown back to 0.
        app.click("remove");
        jie.await(f -> f.toString().contains("被解除禁言"));
        app.waitFor("the emptied list", () -> !app.onTop("阿杰"));
        assertEquals(0, jie.post(server, "/im/group/queryGroupDetail", "groupId=" + groupId).getAsJsonObject("data").get("countDown").getAsLong());
    }

    @Test
    public void managementSwitchesReachTheMembersAndUpgradeAsksForMembership() throws Exception {
        ImPeer jie = ImPeer.login(server, "13800000002");
        long groupId = openMyGroupWithAjie();
        app.click("lay_group_manage");
        app.waitForActivity(GroupManageActivity.class);
        // Switching verification on is pushed to the members and stored as isVerify.
        app.click("verification");
        jie.await(f -> f.toString().contains("开启了进群验证"));
        JsonObject details = jie.post(server, "/im/group/queryGroupDetail", "groupId=" + groupId).getAsJsonObject("data");
        assertTrue(details.get("isVerify").getAsBoolean());

        // Without membership, the VIP entry only prompts and leads to the VIP screen.
        app.click("lay_vip");
        app.find("升级为VIP群需开通会员服务");
        app.click("去开通");
        app.waitForActivity(VIPActivity.class);
    }

    /** With the ad filter on, a member's link is refused; a member picked after typing @ is mentioned to them. */
    @Test
    public void aMentionReachesTheMemberAndTheAdFilterStopsLinks() throws Exception {
        // 阿杰 befriends 阿玲, creates the group with 小美 and 阿玲, and turns on the ad filter over HTTP.
        befriend("13800000002", "13800000003");
        ImPeer jie = ImPeer.login(server, "13800000002");
        ImPeer ling = ImPeer.login(server, "13800000003");
        long groupId = createGroup(jie, 10001, 10003);
        jie.post(server, "/im/group-set/setGroupSwitch", "groupId=" + groupId + "&switchName=isAdFilter&isOpen=true");
        login("13800000001");
        openGroupChat("阿杰、小美、阿玲(3)");
        // A text carrying a link is refused with a toast and is not sent.
        app.type("edit_text", "快来 http://example.com");
        app.click("emotion_send");
        app.waitFor("the refusal", () -> "不支持的消息内容".equals(ShadowToast.getTextOfLatestToast()));

        // Typing @ alone opens the member picker.
        app.type("edit_text", "@");
        app.waitForActivity(ChoiceRemindActivity.class);
        app.clickIn("group_list", "阿玲");
        app.waitForActivity(ChatActivity.class);
        ((EditText) app.find("edit_text")).append("三点开会");
        app.click("emotion_send");
        // the first text to reach her is the mention: the refused link never went out
        JsonObject frame = ling.await(f -> f.has("m") && f.getAsJsonObject("m").get("mt").getAsInt() == 0);
        assertEquals("@阿玲 三点开会", frame.getAsJsonObject("m").get("c").getAsString());
        // op lists the mentioned user ids as strings.
        assertEquals("[\"10003\"]", frame.getAsJsonObject("m").get("op").toString());
    }

    @Test
    public void groupQrCodeCarriesTheGroupsCode() throws Exception {
        ImPeer jie = ImPeer.login(server, "13800000002");
        long groupId = createGroup(jie, 10001);
        login("13800000001");
        openGroupInfo("阿杰、小美(2)");
        app.click("lay_group_code");
        app.waitForActivity(GroupCodeActivity.class);
        ImageView image = (ImageView) app.find("code");
        app.waitFor("the QR code", () -> image.getDrawable() instanceof BitmapDrawable);
        String text = AppRunner.decodeQrCode(image);
        JsonObject code = JsonParser.parseString(text).getAsJsonObject();
        // The QR JSON's code must equal the server's groupCode, and its type is 0, where the user
        // code's type is 1.
        String groupCode = jie.post(server, "/im/group/queryGroupDetail", "groupId=" + groupId).getAsJsonObject("data").get("groupCode").getAsString();
        assertEquals(groupCode, code.get("code").getAsString());
        assertEquals(0, code.get("type").getAsInt());
    }

    @Test
    public void anOwnerChoosesTheGroupSteward() throws Exception {
        ImPeer jie = ImPeer.login(server, "13800000002");
        long groupId = openMyGroupWithAjie();
        app.click("lay_shezhi_manage");
        app.waitForActivity(RedEnvelopeStaffActivity.class);
        app.clickIn("group_list", "阿杰");
        app.click("sure");
        app.waitFor("the steward on the group info", () -> app.top() instanceof ChatInfoActivity
                && "阿杰".contentEquals(((TextView) app.find("guanjia_name")).getText()));
        JsonObject steward = jie.post(server, "/im/group-member/getGroupSteward", "groupId=" + groupId).getAsJsonObject("data");
        assertEquals(10002, steward.get("userId").getAsLong());
    }

    @Test
    public void anOwnerLimitsHowManyRedPacketsAMemberTakes() throws Exception {
        ImPeer jie = ImPeer.login(server, "13800000002");
        long groupId = openMyGroupWithAjie();
        app.click("receive_num_switch");
        // The wheels count from zero: item 9 is saved as time 10, and item 2 as num 3.
        app.wheel("time_theeview", 9);
        assertEquals(9, ((WheelView) app.find("time_theeview")).getCurrentItem());
        app.wheel("num_theeview", 2);
        assertEquals(2, ((WheelView) app.find("num_theeview")).getCurrentItem());
        app.click("sure");
        app.waitFor("the confirmation", () -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject limit = jie.post(server, "/im/group/getReceiveNum", "groupId=" + groupId).getAsJsonObject("data");
        assertEquals(10, limit.get("time").getAsInt());
        assertEquals(3, limit.get("num").getAsInt());
        assertTrue(((Switch) app.find("receive_num_switch")).isChecked());
    }

    @Test
    public void anOwnerBarsAMemberFromRedPacketsAndAllowsThemAgain() throws Exception {
        ImPeer jie = ImPeer.login(server, "13800000002");
        long groupId = openMyGroupWithAjie();
        // Tapping a member on the group info opens their profile, which carries the red-packet
        // switch for this group.
        app.click("阿杰");
        app.waitForActivity(DetailedInfoActivity.class);
        app.waitFor("the member's profile", () -> app.shows("hongbao_switch"));
        app.click("hongbao_switch");
        app.waitFor("the bar", () -> "禁止抢红包成功".equals(ShadowToast.getTextOfLatestToast()));
        // groupRed reads false in 阿杰's own group details once he is barred.
        assertFalse(jie.post(server, "/im/group/queryGroupDetail", "groupId=" + groupId).getAsJsonObject("data").get("groupRed").getAsBoolean());
        app.waitForActivity(ChatInfoActivity.class);
        openGroupManage("lay_red_packet", GroupRedManageActivity.class);
        app.waitFor("the barred member", () -> app.onTop("阿杰"));
        // cancel allows the barred member again and removes him from the list.
        app.click("cancel");
        app.waitFor("the member allowed", () -> "允许领红包成功".equals(ShadowToast.getTextOfLatestToast()) && !app.onTop("阿杰"));
        assertTrue(jie.post(server, "/im/group/queryGroupDetail", "groupId=" + groupId).getAsJsonObject("data").get("groupRed").getAsBoolean());
    }

    @Test
    public void anOwnerAddsAGroupHelperAndCopiesItsToken() throws Exception {
        ImPeer jie = ImPeer.login(server, "13800000002");
        long groupId = openMyGroupWithAjie();
        openGroupManage("lay_helper", GroupHelperActivity.class);
        app.waitFor("the helpers", () -> app.shows("红包助手"));
        app.click("红包助手");
        app.waitForActivity(GroupHelperDetailsActivity.class);
        app.waitFor("the helper", () -> app.shows("添加到本群"));
        app.click("add");
        app.click("同意并继续");
        app.waitFor("the helper added", () -> app.shows("从本群移出"));
        // The token shown under key must match the one the server issued for helper 1 in this
        // group.
        JsonObject aide = jie.post(server, "/im/groupAide/details", "groupId=" + groupId + "&aideId=1").getAsJsonObject("data");
        String token = aide.get("token").getAsString();
        assertFalse(token.isEmpty());
        assertEquals(token, ((TextView) app.find("key")).getText().toString());

        app.click("copy");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // copy puts the group id and the token on the clipboard on two lines, as in
        // 群号：<id>\n令牌：<token>.
        assertEquals("群号：" + groupId + "\n令牌：" + token, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    // ---- helpers

    /** 小美 logs in, owns a new group with 阿杰 and opens its info screen; returns the group's id. */
    private long openMyGroupWithAjie() throws Exception {
        // 小美 creates the group with 阿杰 (10002) as its only other member, hence the (2) in its
        // name.
        long groupId = createGroup(login("13800000001"), 10002);
        openGroupInfo("小美、阿杰(2)");
        return groupId;
    }

    /** From the group info: group management, then one of its screens. */
    private void openGroupManage(String entry, Class<? extends android.app.Activity> screen) {
        app.click("lay_group_manage");
        app.waitForActivity(GroupManageActivity.class);
        app.click(entry);
        app.waitForActivity(screen);
    }

    /** From the main screen: contacts, my groups, the group's chat. */
    private void openGroupChat(String name) {
        app.click("tab_contacts");
        app.click("lay_group");
        app.waitForActivity(GroupChatActivity.class);
        app.waitFor("the group", () -> app.shows(name));
        app.click(name);
        app.waitForActivity(ChatActivity.class);
    }

    /** From the main screen: contacts, my groups, the group, its chat info. */
    private void openGroupInfo(String name) {
        openGroupChat(name);
        app.click("menu");
        app.waitForActivity(ChatInfoActivity.class);
        // The info has loaded once either the member's leave button or the owner's dismiss button
        // is shown.
        app.waitFor("the group details", () -> app.shows("删除并退出") || app.shows("解散群聊"));
    }

    /** A group created over HTTP by the user logged in on the app's main screen. */
    private long createGroup(MainActivity loggedIn, long... members) throws Exception {
        // The MainActivity argument only selects this overload. The token comes from LocalConfig,
        // so the app must already be logged in.
        return createGroup(LocalConfig.getInstance().getToken(), members);
    }

    private long createGroup(ImPeer owner, long... members) throws Exception {
        return createGroup(owner.token, members);
    }

    private long createGroup(String token, long... members) throws Exception {
        // Joins the ids with commas: 10002 and 10003 give "10002,10003", and no members give an
        // empty userIds.
        StringBuilder ids = new StringBuilder();
        for (long id : members) {
            ids.append(ids.length() == 0 ? "" : ",").append(id);
        }
        JsonObject r = http("/im/group/createGroup", "userIds=" + ids, token);
        // The whole answer becomes the failure message when status is not 0.
        assertEquals(r.toString(), 0, r.get("status").getAsInt());
        return r.getAsJsonObject("data").get("id").getAsLong();
    }

    private JsonObject member(ImPeer peer, long groupId, long userId) {
        return member(peer.token, groupId, userId);
    }

    private JsonObject member(String token, long groupId, long userId) {
        try {
            // Reads the group's members with the given token and returns the first one with that
            // userId, or null. A failed request is rethrown unchecked, so callers and lambdas need
            // not declare it.
            for (JsonElement e : http("/im/group-member/index", "groupId=" + groupId, token).getAsJsonArray("data")) {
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
        // null when the user is not a member.
        return m == null ? null : m.get("userType").getAsString();
    }

    /** Makes two seed users friends over HTTP, as their phones would: a request and its acceptance. */
    private void befriend(String fromMobile, String toMobile) throws Exception {
        // Both sides log in with the shared seed password. The receiver's id comes from its own
        // profile.
        String from = token(fromMobile);
        String to = token(toMobile);
        long toId = http("/app/user/info", "", to).getAsJsonObject("data").get("id").getAsLong();
        http("/im/friend-apply/sendFriendApply", "friendId=" + toId, from);
        // Every request in the receiver's list is agreed to, not only this one.
        for (JsonElement a : http("/im/friend-apply/index", "", to).getAsJsonObject("data").getAsJsonArray("records")) {
            http("/im/friend-apply/agreeFriendApply", "id=" + a.getAsJsonObject().get("id").getAsLong(), to);
        }
        assertTrue(http("/im/friend/isFriend", "friendUserId=" + toId, from).get("data").getAsBoolean());
    }

    private String token(String mobile) throws Exception {
        // A password login sends no token header.
        return http("/app/login/pwdLogin", "mobile=" + mobile + "&pwd=123456", null).getAsJsonObject("data").get("token").getAsString();
    }

    private JsonObject http(String path, String form, String token) throws Exception {
        // The leading slash of path is dropped, so baseUrl must end with '/'. setDoOutput makes
        // the request a POST.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path.substring(1)).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // getInputStream throws on an HTTP error status, so only successful replies are parsed.
        // The reply must be a JSON object.
        try (BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8))) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }
}
