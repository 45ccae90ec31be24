/*
 * Runs money flows end to end. The app, driven through the inherited runner, acts for the
 * logged-in user 10001, while ImPeer sessions play other users over HTTP and the IM connection.
 * Each test checks what the screen or toasts show and the balances the local server reports. Users
 * 10001 and 10002 start at 1000.00 with the pay password 123456, and every expected balance below
 * is derived from that. The private helpers at the end cover navigation, the pay-password keypad,
 * the SMS-code screens and server-side actions such as binding a card, sending red packets or
 * paying orders.
 */
package com.team.makeupdot;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.team.makeupdot.im.IMSClientBootstrap;
import com.team.makeupdot.ui.activity.LoginActivity;
import com.team.makeupdot.ui.activity.MainActivity;
import com.team.makeupdot.ui.activity.center.AddBankActivity;
import com.team.makeupdot.ui.activity.center.BanExplainActivity;
import com.team.makeupdot.ui.activity.center.BankActivity;
import com.team.makeupdot.ui.activity.center.CashActivity;
import com.team.makeupdot.ui.activity.center.FindPayPwdActivity;
import com.team.makeupdot.ui.activity.center.OpenWalletActivity;
import com.team.makeupdot.ui.activity.center.PayPwdManageActivity;
import com.team.makeupdot.ui.activity.center.RechargeActivity;
import com.team.makeupdot.ui.activity.center.RedStatisticsActivity;
import com.team.makeupdot.ui.activity.center.WalletActivity;
import com.team.makeupdot.ui.activity.chat.ChatActivity;
import com.team.makeupdot.ui.activity.chat.ChatInfoActivity;
import com.team.makeupdot.ui.activity.chat.DetailedInfoActivity;
import com.team.makeupdot.ui.activity.chat.RedEnvelopeStaffActivity;
import com.team.makeupdot.ui.activity.chat.RedPacketDetailsActivity;
import com.team.makeupdot.ui.activity.chat.SendRedPacketActivity;
import com.team.makeupdot.ui.activity.chat.SingleRedActivity;
import com.team.makeupdot.ui.activity.chat.SystemMessageActivity;
import com.team.makeupdot.ui.activity.chat.TransferActivity;
import com.team.makeupdot.ui.activity.chat.TransferDetailsActivity;
import com.team.makeupdot.ui.activity.chat.UnfinishedRedPacketActivity;
import com.team.makeupdot.ui.activity.market.BankPayActivity;
import com.team.makeupdot.utils.config.LocalConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Red packets, transfers, the wallet, bank cards and the pay password, as a user runs them. */
public class WalletJobsTest extends AppTest {

    /** A transfer typed in a chat, paid from the balance with the pay password, reaches the friend. */
    @Test
    public void transferPaidFromBalanceReachesTheFriend() throws Exception {
        // The friend's session is opened before the app sends anything, so the transfer frame
        // awaited below can reach it.
        ImPeer friend = ImPeer.login(server, "13800000002");
        login("13800000001");
        openChatWith("阿杰");
        openPanelEntry("转账");
        app.waitForActivity(TransferActivity.class);
        app.type("amount", "12.5");
        app.click("transfer");
        // The pay sheet's balance label also confirms that user 10001 starts at 1000.00.
        app.waitFor("the pay methods", () -> app.shows("零钱(余额¥1000.00)"));
        app.click("lay_balance");
        payPassword("123456");
        app.waitFor("the transfer screen to close", () -> !(app.top() instanceof TransferActivity));

        // Blocks until a frame with ht 5 arrives. tm.m carries the amount formatted to two places
        // (12.5 typed becomes 12.50), and tm.f carries the payer's id.
        JsonObject frame = friend.await(f -> f.get("ht").getAsInt() == 5);
        assertEquals("12.50", frame.getAsJsonObject("tm").get("m").getAsString());
        assertEquals(10001, frame.getAsJsonObject("tm").get("f").getAsLong());
        // 1000.00 minus 12.50 leaves 987.50 on the server.
        assertEquals(new BigDecimal("987.50"), server.balance(10001));
    }

    /** The friend's transfer arrives in the chat; tapping it and confirming moves the money to this user. */
    @Test
    public void transferFromTheFriendIsAcceptedFromTheChat() throws Exception {
        ImPeer friend = ImPeer.login(server, "13800000002");
        login("13800000001");
        openChatWith("阿杰");
        // The friend creates an 8.00 transfer to user 10001 over HTTP and pays it, so the bubble
        // reaches the open chat without any app action.
        payFromBalance(friend, friend.post(server, "/app/trade/transfer-order/create", "transferUserId=10001&price=8")
                .getAsJsonObject("data").get("orderNo").getAsString());
        app.waitFor("the transfer bubble", () -> app.shows("请收款"));
        app.click("请收款");
        app.waitForActivity(TransferDetailsActivity.class);
        app.waitFor("the details", () -> app.shows("待确认收款"));
        app.click("sure");
        app.waitFor("the details to close", () -> app.top() instanceof ChatActivity);

        // Accepting makes the server notify the payer with an ht 10 frame whose gn.nt is 7 and
        // whose gn.ui names the receiver, 10001.
        JsonObject notice = friend.await(f -> f.get("ht").getAsInt() == 10 && f.getAsJsonObject("gn").get("nt").getAsInt() == 7);
        assertEquals(10001, notice.getAsJsonObject("gn").get("ui").getAsLong());
        app.waitFor("the bubble marked received", () -> app.shows("已收款"));
        // Eight moves across: 1000 + 8 = 1008.00 for 10001 and 1000 − 8 = 992.00 for 10002.
        assertEquals(new BigDecimal("1008.00"), server.balance(10001));
        assertEquals(new BigDecimal("992.00"), server.balance(10002));
    }

    /** A red packet sent in a one-to-one chat is paid from the balance and reaches the friend. */
    @Test
    public void singleChatRedPacketReachesTheFriend() throws Exception {
        ImPeer friend = ImPeer.login(server, "13800000002");
        login("13800000001");
        openChatWith("阿杰");
        openPanelEntry("红包");
        app.waitForActivity(SingleRedActivity.class);
        app.type("amount", "6.66");
        app.type("content", "生日快乐");
        app.click("send");
        // shows is given the balance row's view id here, not a text, to wait for the pay sheet.
        app.waitFor("the pay methods", () -> app.shows("lay_balance"));
        app.click("lay_balance");
        payPassword("123456");
        app.waitFor("the red-packet screen to close", () -> app.top() instanceof ChatActivity);

        JsonObject frame = friend.await(f -> f.get("ht").getAsInt() == 4);
        assertEquals("生日快乐", frame.getAsJsonObject("rp").get("c").getAsString());
        assertEquals("6.66", frame.getAsJsonObject("rp").get("m").getAsString());
        // 1000.00 − 6.66 = 993.34.
        assertEquals(new BigDecimal("993.34"), server.balance(10001));
        app.waitFor("the bubble in the chat", () -> app.shows("生日快乐"));
    }

    /** A lucky and an exclusive red packet for a group, paid from the balance, reach the member who grabs them. */
    @Test
    public void groupRedPacketReachesTheMembers() throws Exception {
        ImPeer friend = ImPeer.login(server, "13800000002");
        // The group is created by 10002 with 10001 as a member, so the app lists it under the
        // joined member names that the test clicks.
        friend.post(server, "/im/group/createGroup", "userIds=10001");
        login("13800000001");
        app.click("tab_contacts");
        app.click("lay_group");
        app.waitFor("the group list", () -> app.shows("阿杰、小美"));
        app.click("阿杰、小美");
        app.waitForActivity(ChatActivity.class);
        openPanelEntry("红包");
        app.waitForActivity(SendRedPacketActivity.class);
        // a recipient picked for an exclusive packet stays out of a lucky one
        app.click("lay_zhuanshu");
        app.click("zhuanshu_persion_layout");
        app.waitForActivity(RedEnvelopeStaffActivity.class);
        app.clickIn("group_list", "阿杰");
        app.click("sure");
        app.waitForActivity(SendRedPacketActivity.class);
        app.click("lay_random");
        app.type("random_amount", "10");
        app.type("random_num", "2");
        app.click("send");
        app.waitFor("the pay methods", () -> app.shows("lay_balance"));
        app.click("lay_balance");
        payPassword("123456");
        app.waitFor("the red-packet screen to close", () -> app.top() instanceof ChatActivity);

        // 10.00 is split into 2 shares, and 1000.00 − 10.00 leaves 990.00.
        JsonObject frame = friend.await(f -> f.get("ht").getAsInt() == 4);
        assertEquals("10.00", frame.getAsJsonObject("rp").get("m").getAsString());
        assertEquals(1, frame.getAsJsonObject("rp").get("tt").getAsInt());
        // Exclusive packets prefix their content with 👉 and the recipient's name, as the second
        // packet shows; the lucky one must carry no such prefix.
        assertFalse(frame.getAsJsonObject("rp").get("c").getAsString().startsWith("👉"));
        assertEquals(new BigDecimal("990.00"), server.balance(10001));
        // The lucky share is random, so it is kept and added into the friend's expected balance at
        // the end.
        BigDecimal lucky = grab(friend, frame);

        openPanelEntry("红包");
        app.waitForActivity(SendRedPacketActivity.class);
        app.click("lay_zhuanshu");
        app.click("zhuanshu_persion_layout");
        app.waitForActivity(RedEnvelopeStaffActivity.class);
        app.clickIn("group_list", "阿杰");
        app.click("sure");
        app.waitForActivity(SendRedPacketActivity.class);
        app.type("zhuanshu_amount", "8");
        app.click("send");
        app.waitFor("the pay methods", () -> app.shows("lay_balance"));
        app.click("lay_balance");
        payPassword("123456");
        // The next ht 4 frame the friend receives is the exclusive packet.
        JsonObject only = friend.await(f -> f.get("ht").getAsInt() == 4);
        assertEquals("👉阿杰", only.getAsJsonObject("rp").get("c").getAsString());
        assertEquals(new BigDecimal("8.00"), grab(friend, only));
        // 990.00 − 8.00 = 982.00 for the sender; the friend ends at 1000 + 8 + the lucky share.
        assertEquals(new BigDecimal("982.00"), server.balance(10001));
        assertEquals(new BigDecimal("1008.00").add(lucky), server.balance(10002));
    }

    /** In a group 小美 owns, one red packet is opened from its bubble (details show the share), the rest all at once from the unclaimed list. */
    @Test
    public void groupRedPacketsAreGrabbedOneAndAllAtOnce() throws Exception {
        ImPeer me = ImPeer.login(server, "13800000001");
        // 10001 creates the group over HTTP, and the session is closed before the app logs in as
        // the same user; the returned id addresses the packets sent later.
        long group = me.post(server, "/im/group/createGroup", "userIds=10002").getAsJsonObject("data").get("id").getAsLong();
        me.close();
        ImPeer friend = ImPeer.login(server, "13800000002");
        login("13800000001");
        app.click("tab_contacts");
        app.click("lay_group");
        app.waitFor("the group list", () -> app.shows("小美、阿杰"));
        app.click("小美、阿杰");
        app.waitForActivity(ChatActivity.class);
        // Waits for the live IM link so the friend's packets, sent next, arrive in the open chat.
        app.waitFor("the IM connection", () -> IMSClientBootstrap.getInstance().isActive());
        // Two one-share packets of 5.20 and 3.00: the first is opened from its bubble, the second
        // from the unclaimed list.
        sendRed(friend, "group", group, "5.2", "给你的");
        sendRed(friend, "group", group, "3", "再来一个");
        app.waitFor("the red-packet bubble", () -> app.shows("给你的"));
        app.click("给你的");
        app.waitFor("the red packet", () -> app.shows("open"));
        app.click("open");
        app.waitForActivity(RedPacketDetailsActivity.class);
        app.waitFor("the amount taken", () -> app.shows("5.20"));
        app.back();
        app.waitFor("the bubble marked taken", () -> app.shows("已被领完"));

        app.click("menu");
        app.waitForActivity(ChatInfoActivity.class);
        app.click("lay_group_red");
        app.waitForActivity(UnfinishedRedPacketActivity.class);
        app.waitFor("the unclaimed packet", () -> app.shows("再来一个"));
        app.click("fab_red");
        // The summary toast reports one packet taken, the 3.00 one that was still unclaimed after
        // the bubble grab.
        app.waitFor("the summary", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("已领取红包1个"));
        // 10001 gains 5.20 + 3.00 = 8.20 and reaches 1008.20, while 10002 drops to 991.80.
        assertEquals(new BigDecimal("1008.20"), server.balance(10001));
        assertEquals(new BigDecimal("991.80"), server.balance(10002));
    }

    /** The red-packet records in the wallet count what this user received and sent. */
    @Test
    public void redPacketRecordsCountReceivedAndSent() throws Exception {
        ImPeer me = ImPeer.login(server, "13800000001");
        ImPeer friend = ImPeer.login(server, "13800000002");
        // 10001 sends 3.00 to 10002, who grabs it, and 10002 sends 2.00 back, which 10001 grabs.
        // Each side therefore has one received and one sent record.
        String mine = sendRed(me, "personal", 10002, "3", "恭喜发财");
        friend.post(server, "/app/trade/redOrder/grabRedEnvelope", "redId=" + mine);
        me.post(server, "/app/trade/redOrder/grabRedEnvelope", "redId=" + sendRed(friend, "personal", 10001, "2", "恭喜发财"));
        me.close();
        login("13800000001");
        app.click("tab_mine");
        app.click("钱包");
        app.waitForActivity(WalletActivity.class);
        app.click("lay_red");
        app.waitForActivity(RedStatisticsActivity.class);
        app.waitFor("the received count", () -> app.shows("收到红包总数1个") && app.shows("2.00元"));
        app.click("lay_send");
        app.waitFor("the sent count", () -> app.shows("发出红包总数1个") && app.shows("3.00元"));
    }

    /** In the shared pay flow a saved card and the H5 cashier are offered; their stand-ins leave the transfer unpaid and no money moves. */
    @Test
    public void transferPaidBySavedCardIsLeftUnpaid() throws Exception {
        // The card is bound over HTTP before login, so the pay sheet lists it with the bank name
        // and the full number.
        bindCardOverHttp("6222020200112233445");
        login("13800000001");
        openChatWith("阿杰");
        openPanelEntry("转账");
        app.waitForActivity(TransferActivity.class);
        app.type("amount", "20");
        app.click("transfer");
        app.waitFor("the pay methods", () -> app.shows("中国工商银行(6222020200112233445)"));
        app.click("中国工商银行(6222020200112233445)");
        payPassword("123456");
        // Paying by card is refused after the password, and the transfer screen stays open.
        app.waitFor("the refusal", () -> "该支付方式未接入，订单未支付，请使用余额支付".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(app.top() instanceof TransferActivity);

        // The same transfer is tried again through the H5 cashier row, which opens
        // BankPayActivity; leaving it with back yields the unpaid toast.
        app.click("transfer");
        app.waitFor("the pay methods", () -> app.shows("lay_aliPay"));
        app.click("lay_aliPay");
        app.waitForActivity(BankPayActivity.class);
        app.back();
        app.waitForActivity(TransferActivity.class);
        app.waitFor("the unpaid result", () -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        // Neither attempt moved money, so both users remain at their starting 1000.00.
        assertEquals(new BigDecimal("1000.00"), server.balance(10001));
        assertEquals(new BigDecimal("1000.00"), server.balance(10002));
    }

    /** A new user (first SMS login) opens the wallet from the wallet screen with name, ID card and SMS code. */
    @Test
    public void newUserOpensTheWalletWithAnSmsCode() {
        loginNewUser("13900000009");
        openWallet();
        app.click("recharge");
        app.click("立即开通");
        app.waitForActivity(OpenWalletActivity.class);
        app.type("name", "赵新新");
        app.type("id_card", "110101199505050055");
        // The login code is captured first so the wait below can tell the wallet code apart. It is
        // non-null because loginNewUser waited for it.
        String loginCode = server.lastSmsCode("13900000009");
        app.click("send_code");
        app.waitFor("the wallet SMS code", () -> !loginCode.equals(server.lastSmsCode("13900000009")));
        app.type("code", server.lastSmsCode("13900000009"));
        app.click("sure");
        app.waitForActivity(WalletActivity.class);
        assertEquals("钱包开通成功", ShadowToast.getTextOfLatestToast());
        // Opening the wallet sets isPayWallet in the stored user info, after which recharge leads
        // straight to RechargeActivity.
        assertTrue(LocalConfig.getInstance().getUserInfo().isPayWallet);
        app.click("recharge");
        app.waitForActivity(RechargeActivity.class);
    }

    /**
     * The wallet shows the balance; a withdrawal to the bound card with the pay password takes it off,
     * and its notice in the system inbox opens the wallet.
     */
    @Test
    public void withdrawalToTheCardLowersTheBalanceShown() throws Exception {
        bindCardOverHttp("6222020200112233445");
        login("13800000001");
        openWallet();
        // The balance shown before the withdrawal is 1000.00.
        app.waitFor("the balance", () -> app.shows("1000.00"));
        app.click("cash");
        app.waitForActivity(CashActivity.class);
        app.waitFor("the card", () -> app.shows("中国工商银行(6222020200112233445)"));
        app.type("amount", "100");
        app.click("sure");
        payPassword("123456");
        app.waitForActivity(WalletActivity.class);
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        // 1000.00 − 100.00 = 900.00, checked on the screen and then on the server.
        app.waitFor("the new balance", () -> app.shows("900.00"));
        assertEquals(new BigDecimal("900.00"), server.balance(10001));

        // Goes back from the wallet to the main tabs to reach the system inbox.
        app.back();
        app.click("tab_message");
        app.waitFor("the system inbox", () -> app.shows("系统消息"));
        app.click("系统消息");
        app.waitForActivity(SystemMessageActivity.class);
        app.waitFor("the notice", () -> app.onTop("提现金额：¥100.00"));
        // Tapping the withdrawal notice opens the wallet again.
        app.click("提现申请已提交");
        app.waitForActivity(WalletActivity.class);
    }

    /** A banned user cashes the balance out to the bound card from the ban screen. */
    @Test
    public void bannedUserCashesOutTheBalance() {
        // Signing in as 10004 lands on the ban screen rather than the main tabs; that user holds
        // 50.00 and a bound card.
        signIn("13800000004");
        app.waitForActivity(BanExplainActivity.class);
        app.click("cash");
        app.waitForActivity(CashActivity.class);
        app.waitFor("the balance and the card", () -> app.shows("可提现余额：¥50.00") && app.shows("中国工商银行(6222020000000000004)"));
        // all fills in the whole 50.00, so the balance drops to 0.00.
        app.click("all");
        app.click("sure");
        payPassword("123456");
        app.waitForActivity(BanExplainActivity.class);
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        assertEquals(new BigDecimal("0.00"), server.balance(10004));
    }

    /** A recharge paid with a saved card, then by the H5 cashier, reaches stand-ins that leave it unpaid; the app says so. */
    @Test
    public void rechargeByCardIsLeftUnpaid() throws Exception {
        bindCardOverHttp("6222020200112233445");
        login("13800000001");
        openWallet();
        app.click("recharge");
        app.waitForActivity(RechargeActivity.class);
        app.type("amount", "50");
        app.waitFor("the card", () -> app.shows("中国工商银行(6222020200112233445)"));
        app.click("中国工商银行(6222020200112233445)");
        app.click("pay");
        // The card payment may or may not ask for the pay password first, so the wait ends on
        // either the keypad or any toast. The password is typed only when the keypad appeared.
        app.waitFor("the refusal", () -> app.shows("keyView") || ShadowToast.getTextOfLatestToast() != null);
        if (app.shows("keyView")) {
            payPassword("123456");
        }
        app.waitFor("the refusal", () -> "该支付方式未接入，订单未支付，请使用余额支付".equals(ShadowToast.getTextOfLatestToast()));

        // The second attempt goes through the H5 cashier. Backing out of BankPayActivity gives a
        // different toast text here than in the transfer flow.
        app.click("lay_aliPay");
        app.click("pay");
        app.waitForActivity(BankPayActivity.class);
        app.back();
        app.waitForActivity(RechargeActivity.class);
        app.waitFor("the unpaid result", () -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        // Neither attempt adds money, so the balance is still 1000.00.
        assertEquals(new BigDecimal("1000.00"), server.balance(10001));
    }

    /** A card is bound with an SMS code from the card list, shown there, and unbound with the pay password. */
    @Test
    public void bankCardIsBoundAndUnbound() {
        login("13800000001");
        openWallet();
        app.click("lay_bank");
        app.waitForActivity(BankActivity.class);
        app.click("add");
        app.waitForActivity(AddBankActivity.class);
        // The list later shows this card masked to its last four digits, 5678.
        app.type("card", "6217000010012345678");
        app.click("bank");
        app.click("sure");
        app.waitFor("the bank chosen", () -> app.shows("中国工商银行"));
        app.click("send_code");
        app.waitFor("the SMS code", () -> server.lastSmsCode("13800000001") != null);
        app.type("code", server.lastSmsCode("13800000001"));
        app.click("sure");
        app.waitForActivity(BankActivity.class);
        app.waitFor("the card in the list", () -> app.shows("**** **** **** 5678"));
        app.click("unbind");
        // Unbinding asks for the pay password, after which the success toast must appear and the
        // card must vanish from the list.
        payPassword("123456");
        app.waitFor("the card gone", () -> "解绑成功".equals(ShadowToast.getTextOfLatestToast()) && !app.shows("**** **** **** 5678"));
    }

    /** A new user sets a pay password with an SMS code, changes it, then recovers it; the server takes only the latest. */
    @Test
    public void payPasswordIsSetChangedAndRecovered() throws Exception {
        loginNewUser("13900000008");
        openWallet();
        app.click("lay_pay_pwd");
        app.waitForActivity(FindPayPwdActivity.class);
        // For a new user, lay_pay_pwd opens the set screen; after a password exists it opens the
        // manage screen instead.
        enterSmsCodeAndPassword("13900000008", "123123");
        assertEquals(0, checkPayPwd("123123"));

        app.click("lay_pay_pwd");
        app.waitForActivity(PayPwdManageActivity.class);
        app.type("old_pwd", "123123");
        app.type("new_pwd", "654321");
        app.type("confirm_pwd", "654321");
        app.click("sure");
        app.waitForActivity(WalletActivity.class);
        assertEquals("支付密码修改成功", ShadowToast.getTextOfLatestToast());
        // checkPayPwd returns status 0 for the current password.
        assertEquals(0, checkPayPwd("654321"));

        app.click("lay_pay_pwd");
        app.waitForActivity(PayPwdManageActivity.class);
        app.click("forget");
        app.waitForActivity(FindPayPwdActivity.class);
        enterSmsCodeAndPassword("13900000008", "135790");
        assertEquals(0, checkPayPwd("135790"));
        // After recovery, the changed password 654321 is no longer accepted.
        assertFalse(checkPayPwd("654321") == 0);
    }

    // ---- helpers ----

    private void openChatWith(String name) {
        // Opens the contact's profile from the contacts tab. The send tap sits inside the wait
        // condition, so it is repeated on every poll until the chat is on top.
        app.click("tab_contacts");
        app.click(name);
        app.waitForActivity(DetailedInfoActivity.class);
        app.waitFor("the profile", () -> {
            app.click("send");
            return app.top() instanceof ChatActivity;
        });
        // The IM link must be up before the tests send or expect frames.
        app.waitFor("the IM connection", () -> IMSClientBootstrap.getInstance().isActive());
    }

    /** Taps an entry of the chat's "+" panel (opening the panel first when it is closed). */
    private void openPanelEntry(String title) throws InterruptedException {
        // emotion_add is tapped only when the panel is hidden, so an open panel is not tapped
        // again.
        if (!app.shows("emotion_layout")) {
            app.click("emotion_add");
        }
        app.clickIn("emotion_layout", title);
    }

    /** Taps the six digits on the pay-password keypad, as fast as a thumb does (the keypad takes every tap). */
    private void payPassword(String pwd) {
        app.waitFor("the pay-password keypad", () -> app.shows("keyView"));
        for (char digit : pwd.toCharArray()) {
            // Each key is found by its digit text inside the keypad view, and pump after each tap
            // lets the app handle it before the next.
            View key = AppRunner.findText(app.find("keyView"), String.valueOf(digit));
            key.performClick();
            app.pump();
        }
    }

    /** Logs in a mobile the server does not know yet by SMS code, which creates the account. */
    private void loginNewUser(String mobile) {
        // Starts the login screen directly, skipping the launcher's consent and permission
        // prompts.
        app.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        app.type("phone", mobile);
        app.click("send_code");
        app.waitFor("the login SMS code", () -> server.lastSmsCode(mobile) != null);
        app.type("code", server.lastSmsCode(mobile));
        app.click("login");
        app.waitForActivity(MainActivity.class);
    }

    /** On the set/recover pay-password screen: asks for a code, types it and the password twice, saves. */
    private void enterSmsCodeAndPassword(String mobile, String pwd) {
        // The previous code is captured so the wait ends on a fresh one. lastSmsCode must already
        // be non-null here, which holds after loginNewUser.
        String before = server.lastSmsCode(mobile);
        app.click("send_code");
        app.waitFor("the SMS code", () -> !server.lastSmsCode(mobile).equals(before));
        app.type("code", server.lastSmsCode(mobile));
        app.type("pwd", pwd);
        app.type("confirm_pwd", pwd);
        app.click("sure");
        // Saving returns to the wallet screen.
        app.waitForActivity(WalletActivity.class);
    }

    private void openWallet() {
        app.click("tab_mine");
        app.click("钱包");
        app.waitForActivity(WalletActivity.class);
    }

    /** 小美 binds a card over HTTP before the app starts, as done on another phone. */
    private void bindCardOverHttp(String cardNo) throws Exception {
        // Opens a separate HTTP session for 10001, asks for a card SMS code, then saves the card
        // with that code under bank mark ICBC. The answer body serves as the assert message on
        // failure.
        ImPeer me = ImPeer.login(server, "13800000001");
        me.post(server, "/app/user/bankCard/sendMsgNew", "phone=13800000001");
        JsonObject bound = me.post(server, "/app/user/bankCard/saveNew", "phone=13800000001&bankCard=" + cardNo
                + "&bankMark=ICBC&code=" + server.lastSmsCode("13800000001"));
        assertEquals(bound.toString(), 0, bound.get("status").getAsInt());
        me.close();
    }

    /** The server's answer to the logged-in user's pay password (0 when it is right). */
    private int checkPayPwd(String pwd) throws Exception {
        // Posts the password form with the app's current token, so the check applies to whichever
        // user the app is logged in as; the status field is returned as it comes.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl()
                + "app/user/checkTradePwd").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.setRequestProperty("token", LocalConfig.getInstance().getToken());
        c.getOutputStream().write(("payPwd=" + pwd).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        try (java.io.Reader in = new java.io.InputStreamReader(c.getInputStream(), java.nio.charset.StandardCharsets.UTF_8)) {
            return com.google.gson.JsonParser.parseReader(in).getAsJsonObject().get("status").getAsInt();
        }
    }

    /** A user grabs the red packet of an arrived frame; returns the share. */
    private BigDecimal grab(ImPeer user, JsonObject frame) throws Exception {
        // Grabs by the rp.i id taken from the frame and returns the grabPrice share from the
        // answer.
        return user.post(server, "/app/trade/redOrder/grabRedEnvelope", "redId=" + frame.getAsJsonObject("rp").get("i").getAsString())
                .getAsJsonObject("data").get("grabPrice").getAsBigDecimal();
    }

    /** Another user pays an order of theirs from the balance. */
    private void payFromBalance(ImPeer user, String orderNo) throws Exception {
        // Pays with the fixture password 123456 and requires status 0.
        JsonObject paid = user.post(server, "/app/trade/pay/dealPay", "tradeNo=" + orderNo + "&payPwd=123456");
        assertEquals(paid.toString(), 0, paid.get("status").getAsInt());
    }

    /** Another user sends a red packet of one share (targetType personal or group) and pays it; returns its id. */
    private String sendRed(ImPeer user, String targetType, long to, String amount, String blessing) throws Exception {
        // Creates a fixed packet of one share for a personal or group target, with the blessing
        // encoded for the form body. The order is then paid from the balance and the packet id
        // returned.
        JsonObject red = user.post(server, "/app/trade/redOrder/save", "targetType=" + targetType + "&targetId=" + to
                + "&redType=fixed&redNum=1&redTotalPrice=" + amount + "&orderName=" + ImPeer.encode(blessing))
                .getAsJsonObject("data");
        payFromBalance(user, red.get("orderNo").getAsString());
        return red.get("id").getAsString();
    }
}
