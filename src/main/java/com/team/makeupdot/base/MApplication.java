/*
 * Sets up process-wide state when the application starts: local config, logging, the ORM database,
 * permission-dependent SDKs, WebView data directories, screen metrics and a lifecycle callback
 * that tracks foreground state. A static activity list is filled through addActivity and
 * removeActivity and read by getTopActivity and both finishActivity overloads; BaseFragment's
 * error handlers call finishActivity to close every tracked activity. The lifecycle callback
 * counts started activities and opens LockActivity 5 seconds after the first start, or on a return
 * to the foreground after more than five minutes in the background. Static fields such as context
 * and the screen size are filled in onCreate for other classes to read.
 */
package com.team.makeupdot.base;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.Utils;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.liulishuo.filedownloader.util.FileDownloadLog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.team.makeupdot.R;
import com.team.makeupdot.ui.activity.HomePageActivity;
import com.team.makeupdot.ui.activity.LockActivity;
import com.team.makeupdot.utils.LiteOrmDBUtil;
import com.team.makeupdot.utils.XxCrashUtils;
import com.team.makeupdot.utils.config.LocalConfig;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class MApplication extends Application {
    public static Context context;
    /**
     * Starts true so the first onActivityStarted counts as coming to the foreground.
     */
    public static boolean isRunInBackground = true;
    public static long currentChat = -1;
    public static long currentSesssion = -1;
    public static int screenWidth;
    public static int screenHeight;
    public static float screenDensity;
    public static String base_path;
    public static boolean isReStartAPP = false;//是否重新打开APP
    /**
     * Ordered by addActivity calls; the last element is treated as the top activity.
     */
    static ArrayList<Activity> list = new ArrayList<>();
    private IWXAPI api;//微信API
    /**
     * Number of activities started and not yet stopped; reaching zero marks the app as
     * backgrounded.
     */
    private int account = 0;
    /**
     * True until the first foreground transition, which schedules the delayed lock instead of the
     * timed check.
     */
    private boolean isFirst = true;
    /**
     * Time the started count last fell to zero; stays 0 until then.
     */
    private long runInBackgroundTime = 0L;

    public static void removeActivity(Activity activity) {
        list.remove(activity);
    }

    public static void addActivity(Activity activity) {
        list.add(activity);
    }

    /**
     * activity
     **/
    public static Activity getTopActivity() {
        if (list.size() != 0) {
            return list.get((list.size() - 1));
        } else {
            return null;
        }
    }

    public static void finishActivity() {
        // Null entries are skipped; nothing is removed here, so each finished activity stays
        // listed until removeActivity is called for it.
        for (Activity activity : list) {
            if (activity != null)
                activity.finish();
        }
    }

    public static void finishActivity(Class aClass) {
        for (Activity activity : list) {
            // Matches the exact runtime class, so subclasses of aClass are not finished.
            if (activity.getClass() == aClass) {
                activity.finish();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isReStartAPP=true;
        // LocalConfig is initialized first because the cache path below and the DB version read in
        // initOrmLite both use it.
        LocalConfig.getInstance(getApplicationContext());
        LocalConfig.get().put("cache_dir", new File(getCacheDir(), "cache")
                .getPath());
        context = getApplicationContext();
        base_path = getApplicationContext().getFilesDir().getAbsolutePath();
        Utils.init(this);
        LogUtils.getConfig()
                .setLogSwitch(false)//发布时记得关闭
                .setBorderSwitch(false);
        initOrmLite();
        // The SDKs in initNeedPermissionSDK are set up here only when READ_PHONE_STATE is already
        // granted; otherwise they stay uninitialized until that method is called.
        if (PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE)) {
            initNeedPermissionSDK();
        }
        MultiDex.install(this);
        Log.e("processName", String.valueOf(getProcessName(this)));
        // From Android P a WebView data directory cannot be shared between processes, so every
        // process other than the main package gets its own suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(this);
            if (!"com.team.makeupdot".equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        initScreenSize();
        initBackgroundCallBack();
    }

    /**
     * 当调用权限后调用初始化第三方SDK
     */
    public void initNeedPermissionSDK() {
        initBugly();
        initJPush();
        // Creates the WeChat API handle and registers the app id with it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // Downloads use plain URL connections with 20 s connect and 30 s read timeouts and bypass
        // any system proxy.
        FileDownloader.setupOnApplicationOnCreate(this)
                .connectionCreator(new FileDownloadUrlConnection
                        .Creator(new FileDownloadUrlConnection.Configuration()
                        .connectTimeout(20_000) // set connection timeout.
                        .readTimeout(30_000) // set read timeout.
                        .proxy(Proxy.NO_PROXY) // set proxy
                ));
        FileDownloadLog.NEED_LOG = false;
    }

    static {
        //实例化Header
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            // Registered in a static initializer so the defaults are in place before any
            // SmartRefreshLayout is built; headers use gray and black primary colors.
            layout.setPrimaryColorsId(R.color.bg_gray, R.color.black);
            return new ClassicsHeader(context);
        });
        //实例化Footer
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context).setDrawableSize(20));
    }

    private void initBugly() {
        String processName = getProcessName(this);
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Crash reports upload only from the main process, or when the process name cannot be
        // resolved.
        strategy.setUploadProcess((TextUtils.isEmpty(processName) || processName.equals(this.getPackageName())));
        // The callback given to XxCrashUtils finishes all activities and starts HomePageActivity
        // again.
        XxCrashUtils.init(e -> {
            ActivityUtils.finishAllActivities();
            ActivityUtils.startActivity(HomePageActivity.class);
        });
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false, strategy);
    }

    private void initJPush() {
        JPushInterface.setDebugMode(false); // 设置开启日志,发布时请关闭日志
        JPushInterface.init(this);         // 初始化 JPush
    }

    /**
     * Finds the running-process entry whose pid matches this process and returns its name; returns
     * null for a null context or when no entry matches.
     */
    public String getProcessName(Context cxt) {
        if (cxt == null) {
            return null;
        } else {
            ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
            Iterator iterator = runningApps.iterator();

            ActivityManager.RunningAppProcessInfo proInfo;
            // Walks the entries until the pid matches; running out of entries returns null.
            do {
                if (!iterator.hasNext()) {
                    return null;
                }

                proInfo = (ActivityManager.RunningAppProcessInfo) iterator.next();
            } while (proInfo.pid != android.os.Process.myPid());

            if (proInfo.processName != null) {
                return proInfo.processName;
            }
            return null;
        }
    }

    private void initBackgroundCallBack() {
        this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Start and stop calls bracket visibility: with two activities started the count
                // is 2, and it returns to 0 only when both have stopped.
                account++;
                if (isRunInBackground) {
                    isRunInBackground = false;
                    long l = System.currentTimeMillis();
                    // On the first foreground entry after launch, LockActivity opens 5 s later
                    // from the started activity, through an Rx timer on its default scheduler.
                    if (isFirst) {
                        isFirst = false;
                        Observable.timer(5, TimeUnit.SECONDS)
                                .subscribe(aLong -> activity.startActivity(new Intent(activity, LockActivity.class)));
                    } else if ((l - runInBackgroundTime) > 5 * 60 * 1000L) {
                        // Later returns lock only if the background time exceeds 5 * 60 * 1000 =
                        // 300000 ms; returning after 4 minutes (240000 ms) shows no lock.
                        activity.startActivity(new Intent(activity, LockActivity.class));
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // When the last started activity stops, the app is marked backgrounded and the
                // time is recorded for the five-minute check.
                account--;
                if (account == 0) {
                    isRunInBackground = true;
                    runInBackgroundTime = System.currentTimeMillis();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    private void initOrmLite() {
        // The unique index on message_table(userId, uuid) is attempted only when createCascadeDB
        // reports true and the stored DB version equals 1; any failure, such as the index already
        // existing, is swallowed.
        int currentVersion = 1;
        int newerVersion = LocalConfig.getInstance().getDBVersion();

        if (LiteOrmDBUtil.getInstance().createCascadeDB(this) && newerVersion == currentVersion) {
            try {
                LiteOrmDBUtil.getInstance()
                        .getLiteOrm()
                        .getWritableDatabase()
                        .execSQL("CREATE UNIQUE INDEX unique_user ON message_table (userId,uuid)");
            } catch (Exception e) {
                //有错误
            }
        }
    }

    /**
     * Pixel size and density of the display at startup, cached in static fields.
     */
    private void initScreenSize() {
        DisplayMetrics dm = this.getApplicationContext().getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        screenDensity = dm.density;
    }
}
