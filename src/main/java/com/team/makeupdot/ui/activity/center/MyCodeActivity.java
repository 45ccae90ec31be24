/*
 * Shows the signed-in user's avatar, nickname and gender icon next to a QR code, and lets the user
 * save or share that card. On setup the presenter is asked for an invite URL. When
 * onInviteQrcodeSuccess is called back, the URL is wrapped in CodeInfo JSON and drawn as a QR code
 * with the avatar's current image in the middle. Save and share both use the listener form of
 * generatBitmap. It snapshots layCode with the buttons hidden, recolors the image, and passes it
 * on to be written to a file, shared through WxShareUtils, or uploaded and forwarded.
 */
package com.team.makeupdot.ui.activity.center;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.MyCodeContract;
import com.team.makeupdot.entity.CodeInfo;
import com.team.makeupdot.entity.MessageInfo;
import com.team.makeupdot.entity.UserEntity;
import com.team.makeupdot.presenter.MyCodePresenter;
import com.team.makeupdot.ui.activity.chat.ForwardActivity;
import com.team.makeupdot.ui.widget.SharePopWindow;
import com.team.makeupdot.utils.BitmapUtil;
import com.team.makeupdot.utils.ImageLoaderUtil;
import com.team.makeupdot.utils.PermissionHelper;
import com.team.makeupdot.utils.Utils;
import com.team.makeupdot.utils.WxShareUtils;
import com.team.makeupdot.utils.ZxingCodeUtils;
import com.team.makeupdot.utils.config.LocalConfig;
import com.team.makeupdot.utils.oss.OssServiceUtil;

/**
 * header, name, imgCode, layCode, save and share are assigned by MyCodeActivity_ViewBinding, which
 * sets them back to null on unbind.
 */
public class MyCodeActivity extends BaseActivity<MyCodePresenter> implements MyCodeContract.IMyCodeView {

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
     * Last QR bitmap set on imgCode; it is null until the invite URL arrives.
     */
    private Bitmap codeBitmap;

    @Override
    public int getResId() {
        return R.layout.activity_my_code;
    }

    @Override
    public MyCodePresenter initPresenter() {
        return new MyCodePresenter(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // userInfo is used without a null check, so a user must already be stored in LocalConfig
        // before this screen opens.
        UserEntity userInfo = LocalConfig.getInstance().getUserInfo();
        ImageLoaderUtil.loadImageUser(this, userInfo.headImg, header);
        name.setText(userInfo.nickName);
        // The gender icon is added only when sex is non-empty: "M" picks the man icon and any
        // other value, such as "F", picks the woman icon.
        if (!TextUtils.isEmpty(userInfo.sex)) {
            Drawable drawable = null;
            if (!TextUtils.isEmpty(userInfo.sex)) {
                if (userInfo.sex.equals("M")) {
                    drawable = getResources().getDrawable(R.mipmap.ic_man_select);
                } else {
                    drawable = getResources().getDrawable(R.mipmap.ic_woman_select);
                }
            } else {
                drawable = getResources().getDrawable(R.mipmap.ic_man_select);
            }

            // The slots are left, top, right and bottom, so only the right side of the nickname
            // gets the icon, sized to the drawable's own bounds.
            name.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }

        // imgCode stays empty until onInviteQrcodeSuccess is called, so a capture taken before
        // then has no QR image in it.
        getPresenter().doInviteQrcode();
    }

    /**
     * Hides the buttons so they are left out of the image, then lays layCode out at its natural
     * size using UNSPECIFIED specs. It copies the drawing cache, shows the buttons again and
     * returns the recolored copy.
     */
    private Bitmap generatBitmap(LinearLayout layCode) {
        save.setVisibility(View.GONE);
        share.setVisibility(View.GONE);
        layCode.setDrawingCacheEnabled(true);
        layCode.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layCode.layout(0, 0, layCode.getMeasuredWidth(),
                layCode.getMeasuredHeight());

        layCode.buildDrawingCache();
        // The cache belongs to the view and is destroyed when caching is turned off on the next
        // line, so it has to be copied first.
        Bitmap bitmap = Bitmap.createBitmap(layCode.getDrawingCache());
        layCode.setDrawingCacheEnabled(false);
        save.setVisibility(View.VISIBLE);
        share.setVisibility(View.VISIBLE);
        return WxShareUtils.changeColor(bitmap);
    }

    @Override
    public void onInviteQrcodeSuccess(String fullUrl) {
        // Gson serializes type 1 together with fullUrl, so the QR code holds a JSON object rather
        // than the bare URL.
        CodeInfo codeInfo = new CodeInfo();
        codeInfo.type = 1;
        codeInfo.code = fullUrl;
        // The avatar's current drawing cache becomes the QR logo, so if the avatar has not
        // finished loading, the logo shows whatever header displays at this moment.
        header.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(header.getDrawingCache());
        header.setDrawingCacheEnabled(false);
        // The QR code is 800 by 800 pixels.
        codeBitmap = ZxingCodeUtils.createQRCodeBitmap(new Gson().toJson(codeInfo), 800, 800, bitmap);
        imgCode.setImageBitmap(codeBitmap);
    }

    // Renders the layout (without the buttons) into a bitmap after a short delay and hands it to the listener
    final void generatBitmap(LinearLayout layCode, BitmapUtil.OnBitmapGeneratListener listener) {
        // The progress dialog stays up through the delay and is dismissed at the end of the
        // runnable on both success and failure.
        showProgress("正在生成二维码图片");
        // The capture runs on the UI thread 500 ms later, through the view's message queue.
        layCode.postDelayed(() -> {
            save.setVisibility(View.GONE);
            share.setVisibility(View.GONE);
            layCode.setDrawingCacheEnabled(true);
            layCode.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            layCode.layout(0, 0, layCode.getMeasuredWidth(),
                    layCode.getMeasuredHeight());

            layCode.buildDrawingCache();
            Bitmap bitmap = Bitmap.createBitmap(layCode.getDrawingCache());
            layCode.setDrawingCacheEnabled(false);
            save.setVisibility(View.VISIBLE);
            share.setVisibility(View.VISIBLE);
            final Bitmap changeBitmap = WxShareUtils.changeColor(bitmap);
            // When changeColor returns null, a failure toast is shown and the listener is never
            // called.
            if (changeBitmap != null) {
                if (listener != null) {
                    listener.onGenerat(changeBitmap);
                }
            } else {
                toast("二维码图片生成失败");
            }
            dismissProgress();
        }, 500);
    }

    @OnClick({R.id.save, R.id.share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share:
                SharePopWindow shareWindow = new SharePopWindow(this);
                shareWindow.setOnMenuClickListener(new SharePopWindow.OnMenuClickListener() {
                    @Override
                    public void weChatClick() {
                        generatBitmap(layCode, bitmap -> WxShareUtils.imageShare(bitmap, 0));
                    }

                    @Override
                    public void mineClick() {
                        // Capture and upload start only inside the callback given to
                        // checkPermission for storage.
                        PermissionHelper.getInstance().checkPermission("STORAGE", "存储空间", () -> {
                            generatBitmap(layCode, bitmap -> {
                                // The bitmap is written twice; only the path returned by
                                // saveBitmap is used for the upload.
                                ZxingCodeUtils.saveBitmap2file(bitmap, MyCodeActivity.this);
                                String path = ZxingCodeUtils.saveBitmap(bitmap);

                                // Utils.getFileName(1, path) builds the upload name, and object in
                                // the success callback is used as the image URL.
                                OssServiceUtil.getInstance().asyncPutImage(Utils.getFileName(1, path), path, new OssServiceUtil.UploadCallback() {
                                    @Override
                                    public void uploadSuccess(String object, String localFile) {

                                        // Builds an image message of type 1 whose width and height
                                        // come from the captured bitmap.
                                        MessageInfo messageInfo = new MessageInfo();
                                        messageInfo.messageType = 1;
                                        messageInfo.image = new MessageInfo.ImageBean();
                                        messageInfo.image.imageUrl = object;
                                        messageInfo.image.width = bitmap.getWidth();
                                        messageInfo.image.height = bitmap.getHeight();
                                        // content is serialized from the image at this point; isQr
                                        // is set afterwards, only on the object that travels in
                                        // the intent.
                                        messageInfo.content = new Gson().toJson(messageInfo.image);
                                        messageInfo.image.isQr = true;

                                        Intent intent = new Intent(MyCodeActivity.this, ForwardActivity.class);
                                        intent.putExtra("type", 0);
                                        // Putting messageInfo in an extra requires MessageInfo to
                                        // be Parcelable or Serializable.
                                        intent.putExtra("messageinfo", messageInfo);
                                        startActivity(intent);
                                        dismiss();
                                        dismissProgress();
                                    }

                                    @Override
                                    public void uploadFail(String localFile) {
                                        // When the upload fails, a failure toast is shown and the
                                        // progress dialog is closed; no forward screen opens.
                                        toast("二维码图片生成失败");
                                        dismissProgress();
                                    }

                                    @Override
                                    public void progressCallback(int progress) {

                                    }
                                });
                            });
                        });
                    }
                });
                shareWindow.show(view, getWindow());
                break;
            case R.id.save:
                // Save writes the captured image to a file and does not upload it.
                PermissionHelper.getInstance().checkPermission("STORAGE", "存储空间", () -> {
                    generatBitmap(layCode, bitmap -> {
                        ZxingCodeUtils.saveBitmap2file(bitmap, MyCodeActivity.this);
                    });
                });
                break;
        }
    }
}
