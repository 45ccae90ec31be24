package com.team.makeupdot;

import com.google.gson.JsonObject;
import com.team.makeupdot.ui.activity.center.AddressActivity;
import com.team.makeupdot.ui.activity.market.ConfirmationOrderActivity;
import com.team.makeupdot.ui.activity.market.GoodsDetailsActivity;
import com.team.makeupdot.ui.activity.market.GoodsSearchActivity;
import com.team.makeupdot.ui.activity.market.PaySuccessActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Area G, the market: a seller (阿杰 10002) lists goods, a buyer (小美 10001) finds, collects and buys them. */
public class MarketJobsTest extends AppTest {

    private boolean has(String text) {
        try {
            app.find(text);
            return true;
        } catch (AssertionError e) {
            return false;
        }
    }

    /** Whether the text is shown inside the given view (a page or the top screen), not in windows under it. */
    private static boolean shows(android.view.View view, String text) {
        if (view == null || !view.isShown()) {
            return false;
        }
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean onTop(String text) {
        return shows(app.top().getWindow().getDecorView(), text);
    }

    private void see(String text) {
        app.waitFor("'" + text + "' on screen", () -> has(text));
    }

    private void toastSays(String text) {
        app.waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The seller lists goods over HTTP, as the seller's own phone would; returns the goods id. */
    private long list(ImPeer seller, String name, String price, String category) throws Exception {
        JsonObject row = seller.post(server, "/app/goods/save", "goodsName=" + ImPeer.encode(name) + "&content=" + ImPeer.encode("闲置转让")
                + "&goodsImgList=" + ImPeer.encode(server.baseUrl() + "xdd/goods/a.jpg") + "&goodsPrice=" + price
                + "&deliveryType=free&firstCategoryId=" + category.charAt(0) + "&secondCategoryId=" + category
                + "&provinceId=440000&cityId=440100&areaId=440103");
        assertEquals(row.toString(), 0, row.get("status").getAsInt());
        return row.getAsJsonObject("data").get("id").getAsLong();
    }

    private String balance(ImPeer user) throws Exception {
        return user.post(server, "/app/user/getBalance", "").getAsJsonObject("data").get("balance").getAsString();
    }

    private void payPassword(String pwd) {
        for (char c : pwd.toCharArray()) {
            app.click(String.valueOf(c));
        }
    }

    @Test
    public void g1HomeFeedShowsListedGoodsAndCategoryTabs() throws Exception {
        ImPeer seller = ImPeer.login(server, "13800000002");
        list(seller, "九成新口红", "88", "11");
        list(seller, "真丝连衣裙", "300", "21");
        login("13800000001");
        app.click("tab_home");
        see("九成新口红");
        assertTrue(has("真丝连衣裙"));
        app.click("服饰鞋包");
        androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager) app.find("viewPager");
        app.waitFor("the category feed", () -> {
            android.view.View page = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
            return shows(page, "真丝连衣裙") && !shows(page, "九成新口红");
        });
        app.click("真丝连衣裙");
        app.waitForActivity(GoodsDetailsActivity.class);
        app.waitFor("the buy bar", () -> app.find("buy").isShown());
        app.find("聊一聊");
    }

    @Test
    public void g2SearchFindsGoodsByKeyword() throws Exception {
        ImPeer seller = ImPeer.login(server, "13800000002");
        list(seller, "九成新口红", "88", "11");
        list(seller, "真皮手提包", "300", "22");
        login("13800000001");
        app.click("tab_home");
        app.click("search");
        app.waitForActivity(GoodsSearchActivity.class);
        app.type("search", "口红");
        app.click("img_search");
        app.waitFor("the results", () -> onTop("九成新口红"));
        assertFalse(onTop("真皮手提包"));
    }

    @Test
    public void g3GoodsDetailsCollectAndUncollect() throws Exception {
        ImPeer seller = ImPeer.login(server, "13800000002");
        list(seller, "九成新口红", "88", "11");
        ImPeer buyer = ImPeer.login(server, "13800000001");
        login("13800000001");
        app.click("九成新口红");
        app.waitForActivity(GoodsDetailsActivity.class);
        app.waitFor("the buy bar", () -> app.find("buy").isShown());
        app.click("collection");
        toastSays("收藏成功");
        JsonObject page = buyer.post(server, "/app/user/collection/page", "type=0");
        assertEquals("九成新口红", page.getAsJsonObject("data").getAsJsonArray("records").get(0).getAsJsonObject().get("name").getAsString());
        app.click("collection");
        toastSays("已取消收藏");
        page = buyer.post(server, "/app/user/collection/page", "type=0");
        assertEquals(0, page.getAsJsonObject("data").getAsJsonArray("records").size());
    }

    @Test
    public void g4BuyAndPayFromTheBalance() throws Exception {
        ImPeer seller = ImPeer.login(server, "13800000002");
        list(seller, "九成新口红", "88", "11");
        ImPeer buyer = ImPeer.login(server, "13800000001");
        buyer.post(server, "/app/user/userAddress/save", "name=" + ImPeer.encode("张小美") + "&mobile=13800000001"
                + "&provinceId=110000&cityId=110100&areaId=110101&address=" + ImPeer.encode("长安街1号") + "&isDefault=true");
        login("13800000001");
        app.click("九成新口红");
        app.waitForActivity(GoodsDetailsActivity.class);
        app.waitFor("the buy bar", () -> app.find("buy").isShown());
        app.click("buy");
        app.waitForActivity(ConfirmationOrderActivity.class);
        see("零钱(余额¥1000.00)");
        assertTrue(has("张小美"));
        app.click("sure");
        see("¥88.0");
        payPassword("123456");
        app.waitForActivity(PaySuccessActivity.class);
        assertEquals("912.00", balance(buyer));
        JsonObject order = buyer.post(server, "/app/trade/order/page", "").getAsJsonObject("data")
                .getAsJsonArray("records").get(0).getAsJsonObject();
        assertEquals("dfh", order.get("orderStatus").getAsString());
        assertEquals("1000.00", balance(seller));
    }

    @Test
    public void g12AddAddressFromTheOrderScreen() throws Exception {
        ImPeer seller = ImPeer.login(server, "13800000002");
        list(seller, "九成新口红", "88", "11");
        ImPeer buyer = ImPeer.login(server, "13800000001");
        login("13800000001");
        app.click("九成新口红");
        app.waitForActivity(GoodsDetailsActivity.class);
        app.waitFor("the buy bar", () -> app.find("buy").isShown());
        app.click("buy");
        app.waitForActivity(ConfirmationOrderActivity.class);
        app.click("lay_address");
        app.waitForActivity(AddressActivity.class);
        app.type("name", "张小美");
        app.type("phone", "13800000001");
        app.type("address", "长安街1号");
        app.click("area");
        see("选择地区");
        app.click("sure");
        see("北京市 北京市 东城区");
        app.click("save");
        app.waitForActivity(ConfirmationOrderActivity.class);
        see("长安街1号");
        JsonObject saved = buyer.post(server, "/app/user/userAddress/list", "").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("110101", saved.get("areaId").getAsString());
        assertEquals("张小美", saved.get("name").getAsString());
    }
}
