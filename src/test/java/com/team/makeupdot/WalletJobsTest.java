package com.team.makeupdot;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.team.makeupdot.ui.activity.chat.ChatActivity;
import com.team.makeupdot.ui.activity.chat.DetailedInfoActivity;
import com.team.makeupdot.ui.activity.chat.RedPacketDetailsActivity;
import com.team.makeupdot.ui.activity.chat.SendRedPacketActivity;
import com.team.makeupdot.ui.activity.chat.SingleRedActivity;
import com.team.makeupdot.ui.activity.chat.TransferActivity;
import com.team.makeupdot.ui.activity.chat.TransferDetailsActivity;

import org.junit.Test;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Areas E and F: red packets, transfers, the wallet, bank cards and the pay password, as a user runs them. */
public class WalletJobsTest extends AppTest {

    /** E5 and F7: a transfer typed in a chat, paid from the balance with the pay password, reaches the friend. */
    @Test
    public void transferPaidFromBalanceReachesTheFriend() throws Exception {
        ImPeer friend = ImPeer.login(server, "13800000002");
        login("13800000001");
        openChatWith("阿杰");
        app.click("emotion_add");
        app.click("转账");
        app.waitForActivity(TransferActivity.class);
        app.type("amount", "12.5");
        app.click("transfer");
        app.waitFor("the pay methods", () -> shown("零钱(余额¥1000.00)"));
        app.click("lay_balance");
        payPassword("123456");
        app.waitFor("the transfer screen to close", () -> !(app.top() instanceof TransferActivity));

        JsonObject frame = friend.await(f -> f.get("ht").getAsInt() == 5);
        assertEquals("12.50", frame.getAsJsonObject("tm").get("m").getAsString());
        assertEquals(10001, frame.getAsJsonObject("tm").get("f").getAsLong());
        assertEquals(new BigDecimal("987.50"), balance(10001));
    }

    /** E6: the friend's transfer arrives in the chat; tapping it and confirming moves the money to this user. */
    @Test
    public void transferFromTheFriendIsAcceptedFromTheChat() throws Exception {
        ImPeer friend = ImPeer.login(server, "13800000002");
        login("13800000001");
        openChatWith("阿杰");
        payFromBalance(friend, friend.post(server, "/app/trade/transfer-order/create", "transferUserId=10001&price=8")
                .getAsJsonObject("data").get("orderNo").getAsString());
        app.waitFor("the transfer bubble", () -> shown("请收款"));
        app.click("请收款");
        app.waitForActivity(TransferDetailsActivity.class);
        app.waitFor("the details", () -> shown("待确认收款"));
        app.click("sure");
        app.waitFor("the details to close", () -> app.top() instanceof ChatActivity);

        JsonObject notice = friend.await(f -> f.get("ht").getAsInt() == 10 && f.getAsJsonObject("gn").get("nt").getAsInt() == 7);
        assertEquals(10001, notice.getAsJsonObject("gn").get("ui").getAsLong());
        app.waitFor("the bubble marked received", () -> shown("已收款"));
        assertEquals(new BigDecimal("1008.00"), balance(10001));
        assertEquals(new BigDecimal("992.00"), balance(10002));
    }

    /** E2: a red packet sent in a one-to-one chat is paid from the balance and reaches the friend. */
    @Test
    public void singleChatRedPacketReachesTheFriend() throws Exception {
        ImPeer friend = ImPeer.login(server, "13800000002");
        login("13800000001");
        openChatWith("阿杰");
        app.click("emotion_add");
        app.click("红包");
        app.waitForActivity(SingleRedActivity.class);
        app.type("amount", "6.66");
        app.type("content", "生日快乐");
        app.click("send");
        app.waitFor("the pay methods", () -> shown("lay_balance"));
        app.click("lay_balance");
        payPassword("123456");
        app.waitFor("the red-packet screen to close", () -> app.top() instanceof ChatActivity);

        JsonObject frame = friend.await(f -> f.get("ht").getAsInt() == 4);
        assertEquals("生日快乐", frame.getAsJsonObject("rp").get("c").getAsString());
        assertEquals("6.66", frame.getAsJsonObject("rp").get("m").getAsString());
        assertEquals(new BigDecimal("993.34"), balance(10001));
        app.waitFor("the bubble in the chat", () -> shown("生日快乐"));
    }

    /** E1: a lucky red packet for a group, paid from the balance, reaches the other member. */
    @Test
    public void groupRedPacketReachesTheMembers() throws Exception {
        ImPeer friend = ImPeer.login(server, "13800000002");
        friend.post(server, "/im/group/createGroup", "userIds=10001");
        login("13800000001");
        app.click("tab_contacts");
        app.click("lay_group");
        app.waitFor("the group list", () -> shown("阿杰、小美"));
        app.click("阿杰、小美");
        app.waitForActivity(ChatActivity.class);
        app.click("emotion_add");
        app.click("红包");
        app.waitForActivity(SendRedPacketActivity.class);
        app.type("random_amount", "10");
        app.type("random_num", "2");
        app.click("send");
        app.waitFor("the pay methods", () -> shown("lay_balance"));
        app.click("lay_balance");
        payPassword("123456");
        app.waitFor("the red-packet screen to close", () -> app.top() instanceof ChatActivity);

        JsonObject frame = friend.await(f -> f.get("ht").getAsInt() == 4);
        assertEquals("10.00", frame.getAsJsonObject("rp").get("m").getAsString());
        assertEquals(1, frame.getAsJsonObject("rp").get("tt").getAsInt());
        assertEquals(new BigDecimal("990.00"), balance(10001));
        JsonObject grab = friend.post(server, "/app/trade/redOrder/grabRedEnvelope",
                "redId=" + frame.getAsJsonObject("rp").get("i").getAsString()).getAsJsonObject("data");
        assertEquals(new BigDecimal("1000.00").add(grab.get("grabPrice").getAsBigDecimal()), balance(10002));
    }

    /** E3 and E4: the friend's red packet is opened from the chat; the money arrives and the details show it. */
    @Test
    public void redPacketFromTheFriendIsGrabbedFromTheChat() throws Exception {
        ImPeer friend = ImPeer.login(server, "13800000002");
        login("13800000001");
        openChatWith("阿杰");
        payFromBalance(friend, friend.post(server, "/app/trade/redOrder/save",
                "targetType=personal&targetId=10001&redType=fixed&redNum=1&redTotalPrice=5.2&redPrice=5.2&orderName="
                        + ImPeer.encode("给你的")).getAsJsonObject("data").get("orderNo").getAsString());
        app.waitFor("the red-packet bubble", () -> shown("给你的"));
        app.click("给你的");
        app.waitFor("the red packet", () -> shown("open"));
        app.click("open");
        app.waitForActivity(RedPacketDetailsActivity.class);
        app.waitFor("the amount taken", () -> shown("5.20"));
        assertEquals(new BigDecimal("1005.20"), balance(10001));
        assertEquals(new BigDecimal("994.80"), balance(10002));
        app.back();
        app.waitFor("the bubble marked taken", () -> shown("已领取"));
    }

    // ---- helpers ----

    private void openChatWith(String name) {
        app.click("tab_contacts");
        app.click(name);
        app.waitForActivity(DetailedInfoActivity.class);
        app.waitFor("the profile", () -> {
            app.click("send");
            return app.top() instanceof ChatActivity;
        });
    }

    /** Taps the six digits on the pay-password keypad, as fast as a thumb does (the keypad takes every tap). */
    private void payPassword(String pwd) {
        app.waitFor("the pay-password keypad", () -> shown("keyView"));
        for (char digit : pwd.toCharArray()) {
            View key = findText(app.find("keyView"), String.valueOf(digit));
            key.performClick();
            app.pump();
        }
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Another user pays an order of theirs from the balance. */
    private void payFromBalance(ImPeer user, String orderNo) throws Exception {
        JsonObject paid = user.post(server, "/app/trade/pay/dealPay", "tradeNo=" + orderNo + "&payPwd=123456");
        assertEquals(paid.toString(), 0, paid.get("status").getAsInt());
    }

    private boolean shown(String idOrText) {
        try {
            app.find(idOrText);
            return true;
        } catch (AssertionError e) {
            return false;
        }
    }

    private BigDecimal balance(long userId) {
        return server.balance(userId);
    }
}
