/*
 * Checks with the server whether a newer app build exists and, on request, downloads and installs
 * it. Each start command sends the platform and current version code, keeps the returned entity in
 * updateEntity and posts a CheckUpdateEvent. The server can also flag a local database reset,
 * which is applied once per server versionCode. A later StartUpdateEvent uses the stored entity to
 * download the APK into the external cache. Download progress goes out as UpdateProgressEvent
 * values from 0 to 100, or -1 on error, and the package installer opens when the file is complete.
 * EventBus registration spans onCreate to onDestroy, so events arrive only while the service
 * exists.
 */
package com.team.makeupdot.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.team.makeupdot.base.MApplication;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.UpdateEntity;
import com.team.makeupdot.event.CheckUpdateEvent;
import com.team.makeupdot.event.StartUpdateEvent;
import com.team.makeupdot.event.UpdateProgressEvent;
import com.team.makeupdot.http.HttpProxy;
import com.team.makeupdot.model.CheckUpdateModel;
import com.team.makeupdot.utils.LiteOrmDBUtil;
import com.team.makeupdot.utils.Utils;
import com.team.makeupdot.utils.config.LocalConfig;

import java.io.File;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CheckUpdateService extends Service {
    public static final String TAG = "CheckUpdateService";
    public static final String path = "path";

    /**
     * Set only by a check response with status 0 and null until one arrives; downloads are skipped
     * while it is null.
     */
    private UpdateEntity updateEntity;

    /**
     * One listener shared by every download task this service starts; it turns task callbacks into
     * EventBus progress events.
     */
    private FileDownloadListener downloadListenerImpl = new FileDownloadListener() {

        @Override
        protected void started(BaseDownloadTask task) {
            super.started(task);

        }

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // Multiplying by 1.0 first makes the division floating-point; for example, 512 of 2048
            // bytes gives 0.25 * 100 = 25.
            int progress = (int) (1.0 * soFarBytes / totalBytes * 100);
            EventBus.getDefault().post(new UpdateProgressEvent(progress));
            Log.d(TAG, "progress: " + progress);
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

        }

        @Override
        protected void completed(BaseDownloadTask task) {
            // Sends 100 explicitly so subscribers see completion even if the last progress
            // callback reported less.
            EventBus.getDefault().post(new UpdateProgressEvent(100));
            File file = new File(task.getTargetFilePath());
            // Only an existing regular file is handed to the installer.
            if (file.exists() && !file.isDirectory()) {
                installAPk(file);
            }
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            // -1 tells progress subscribers that the download failed.
            EventBus.getDefault().post(new UpdateProgressEvent(-1));
            Log.d(TAG, "error: " + e.getMessage());
        }

        @Override
        protected void warn(BaseDownloadTask task) {

        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Needed for the StartUpdateEvent handler to receive events; onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command runs a fresh network check.
        checkUpdate();
        return super.onStartCommand(intent, flags, startId);
    }

    private void checkUpdate() {
        CheckUpdateModel checkUpdateModel = HttpProxy.getInstance().getRetrofit().create(CheckUpdateModel.class);
        // The request runs on an IO thread and results arrive on the main thread, so the database
        // reset and event posting happen there.
        checkUpdateModel.doCheckUpdate("android", Utils.getAppVersionCode(this))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpDataEntity<UpdateEntity>>() {

                    @Override
                    public void onCompleted() {

                    }

                    // Errors are swallowed, so a failed request posts no CheckUpdateEvent.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(HttpDataEntity<UpdateEntity> o) {
                        // A non-zero status leaves updateEntity at whatever an earlier check
                        // stored.
                        if (o.status == 0) {//请求成功
                            updateEntity = o.data;
                        }
                        //如果有更新数据库
                        if (updateEntity != null && updateEntity.isDelData &&
                                !TextUtils.isEmpty(updateEntity.versionCode) &&
                                !TextUtils.equals(updateEntity.versionCode, LocalConfig.get().get("updateDBVersion", ""))) {
                            // The version is stored only after a successful delete, so each server
                            // version resets the database at most once; for example, stored "3"
                            // and server "4" with isDelData deletes, stores "4" and rebuilds, and
                            // the next check with "4" skips this.
                            if (LiteOrmDBUtil.getInstance().getLiteOrm().deleteDatabase()) {
                                LocalConfig.get().put("updateDBVersion", updateEntity.versionCode);
                                LiteOrmDBUtil.getInstance().createCascadeDB(MApplication.context);
                            }
                        }
                        // Flag 1 means an update is offered; 0 covers both no update and no entity
                        // at all, which may then be null.
                        if (updateEntity != null && updateEntity.isUpdate) {
                            EventBus.getDefault().post(new CheckUpdateEvent(updateEntity, 1));
                        } else {
                            EventBus.getDefault().post(new CheckUpdateEvent(updateEntity, 0));
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void StartUpdateEvent(StartUpdateEvent event) {
        if (updateEntity != null) {
            startDownload();
        }
    }

    public void startDownload() {
        if (updateEntity == null) {
            return;
        }

        // A random UUID with dashes stripped gives each download its own file name, so earlier
        // downloads are not overwritten.
        String fileName = "xdd" + UUID.randomUUID().toString().replaceAll("-", "") + ".apk";
        File file = new File(new File(getExternalCacheDir(), "apk"), fileName);
        // Downloads on any network with up to 5 automatic retries and reports through the shared
        // listener.
        FileDownloader.getImpl().create(updateEntity.downloadUrl)
                .setWifiRequired(false)
                .setAutoRetryTimes(5)
                .setPath(file.getPath())
                .setTag(updateEntity)
                .setListener(downloadListenerImpl)
                .start();
    }

    private void installAPk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Required because the installer activity is started from a Service context, which has no
        // task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Before Android N a plain file Uri is allowed; from N on, file Uris may not leave the
        // app, so a FileProvider content Uri with a read grant is used instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        } else {
            // setFlags replaces the flags set earlier, so NEW_TASK is repeated here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileProvider", file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service; binding is not supported.
        return null;
    }
}
