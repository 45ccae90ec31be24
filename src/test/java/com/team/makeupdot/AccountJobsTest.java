package com.team.makeupdot;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.team.makeupdot.entity.SettingInfo;
import com.team.makeupdot.ui.activity.LoginActivity;
import com.team.makeupdot.ui.activity.MainActivity;
import com.team.makeupdot.ui.activity.WeChatBindActivity;
import com.team.makeupdot.ui.activity.center.ApplyUnsealActivity;
import com.team.makeupdot.ui.activity.center.AuthenticationActivity;
import com.team.makeupdot.ui.activity.center.BanExplainActivity;
import com.team.makeupdot.ui.activity.center.CancellationActivity;
import com.team.makeupdot.ui.activity.center.SettingActivity;
import com.team.makeupdot.ui.activity.center.UnsealDetailsActivity;
import com.team.makeupdot.ui.activity.center.UserInfoActivity;
import com.team.makeupdot.ui.activity.center.VIPActivity;
import com.team.makeupdot.ui.activity.center.VerifyGestureActivity;
import com.team.makeupdot.ui.activity.chat.ChatActivity;
import com.team.makeupdot.utils.LiteOrmDBUtil;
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
import static org.robolectric.Shadows.shadowOf;

/** The account jobs, the main shell and the app lock on launch, run as a user runs them. */
public class AccountJobsTest extends AppTest {

    /** Without the WeChat app the login screen says so; the WeChat answer for a bound account signs it in. */
    @Test
    public void weChatLoginSignsInTheAccountBoundToThatWeChat() throws Exception {
        JsonObject jie = call("/app/login/pwdLogin", "mobile=13800000002&pwd=123456", null);
        String token = jie.getAsJsonObject("data").get("token").getAsString();
        assertEquals(0, call("/app/user/bindWeChat", "code=wx-jie", token).get("status").getAsInt());

        app.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        app.click("wechat");
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        app.weChatAgrees("wx-jie");
        app.waitForActivity(MainActivity.class);
        assertEquals("阿杰", LocalConfig.getInstance().getUserInfo().nickName);
        assertTrue(LocalConfig.getInstance().isLogin());
    }

    /** A WeChat bound to no account binds a phone with an SMS code, which signs that phone's account in and binds the WeChat to it. */
    @Test
    public void newWeChatUserBindsAPhoneAndIsSignedIn() throws Exception {
        app.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        app.weChatAgrees("wx-new");
        app.waitForActivity(WeChatBindActivity.class);
        app.type("phone", "13800000003");
        app.click("send_code");
        app.waitFor("the SMS code", () -> server.lastSmsCode("13800000003") != null);
        app.type("code", server.lastSmsCode("13800000003"));
        app.click("sure");
        app.waitForActivity(MainActivity.class);
        assertEquals("阿玲", LocalConfig.getInstance().getUserInfo().nickName);
        assertTrue(LocalConfig.getInstance().isLogin());
        // the next WeChat login with this WeChat signs the same account in directly
        JsonObject again = call("/app/login/newWeChatLogin", "code=wx-new", null).getAsJsonObject("data");
        assertEquals("13800000003", again.getAsJsonObject("userInfo").get("mobile").getAsString());
    }

    /** The nickname and the one-time account id are edited from Mine and kept by the server. */
    @Test
    public void profileEditsAreSavedOnTheServer() throws Exception {
        login("13800000001");
        app.click("tab_mine");
        app.click("lay_info");
        app.waitForActivity(UserInfoActivity.class);
        app.click("lay_nickname");
        app.type("edit", "小美美");
        app.click("sure");
        app.waitFor("the new nickname", () -> "小美美".equals(text("nickname")));
        assertEquals("修改昵称成功", ShadowToast.getTextOfLatestToast());
        app.click("lay_account");
        app.type("edit", "xiaomei01");
        app.click("sure");
        app.waitFor("the new account id", () -> "xiaomei01".equals(text("account")));
        app.click("lay_account");
        assertEquals("账号只能修改一次", ShadowToast.getTextOfLatestToast());

        JsonObject info = info("13800000001");
        assertEquals("小美美", info.get("nickName").getAsString());
        assertEquals("xiaomei01", info.get("account").getAsString());
        app.back();
        app.waitFor("Mine showing the new name", () -> "小美美".equals(text("nickname")));
    }

    /** Signing out from the settings ends the session on the server and returns to the login screen. */
    @Test
    public void signingOutFromSettingsEndsTheSession() throws Exception {
        login("13800000001");
        String token = LocalConfig.getInstance().getToken();
        app.click("tab_mine");
        app.click("setting");
        app.waitForActivity(SettingActivity.class);
        app.click("login_out");
        app.click("确定");
        app.waitForActivity(LoginActivity.class);
        assertFalse(LocalConfig.getInstance().isLogin());
        assertEquals("", LocalConfig.getInstance().getToken());
        assertEquals(401, call("/app/user/info", "", token).get("status").getAsInt());
    }

    /** Cancelling the account from 账号与安全, after the balance warning, closes it for good. */
    @Test
    public void cancellingTheAccountClosesItAndReturnsToLogin() throws Exception {
        login("13800000001");
        app.click("tab_mine");
        app.click("security_setting");
        app.click("lay_cancellation");
        app.waitForActivity(CancellationActivity.class);
        app.click("sure");
        assertEquals("请阅读并同意《账号注销须知》", ShadowToast.getTextOfLatestToast());
        app.click("agreement");
        assertTrue(((CheckBox) app.find("agreement")).isChecked());
        app.click("sure");
        // the balance of 1000 is above 10: a reminder over the confirmation
        app.click("我已知晓");
        app.find("确定要注销账号吗？");
        app.click("确定");
        app.waitForActivity(LoginActivity.class);
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertFalse(LocalConfig.getInstance().isLogin());
        assertTrue(call("/app/login/pwdLogin", "mobile=13800000001&pwd=123456", null).get("status").getAsInt() != 0);
    }

    /** A banned user sees why, appeals with a text and a phone, sees the appeal under review, and signs out. */
    @Test
    public void bannedUserAppealsAndFollowsTheAppeal() {
        signIn("13800000004");
        app.waitForActivity(BanExplainActivity.class);
        app.waitFor("the ban reason", () -> "发布违规内容".equals(text("reason")));
        assertEquals("至2099-12-31 23:59:59", text("time"));
        app.click("apply");
        app.waitForActivity(ApplyUnsealActivity.class);
        app.type("edit_content", "我没有发布违规内容，请核实");
        app.type("phone", "13800000004");
        app.click("submit");
        app.waitForActivity(UnsealDetailsActivity.class);
        app.waitFor("the appeal state", () -> "申诉审核中".equals(text("status")));

        app.back();
        app.waitForActivity(BanExplainActivity.class);
        app.click("apply");
        // already appealed: the state, not a second form
        app.waitForActivity(UnsealDetailsActivity.class);
        app.waitFor("the appeal state", () -> "申诉审核中".equals(text("status")));
        app.back();
        app.click("back");
        app.click("确定");
        app.waitForActivity(LoginActivity.class);
        assertFalse(LocalConfig.getInstance().isLogin());
    }

    /**
     * Real-name verification from Mine (阿明 opened his wallet before real names were asked); the server
     * and the stored user then hold it, and the screen shows it.
     */
    @Test
    public void realNameVerificationIsStoredAndShown() throws Exception {
        login("13800000005");
        app.click("tab_mine");
        app.click("authentication");
        app.waitForActivity(AuthenticationActivity.class);
        app.type("edit_name", "王阿明");
        app.type("edit_card", "11010119900101123X");
        app.click("auth");
        app.waitFor("the verification", () -> app.top() instanceof MainActivity);
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        assertTrue(LocalConfig.getInstance().getUserInfo().isRealNameAuth);
        assertTrue(info("13800000005").get("isRealNameAuth").getAsBoolean());

        app.click("authentication");
        app.waitForActivity(AuthenticationActivity.class);
        app.waitFor("the verified data", () -> "王阿明".equals(text("name")));
        assertEquals("11010119900101123X", text("card"));
        assertFalse(app.shows("edit_name"));
    }

    /** The VIP page's upgrade call is paid from the balance with the pay password. */
    @Test
    public void vipUpgradeIsPaidFromTheBalance() throws Exception {
        login("13800000001");
        // its entry (group management) needs a group of one's own; the page itself is a web page
        VIPActivity vip = app.start(new Intent(RuntimeEnvironment.getApplication(), VIPActivity.class));
        // the page's buy button, tapped once the page has been read (taps faster than a second apart are dropped)
        Thread.sleep(1000);
        vip.appUpgradePay("VIP", "month", "", "30");
        app.waitFor("the pay password", () -> app.shows("code1"));
        typePin("123456");
        app.waitFor("the purchase", () -> "购买成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, new java.math.BigDecimal("970").compareTo(server.balance(10001)));
        assertEquals("VIP", info("13800000001").get("grade").getAsString());
    }

    /** The unread badge follows the chats, and when the IM server ends the session the user is signed out. */
    @Test
    public void mainShellCountsUnreadAndSignsOutWhenTheSessionEnds() throws Exception {
        ImPeer friend = ImPeer.login(server, "13800000002");
        login("13800000001");
        app.waitFor("the IM connection", () -> com.team.makeupdot.im.IMSClientBootstrap.getInstance().isActive());
        friend.send("{\"ht\":3,\"m\":{\"i\":\"0123456789abcdef0123456789abcd01\",\"tt\":0,\"f\":" + friend.id
                + ",\"t\":10001,\"mt\":0,\"c\":\"在吗\"}}");
        app.waitFor("the unread badge", () -> app.shows("unread") && "1".equals(text("unread")));
        app.click("tab_message");
        app.click("标为已读");
        app.waitFor("the badge cleared", () -> !app.shows("unread"));
        app.click("阿杰");
        app.waitForActivity(ChatActivity.class);

        // the same account signs out on another phone: the server ends this session, and the IM server
        // turns away the next frame sent with it
        JsonObject other = call("/app/login/pwdLogin", "mobile=13800000001&pwd=123456", null);
        String otherToken = other.getAsJsonObject("data").get("token").getAsString();
        call("/app/login/loginOut", "token=" + otherToken, otherToken);
        app.type("edit_text", "还在");
        app.click("emotion_send");
        app.waitFor("the sign-out notice", () -> app.shows("登录已失效，请重新登录"));
        app.click("确定");
        app.waitForActivity(LoginActivity.class);
        assertFalse(LocalConfig.getInstance().isLogin());
    }

    /** A returning user with the gesture lock on meets the lock after launch and opens it with the pay password. */
    @Test
    public void gestureLockOnLaunchIsOpenedWithThePayPassword() throws Exception {
        // left by an earlier session: signed in, consent given, phone state allowed, gesture lock on
        JsonObject login = call("/app/login/pwdLogin", "mobile=13800000001&pwd=123456", null).getAsJsonObject("data");
        LocalConfig.getInstance().setToken(login.get("token").getAsString());
        LocalConfig.getInstance().setUserInfo(login.get("userInfo").toString());
        LocalConfig.getInstance().setLogin(true);
        LocalConfig.getInstance().setLoginCheck("1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        SettingInfo setting = LiteOrmDBUtil.getInstance().getSettingInfo();
        setting.gesture = true;
        LiteOrmDBUtil.getInstance().insert(setting);

        app.launch();
        app.waitForActivity(MainActivity.class);
        VerifyGestureActivity lock = app.waitForActivity(VerifyGestureActivity.class);
        app.back();
        assertTrue(app.top() == lock && !lock.isFinishing());
        app.click("pay_pwd");
        typePin("123456");
        app.waitForActivity(MainActivity.class);
    }

    // ---- helpers ----

    private String text(String id) {
        try {
            View view = app.find(id);
            return ((TextView) view).getText().toString();
        } catch (AssertionError e) {
            return null;
        }
    }

    /** Taps the digits on the pay-password keypad, as fast as a thumb does. */
    private void typePin(String pin) {
        for (char c : pin.toCharArray()) {
            app.find(String.valueOf(c)).performClick();
            app.pump();
        }
    }

    /** The user as the server holds it, read by logging in from another client. */
    private JsonObject info(String mobile) throws Exception {
        JsonObject login = call("/app/login/pwdLogin", "mobile=" + mobile + "&pwd=123456", null);
        return call("/app/user/info", "", login.getAsJsonObject("data").get("token").getAsString()).getAsJsonObject("data");
    }

    private JsonObject call(String path, String form, String token) throws Exception {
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
