package com.team.makeupdot;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.team.makeupdot.ui.activity.LockActivity;
import com.team.makeupdot.utils.config.LocalConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as Android would under Robolectric, against the local server replacement: starts the
 * activities and services the app asks for, finishes those that finish, hands results back, and lets a
 * test or the start command look at the screen on top and act on it as a user does.
 */
public class AppRunner {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private long clock = System.currentTimeMillis();

    /** Starts a server replacement on free loopback ports and points the app's address settings at it. */
    public static LocalServer server() throws Exception {
        LocalServer server = LocalServer.start(0, 0);
        LocalConfig.getInstance(RuntimeEnvironment.getApplication());
        LocalConfig.get().put("address", server.baseUrl());
        LocalConfig.get().put("imAddress", server.imAddress());
        return server;
    }

    /** Launches the manifest's launcher activity. */
    public Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // the downloader's service, bound as Android binds it
        Intent downloader = new Intent(app, com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService.class);
        ServiceController<?> service = Robolectric.buildService(com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService.class).create();
        services.put(downloader.getComponent().getClassName(), service);
        shadowOf(app).setComponentNameAndServiceForBindService(downloader.getComponent(), service.get().onBind(downloader));
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T start(Intent intent) {
        try {
            ComponentName component = intent.getComponent();
            started.add(component.getClassName());
            Class<T> type = (Class<T>) Class.forName(component.getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent);
            if (!stack.isEmpty()) {
                top().getWindow().getDecorView();
                stack.get(stack.size() - 1).pause();
            }
            stack.add(controller);
            controller.create().start().postCreate(null).resume();
            // as on a device, the window is added and laid out before the main thread takes its next message
            shadowOf(Looper.getMainLooper()).runPaused(() -> {
                Activity activity = controller.get();
                activity.getWindow().getAttributes().type = WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
                ReflectionHelpers.setField(activity, "mDecor", activity.getWindow().getDecorView());
                ReflectionHelpers.callInstanceMethod(activity, "makeVisible");
                ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getParent(), "doTraversal");
            });
            controller.visible().topActivityResumed(true);
            pump();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper and follows the app's own starts and finishes until nothing changes. */
    public void pump() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (boolean changed = true; changed; ) {
            changed = false;
            // the app's clock moves with the real one, so its delayed work runs as on a device
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, now - clock)));
            clock = now;
            answerPermissions(app);
            Intent next = app.getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                start(next);
                changed = true;
            } else if (next != null && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                toOtherApps.add(next);
            }
            Intent service = app.getNextStartedService();
            if (service != null && service.getComponent() != null) {
                startService(service);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = stack.get(i);
                if (c.get().isFinishing()) {
                    stack.remove(i);
                    Activity closing = c.get();
                    c.pause().stop().destroy();
                    if (i > 0 && i == stack.size()) {
                        ActivityController<? extends Activity> below = stack.get(i - 1);
                        int code = shadowOf(closing).getResultCode();
                        shadowOf(below.get()).receiveResult(closing.getIntent(), code, shadowOf(closing).getResultIntent());
                        below.resume();
                    }
                    changed = true;
                }
            }
        }
    }

    /** What the app asked other apps to show (the installer, the dialer...), oldest first. */
    public final List<Intent> toOtherApps = new ArrayList<>();

    /** Whether the user answers "allow" to the system's permission prompts. */
    public boolean allowPermissions = true;

    private void answerPermissions(ShadowApplication app) {
        for (ActivityController<? extends Activity> c : stack) {
            ShadowActivity.PermissionsRequest request = shadowOf(c.get()).getLastRequestedPermission();
            if (request != null && !answered.contains(request)) {
                answered.add(request);
                int[] results = new int[request.requestedPermissions.length];
                if (allowPermissions) {
                    app.grantPermissions(request.requestedPermissions);
                } else {
                    java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
                }
                c.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            }
        }
    }

    private final List<ShadowActivity.PermissionsRequest> answered = new ArrayList<>();

    /** The services the app started or bound, by class: a service already running gets the new start itself, as on Android. */
    private final java.util.Map<String, ServiceController<?>> services = new java.util.HashMap<>();

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        try {
            Class<? extends android.app.Service> type =
                    (Class<? extends android.app.Service>) Class.forName(intent.getComponent().getClassName());
            ServiceController<?> running = services.get(type.getName());
            if (running == null) {
                running = Robolectric.buildService(type, intent).create();
                services.put(type.getName(), running);
            }
            running.withIntent(intent).startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Pumps until the condition holds, giving the app's background threads (http, IM) time; fails after 10 s.
     * A condition that finds no view it looks for (AssertionError) does not hold yet.
     */
    public void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            pump();
            try {
                if (condition.getAsBoolean()) {
                    return;
                }
            } catch (AssertionError notYet) {
                // a view the condition looks at is not on screen yet: it is looked for again
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + "; screen:\n" + screen());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private final List<String> started = new ArrayList<>();

    /** Waits until the lock screen that the app puts up five seconds after it first comes to the front has come and gone. */
    public void waitForStartupLock() {
        waitFor("the start-up lock screen to come and go", () -> started.contains(LockActivity.class.getName()) && !(top() instanceof LockActivity));
    }

    /** Waits until the app has had no HTTP call in flight for 300 ms, so that their answers have reached the screen. */
    public void settle() {
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) com.team.makeupdot.http.HttpProxy.getInstance().getRetrofit().callFactory()).dispatcher();
        long[] quietSince = {System.currentTimeMillis()};
        waitFor("the app's requests", () -> {
            long now = System.currentTimeMillis();
            if (calls.runningCallsCount() > 0) {
                quietSince[0] = now;
            }
            return now - quietSince[0] >= 300;
        });
    }

    public <T extends Activity> T waitForActivity(Class<T> type) {
        waitFor(type.getSimpleName(), () -> type.isInstance(top()));
        return type.cast(top());
    }

    /** The window roots on screen, the newest (dialogs, pop-ups) first. */
    public static List<View> roots() {
        List<View> roots = new ArrayList<>();
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            for (Object v : new ArrayList<>((List<?>) views.get(instance))) {
                View view = (View) v;
                if (view.isShown()) {
                    roots.add(0, view);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return roots;
    }

    /** The texts on screen, one line per window, newest first. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        out.append("[").append(top() == null ? "-" : top().getClass().getSimpleName()).append("]");
        if (ShadowToast.getTextOfLatestToast() != null) {
            out.append(" toast: ").append(ShadowToast.getTextOfLatestToast());
        }
        for (View root : roots()) {
            List<String> texts = new ArrayList<>();
            collect(root, texts);
            out.append("\n  ").append(String.join(" | ", texts));
        }
        return out.toString();
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0 && view instanceof EditText) {
                text = "<" + ((EditText) view).getHint() + ">";
            }
            if (text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Whether the screen on top itself (not its dialogs or the screens below) shows the text. */
    public boolean onTop(String text) {
        return findText(top().getWindow().getDecorView(), text) != null;
    }

    /** Finds a shown view by its id name or its text, in the newest window that has one. */
    public View find(String idOrText) {
        for (View root : roots()) {
            View found = findIn(root, idOrText);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no view '" + idOrText + "' on screen:\n" + screen());
    }

    /** Whether any window on screen shows a view with this id name or text. */
    public boolean shows(String idOrText) {
        try {
            find(idOrText);
            return true;
        } catch (AssertionError e) {
            return false;
        }
    }

    private static View findIn(View root, String idOrText) {
        int id = root.getResources().getIdentifier(idOrText, "id", root.getContext().getPackageName());
        View found = id == 0 ? null : root.findViewById(id);
        return found != null && found.isShown() ? found : findText(root, idOrText);
    }

    static View findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static long lastClick;

    /**
     * Taps a view, or its nearest clickable parent, as a finger would: at a person's pace, just over a second
     * after the last tap, since the app ignores taps that come within a second.
     */
    public void click(String idOrText) {
        tap(() -> find(idOrText));
    }

    /** Taps inside one page of the top screen (the main tabs' pages all stay laid out side by side). */
    public void clickIn(Class<? extends Fragment> page, String idOrText) {
        tap(() -> {
            for (Fragment f : ((FragmentActivity) top()).getSupportFragmentManager().getFragments()) {
                if (page.isInstance(f)) {
                    View found = findIn(f.getView(), idOrText);
                    if (found == null) {
                        throw new AssertionError("no view '" + idOrText + "' in " + page.getSimpleName() + ":\n" + screen());
                    }
                    return found;
                }
            }
            throw new AssertionError("no page " + page.getSimpleName());
        });
    }

    /** Taps inside one view of the top screen, such as one of several lists that show the same name, once it shows there. */
    public void clickIn(String scopeId, String idOrText) {
        waitFor("'" + idOrText + "' in " + scopeId, () -> findIn(find(scopeId), idOrText) != null);
        tap(() -> findIn(find(scopeId), idOrText));
    }

    private void tap(java.util.function.Supplier<View> target) {
        long wait = lastClick + 1050 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            pump();
        }
        View view = target.get();
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        lastClick = System.currentTimeMillis();
        view.performClick();
        pump();
    }

    /** The text of the QR code an image view shows, read as a scanner reads it. */
    public static String decodeQrCode(android.widget.ImageView view) throws Exception {
        android.graphics.Bitmap bitmap = ((android.graphics.drawable.BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                new com.google.zxing.RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    /** Acts as the gallery: the user picks the file, and the picker hands it back. */
    public void pick(java.io.File file) {
        // the start-up lock screen would come between the gallery and the screen that waits for its result
        waitForStartupLock();
        waitFor("the gallery", () -> top().getClass().getName().startsWith("com.luck.picture"));
        Activity picker = top();
        com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia();
        media.setPath(file.getAbsolutePath());
        media.setMimeType("image/png");
        picker.setResult(Activity.RESULT_OK, com.luck.picture.lib.PictureSelector.putIntentResult(new ArrayList<>(java.util.Collections.singletonList(media))));
        picker.finish();
        pump();
    }

    /** Holds a finger on a view, or its nearest parent that answers a long press. */
    public void longClick(String idOrText) throws InterruptedException {
        View found = find(idOrText);
        View view = found;
        while (!view.isLongClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        if (!view.performLongClick()) {
            // a view that hears a long press only through its own touch handling: a finger held on its centre
            float x = found.getWidth() / 2f;
            float y = found.getHeight() / 2f;
            long t = android.os.SystemClock.uptimeMillis();
            found.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            Thread.sleep(android.view.ViewConfiguration.getLongPressTimeout() + 100);
            pump();
            found.dispatchTouchEvent(android.view.MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, x, y, 0));
        }
        pump();
    }

    /** Taps the cell at a position of a list or grid on screen (a negative one counts from the end). */
    public void clickAt(String listId, int position) {
        tap(() -> {
            androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) find(listId);
            int at = position < 0 ? list.getAdapter().getItemCount() + position : position;
            return list.findViewHolderForAdapterPosition(at).itemView;
        });
    }

    /** Presses the keyboard's action (enter) key in a text field. */
    public void enter(String id) {
        View field = find(id);
        field.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_ENTER));
        pump();
    }

    /** A finger pressed on the view at the points given (view coordinates), moved through them and lifted. */
    public void drag(View view, float[]... points) {
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : android.view.MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 20, action, points[i][0], points[i][1], 0));
        }
        float[] last = points[points.length - 1];
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + points.length * 20, android.view.MotionEvent.ACTION_UP, last[0], last[1], 0));
        pump();
    }

    /** Turns a wheel on screen to an item with a finger's drag. */
    public void wheel(String wheelId, int index) throws ReflectiveOperationException {
        com.contrarywind.view.WheelView wheel = (com.contrarywind.view.WheelView) find(wheelId);
        java.lang.reflect.Method itemHeight = com.contrarywind.view.WheelView.class.getDeclaredMethod("itemHeight");
        itemHeight.setAccessible(true);
        float distance = (index - wheel.getCurrentItem()) * (float) itemHeight.invoke(wheel);
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f + distance / 2;
        drag(wheel, new float[]{x, y}, new float[]{x, y - distance});
    }

    /** The user leaves the app with the home button: every screen of it stops. */
    public void home() {
        stack.get(stack.size() - 1).pause();
        for (int i = stack.size() - 1; i >= 0; i--) {
            stack.get(i).stop();
        }
        pump();
    }

    /** The user comes back to the app from the launcher's recent apps: the screen on top starts again. */
    public void open() {
        stack.get(stack.size() - 1).restart().resume().topActivityResumed(true);
        pump();
    }

    /**
     * What the WeChat app does once the user agrees there to sign in: it opens the app's WXEntryActivity
     * with its answer, sent through the WeChat SDK's own channel and marked with WeChat's token.
     */
    public void weChatAgrees(String code) {
        com.tencent.mm.opensdk.modelmsg.SendAuth.Resp answer = new com.tencent.mm.opensdk.modelmsg.SendAuth.Resp();
        answer.errCode = com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode.ERR_OK;
        answer.code = code;
        answer.state = "login";
        com.tencent.mm.opensdk.channel.MMessageActV2.Args args = new com.tencent.mm.opensdk.channel.MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = new android.os.Bundle();
        answer.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        if (!com.tencent.mm.opensdk.channel.MMessageActV2.send(RuntimeEnvironment.getApplication(), args)) {
            throw new AssertionError("WeChat's answer was not delivered");
        }
        pump();
    }

    public void type(String id, String text) {
        ((EditText) find(id)).setText(text);
        pump();
    }

    public void back() {
        top().onBackPressed();
        pump();
    }
}
