/*
 * Shows a group's avatar, name and invite QR code, and lets the user save or share that code as an
 * image. initWidget reads the SessionInfo extra and asks the presenter for the invite code.
 * onInviteQrcodeSuccess wraps the code in CodeInfo JSON and draws it as a QR bitmap, passing along
 * a copy of the avatar. Each save or share action goes through generatBitmap, which captures the
 * code layout with the buttons hidden. The captured image is then saved to a file, shared to
 * WeChat, or uploaded and forwarded as a chat image message.
 */
package com.team.makeupdot.ui.activity.chat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.GroupCodeContract;
import com.team.makeupdot.entity.CodeInfo;
import com.team.makeupdot.entity.MessageInfo;
import com.team.makeupdot.entity.SessionInfo;
import com.team.makeupdot.presenter.GroupCodePresenter;
import com.team.makeupdot.ui.widget.SharePopWindow;
import com.team.makeupdot.utils.BitmapUtil;
import com.team.makeupdot.utils.ImageLoaderUtil;
import com.team.makeupdot.utils.PermissionHelper;
import com.team.makeupdot.utils.Utils;
import com.team.makeupdot.utils.WxShareUtils;
import com.team.makeupdot.utils.ZxingCodeUtils;
import com.team.makeupdot.utils.oss.OssServiceUtil;

public class GroupCodeActivity extends BaseActivity<GroupCodePresenter> implements GroupCodeContract.IGroupCodeView {

    @BindView(R.id.header)
    ImageView header;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.code)
    ImageView imgCode;
    @BindView(R.id.lay_code)
    LinearLayout layCode;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.share)
    TextView share;
    /**
     * Holds the QR bitmap made in onInviteQrcodeSuccess; it is only assigned and shown on imgCode
     * here.
     */
    private Bitmap codeBitmap;
    private SessionInfo sessionInfo;

    @Override
    public GroupCodePresenter initPresenter() {
        return new GroupCodePresenter(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        sessionInfo = (SessionInfo) getIntent().getSerializableExtra("sessionInfo");
        // Without the extra, the screen toasts and stops here, so no invite code is requested and
        // the code image stays empty.
        if (sessionInfo == null){
            toast("数据异常");
            return;
        }
        ImageLoaderUtil.loadImageGroup(this,sessionInfo.header,header);
        name.setText(sessionInfo.name);
        // The request uses toId from the session; the reply arrives in onInviteQrcodeSuccess or
        // onFailure.
        getPresenter().doInviteQrcode(sessionInfo.toId);
    }

    /**
     * 生成图片
     */
    final void generatBitmap(LinearLayout view, BitmapUtil.OnBitmapGeneratListener onBitmapGeneratListener) {
        // The progress shown here is dismissed at the end of the delayed block, whether or not the
        // bitmap is made.
        showProgress("正在生成二维码图片");
        // The capture runs 500 ms later on the view's message queue, so everything inside happens
        // on the UI thread.
        view.postDelayed(() -> {
            // Save and share are hidden only for the capture, so the buttons are left out of the
            // image, and are shown again right after the copy.
            save.setVisibility(View.GONE);
            share.setVisibility(View.GONE);
            view.setDrawingCacheEnabled(true);
            // Measuring with UNSPECIFIED lets the layout take its full wanted size, and the layout
            // call places it at the origin, so the drawing cache covers the whole content.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            view.buildDrawingCache();
            // The cache is copied before caching is turned off, since turning it off frees the
            // cached bitmap.
            Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);
            save.setVisibility(View.VISIBLE);
            share.setVisibility(View.VISIBLE);
            Bitmap qrBitmap = WxShareUtils.changeColor(bitmap);
            // When changeColor returns null, the listener is not called and only a failure toast
            // is shown.
            if (qrBitmap != null) {
                if (onBitmapGeneratListener != null) onBitmapGeneratListener.onGenerat(qrBitmap);
            } else {
                toast("二维码图片生成失败");
            }
            dismissProgress();
        }, 500);
    }

    @OnClick({R.id.save, R.id.share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save:
                // Storage permission is checked before the image is written, and the file is saved
                // only after that check passes.
                generatBitmap(layCode,bitmap -> PermissionHelper.getInstance().checkPermission("STORAGE", "存储空间", () -> ZxingCodeUtils.saveBitmap2file(bitmap, GroupCodeActivity.this)));
                break;
            case R.id.share:
                SharePopWindow sharePopWindow = new SharePopWindow(this);
                sharePopWindow.setOnMenuClickListener(new SharePopWindow.OnMenuClickListener() {
                    @Override
                    public void weChatClick() {
                        generatBitmap(layCode, bitmap -> WxShareUtils.imageShare(bitmap, 0));
                    }

                    @Override
                    public void mineClick() {
                        generatBitmap(layCode, bitmap -> {
                            // The image is first written to a local file, whose path gives the
                            // upload name and is the source for the asynchronous upload.
                            String filePath = ZxingCodeUtils.saveBitmap(bitmap);
                            String namePrex = Utils.getFileName(1, filePath);
                            OssServiceUtil.getInstance().asyncPutImage(namePrex, filePath, new OssServiceUtil.UploadCallback() {
                                @Override
                                public void uploadSuccess(String url, String filename) {
                                    MessageInfo info = new MessageInfo();
                                    info.messageType = 1;
                                    info.image = new MessageInfo.ImageBean();
                                    info.image.imageUrl = url;
                                    info.image.width = bitmap.getWidth();
                                    info.image.height = bitmap.getHeight();
                                    // content is serialized before isQr is set to true, so only
                                    // the image object sent with the intent carries that flag.
                                    info.content = new Gson().toJson(info.image);
                                    info.image.isQr = true;
                                    Intent intent = new Intent(GroupCodeActivity.this, ForwardActivity.class);
                                    intent.putExtra("type", 0);
                                    intent.putExtra("messageinfo", info);
                                    startActivity(intent);
                                    dismiss();
                                    dismissProgress();
                                }

                                @Override
                                public void uploadFail(String error) {
                                    toast("二维码图片生成失败");
                                    dismissProgress();
                                }

                                @Override
                                public void progressCallback(int percent) {

                                }
                            });
                        });
                    }
                });
                // The popup is anchored to the clicked share button.
                sharePopWindow.show(view, getWindow());
                break;
        }
    }

    @Override
    public void onInviteQrcodeSuccess(String msg) {
        CodeInfo codeInfo = new CodeInfo();
        codeInfo.type = 0;
        codeInfo.code = msg;
        // The avatar is read from the header view's drawing cache and copied, so the QR uses
        // whatever the header shows at this moment.
        header.setDrawingCacheEnabled(true);
        Bitmap headBitmap = Bitmap.createBitmap(header.getDrawingCache());
        header.setDrawingCacheEnabled(false);
        // The QR content is the JSON of CodeInfo with type 0 and the server's code, drawn at 800
        // by 800 pixels.
        codeBitmap = ZxingCodeUtils.createQRCodeBitmap(new Gson().toJson(codeInfo), 800, 800, headBitmap);
        imgCode.setImageBitmap(codeBitmap);
    }

    @Override
    public void onFailure(String msg, int code) {
        // Any presenter failure closes this screen before the base class handles the message and
        // code.
        finish();
        super.onFailure(msg, code);
    }

    @Override
    public int getResId() {
        return R.layout.activity_group_code;
    }
}
