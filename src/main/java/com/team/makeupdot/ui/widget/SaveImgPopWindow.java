/*
 * Bottom sheet for an image in a chat message, offering forward, collect and save, plus a code
 * action when the image holds a QR code. show loads the full image with caching off, dims the host
 * window and shows the sheet. When the bitmap arrives it is written to a file and decoded, and the
 * code entry appears only if decoding produced text. The code action parses that text as a JSON
 * CodeInfo and routes by its type to joining a group, a network user search or goods details.
 * dismiss restores the window and releases the view bindings.
 */
package com.team.makeupdot.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.team.makeupdot.R;
import com.team.makeupdot.base.MApplication;
import com.team.makeupdot.entity.AddFriendEntity;
import com.team.makeupdot.entity.CodeInfo;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.MessageInfo;
import com.team.makeupdot.http.HttpProxy;
import com.team.makeupdot.model.AddFriendModel;
import com.team.makeupdot.ui.activity.chat.AddGroupActivity;
import com.team.makeupdot.ui.activity.chat.DetailedInfoActivity;
import com.team.makeupdot.ui.activity.chat.ForwardActivity;
import com.team.makeupdot.ui.activity.chat.SearchDetailsActivity;
import com.team.makeupdot.ui.activity.market.GoodsDetailsActivity;
import com.team.makeupdot.utils.QRHelper;
import com.team.makeupdot.utils.ZxingCodeUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SaveImgPopWindow extends PopupWindow {
    /**
     * Shown or hidden once the QR decode finishes; until then it keeps the layout's visibility.
     */
    @BindView(R.id.code)
    TextView code;
    private Context context;
    private Window window;
    /**
     * Decoded QR text; it stays null until a decode has run and is null or empty when no code was
     * found.
     */
    private String qrResult;
    private Unbinder unbinder;
    private MessageInfo messageInfo;
    private OnMenuClickListener onMenuClickListener;

    public SaveImgPopWindow(Context context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_save_img, null);
        setContentView(view);
        // The views are bound only here, and dismiss unbinds them.
        unbinder = ButterKnife.bind(this, view);

        setWidth(-1);
        // Full width and content height, shown at the bottom using the pop_anim_style animation.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);
        setAnimationStyle(R.style.pop_anim_style);
    }

    public void show(View parent, Window window, final MessageInfo messageInfo) {
        this.messageInfo = messageInfo;
        // Cuts the URL at the "?x-oss-process=image" marker so the unprocessed image is loaded;
        // for example, "a.jpg?x-oss-process=image/resize" becomes "a.jpg", and a URL without the
        // marker is used whole.
        String imgUrl = messageInfo.image.imageUrl.split("\\?x-oss-process=image")[0];
        // Memory and disk caches are both skipped, so each show fetches the image anew.
        Glide.with(context).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).load(imgUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // The load can finish after the sheet is dismissed; the result is then ignored and
                // the bound view is left untouched.
                if (!isShowing()) {
                    return;
                }
                // The decoder reads from a path, so the bitmap is written out first.
                String path = ZxingCodeUtils.saveBitmap(resource);
                qrResult = QRHelper.getReult(BGAQRCodeUtil.getDecodeAbleBitmap(path));
                // Writes the result onto the MessageInfo passed in by the caller, not onto a copy
                // held here.
                messageInfo.image.isQr = !TextUtils.isEmpty(qrResult);
                code.setVisibility(TextUtils.isEmpty(qrResult) ? View.GONE : View.VISIBLE);
            }
        });
        this.window = window;
        // Dims the host window to alpha 0.6; dismiss restores alpha 1 and clears the dim flag.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.6f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @OnClick({R.id.forward, R.id.cancel, R.id.collection, R.id.save, R.id.code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.forward:
                Intent intent = new Intent(context, ForwardActivity.class);
                intent.putExtra("type", 0);
                // The message is sent to the forward screen under the key messageinfo, with type
                // 0.
                intent.putExtra("messageinfo", messageInfo);
                context.startActivity(intent);
                dismiss();
                break;
            case R.id.cancel:
                dismiss();
                break;
            //收藏
            case R.id.collection:
                if (onMenuClickListener != null) {
                    onMenuClickListener.collectionClick();
                }
                dismiss();
                break;
            //下载
            case R.id.save:
                if (onMenuClickListener != null) {
                    onMenuClickListener.saveClick();
                }
                dismiss();
                break;
            case R.id.code:
                // Malformed JSON makes fromJson throw, which is caught here, and Gson returns null
                // for a null or empty string, so every such case ends at the invalid-content
                // toast.
                CodeInfo info = null;
                try {
                    info = new Gson().fromJson(qrResult, CodeInfo.class);
                } catch (Exception e) {
                }
                if (info == null) {
                    Toast.makeText(MApplication.context, "无效的二维码内容", Toast.LENGTH_SHORT).show();
                    // Returns without dismissing, so the sheet stays open after the toast.
                    return;
                }
                // Type 0 opens the group join screen, 1 searches for a user, and 2 opens goods
                // details, whose code must parse as an int, else the invalid-content toast shows.
                switch (info.type) {
                    case 0:
                        Intent addGroupIntent = new Intent(context, AddGroupActivity.class);
                        addGroupIntent.putExtra("code", info.code);
                        context.startActivity(addGroupIntent);
                        break;
                    case 1:
                        // The search runs asynchronously, and the sheet is dismissed below without
                        // waiting for the reply.
                        searchFriend(info.code);
                        break;
                    case 2:
                        int goodsId;
                        try {
                            // For example, code "105" opens goods 105, while "abc" shows the toast
                            // and the sheet still dismisses.
                            goodsId = Integer.parseInt(info.code);
                        } catch (NumberFormatException e) {
                            Toast.makeText(MApplication.context, "无效的二维码内容", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        Intent detailsIntent = new Intent(context, GoodsDetailsActivity.class);
                        detailsIntent.putExtra("goodsId", goodsId);
                        context.startActivity(detailsIntent);
                        break;
                    default:
                        Toast.makeText(MApplication.context, "无效的二维码内容", Toast.LENGTH_SHORT).show();
                        break;
                }
                dismiss();
                break;
        }
    }

    /**
     * Looks up a user by QR code on an io thread and handles the reply on the main thread. Errors
     * show a short failure toast.
     */
    private void searchFriend(String qr) {
        // Creates the service from the shared Retrofit instance on each call.
        AddFriendModel friendModel = HttpProxy.getInstance().getRetrofit().create(AddFriendModel.class);
        friendModel.doSearchFriend(qr, "qr").subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpDataEntity<AddFriendEntity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(MApplication.context, "查询失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(HttpDataEntity<AddFriendEntity> httpDataEntity) {
                        // A null reply and a null data field both show the same not-found toast.
                        if (httpDataEntity == null) {
                            Toast.makeText(MApplication.context, "未查询到用户信息或用户无法通过扫码添加", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Status 0 is handled as success; any other status shows the message text
                        // from the reply.
                        if (httpDataEntity.status == 0) {
                            if (httpDataEntity.data == null) {
                                Toast.makeText(MApplication.context, "未查询到用户信息或用户无法通过扫码添加", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // A non-empty friendId opens the detail screen with the user's id
                            // parsed as a long under the key firendId; otherwise the search
                            // details screen receives the whole entity with addType "qr".
                            if (!TextUtils.isEmpty(httpDataEntity.data.friendId)) {
                                Intent intent = new Intent(context, DetailedInfoActivity.class);
                                intent.putExtra("firendId", Long.parseLong(httpDataEntity.data.id));
                                context.startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, SearchDetailsActivity.class);
                                intent.putExtra("addType", "qr");
                                intent.putExtra("userInfo", httpDataEntity.data);
                                context.startActivity(intent);
                            }
                        } else {
                            Toast.makeText(MApplication.context, httpDataEntity.message, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    @Override
    public void dismiss() {
        // Undoes show's dimming on the window it saved, then releases the view bindings made in
        // the constructor.
        super.dismiss();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1f;
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);
        unbinder.unbind();
    }

    /**
     * Both callbacks carry no data and run before the sheet is dismissed.
     */
    public interface OnMenuClickListener {
        void collectionClick();

        void saveClick();
    }
}
