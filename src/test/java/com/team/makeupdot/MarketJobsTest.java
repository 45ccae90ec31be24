/*
 * Drives the app's market screens end to end under Robolectric while other accounts talk to the
 * local server over HTTP, and checks each outcome both on screen and through the server's own API.
 * The helpers list, buy, balance and order act as the other side's phone: they post form-encoded
 * requests through ImPeer and read the JSON answers, so a test can set up goods, orders and
 * payments before the app's user logs in with login. The app runner and server come from AppTest.
 * see, toastSays and waitFor poll until a condition holds, which is how each step waits for
 * asynchronous loads before the next click.
 */
package com.team.makeupdot;

import com.google.gson.JsonObject;
import com.team.makeupdot.ui.activity.center.AddressActivity;
import com.team.makeupdot.ui.activity.center.DeliverActivity;
import com.team.makeupdot.ui.activity.center.MyAddressActivity;
import com.team.makeupdot.ui.activity.center.MyCollectionActivity;
import com.team.makeupdot.ui.activity.chat.ChatActivity;
import com.team.makeupdot.ui.activity.market.ShareGoodsActivity;
import com.team.makeupdot.ui.activity.market.ShopDetailsActivity;
import com.team.makeupdot.ui.activity.center.MyBuyActivity;
import com.team.makeupdot.ui.activity.center.MyReleaseActivity;
import com.team.makeupdot.ui.activity.center.MySaleActivity;
import com.team.makeupdot.ui.activity.center.OrderDetailsActivity;
import com.team.makeupdot.ui.activity.center.SaleDetailsActivity;
import com.team.makeupdot.ui.activity.market.GoodsReleaseActivity;
import com.team.makeupdot.ui.activity.market.ReleaseSuccessActivity;
import com.team.makeupdot.ui.activity.market.ConfirmationOrderActivity;
import com.team.makeupdot.ui.activity.market.GoodsDetailsActivity;
import com.team.makeupdot.ui.activity.market.GoodsSearchActivity;
import com.team.makeupdot.ui.activity.market.PaySuccessActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The market: a seller (阿杰 10002) lists goods, a buyer (小美 10001) finds, collects and buys them. */
public class MarketJobsTest extends AppTest {

    /**
     * Toast text expected when an order is paid with anything but the balance; the order stays
     * unpaid and the buyer's balance does not move, as buyAndPayFromTheBalance checks.
     */
    private static final String UNPAID = "该支付方式未接入，订单未支付，请使用余额支付";

    /**
     * Polls until the text is shown anywhere on screen; the quoted text becomes the label a
     * timeout reports.
     */
    private void see(String text) {
        app.waitFor("'" + text + "' on screen", () -> app.shows(text));
    }

    /**
     * Only the latest toast is compared, so a toast with the same text already on record passes at
     * once; a step that toasts the same words twice cannot tell the two apart.
     */
    private void toastSays(String text) {
        app.waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The seller lists goods over HTTP, as the seller's own phone would; returns the goods id. */
    private long list(ImPeer seller, String name, String price, String category) throws Exception {
        // The first category level is the first character of the category code, so "21" posts
        // firstCategoryId=2 and secondCategoryId=21; an empty code throws
        // StringIndexOutOfBoundsException. Every listing gets the same description, an image URL
        // on the local server, free delivery and the same area.
        JsonObject row = seller.post(server, "/app/goods/save", "goodsName=" + ImPeer.encode(name) + "&content=" + ImPeer.encode("闲置转让")
                + "&goodsImgList=" + ImPeer.encode(server.baseUrl() + "xdd/goods/a.jpg") + "&goodsPrice=" + price
                + "&deliveryType=free&firstCategoryId=" + category.charAt(0) + "&secondCategoryId=" + category
                + "&provinceId=440000&cityId=440100&areaId=440103");
        // A non-zero status fails the test with the whole answer as the message, before any data
        // is read.
        assertEquals(row.toString(), 0, row.get("status").getAsInt());
        return row.getAsJsonObject("data").get("id").getAsLong();
    }

    /**
     * Balances come back as two-decimal strings such as "1000.00", so tests compare text rather
     * than numbers.
     */
    private String balance(ImPeer user) throws Exception {
        return user.post(server, "/app/user/getBalance", "").getAsJsonObject("data").get("balance").getAsString();
    }

    /** The buyer orders the goods and pays from the balance over HTTP, as the buyer's phone would; returns the order no. */
    private String buy(ImPeer buyer, long goodsId) throws Exception {
        // Ordering needs an address: the buyer's first saved address is used, and a default
        // address is saved first only when the list is empty, so a buyer who already has addresses
        // keeps them.
        JsonObject list = buyer.post(server, "/app/user/userAddress/list", "");
        if (list.getAsJsonArray("data").size() == 0) {
            buyer.post(server, "/app/user/userAddress/save", "name=" + ImPeer.encode("收货人") + "&mobile=13800000009"
                    + "&provinceId=110000&cityId=110100&areaId=110101&address=" + ImPeer.encode("长安街1号") + "&isDefault=true");
            list = buyer.post(server, "/app/user/userAddress/list", "");
        }
        String addressId = list.getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        // The order answer's data is the order number itself, which the pay call takes as tradeNo.
        JsonObject created = buyer.post(server, "/app/goods/createOrder", "goodsId=" + goodsId + "&userAddressId=" + addressId);
        String orderNo = created.get("data").getAsString();
        // Pays from the balance with the password 123456; a non-zero status fails here, so callers
        // only ever receive paid orders.
        JsonObject paid = buyer.post(server, "/app/trade/pay/dealPay", "tradeNo=" + orderNo + "&payPwd=123456");
        assertEquals(paid.toString(), 0, paid.get("status").getAsInt());
        return orderNo;
    }

    /**
     * Returns the orderVo part of the detail answer, where orderStatus, refundStatus and the
     * courier fields are read.
     */
    private JsonObject order(ImPeer user, String orderNo) throws Exception {
        return user.post(server, "/app/trade/order/detail/" + orderNo, "").getAsJsonObject("data").getAsJsonObject("orderVo");
    }

    /**
     * Taps one on-screen key per character, found by its label, so "123456" makes six clicks in
     * that order.
     */
    private void payPassword(String pwd) {
        for (char c : pwd.toCharArray()) {
            app.click(String.valueOf(c));
        }
    }

    @Test
    public void homeFeedShowsListedGoodsAndCategoryTabs() throws Exception {
        // Two goods in different categories, 11 and 21, so the category tab below can show one and
        // hide the other.
        ImPeer seller = ImPeer.login(server, "13800000002");
        list(seller, "九成新口红", "88", "11");
        long dress = list(seller, "真丝连衣裙", "300", "21");
        login("13800000001");
        app.click("tab_home");
        see("九成新口红");
        assertTrue(app.shows("真丝连衣裙"));
        app.click("服饰鞋包");
        // The check looks only inside the view of the page now selected, so goods shown elsewhere
        // do not count; a page whose view is not yet created reads as not ready.
        androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager) app.find("viewPager");
        app.waitFor("the category feed", () -> {
            android.view.View page = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
            return page != null && AppRunner.findText(page, "真丝连衣裙") != null && AppRunner.findText(page, "九成新口红") == null;
        });
        app.click("真丝连衣裙");
        GoodsDetailsActivity details = app.waitForActivity(GoodsDetailsActivity.class);
        // The details screen must receive the listed goods id as an int extra; 0 comes back when
        // the extra is missing.
        assertEquals(dress, details.getIntent().getIntExtra(GoodsDetailsActivity.GOODSID, 0));
        app.waitFor("the buy bar", () -> app.find("buy").isShown());
        // find fails with an AssertionError when no view matches, so this line asserts the chat
        // button exists.
        app.find("聊一聊");
    }

    @Test
    public void searchGoodsByKeywordAndByCategory() throws Exception {
        ImPeer seller = ImPeer.login(server, "13800000002");
        list(seller, "九成新口红", "88", "11");
        list(seller, "真丝连衣裙", "300", "21");
        login("13800000001");
        app.click("tab_home");
        app.click("search");
        app.waitForActivity(GoodsSearchActivity.class);
        app.type("search", "口红");
        app.click("img_search");
        // onTop looks at the top screen only; the keyword 口红 must match the lipstick and not the
        // dress.
        app.waitFor("the results", () -> app.onTop("九成新口红"));
        assertFalse(app.onTop("真丝连衣裙"));

        // Back from the results to the home screen, whose 更多 entry opens the category tree.
        app.back();
        app.click("更多");
        app.waitForActivity(com.team.makeupdot.ui.activity.market.ClassifyActivity.class);
        app.waitFor("the categories", () -> app.onTop("服饰鞋包"));
        app.click("服饰鞋包");
        app.waitFor("the sub-categories", () -> app.onTop("女装"));
        app.click("女装");
        app.waitForActivity(GoodsSearchActivity.class);
        // Picking the sub-category 女装 under 服饰鞋包 opens the search screen filtered to it, which
        // must show the dress listed under 21 and not the lipstick under 11.
        app.waitFor("the category's goods", () -> app.onTop("真丝连衣裙"));
        assertFalse(app.onTop("九成新口红"));
    }

    @Test
    public void goodsDetailsCollectAndUncollect() throws Exception {
        ImPeer seller = ImPeer.login(server, "13800000002");
        list(seller, "九成新口红", "88", "11");
        ImPeer buyer = ImPeer.login(server, "13800000001");
        login("13800000001");
        app.click("九成新口红");
        app.waitForActivity(GoodsDetailsActivity.class);
        app.waitFor("the buy bar", () -> app.find("buy").isShown());
        // The same button toggles: this click collects and the second one below uncollects, each
        // confirmed by its own toast.
        app.click("collection");
        toastSays("收藏成功");
        // The server is asked directly, with type=0, to prove the collection was saved and not
        // only drawn on screen.
        JsonObject page = buyer.post(server, "/app/user/collection/page", "type=0");
        assertEquals("九成新口红", page.getAsJsonObject("data").getAsJsonArray("records").get(0).getAsJsonObject().get("name").getAsString());
        app.click("collection");
        toastSays("已取消收藏");
        page = buyer.post(server, "/app/user/collection/page", "type=0");
        assertEquals(0, page.getAsJsonObject("data").getAsJsonArray("records").size());
    }

    @Test
    public void buyAndPayFromTheBalance() throws Exception {
        ImPeer seller = ImPeer.login(server, "13800000002");
        list(seller, "九成新口红", "88", "11");
        ImPeer buyer = ImPeer.login(server, "13800000001");
        // Two addresses: the default one is what the order screen shows first, the other is picked
        // later to prove the choice reaches the order.
        buyer.post(server, "/app/user/userAddress/save", "name=" + ImPeer.encode("张小美") + "&mobile=13800000001"
                + "&provinceId=110000&cityId=110100&areaId=110101&address=" + ImPeer.encode("长安街1号") + "&isDefault=true");
        buyer.post(server, "/app/user/userAddress/save", "name=" + ImPeer.encode("李小华") + "&mobile=13800000009"
                + "&provinceId=110000&cityId=110100&areaId=110101&address=" + ImPeer.encode("长安街3号") + "&isDefault=false");
        // Binding a bank card needs the SMS code the server last sent to this number, which the
        // local server hands back through lastSmsCode.
        buyer.post(server, "/app/user/bankCard/sendMsgNew", "phone=13800000001");
        buyer.post(server, "/app/user/bankCard/saveNew", "phone=13800000001&code=" + server.lastSmsCode("13800000001")
                + "&bankCard=6222020000000000001&bankMark=ICBC");
        login("13800000001");
        app.click("九成新口红");
        app.waitForActivity(GoodsDetailsActivity.class);
        app.waitFor("the buy bar", () -> app.find("buy").isShown());
        app.click("buy");
        app.waitForActivity(ConfirmationOrderActivity.class);
        // The order screen opens with the balance payment selected and the full balance of 1000.00
        // shown.
        see("零钱(余额¥1000.00)");
        assertTrue(app.shows("张小美"));
        // the start-up lock screen passes and both loads of the first start are answered before the user chooses
        app.waitForStartupLock();
        app.settle();
        // the bank card reaches the payment provider's stand-in, which leaves the order unpaid
        app.click("lay_payment");
        see("中国工商银行(6222020000000000001)");
        app.click("中国工商银行(6222020000000000001)");
        app.settle();
        // choosing another address resumes the screen, which keeps both choices
        app.click("lay_address");
        app.waitForActivity(MyAddressActivity.class);
        app.click("李小华");
        app.waitForActivity(ConfirmationOrderActivity.class);
        app.settle();
        assertTrue(app.shows("李小华"));
        // Returning from the address list must not reset the payment choice: the title view still
        // names the card.
        assertEquals("中国工商银行(6222020000000000001)", ((android.widget.TextView) app.top().findViewById(R.id.title)).getText().toString());
        app.click("sure");
        see("请输入支付密码");
        payPassword("123456");
        // Paying by card ends in the unpaid toast and the balance is still 1000.00, so no money
        // moved.
        toastSays(UNPAID);
        assertEquals("1000.00", balance(buyer));

        // Back to the balance payment; this time 88 is taken from 1000.00, leaving 912.00.
        app.click("lay_payment");
        app.click("lay_balance");
        see("零钱(余额¥1000.00)");
        app.click("sure");
        // The password pop-up shows the amount with one decimal, ¥88.0, unlike the two-decimal
        // list price.
        see("¥88.0");
        payPassword("123456");
        app.waitForActivity(PaySuccessActivity.class);
        assertEquals("912.00", balance(buyer));
        JsonObject order = buyer.post(server, "/app/trade/order/page", "").getAsJsonObject("data")
                .getAsJsonArray("records").get(0).getAsJsonObject();
        // dfh is the status right after payment; the order's saved address is the one picked on
        // screen, not the default.
        assertEquals("dfh", order.get("orderStatus").getAsString());
        assertEquals("李小华", buyer.post(server, "/app/trade/order/detail/" + order.get("orderNo").getAsString(), "").getAsJsonObject("data").getAsJsonObject("orderAddress").get("name").getAsString());
        // The seller's balance does not rise on payment;
        // myPurchasesRefundOneAndConfirmReceiptOfTheOther shows it rising when the buyer confirms
        // receipt.
        assertEquals("1000.00", balance(seller));
    }

    @Test
    public void addAddressFromTheOrderScreen() throws Exception {
        ImPeer seller = ImPeer.login(server, "13800000002");
        list(seller, "九成新口红", "88", "11");
        ImPeer buyer = ImPeer.login(server, "13800000001");
        login("13800000001");
        app.click("九成新口红");
        app.waitForActivity(GoodsDetailsActivity.class);
        app.waitFor("the buy bar", () -> app.find("buy").isShown());
        app.click("buy");
        app.waitForActivity(ConfirmationOrderActivity.class);
        // With no saved address the address row opens the new-address form rather than the address
        // list.
        app.click("lay_address");
        app.waitForActivity(AddressActivity.class);
        app.type("name", "张小美");
        app.type("phone", "13800000001");
        app.type("address", "长安街1号");
        // The area picker's sure accepts the choice it opens on, shown with spaces as 北京市 北京市 东城区
        // and saved as area 110101; the order screen shows the same names without spaces.
        app.click("area");
        see("选择地区");
        app.click("sure");
        see("北京市 北京市 东城区");
        app.click("save");
        app.waitForActivity(ConfirmationOrderActivity.class);
        see("北京市北京市东城区");
        assertTrue(app.shows("张小美"));
        JsonObject saved = buyer.post(server, "/app/user/userAddress/list", "").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("110101", saved.get("areaId").getAsString());
        assertEquals("长安街1号", saved.get("address").getAsString());

        // Now that an address exists, the same row opens the address list, whose edit button
        // reopens the form for the saved address.
        app.click("lay_address");
        app.waitForActivity(MyAddressActivity.class);
        see("北京市北京市东城区长安街1号");
        app.click("edit");
        app.waitForActivity(AddressActivity.class);
        see("编辑收货地址");
        app.type("address", "长安街2号");
        app.click("save");
        app.waitForActivity(MyAddressActivity.class);
        see("北京市北京市东城区长安街2号");
        saved = buyer.post(server, "/app/user/userAddress/list", "").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("长安街2号", saved.get("address").getAsString());
    }

    @Test
    public void publishGoodsWithAnImageThenEditIt() throws Exception {
        ImPeer me = ImPeer.login(server, "13000000001");
        login("13000000001");
        app.click("tab_home");
        app.click("publish");
        app.waitForActivity(GoodsReleaseActivity.class);
        app.type("goods_name", "九成新口红");
        app.type("goods_des", "只用过一次");
        // The picker below returns this temporary file as the chosen photo, and the saved goods
        // must then hold an image URL on the local server rather than the file's path.
        java.io.File photo = java.io.File.createTempFile("goods", ".jpg");
        java.nio.file.Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        ((androidx.recyclerview.widget.RecyclerView) app.find("image_list")).getChildAt(0).performClick(); // the "add" cell
        app.pump();
        app.click("好的"); // the storage permission prompt
        app.pick(photo);
        app.waitForActivity(GoodsReleaseActivity.class);
        app.click("lay_classify");
        // 美妆护肤 then 彩妆 is saved as second category 12, which the detail check below reads back.
        app.clickIn("classify_list", "美妆护肤");
        app.click("彩妆");
        app.waitForActivity(GoodsReleaseActivity.class);
        see("彩妆");
        app.click("lay_address");
        see("选择地区");
        app.click("sure");
        see("北京市 北京市 东城区");
        app.click("lay_price");
        // The price keypad takes 6 then 8 for 68, saved by the server as "68.00"; free_shipping
        // sets deliveryType to free and the row reads 68元 包邮.
        app.click("6");
        app.click("8");
        app.click("free_shipping");
        app.click("确定");
        see("68元 包邮");
        app.click("agreement");
        app.click("release");
        app.waitForActivity(ReleaseSuccessActivity.class);

        JsonObject row = me.post(server, "/app/goods/myPage", "goodsStatus=up").getAsJsonObject("data").getAsJsonArray("records")
                .get(0).getAsJsonObject();
        assertEquals("九成新口红", row.get("goodsName").getAsString());
        assertEquals("68.00", row.get("goodsPrice").getAsString());
        assertEquals("free", row.get("deliveryType").getAsString());
        JsonObject detail = me.post(server, "/app/goods/detail/" + row.get("id").getAsString(), "").getAsJsonObject("data");
        assertEquals("12", detail.get("secondCategoryId").getAsString());
        assertEquals("110101", detail.get("areaId").getAsString());
        String image = detail.getAsJsonArray("goodsImgList").get(0).getAsString();
        // The photo was uploaded: its URL points at the local server, not at the temporary file.
        assertTrue(image, image.startsWith("http://127.0.0.1"));

        // MyReleaseActivity is started directly; its edit button opens the same release form,
        // filled with the goods from the server.
        app.start(new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), MyReleaseActivity.class));
        see("九成新口红");
        app.click("edit");
        app.waitForActivity(GoodsReleaseActivity.class);
        // Typing waits until the old name has loaded into the form.
        app.waitFor("the goods loaded", () -> "九成新口红".equals(((android.widget.TextView) app.find("goods_name")).getText().toString()));
        app.type("goods_name", "全新口红");
        app.click("agreement");
        app.click("release");
        // Saving is asynchronous, so the server's detail is polled until it shows the new name;
        // waitFor's condition cannot throw checked exceptions, hence the wrap.
        app.waitFor("the update", () -> {
            try {
                return "全新口红".equals(me.post(server, "/app/goods/detail/" + row.get("id").getAsString(), "")
                        .getAsJsonObject("data").get("goodsName").getAsString());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void takeMyGoodsOffSaleAndDeleteThem() throws Exception {
        ImPeer me = ImPeer.login(server, "13800000001");
        long lipstick = list(me, "九成新口红", "88", "11");
        long dress = list(me, "真丝连衣裙", "300", "21");
        login("13800000001");
        app.click("tab_mine");
        app.click("lay_release");
        app.waitForActivity(MyReleaseActivity.class);
        see("九成新口红");
        see("真丝连衣裙");
        app.click("下架"); // the newest first: the dress
        // Taking goods off sale moves them from the on-sale tab to the off-sale tab, and the
        // server lists them under goodsStatus=down.
        app.waitFor("the dress leaves the on-sale tab", () -> !app.onTop("真丝连衣裙"));
        app.click("lay_shelf");
        app.waitFor("the off-sale tab", () -> app.onTop("真丝连衣裙"));
        JsonObject off = me.post(server, "/app/goods/myPage", "goodsStatus=down").getAsJsonObject("data");
        assertEquals("真丝连衣裙", off.getAsJsonArray("records").get(0).getAsJsonObject().get("goodsName").getAsString());
        // Deletion asks for confirmation; afterwards the server's detail answers with a message
        // instead of data, while the lipstick is untouched and still up.
        app.click("delete");
        see("确定删除该宝贝吗？");
        app.click("确定");
        toastSays("删除成功");
        assertFalse(app.onTop("真丝连衣裙"));
        JsonObject gone = me.post(server, "/app/goods/detail/" + dress, "");
        assertEquals("商品不存在或已删除", gone.get("message").getAsString());
        assertEquals("up", me.post(server, "/app/goods/detail/" + lipstick, "").getAsJsonObject("data").get("goodsStatus").getAsString());
    }

    @Test
    public void myPurchasesRefundOneAndConfirmReceiptOfTheOther() throws Exception {
        ImPeer seller = ImPeer.login(server, "13800000002");
        ImPeer buyer = ImPeer.login(server, "13800000001");
        // Two paid orders: the lipstick is shipped by the seller, who passes the order's numeric
        // id rather than its order number, and the dress is left paid only.
        String shipped = buy(buyer, list(seller, "九成新口红", "88", "11"));
        seller.post(server, "/app/trade/order/delivery", "orderId=" + order(seller, shipped).get("id").getAsString());
        String paid = buy(buyer, list(seller, "真丝连衣裙", "300", "21"));
        login("13800000001");
        app.click("tab_mine");
        app.click("lay_buy");
        app.waitForActivity(MyBuyActivity.class);
        see("真丝连衣裙");
        // The refund applied here is the dress's: its refundStatus becomes newCreate.
        app.click("refund");
        see("确定要申请退款吗？");
        app.click("确定");
        toastSays("申请成功，请等待卖家处理");
        see("已申请退款");
        assertEquals("newCreate", order(buyer, paid).get("refundStatus").getAsString());

        app.click("九成新口红");
        app.waitForActivity(OrderDetailsActivity.class);
        see("订单编号：" + shipped);
        // On the shipped order's details, sure confirms receipt after a prompt and the order turns
        // to jycg.
        app.click("sure");
        see("确认已收到商品吗？");
        app.click("确定");
        toastSays("确认收货成功");
        assertEquals("jycg", order(buyer, shipped).get("orderStatus").getAsString());
        // Confirming receipt pays the seller: 1000.00 + 88 = 1088.00. The buyer paid 88 + 300 from
        // 1000.00 and the refund is only requested, so 612.00 remains.
        assertEquals("1088.00", balance(seller));
        assertEquals("612.00", balance(buyer));
    }

    @Test
    public void sellerShipsAnOrderWithACourier() throws Exception {
        ImPeer buyer = ImPeer.login(server, "13800000001");
        ImPeer seller = ImPeer.login(server, "13800000002");
        // The buyer pays before the seller logs in, so the order is waiting to be shipped.
        String orderNo = buy(buyer, list(seller, "九成新口红", "88", "11"));
        login("13800000002");
        // the seller's order list has no launcher in the app: it is opened as it opens
        app.start(new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), MySaleActivity.class));
        see("九成新口红");
        // The deliver button opens the shipping form, which shows the buyer's address saved by
        // buy.
        app.click("deliver");
        app.waitForActivity(DeliverActivity.class);
        see("北京市北京市东城区长安街1号");
        app.click("logistics");
        see("请选择物流");
        // The courier picker's sure takes the choice it opens on; the order then stores that
        // courier's company code and the typed tracking number.
        app.click("sure");
        see("顺丰速运");
        app.type("logistics_code", "SF1234567");
        app.click("deliver");
        toastSays("发货成功");
        // Shipping moves the order from dfh to dsh.
        JsonObject order = order(seller, orderNo);
        assertEquals("dsh", order.get("orderStatus").getAsString());
        assertEquals("SF", order.get("companyCode").getAsString());
        assertEquals("SF1234567", order.get("logisticsNo").getAsString());
    }

    @Test
    public void sellerLearnsOfTheSaleAndTheRefundRequestAndAgreesToIt() throws Exception {
        ImPeer buyer = ImPeer.login(server, "13800000001");
        ImPeer seller = ImPeer.login(server, "13800000002");
        long goodsId = list(seller, "九成新口红", "88", "11");
        seller.close(); // the seller is away: the notices wait for the app's login
        String orderNo = buy(buyer, goodsId);
        // The refund is requested over HTTP before the seller's app runs, so two system notices,
        // the sale and the refund request, wait for the seller.
        buyer.post(server, "/app/trade/orderRefund/applyRefund", "orderNo=" + orderNo + "&reason=" + ImPeer.encode("不想要了"));
        // Applying for a refund leaves the buyer at 1000.00 - 88 = 912.00 until the seller agrees.
        assertEquals("912.00", balance(buyer));
        login("13800000002");
        // the start-up lock screen would interrupt the confirmation
        app.waitForStartupLock();
        app.click("tab_message");
        see("系统消息");
        app.click("系统消息");
        app.waitForActivity(com.team.makeupdot.ui.activity.chat.SystemMessageActivity.class);
        // Both notices appear in the system messages; the refund one opens the sale's details with
        // the buyer's reason.
        app.waitFor("the sale", () -> app.onTop("你的商品已售出，请及时发货"));
        app.click("买家申请退款，请及时处理");
        app.waitForActivity(SaleDetailsActivity.class);
        see("退款原因：不想要了");
        app.click("agree");
        see("确定要同意退款吗？");
        app.click("确定");
        // Agreeing is asynchronous, so the order's refundStatus is polled on the server until it
        // reads success, wrapping the checked exception waitFor cannot take.
        app.waitFor("the refund", () -> {
            try {
                return "success".equals(order(buyer, orderNo).get("refundStatus").getAsString());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // The refund returns the 88: the buyer is back at 1000.00, the seller never received it
        // and stays at 1000.00, and the order closes as jygb.
        assertEquals("1000.00", balance(buyer));
        assertEquals("1000.00", balance(seller));
        assertEquals("jygb", order(buyer, orderNo).get("orderStatus").getAsString());
    }

    /**
     * Opens listed goods from the home tab and waits for the buy bar, the sign the details have
     * loaded; returns the details screen.
     */
    private GoodsDetailsActivity openFromHome(String goodsName) {
        app.click("tab_home");
        app.click(goodsName);
        GoodsDetailsActivity details = app.waitForActivity(GoodsDetailsActivity.class);
        app.waitFor("the buy bar", () -> app.find("buy").isShown());
        return details;
    }

    @Test
    public void shopOfTheSellerAndContactHim() throws Exception {
        ImPeer seller = ImPeer.login(server, "13800000002");
        list(seller, "九成新口红", "88", "11");
        login("13800000001");
        GoodsDetailsActivity details = openFromHome("九成新口红");
        // the H5 goods page's store link calls the JS bridge, as the page's script does
        details.linkStore((int) seller.id);
        ShopDetailsActivity shop = app.waitForActivity(ShopDetailsActivity.class);
        // The loaded shop is read from the screen's private field by reflection; it stays null
        // until the load answers.
        java.lang.reflect.Field loaded = ShopDetailsActivity.class.getDeclaredField("shopDetailsEntity");
        loaded.setAccessible(true);
        app.waitFor("the shop's details", () -> {
            try {
                return loaded.get(shop) != null;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
        com.team.makeupdot.entity.ShopDetailsEntity entity = (com.team.makeupdot.entity.ShopDetailsEntity) loaded.get(shop);
        // The shop belongs to the seller and carries his nickname; contacts then opens a chat
        // titled with the same name.
        assertEquals("阿杰", entity.userVo.nickName);
        app.click("contacts");
        app.waitForActivity(ChatActivity.class);
        see("阿杰");
    }

    /** An opened notice of the push service routes to the shop it names. */
    @Test
    public void openedNoticeOpensTheShopItNames() throws Exception {
        ImPeer seller = ImPeer.login(server, "13800000002");
        login("13800000001");
        // The notice extras are JSON: an event type and a targetId naming the store route with the
        // seller's id, which the receiver turns into the shop screen with userId as an int extra.
        cn.jpush.android.api.NotificationMessage opened = new cn.jpush.android.api.NotificationMessage();
        opened.notificationExtras = "{\"event\":\"ADMIN_PUSH\",\"targetId\":\"storeDetail?userId=" + seller.id + "\"}";
        new com.team.makeupdot.service.PushMessageReceiver().onNotifyMessageOpened(org.robolectric.RuntimeEnvironment.getApplication(), opened);
        app.pump();
        ShopDetailsActivity shop = app.waitForActivity(ShopDetailsActivity.class);
        assertEquals(seller.id, shop.getIntent().getIntExtra("userId", 0));
    }

    @Test
    public void shareGoodsIntoAChatWithAFriend() throws Exception {
        ImPeer seller = ImPeer.login(server, "13800000002");
        long goodsId = list(seller, "九成新口红", "88", "11");
        login("13800000001");
        // a recent chat with the friend, which the share screen offers first
        seller.send("{\"ht\":3,\"m\":{\"i\":\"0123456789abcdef0123456789abcdef\",\"tt\":0,\"f\":" + seller.id
                + ",\"t\":10001,\"mt\":0,\"c\":\"在吗\"}}");
        // The incoming text creates a single-chat session (type 0) with the seller in the local
        // database before sharing starts.
        app.waitFor("the chat with the friend", () -> com.team.makeupdot.utils.LiteOrmDBUtil.getInstance().getSessionInfo(seller.id, 0) != null);
        openFromHome("九成新口红");
        app.click("share");
        app.waitForActivity(ShareGoodsActivity.class);
        app.waitFor("the recent chat", () -> app.onTop("阿杰"));
        app.click("阿杰");
        see("¥88.00");
        app.click("sure");
        app.waitForActivity(ChatActivity.class);
        com.team.makeupdot.utils.LiteOrmDBUtil db = com.team.makeupdot.utils.LiteOrmDBUtil.getInstance();
        // The shared goods is stored locally as a message of type 7 in the same session before the
        // test reads what reached the seller.
        app.waitFor("the goods message in the chat", () -> db.getMessageInfoBySessionId(db.getSessionInfo(seller.id, 0).id)
                .stream().anyMatch(message -> message.messageType == 7));
        // The seller's socket must receive a frame with ht 12 whose g object carries the goods id,
        // title, the price as "88.00" and the sender id 10001 of the app's user.
        JsonObject frame = seller.await(f -> f.has("ht") && f.get("ht").getAsInt() == 12);
        JsonObject g = frame.getAsJsonObject("g");
        assertEquals(goodsId, g.get("gId").getAsLong());
        assertEquals("九成新口红", g.get("gt").getAsString());
        assertEquals("88.00", g.get("gp").getAsString());
        assertEquals(10001, g.get("f").getAsLong());
    }

    @Test
    public void shareSearchFindsAFriendWithoutAChat() throws Exception {
        login("13800000001");
        openFromHome("桌面收纳盒");
        app.click("share");
        app.waitForActivity(ShareGoodsActivity.class);
        app.settle();
        // Searching by nickname finds exactly one user even though no chat with him exists.
        app.type("search", "阿杰");
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) app.find("user_list")).getAdapter().getItemCount());
    }

    @Test
    public void myCollectionOpensAndDeletesCollectedGoods() throws Exception {
        ImPeer seller = ImPeer.login(server, "13800000002");
        list(seller, "九成新口红", "88", "11");
        ImPeer me = ImPeer.login(server, "13800000001");
        login("13800000001");
        openFromHome("九成新口红");
        app.click("collection");
        toastSays("收藏成功");
        app.back();
        app.click("tab_mine");
        app.click("lay_collection");
        app.waitForActivity(MyCollectionActivity.class);
        app.waitFor("the collected goods", () -> app.onTop("九成新口红"));
        app.click("九成新口红");
        app.waitForActivity(GoodsDetailsActivity.class);
        app.back();
        app.waitForActivity(MyCollectionActivity.class);
        // choice switches the list into select mode; tapping the goods then marks it instead of
        // opening it, and delete removes the marked ones.
        app.click("choice");
        app.click("九成新口红");
        app.click("delete");
        // An empty collection shows 暂无收藏, and the server's collection page, asked without a type,
        // is empty as well.
        app.waitFor("the list emptied", () -> app.onTop("暂无收藏"));
        assertEquals(0, me.post(server, "/app/user/collection/page", "").getAsJsonObject("data").getAsJsonArray("records").size());
    }
}
