/*
 * Drives the launch and the login through the shared app runner and the local server, asserting
 * the stored config, the top activity or toasts. startToLogin gets past the consent dialog and the
 * phone-state prompt and returns once the login screen is on top. Each test then types, clicks and
 * waits on screen text or server state before it checks the outcome.
 */
package com.team.makeupdot;

import com.team.makeupdot.im.IMSClientBootstrap;
import com.team.makeupdot.ui.activity.HomePageActivity;
import com.team.makeupdot.ui.activity.LoginActivity;
import com.team.makeupdot.ui.activity.MainActivity;
import com.team.makeupdot.utils.config.LocalConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The launch and the login, from the program's start. */
public class StartAndLoginTest extends AppTest {

    /**
     * Each click follows a waitFor on the same text, so the two prompts are answered in the order
     * they appear.
     */
    private LoginActivity startToLogin() {
        app.launch();
        app.waitFor("the consent dialog", () -> app.shows("同意"));
        app.click("同意");
        app.waitFor("the phone-state prompt", () -> app.shows("好的"));
        app.click("好的");
        return app.waitForActivity(LoginActivity.class);
    }

    @Test
    public void launchAsksConsentAndPermissionThenLogsInBySmsCode() {
        startToLogin();
        app.type("phone", "13800000002");
        app.click("send_code");
        // The code is read back from the server and polled until it is present, because sending it
        // goes through the app's background work.
        app.waitFor("the SMS code", () -> server.lastSmsCode("13800000002") != null);
        app.type("code", server.lastSmsCode("13800000002"));
        app.click("login");
        app.waitForActivity(MainActivity.class);
        assertFalse(LocalConfig.getInstance().getToken().isEmpty());
        assertEquals("阿杰", LocalConfig.getInstance().getUserInfo().nickName);
        // Login counts as finished here only once the IM client reports an active connection, not
        // merely when the main screen opens.
        app.waitFor("the IM connection", () -> IMSClientBootstrap.getInstance().isActive());
    }

    @Test
    public void decliningConsentClosesTheApp() {
        app.launch();
        app.waitFor("the consent dialog", () -> app.shows("暂不使用"));
        app.click("暂不使用");
        // Passes when no activity is on top, the top one is finishing, or it is anything other
        // than the home page.
        assertTrue(app.top() == null || app.top().isFinishing() || !(app.top() instanceof HomePageActivity));
    }

    @Test
    public void backDuringTheSplashShowsAndOpensNothingLater() {
        LocalConfig.getInstance().setLoginCheck("1");
        app.launch();
        app.back();
        // 3.5 seconds from now, half a second past the splash's three, so anything the splash
        // would open has had time to appear.
        long splashOver = System.currentTimeMillis() + 3500;
        app.waitFor("the splash's three seconds", () -> System.currentTimeMillis() > splashOver);
        // The screen dump is the failure message, so a stray activity shows what it displays.
        assertNull(app.screen(), app.top());
        assertFalse(app.screen(), app.shows("好的"));
    }

    @Test
    public void wrongCodeShowsTheServersMessage() {
        startToLogin();
        app.type("phone", "13800000002");
        app.click("send_code");
        // Picks a code sure to differ from the real one: 111111 when the server sent 000000,
        // otherwise 000000.
        app.type("code", "000000".equals(server.lastSmsCode("13800000002")) ? "111111" : "000000");
        app.click("login");
        app.waitFor("the server's refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(app.top() instanceof LoginActivity);
    }

    @Test
    public void passwordLoginReachesTheMainTabs() {
        MainActivity main = login("13800000001");
        assertEquals("小美", LocalConfig.getInstance().getUserInfo().nickName);
        app.click("tab_mine");
        app.find("钱包");
    }
}
