package com.team.makeupdot;

import android.content.Intent;

import com.team.makeupdot.base.MApplication;
import com.team.makeupdot.http.HttpProxy;
import com.team.makeupdot.im.IMSClientBootstrap;
import com.team.makeupdot.ui.activity.LoginActivity;
import com.team.makeupdot.ui.activity.MainActivity;
import com.team.makeupdot.ui.widget.MSDialogManager;
import com.team.makeupdot.utils.LiteOrmDBUtil;
import com.team.makeupdot.utils.config.LocalConfig;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import localserver.LocalServer;

/**
 * A job test: a fresh server replacement for each test, the app run as a user runs it, and the app's own
 * singletons dropped afterwards so that the next test starts the app anew.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected LocalServer server;
    protected final AppRunner app = new AppRunner();

    @Before
    public void startServer() throws Exception {
        server = AppRunner.server();
    }

    /** Logs in through the login screen with a seed user's password, as a user does, up to the main screen. */
    protected MainActivity login(String mobile) {
        signIn(mobile);
        return app.waitForActivity(MainActivity.class);
    }

    /** Opens the login screen and signs in there with a seed user's password, as a user does. */
    protected void signIn(String mobile) {
        app.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        app.click("switch_mode");
        app.type("phone", mobile);
        app.type("pwd", "123456");
        app.click("login");
    }

    @After
    public void stop() throws Exception {
        IMSClientBootstrap.getInstance().close();
        server.stop();
        for (Class<?> type : new Class<?>[]{LocalConfig.class, LiteOrmDBUtil.class, IMSClientBootstrap.class,
                HttpProxy.class, EventBus.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // the screens of this test are gone with it, and nothing of the app is on screen
        Field dialog = MSDialogManager.class.getDeclaredField("current");
        dialog.setAccessible(true);
        dialog.set(null, null);
        MApplication.isRunInBackground = true;
        Field screens = MApplication.class.getDeclaredField("list");
        screens.setAccessible(true);
        ((java.util.List<?>) screens.get(null)).clear();
    }
}
