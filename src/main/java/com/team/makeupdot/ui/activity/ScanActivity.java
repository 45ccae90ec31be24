/*
 * Drives the camera preview for the scan screen and turns the first readable app QR code into a
 * screen to open. The camera opens once the preview surface exists and the activity is resumed,
 * and closes on pause or when the surface goes away. A frame that passes onPreviewFrame's guards
 * is converted and decoded on a pool thread, and a hit comes back to the main thread for
 * onScanResult. A refused or failed code clears isHandled so later frames are tried again.
 */
package com.team.makeupdot.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.gson.Gson;
import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.entity.AddFriendEntity;
import com.team.makeupdot.entity.CodeInfo;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.http.HttpProxy;
import com.team.makeupdot.model.AddFriendModel;
import com.team.makeupdot.ui.activity.chat.AddGroupActivity;
import com.team.makeupdot.ui.activity.chat.DetailedInfoActivity;
import com.team.makeupdot.ui.activity.chat.SearchDetailsActivity;
import com.team.makeupdot.ui.activity.market.GoodsDetailsActivity;
import com.team.makeupdot.utils.CThreadPoolExecutor;
import com.team.makeupdot.utils.QRHelper;

import java.io.ByteArrayOutputStream;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * [扫一扫] Reads the app's QR codes from the camera preview. Frames are decoded one at a time off
 * the main thread; the first code found is routed the way an image's code is in the chat
 * (SaveImgPopWindow): type 0 joins a group, type 1 looks the user up, type 2 opens the goods.
 */
public class ScanActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private SurfaceHolder surfaceHolder;
    private Camera camera;
    /**
     * True while a frame is being decoded, so frames arriving meanwhile are skipped.
     */
    private volatile boolean isDecoding = false;
    /**
     * True once a code has been accepted, so no second route starts.
     */
    private volatile boolean isHandled = false;

    @Override
    public int getResId() {
        return R.layout.activity_scan;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        findViewById(R.id.back).setOnClickListener(v -> finish());
        SurfaceView preview = findViewById(R.id.preview);
        preview.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The holder is only set after surfaceCreated, and the first resume can come before it. In
        // that case surfaceCreated starts the camera instead.
        if (surfaceHolder != null) {
            startCamera();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopCamera();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        startCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        stopCamera();
    }

    private void startCamera() {
        // Both surfaceCreated and onResume can call this, so a camera that is already open is kept
        // rather than opened twice.
        if (camera != null) {
            return;
        }
        try {
            // Camera.open() takes the first back-facing camera and returns null on a device
            // without one.
            camera = Camera.open();
            if (camera == null) {
                toast("无法打开相机");
                return;
            }
            // The preview is turned 90 degrees for the portrait screen. This does not rotate the
            // frame bytes passed to onPreviewFrame.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceHolder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            // A camera opened before the failure is released here, so the next start can open it
            // again.
            stopCamera();
            toast("无法打开相机");
        }
    }

    private void stopCamera() {
        if (camera != null) {
            // The callback is removed before release so no frame arrives for a released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames are dropped while one is being decoded or after a code was accepted, so at most
        // one decode runs at a time.
        if (isDecoding || isHandled || data == null) {
            return;
        }
        Camera.Size size;
        try {
            // getParameters can throw once the camera is being released. The frame is then dropped
            // without setting isDecoding.
            size = camera.getParameters().getPreviewSize();
        } catch (Exception e) {
            return;
        }
        isDecoding = true;
        // The size is read here rather than in the pool task, which may run after the camera is
        // gone.
        int width = size.width;
        int height = size.height;
        CThreadPoolExecutor.runInBackground(() -> {
            // The NV21 frame is turned into a bitmap so it takes the same decoder as saved images.
            YuvImage yuvImage = new YuvImage(data, ImageFormat.NV21, width, height, null);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The whole frame is compressed at JPEG quality 90, so a 1280x720 frame gives a
            // 1280x720 bitmap for the decoder.
            yuvImage.compressToJpeg(new Rect(0, 0, width, height), 90, out);
            byte[] jpeg = out.toByteArray();
            decodeBitmap(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
        });
    }

    /**
     * Decodes one picture; a code found in it is routed on the main thread. Runs off the main
     * thread.
     */
    public void decodeBitmap(Bitmap bitmap) {
        // A null bitmap, from a frame that failed to convert, counts as no code.
        String result = bitmap == null ? null : QRHelper.getReult(bitmap);
        if (!TextUtils.isEmpty(result) && !isHandled) {
            isHandled = true;
            runOnUiThread(() -> onScanResult(result));
        }
        // Cleared last, so the next frame is only taken once this one is fully decided.
        isDecoding = false;
    }

    /**
     * Routes the text of a scanned code. Anything that is not one of the app's codes is refused
     * and scanning goes on.
     */
    public void onScanResult(String result) {
        CodeInfo info = null;
        try {
            info = new Gson().fromJson(result, CodeInfo.class);
        } catch (Exception e) {
        }
        // Text that is not JSON leaves info null through the swallowed exception and is refused
        // like an unknown type.
        if (info == null || (info.type != 0 && info.type != 1 && info.type != 2)) {
            toast("无效的二维码内容");
            // Clearing the flag lets the next preview frame be decoded, so the camera keeps
            // scanning.
            isHandled = false;
            return;
        }
        switch (info.type) {
            case 0:
                Intent addGroupIntent = new Intent(this, AddGroupActivity.class);
                addGroupIntent.putExtra("code", info.code);
                startActivity(addGroupIntent);
                finish();
                break;
            case 1:
                // isHandled stays set during the lookup, so frames decoded meanwhile start no
                // second one. Each failure path in searchFriend clears it.
                searchFriend(info.code);
                break;
            case 2:
                int goodsId;
                try {
                    // A goods code must be a whole number: "15" opens goods 15, while "abc" is
                    // refused and scanning resumes.
                    goodsId = Integer.parseInt(info.code);
                } catch (NumberFormatException e) {
                    toast("无效的二维码内容");
                    isHandled = false;
                    return;
                }
                Intent detailsIntent = new Intent(this, GoodsDetailsActivity.class);
                detailsIntent.putExtra("goodsId", goodsId);
                startActivity(detailsIntent);
                finish();
                break;
        }
    }

    /**
     * Looks the scanned user up: a friend opens the profile, anyone else the add-friend details
     * with addType "qr".
     */
    private void searchFriend(String qr) {
        HttpProxy.getInstance().getRetrofit().create(AddFriendModel.class)
                .doSearchFriend(qr, "qr")
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpDataEntity<AddFriendEntity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        toast("网络连接失败，请检查网络");
                        isHandled = false;
                    }

                    @Override
                    public void onNext(HttpDataEntity<AddFriendEntity> httpDataEntity) {
                        // A null reply, or a success that carries no user, means the code names
                        // nobody who may be added by scanning.
                        if (httpDataEntity == null || (httpDataEntity.status == 0 && httpDataEntity.data == null)) {
                            toast("未查询到用户信息或用户无法通过扫码添加");
                            isHandled = false;
                            return;
                        }
                        // Any other non-zero status shows the server's own message.
                        if (httpDataEntity.status != 0) {
                            toast(httpDataEntity.message);
                            isHandled = false;
                            return;
                        }
                        // A non-empty friendId sends the user to the profile, opened by the user's
                        // id under the extra "firendId".
                        if (!TextUtils.isEmpty(httpDataEntity.data.friendId)) {
                            Intent intent = new Intent(ScanActivity.this, DetailedInfoActivity.class);
                            intent.putExtra("firendId", Long.parseLong(httpDataEntity.data.id));
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(ScanActivity.this, SearchDetailsActivity.class);
                            intent.putExtra("addType", "qr");
                            intent.putExtra("userInfo", httpDataEntity.data);
                            startActivity(intent);
                        }
                        // Both routes close the scanner, so going back does not land on a live
                        // camera.
                        finish();
                    }
                });
    }
}
