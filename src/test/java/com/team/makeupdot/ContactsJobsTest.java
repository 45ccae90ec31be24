/*
 * Robolectric tests that drive the contacts screens as a user would, clicking tabs, typing and
 * pressing keys in the app, while other seed users act through ImPeer logins. Each test then
 * checks the result on screen and in the server's JSON answers. The private helpers read the top
 * screen's view roots, the latest toast, the fragments behind the main tabs and the contacts
 * adapter's data. Tests poll these through app.waitFor instead of asserting at once, so each check
 * runs after the app has handled the answers it is waiting on. The complaint test reads the
 * server's stored complaints by reflection.
 */
package com.team.makeupdot;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.team.makeupdot.entity.CodeInfo;
import com.team.makeupdot.entity.ContactsEntity;
import com.team.makeupdot.entity.UserMark;
import com.team.makeupdot.ui.activity.MainActivity;
import com.team.makeupdot.ui.activity.center.BlackListActivity;
import com.team.makeupdot.ui.activity.center.MyCodeActivity;
import com.team.makeupdot.ui.activity.chat.ChatActivity;
import com.team.makeupdot.ui.activity.chat.ComplaintActivity;
import com.team.makeupdot.ui.activity.chat.DetailedInfoActivity;
import com.team.makeupdot.ui.activity.chat.ForwardActivity;
import com.team.makeupdot.ui.activity.chat.FriendApplicationActivity;
import com.team.makeupdot.ui.activity.chat.MarkActivity;
import com.team.makeupdot.ui.activity.chat.NewFriendActivity;
import com.team.makeupdot.ui.activity.chat.SearchDetailsActivity;
import com.team.makeupdot.ui.activity.chat.SingleChatInfoActivity;
import com.team.makeupdot.ui.adapter.ContactsListAdapter;
import com.team.makeupdot.ui.fragment.ContactsFragment;
import com.team.makeupdot.ui.fragment.MineFragment;
import com.team.makeupdot.utils.config.LocalConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Contacts and friends, each job run from where a user starts it, against the server replacement. */
public class ContactsJobsTest extends AppTest {

    /** Whether the screen on top (its window and the dialogs and pop-ups over it) shows the text. */
    private boolean has(String text) {
        // Roots are checked in the order AppRunner.roots() returns them. The loop stops once it
        // has searched the top window's decor, so no root listed after that decor is ever
        // searched.
        View decor = app.top().getWindow().getDecorView();
        for (View root : AppRunner.roots()) {
            if (AppRunner.findText(root, text) != null) {
                return true;
            }
            if (root == decor) {
                return false;
            }
        }
        // Reached when the decor is not among the roots, for example when no roots are returned.
        return false;
    }

    private void waitForText(String text) {
        app.waitFor("'" + text + "' on screen", () -> has(text));
    }

    private void waitForToast(String text) {
        // Only the most recent toast is compared, so a later toast replaces the one awaited. When
        // there is no toast yet, text.equals(null) is simply false.
        app.waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The page of a main tab (the tabs' pages all stay laid out side by side). */
    private View tab(Class<? extends Fragment> page) {
        // The cast needs MainActivity on top. The first attached fragment of the given class wins.
        for (Fragment f : ((MainActivity) app.top()).getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return f.getView();
            }
        }
        // Thrown when no fragment of that class is attached to the main screen.
        throw new AssertionError("no page " + page.getSimpleName());
    }

    /** The keyboard's enter (search) key in a text field. */
    private void pressEnter(String id) {
        EditText edit = (EditText) app.find(id);
        // Both the down and the up event are dispatched, so a listener watching either one sees a
        // whole key press. app.pump() then lets the app handle what the press started.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        app.pump();
    }

    /** The names the contacts list holds, top to bottom (a row shows the remark, else the nickname). */
    private String contactRows() {
        // This reads the adapter's data rather than the rows drawn on screen, so entries scrolled
        // out of view still count.
        RecyclerView list = tab(ContactsFragment.class).findViewById(R.id.contacts_list);
        StringBuilder rows = new StringBuilder();
        for (ContactsEntity c : ((ContactsListAdapter) list.getAdapter()).getData()) {
            // Each name ends with ';', so two friends give "阿玲;张三;" and an empty list gives "". A
            // null or empty remark falls back to the nickname.
            rows.append(TextUtils.isEmpty(c.friendName) ? c.friendNickName : c.friendName).append(';');
        }
        return rows.toString();
    }

    private static boolean listHas(JsonObject answer, String key, long id) {
        // Scans the answer's top-level data array for an element whose key, read as a long, equals
        // id. An element without that key throws, because get returns null.
        for (com.google.gson.JsonElement e : answer.getAsJsonArray("data")) {
            if (e.getAsJsonObject().get(key).getAsLong() == id) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void contactsListSortsByPinyinSearchesAndShowsRemarks() throws Exception {
        // 阿玲 asks 小美, who agrees; 小美 has named 阿杰 张三
        ImPeer ling = ImPeer.login(server, "13800000003");
        // 10001 is 小美: she then finds this request as the first record of her own list and agrees
        // to it.
        ling.post(server, "/im/friend-apply/sendFriendApplyNew", "friendId=10001&context=hi&addType=accountSearch");
        ImPeer mei = ImPeer.login(server, "13800000001");
        JsonObject applies = mei.post(server, "/im/friend-apply/index", "");
        String applyId = applies.getAsJsonObject("data").getAsJsonArray("records").get(0).getAsJsonObject().get("id").getAsString();
        mei.post(server, "/im/friend-apply/agreeFriendApply", "id=" + applyId);
        // The remark is URL-encoded because it travels as a form value. The list later shows 张三
        // where 阿杰 would be, which makes 10002 阿杰.
        mei.post(server, "/im/friend/setFriendRemark", "friendUserId=10002&remark=" + ImPeer.encode("张三"));
        mei.close();

        login("13800000001");
        app.click("tab_contacts");
        // 阿杰's row shows the remark 张三, and the screen still gives his nickname in the form 昵称：阿杰.
        app.waitFor("both friends listed", () -> contactRows().equals("阿玲;张三;"));
        assertTrue(app.screen().contains("昵称：阿杰"));
        // The remark is also kept in LocalConfig's user marks. It is checked through their JSON
        // form.
        List<UserMark> marks = LocalConfig.getInstance().getUserMark();
        assertTrue(new Gson().toJson(marks).contains("张三"));

        EditText search = tab(ContactsFragment.class).findViewById(R.id.search);
        // "zs" matches 张三 by its pinyin initials. While a search is active, the list's data also
        // holds the 新朋友, 群聊 and 在线客服 entries ahead of the match.
        search.setText("zs");
        app.waitFor("the search result", () -> contactRows().equals("新朋友;群聊;在线客服;张三;"));
        search.setText("阿玲");
        app.waitFor("the search result", () -> contactRows().equals("新朋友;群聊;在线客服;阿玲;"));
        // Clearing the field brings back the plain list without those entry rows.
        search.setText("");
        app.waitFor("the full list again", () -> contactRows().equals("阿玲;张三;"));

        // A friend's row opens the profile. back returns to the contacts tab, where lay_new_friend
        // opens the list of requests.
        app.clickIn(ContactsFragment.class, "张三");
        app.waitForActivity(DetailedInfoActivity.class);
        app.back();
        app.click("lay_new_friend");
        app.waitForActivity(NewFriendActivity.class);
    }

    @Test
    public void findAUserAndSendAFriendRequestThatReachesThem() throws Exception {
        // 阿玲 logs in before the request is sent, so her peer is connected for the frame awaited
        // below.
        ImPeer ling = ImPeer.login(server, "13800000003");
        login("13800000001");
        app.click("tab_contacts");
        app.clickIn(ContactsFragment.class, "add");
        app.type("search", "13800000003");
        // The search field submits on the keyboard's enter key, not through a button.
        pressEnter("search");
        app.waitForActivity(SearchDetailsActivity.class);
        waitForText("阿玲");
        app.click("send");
        // Waiting for the dialog's default text ensures the dialog is open before anything is
        // typed into it.
        waitForText("我是小美");
        app.type("edit", "我是小美，想加你为好友");
        app.click("确定");
        waitForToast("好友申请已发出");

        // Waits for the first frame pushed to 阿玲 whose ht is 8, and reads the sender's nickname
        // from fa.nk.
        JsonObject frame = ling.await(f -> f.get("ht").getAsInt() == 8);
        assertEquals("小美", frame.getAsJsonObject("fa").get("nk").getAsString());
        JsonArray records = ling.post(server, "/im/friend-apply/index", "").getAsJsonObject("data").getAsJsonArray("records");
        assertEquals(1, records.size());
        assertEquals(10001, records.get(0).getAsJsonObject().get("userId").getAsLong());
        assertEquals("我是小美，想加你为好友", records.get(0).getAsJsonObject().getAsJsonArray("contents").get(0).getAsString());
        // Sending the request also closes the search result screen.
        assertFalse(app.top() instanceof SearchDetailsActivity);
    }

    @Test
    public void friendRequestIsBlockedUnblockedAndAgreed() throws Exception {
        ImPeer ling = ImPeer.login(server, "13800000003");
        // The greeting is encoded as a form value. It is the text the new-friends list shows for
        // the request.
        ling.post(server, "/im/friend-apply/sendFriendApplyNew",
                "friendId=10001&context=" + ImPeer.encode("我是阿玲") + "&addType=accountSearch");
        login("13800000001");
        app.click("tab_contacts");
        app.click("lay_new_friend");
        app.waitForActivity(NewFriendActivity.class);
        waitForText("我是阿玲");
        app.click("阿玲");
        app.waitForActivity(FriendApplicationActivity.class);
        waitForText("通过申请");

        // Blocking the applicant swaps the button to 移除黑名单. From then on the server answers a
        // fresh request from 阿玲 with a refusal message.
        app.click("加入黑名单");
        waitForText("移除黑名单");
        JsonObject refused = ling.post(server, "/im/friend-apply/sendFriendApplyNew", "friendId=10001&context=again&addType=accountSearch");
        assertEquals("对方拒绝添加你为好友", refused.get("message").getAsString());

        // Lifting the block brings 通过申请 back, and agreeing opens a chat.
        app.click("移除黑名单");
        waitForText("通过申请");
        app.click("通过申请");
        app.waitForActivity(ChatActivity.class);
        // The frame with ht 3 carries a message under m whose sender f is 小美 (10001).
        JsonObject hello = ling.await(f -> f.get("ht").getAsInt() == 3);
        assertEquals(10001, hello.getAsJsonObject("m").get("f").getAsLong());
        assertTrue(ling.post(server, "/im/friend/isFriend", "friendUserId=10001").get("data").getAsBoolean());
    }

    @Test
    public void profileBlocksThenDeletesTheFriend() throws Exception {
        ImPeer jie = ImPeer.login(server, "13800000002");
        login("13800000001");
        app.click("tab_contacts");
        app.clickIn(ContactsFragment.class, "阿杰");
        app.waitForActivity(DetailedInfoActivity.class);
        // Waiting until more is shown keeps the click from landing before the profile has loaded.
        app.waitFor("the profile", () -> app.find("more").isShown());
        app.click("more");
        app.click("加入黑名单");
        waitForToast("添加黑名单成功");
        // Blocking returns to the main screen. The blacklist is then read from the server through
        // a fresh login as 小美.
        app.waitForActivity(MainActivity.class);
        JsonObject black = ImPeer.login(server, "13800000001").post(server, "/im/friend-black/index", "");
        assertTrue(listHas(black, "friendUserId", 10002));

        // A blocked friend is still listed in contacts. His profile shows 已拉黑, and the menu offers
        // 移出黑名单.
        app.clickIn(ContactsFragment.class, "阿杰");
        app.waitForActivity(DetailedInfoActivity.class);
        waitForText("已拉黑");
        app.click("more");
        waitForText("移出黑名单");
        app.click("删除好友");
        app.click("确定");
        app.waitForActivity(MainActivity.class);
        app.waitFor("阿杰 gone from the contacts", () -> !contactRows().contains("阿杰"));
        // The deletion shows on 阿杰's side too: his friend list no longer holds 小美.
        assertFalse(listHas(jie.post(server, "/im/friend/lists", ""), "friendUserId", 10001));
    }

    @Test
    public void remarkSetOnTheProfileIsSavedAndShown() throws Exception {
        login("13800000001");
        app.click("tab_contacts");
        app.clickIn(ContactsFragment.class, "阿杰");
        app.waitForActivity(DetailedInfoActivity.class);
        app.waitFor("the profile", () -> app.find("lay_mark").isShown());
        app.click("lay_mark");
        app.waitForActivity(MarkActivity.class);
        // The remark is typed with a space but is saved and shown as 杰哥, so the space is dropped
        // on the way.
        app.type("mark", "杰 哥");
        app.type("des", "大学同学");
        app.click("完成");
        waitForToast("修改成功");
        app.waitForActivity(DetailedInfoActivity.class);
        waitForText("杰哥");
        assertTrue(app.screen().contains("昵称：阿杰"));

        // Both the server's friend details and LocalConfig's marks are checked, so the remark
        // lands in both places.
        JsonObject details = ImPeer.login(server, "13800000001").post(server, "/im/friend/details", "friendUserId=10002");
        assertEquals("杰哥", details.getAsJsonObject("data").get("friendName").getAsString());
        assertEquals("大学同学", details.getAsJsonObject("data").get("des").getAsString());
        assertTrue(new Gson().toJson(LocalConfig.getInstance().getUserMark()).contains("杰哥"));
    }

    @Test
    public void blacklistFromPrivacySettingsRemovesAUser() throws Exception {
        // The block is set over HTTP beforehand, so only the removal goes through the app.
        ImPeer.login(server, "13800000001").post(server, "/im/friend/moveBlack", "friendUserId=10002&isAdd=true");
        login("13800000001");
        app.click("tab_mine");
        app.click("more_setting");
        app.click("lay_privacy");
        app.click("lay_blacklist");
        app.waitForActivity(BlackListActivity.class);
        waitForText("阿杰");
        app.click("移除");
        app.click("确定");
        // Waits for the row to vanish from the top screen and its dialogs.
        app.waitFor("the emptied list", () -> !has("阿杰"));
        JsonObject black = ImPeer.login(server, "13800000001").post(server, "/im/friend-black/index", "");
        assertEquals(0, black.getAsJsonArray("data").size());
    }

    /** My QR code carries my invite code as a CodeInfo that finds me; shared to a friend, it arrives as an image. */
    @Test
    public void myQrCodeFindsMeWhenScannedAndIsSharedToAFriend() throws Exception {
        ImPeer jie = ImPeer.login(server, "13800000002");
        login("13800000001");
        app.click("tab_mine");
        app.click("code");
        MyCodeActivity screen = app.waitForActivity(MyCodeActivity.class);
        ImageView code = screen.findViewById(R.id.code);
        // The code image is set later. Decoding waits until the image holds a bitmap.
        app.waitFor("the QR code", () -> code.getDrawable() instanceof BitmapDrawable);
        String text = AppRunner.decodeQrCode(code);
        // The QR text is CodeInfo JSON with type 1. Its code, searched through searchFriend with
        // type=qr by another user, finds 小美.
        CodeInfo info = new Gson().fromJson(text, CodeInfo.class);
        assertEquals(1, info.type);
        JsonObject found = ImPeer.login(server, "13800000003").post(server, "/im/friend/searchFriend",
                "keyword=" + ImPeer.encode(info.code) + "&type=qr");
        assertEquals("小美", found.getAsJsonObject("data").get("nickName").getAsString());

        // share and then mine lead to the storage prompt and, after it, to the forward screen.
        app.click("share");
        app.click("mine");
        waitForText("好的");
        app.click("好的"); // the storage permission prompt
        app.waitForActivity(ForwardActivity.class);
        app.settle(); // the search looks through the friend list once it has arrived
        app.type("search", "阿杰");
        app.clickIn("user_list", "阿杰");
        app.click("sure");
        // has("m") skips frames without a message before mt is read. The first message frame with
        // mt 1 is taken as the shared image, and its sender must be 小美.
        JsonObject image = jie.await(f -> f.has("m") && f.getAsJsonObject("m").get("mt").getAsInt() == 1);
        assertEquals(10001, image.getAsJsonObject("m").get("f").getAsLong());
    }

    @Test
    public void complaintAboutAFriendReachesTheServer() throws Exception {
        login("13800000001");
        app.click("tab_contacts");
        app.clickIn(ContactsFragment.class, "阿杰");
        app.waitForActivity(DetailedInfoActivity.class);
        // send is clicked on every poll until the chat opens, so a click made before the profile
        // is ready is simply repeated.
        app.waitFor("the profile", () -> {
            app.click("send");
            return app.top() instanceof ChatActivity;
        });
        app.click("menu");
        app.waitForActivity(SingleChatInfoActivity.class);
        app.click("投诉");
        app.waitForActivity(ComplaintActivity.class);
        waitForText("骚扰");
        app.click("骚扰");
        app.type("edit_content", "一直发广告");
        app.type("phone", "13800000001");
        app.click("submit");
        waitForToast("投诉已提交");
        app.waitFor("the form closed", () -> !(app.top() instanceof ComplaintActivity));

        // Every stored value, the ids included, is compared as a string. The map keys are the
        // server's own.
        List<Map<String, Object>> complaints = complaints();
        assertEquals(1, complaints.size());
        Map<String, Object> c = complaints.get(0);
        assertEquals("personal", c.get("type"));
        assertEquals("10002", c.get("targerId"));
        assertEquals("3", c.get("targerType"));
        assertEquals("一直发广告", c.get("context"));
        assertEquals("13800000001", c.get("mobile"));
    }

    /** The complaints the server holds (it has no endpoint that lists them). */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> complaints() throws Exception {
        // Reads the server's private account field, then that object's private complaints field. A
        // renamed field makes getDeclaredField throw NoSuchFieldException.
        java.lang.reflect.Field account = server.getClass().getDeclaredField("account");
        account.setAccessible(true);
        Object api = account.get(server);
        java.lang.reflect.Field list = api.getClass().getDeclaredField("complaints");
        list.setAccessible(true);
        // Field.get returns the list object held in the field, so this is the server's live list.
        return (List<Map<String, Object>>) list.get(api);
    }
}
