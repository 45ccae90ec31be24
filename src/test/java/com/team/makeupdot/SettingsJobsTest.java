/*
 * Checks settings jobs of the logged-in app against the local server: the gesture lock and its
 * pay-password gate, privacy switches as seen by another account's search, notice sounds and font
 * size, switching server addresses, QR scanning, the H5 help pages, the update download and the
 * about screen. drawPattern and typeOnKeypad turn cell numbers and digits into touches and clicks
 * on the real views, so each check passes through the same listeners a finger would. Many tests
 * also read state directly, from the settings database row, LocalConfig or Robolectric shadows, to
 * confirm what the screens only imply.
 */
package com.team.makeupdot;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupMenu;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.team.makeupdot.entity.CodeInfo;
import com.team.makeupdot.entity.SettingInfo;
import com.team.makeupdot.http.HttpProxy;
import com.team.makeupdot.im.IMSClientBootstrap;
import com.team.makeupdot.ui.activity.LoginActivity;
import com.team.makeupdot.ui.activity.MainActivity;
import com.team.makeupdot.ui.activity.ScanActivity;
import com.team.makeupdot.ui.activity.WebViewActivity;
import com.team.makeupdot.ui.activity.center.AboutActivity;
import com.team.makeupdot.ui.activity.center.NoticeSettingActivity;
import com.team.makeupdot.ui.activity.center.PrivacySettingActivity;
import com.team.makeupdot.ui.activity.center.RequestAddressActivity;
import com.team.makeupdot.ui.activity.center.SecuritySettingActivity;
import com.team.makeupdot.ui.activity.center.SettingActivity;
import com.team.makeupdot.ui.activity.center.VerifyGestureActivity;
import com.team.makeupdot.ui.activity.center.ViewSettingActivity;
import com.team.makeupdot.ui.activity.center.VoiceSettingActivity;
import com.team.makeupdot.ui.activity.chat.AddGroupActivity;
import com.team.makeupdot.ui.activity.chat.SearchDetailsActivity;
import com.team.makeupdot.ui.activity.market.GoodsDetailsActivity;
import com.team.makeupdot.utils.FontSizeConstants;
import com.team.makeupdot.utils.LiteOrmDBUtil;
import com.team.makeupdot.utils.ZxingCodeUtils;
import com.team.makeupdot.utils.config.LocalConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import localserver.LocalServer;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, privacy and security, and the scan, web page, update and about screens. */
public class SettingsJobsTest extends AppTest {

    /**
     * Reads the current text of the TextView with that id name; a view of another type throws
     * ClassCastException.
     */
    private String text(String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    /** Draws a pattern through the cells (0-8, row by row) of the lock grid on screen. */
    private void drawPattern(Integer... cells) {
        View lock = app.find("lock_view");
        // Each cell is a third of the shorter side; a view not yet laid out gives 0 and fails the
        // assert instead of dragging at the origin.
        float cell = Math.min(lock.getWidth(), lock.getHeight()) / 3f;
        assertTrue("the lock grid is laid out", cell > 0);
        float[][] points = new float[cells.length][];
        for (int i = 0; i < cells.length; i++) {
            // Cell n maps to column n % 3 and row n / 3, touched at its centre: with 100-pixel
            // cells, cell 5 is column 2, row 1, at (250, 150).
            points[i] = new float[]{cell * (cells[i] % 3 + 0.5f), cell * (cells[i] / 3 + 0.5f)};
        }
        app.drag(lock, points);
    }

    /** Types digits on the pay-password pop-up's keypad. */
    private void typeOnKeypad(String digits) {
        ViewGroup keypad = (ViewGroup) app.find("keyView");
        for (char digit : digits.toCharArray()) {
            View key = null;
            // Searches row by row for the key whose label equals the digit, the keypad's children
            // being rows of TextViews; a digit with no key leaves key null and the click below
            // throws.
            for (int row = 0; row < keypad.getChildCount() && key == null; row++) {
                ViewGroup line = (ViewGroup) keypad.getChildAt(row);
                for (int k = 0; k < line.getChildCount(); k++) {
                    if (String.valueOf(digit).contentEquals(((TextView) line.getChildAt(k)).getText())) {
                        key = line.getChildAt(k);
                    }
                }
            }
            key.performClick();
            // Pumping after each key lets the pop-up take the digit before the next one is
            // pressed.
            app.pump();
        }
    }

    private void openMine(String entry) {
        app.click("tab_mine");
        app.click(entry);
    }

    @Test
    public void gestureLockIsEnabledByPayPasswordAndDisabledByThePattern() {
        login("13800000001");
        openMine("账号与安全");
        app.waitForActivity(SecuritySettingActivity.class);
        // the URLs the app asks for, where server and proxy logs would keep a password
        List<String> urls = new CopyOnWriteArrayList<>();
        // The HTTP client is wrapped with an interceptor that records each request URL, and the
        // retrofit field is cleared so the checkTradePwd assert below can see requests made
        // through the wrapped client.
        OkHttpClient client = ReflectionHelpers.getField(HttpProxy.getInstance(), "client");
        ReflectionHelpers.setField(HttpProxy.getInstance(), "client", client.newBuilder().addInterceptor(chain -> {
            urls.add(chain.request().url().toString());
            return chain.proceed(chain.request());
        }).build());
        ReflectionHelpers.setField(HttpProxy.getInstance(), "retrofit", null);
        app.click("gesture");
        app.waitForActivity(VerifyGestureActivity.class);
        app.click("pay_pwd");
        // Verifying with the pay password switches the gesture lock on; the check goes out as a
        // checkTradePwd request, and no recorded URL may contain the typed digits.
        typeOnKeypad("123456");
        app.waitForActivity(SecuritySettingActivity.class);
        assertTrue(((CompoundButton) app.find("gesture")).isChecked());
        assertTrue(urls.toString(), urls.stream().anyMatch(url -> url.contains("checkTradePwd")));
        assertTrue(urls.toString(), urls.stream().noneMatch(url -> url.contains("123456")));
        SettingInfo setting = LiteOrmDBUtil.getInstance().getSettingInfo();
        assertTrue(setting.gesture);

        // the pattern a setup screen would have stored, in the form the check compares with
        setting.gesturePwd = Arrays.asList(0, 1, 2, 5).toString();
        LiteOrmDBUtil.getInstance().insert(setting);
        app.click("gesture");
        app.waitForActivity(VerifyGestureActivity.class);
        // Three cells fall below the four-point minimum and get the retry tip; four wrong cells
        // get the error tip; only the stored four switch the lock off.
        drawPattern(0, 1, 2);
        assertEquals("至少连接4个点，请重新绘制", text("tip"));
        drawPattern(0, 3, 6, 7);
        assertEquals("手势密码错误", text("tip"));
        drawPattern(0, 1, 2, 5);
        app.waitForActivity(SecuritySettingActivity.class);
        assertFalse(((CompoundButton) app.find("gesture")).isChecked());
        assertFalse(LiteOrmDBUtil.getInstance().getSettingInfo().gesture);
    }

    @Test
    public void privacySwitchStopsOthersFindingMeByPhone() throws Exception {
        ImPeer stranger = ImPeer.login(server, "13800000003");
        // Another account searches for this user's phone number; before the switch the answer
        // carries data, after it none.
        String search = "keyword=13800000001&type=phone";
        assertTrue(stranger.post(server, "/im/friend/searchFriend", search).has("data"));
        login("13800000001");
        openMine("更多设置");
        app.click("隐私设置");
        app.waitForActivity(PrivacySettingActivity.class);
        // The switches load from the server, so the phone switch is first awaited as on before it
        // is turned off.
        app.waitFor("the switches from the server", () -> ((CompoundButton) app.find("phone")).isChecked());
        app.click("phone");
        app.waitFor("the change saved", () -> "已关闭".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(stranger.post(server, "/im/friend/searchFriend", search).has("data"));

        app.back();
        app.click("隐私设置");
        app.waitForActivity(PrivacySettingActivity.class);
        // Reopening reloads from the server; once the account switch shows on, the phone switch
        // must still be off.
        app.waitFor("the switches from the server", () -> ((CompoundButton) app.find("account")).isChecked());
        assertFalse(((CompoundButton) app.find("phone")).isChecked());
    }

    @Test
    public void noticeSoundAndFontSizeAreSavedAndApplied() {
        login("13800000001");
        openMine("更多设置");
        app.click("新消息通知");
        app.waitForActivity(NoticeSettingActivity.class);
        // The voice switch saves to the settings row at once: sound is off while vibration stays
        // on.
        app.click("voice");
        assertFalse(LiteOrmDBUtil.getInstance().getSettingInfo().openVoice);
        assertTrue(LiteOrmDBUtil.getInstance().getSettingInfo().openShock);
        app.click("lay_message_voice");
        app.waitForActivity(VoiceSettingActivity.class);
        app.click("提示音三");
        app.back();
        app.waitForActivity(NoticeSettingActivity.class);
        assertEquals("提示音三", text("message_voice"));
        // The chosen tone is kept in LocalConfig as its file name, tip3.mp3 for 提示音三.
        assertEquals("tip3.mp3", LocalConfig.get().get("voice", ""));
        app.back();

        app.click("lay_view");
        app.waitForActivity(ViewSettingActivity.class);
        View slider = app.find("drag_choose");
        float y = slider.getHeight() * 0.65f;
        // Dragging along the slider from 10% to 62% of its width, at 65% of its height, lands on
        // the size saved as index 2.
        app.drag(slider, new float[]{slider.getWidth() * 0.1f, y}, new float[]{slider.getWidth() * 0.62f, y});
        app.click("保存");
        app.waitForActivity(SettingActivity.class);
        assertEquals(2, LocalConfig.getInstance().getFontSize());
        app.back();
        app.click("tab_contacts");
        TextView newFriend = (TextView) app.find("tv_new_friend");
        // The contacts tab applies it: the text size in sp, pixels divided by scaledDensity, must
        // equal tipFontSize[2] within 0.01.
        assertEquals(FontSizeConstants.tipFontSize[2], newFriend.getTextSize() / newFriend.getResources().getDisplayMetrics().scaledDensity, 0.01);
    }

    @Test
    public void typedServerAddressesAreUsedAfterTheForcedLogout() throws Exception {
        login("13800000001");
        // A second local server; the finally block stops it and closes the IM client whether or
        // not the test passes.
        LocalServer other = LocalServer.start(0, 0);
        try {
            app.start(new Intent(RuntimeEnvironment.getApplication(), RequestAddressActivity.class));
            assertEquals("接口地址：" + server.baseUrl(), text("old_address"));
            // Saving new addresses forces a logout: the login screen opens, both addresses are
            // stored in LocalConfig, the token is emptied and the IM client is disconnected.
            app.type("address", other.baseUrl());
            app.type("im_address", other.imAddress());
            app.click("sure");
            app.waitForActivity(LoginActivity.class);
            assertEquals(other.baseUrl(), LocalConfig.get().get("address", ""));
            assertEquals(other.imAddress(), LocalConfig.get().get("imAddress", ""));
            assertEquals("", LocalConfig.getInstance().getToken());
            assertFalse(IMSClientBootstrap.getInstance().isActive());

            // a friend on the new servers writes while the app is logged out; the app, logged in there, receives it
            ImPeer friend = ImPeer.login(other, "13800000002");
            friend.send("{\"ht\":3,\"m\":{\"i\":\"00112233445566778899aabbccddeeff\",\"tt\":0,\"f\":" + friend.id
                    + ",\"t\":10001,\"mt\":0,\"c\":\"新服务器\"}}");
            // The friend waits for the server's mr answer with e 0 to its frame, so the message
            // was accepted before the app connects.
            friend.await(f -> f.has("mr") && f.getAsJsonObject("mr").get("e").getAsInt() == 0);
            // switch_mode changes the login screen to the form with phone and password fields.
            app.click("switch_mode");
            app.type("phone", "13800000001");
            app.type("pwd", "123456");
            app.click("login");
            app.waitForActivity(MainActivity.class);
            app.waitFor("the IM connection", () -> IMSClientBootstrap.getInstance().isActive());
            app.click("tab_message");
            app.waitFor("the message from the new servers", () -> app.shows("新服务器"));
        } finally {
            IMSClientBootstrap.getInstance().close();
            other.stop();
        }
    }

    @Test
    public void scannedCodesOpenTheUserGroupAndGoods() throws Exception {
        ImPeer owner = ImPeer.login(server, "13800000002");
        // Three codes from the server: the seller's personal invite code, a new group's invite
        // code, and listed goods whose id is used as its code.
        String userCode = owner.post(server, "/im/qrcode/personalInviteQrcode", "").get("data").getAsString();
        JsonObject group = owner.post(server, "/im/group/createGroup", "userIds=10001").getAsJsonObject("data");
        String groupName = group.get("name").getAsString();
        String groupCode = owner.post(server, "/im/qrcode/groupInviteQrcode", "groupId=" + group.get("id").getAsLong())
                .get("data").getAsString();
        JsonObject goods = owner.post(server, "/app/goods/save", "goodsName=" + ImPeer.encode("旧相机")
                + "&goodsPrice=99&firstCategoryId=1&secondCategoryId=11&goodsImgList=" + ImPeer.encode(server.baseUrl() + "files/a.jpg") + "&content=" + ImPeer.encode("九成新"));
        long goodsId = goods.getAsJsonObject("data").get("id").getAsLong();
        login("13800000003");

        // Type 1 with the personal code opens that user's details, type 0 with the group code the
        // join screen, and type 2 with the goods id the goods.
        scan(1, userCode);
        app.waitForActivity(SearchDetailsActivity.class);
        app.waitFor("the scanned user", () -> app.shows("阿杰"));
        app.back();

        scan(0, groupCode);
        app.waitForActivity(AddGroupActivity.class);
        app.waitFor("the scanned group", () -> app.shows(groupName) && app.shows("加入该群聊"));
        app.click("join");
        // Joining by scan sends the group owner a notice about the scan join.
        owner.await(f -> f.toString().contains("通过扫码加入了群聊"));

        scan(2, String.valueOf(goodsId));
        app.waitForActivity(GoodsDetailsActivity.class);
        app.waitFor("the scanned goods", () -> app.shows("旧相机"));
    }

    /** Opens the scanner from the home tab and shows it the app's own QR code of the type and code. */
    private void scan(int type, String code) {
        app.waitForActivity(MainActivity.class);
        app.click("tab_home");
        app.click("sweep");
        if (app.shows("好的")) {
            app.click("好的"); // the camera permission prompt, the first time
        }
        ScanActivity scan = app.waitForActivity(ScanActivity.class);
        // The QR content is the JSON of a CodeInfo with the type and code, drawn as a 400 by 400
        // bitmap and handed to the scanner's decoder instead of the camera.
        CodeInfo info = new CodeInfo();
        info.type = type;
        info.code = code;
        Bitmap picture = ZxingCodeUtils.createQRCodeBitmap(new Gson().toJson(info), 400, 400, null);
        scan.decodeBitmap(picture);
        app.pump();
    }

    @Test
    public void helpAndFeedbackPagesOpenWithTitleMenuAndToken() {
        login("13800000001");
        openMine("帮助中心");
        WebViewActivity page = app.waitForActivity(WebViewActivity.class);
        assertEquals("帮助中心", text("title"));
        WebView web = page.findViewById(R.id.webView);
        // The help page is the H5 domain from the app config plus /#/app/helper; the menu's copy
        // item must put exactly this URL on the clipboard.
        String url = LocalConfig.getInstance().getAppConfig().h5Domain + "/#/app/helper";
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        app.click("menu");
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(shadowOf(menu).isShowing());
        assertEquals("刷新", menu.getMenu().getItem(0).getTitle().toString());
        assertEquals("复制链接", menu.getMenu().getItem(1).getTitle().toString());
        // The popup's listener is called directly with the second item, 复制链接, as a tap would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(1));
        app.pump();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("链接已复制", ShadowToast.getTextOfLatestToast());
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // the page, on the app's own H5 domain, receives the login token once it has loaded
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals("javascript:saveAuthKey('" + LocalConfig.getInstance().getToken() + "')", shadowOf(web).getLastLoadedUrl());
        app.back();

        app.waitForActivity(MainActivity.class);
        app.click("意见反馈");
        app.waitForActivity(WebViewActivity.class);
        assertEquals("我的反馈", text("title"));
        // The feedback page opens without the ··· menu.
        assertFalse(app.shows("···"));
    }

    @Test
    public void offeredUpdateIsDownloadedFromTheServer() throws Exception {
        // 200,000 random bytes from seed 7, so every run publishes the same package content.
        byte[] apk = new byte[200_000];
        new java.util.Random(7).nextBytes(apk);
        // The server offers version 2 named 2.0.0 with these notes; the app, at V1.0, offers the
        // update after login.
        server.publishRelease(2, "2.0.0", "修复已知问题", false, apk);
        Application application = RuntimeEnvironment.getApplication();
        // A fresh launch passes the consent dialog and the phone-state prompt before the login
        // screen.
        app.launch();
        app.waitFor("the consent dialog", () -> app.shows("同意"));
        app.click("同意");
        app.waitFor("the phone-state prompt", () -> app.shows("好的"));
        app.click("好的");
        app.waitForActivity(LoginActivity.class);
        app.click("switch_mode");
        app.type("phone", "13800000001");
        app.type("pwd", "123456");
        app.click("login");
        app.waitForActivity(MainActivity.class);
        app.waitFor("the update offer", () -> app.shows("发现新版本 V2.0.0"));
        assertTrue(app.shows("修复已知问题"));
        assertTrue(app.shows("以后再说"));
        app.click("立即更新");
        File dir = new File(application.getExternalCacheDir(), "apk");
        app.waitFor("the downloaded package", () -> {
            // The download lands in apk under the external cache; it is done when exactly one .apk
            // file there has all 200,000 bytes.
            File[] files = dir.listFiles((d, name) -> name.endsWith(".apk"));
            return files != null && files.length == 1 && files[0].length() == apk.length;
        });
        // the finished package goes to the system's installer
        app.waitFor("the installer", () -> !app.toOtherApps.isEmpty());
        assertEquals("application/vnd.android.package-archive", app.toOtherApps.get(0).getType());
        // The installer intent carries the package MIME type, and the file's bytes must equal what
        // the server published.
        assertArrayEquals(apk, Files.readAllBytes(dir.listFiles((d, name) -> name.endsWith(".apk"))[0].toPath()));
    }

    @Test
    public void aboutShowsTheServiceContactAndDialsIt() {
        login("13800000001");
        openMine("关于我们");
        app.waitForActivity(AboutActivity.class);
        // The service phone appears once the settings load answers, so it is awaited before the
        // other texts are read.
        app.waitFor("the app settings", () -> "400-000-0000".equals(text("service_phone")));
        assertEquals("版本号 V1.0", text("version"));
        assertEquals("客服工作时间：09:00-18:00", text("service_time"));
        // Tapping the phone row starts an ACTION_DIAL intent with tel: and the number, which opens
        // the dialler rather than calling.
        app.find("lay_phone").performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
        app.click("服务协议");
        app.waitForActivity(WebViewActivity.class);
        assertEquals("服务协议", text("title"));
    }
}
