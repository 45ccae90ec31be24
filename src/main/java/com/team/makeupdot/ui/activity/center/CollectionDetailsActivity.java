/*
 * Shows one saved collection record passed in through the launching Intent and offers a popup menu
 * to send, delete or save it. initWidget reads the record into the collection field and picks the
 * text view or the image view by its type. The menu callbacks later read that same field, so they
 * depend on initWidget having stored it. Sending sends type 0 to the goods share screen, and types
 * 1 and 2 to the forward screen as text or image messages. Deletion goes through the presenter,
 * and onRemoveCollectionSuccess then closes the screen.
 */
package com.team.makeupdot.ui.activity.center;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.CollectionDetailsContract;
import com.team.makeupdot.entity.GoodsDetailsEntity;
import com.team.makeupdot.entity.MessageInfo;
import com.team.makeupdot.entity.MyCollectionEntity;
import com.team.makeupdot.presenter.CollectionDetailsPresenter;
import com.team.makeupdot.ui.activity.chat.ForwardActivity;
import com.team.makeupdot.ui.activity.market.ShareGoodsActivity;
import com.team.makeupdot.ui.widget.CollectionMenuPopWindow;
import com.team.makeupdot.utils.ImageLoaderUtil;
import com.team.makeupdot.utils.PermissionHelper;
import com.team.makeupdot.utils.QRHelper;
import com.team.makeupdot.utils.ZxingCodeUtils;

import java.util.ArrayList;
import java.util.List;

public class CollectionDetailsActivity extends BaseActivity<CollectionDetailsPresenter> implements CollectionDetailsContract.ICollectionDetailsView {
    /**
     * Intent extra key under which the caller puts a serializable MyCollectionEntity.RecordsBean;
     * initWidget reads it back with the same key.
     */
    public static final String COLLECTION = "collection";
    @BindView(R.id.source_name)
    TextView sourceName;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.text)
    TextView text;
    /**
     * Record being shown, set once in initWidget and read by every menu action. Type 0, 1 and 2
     * select the goods, text and image paths; context holds the goods JSON, the text, or the image
     * location loaded by Glide.
     */
    MyCollectionEntity.RecordsBean collection;
    /**
     * Built fresh on each send click and handed to ForwardActivity as the "messageinfo" extra.
     */
    MessageInfo messageInfo;

    /**
     * @return 返回Presenter
     */
    @Override
    public CollectionDetailsPresenter initPresenter() {
        return new CollectionDetailsPresenter(this);
    }

    /**
     * 控件初始化
     */
    @Override
    public void initWidget() {
        super.initWidget();
        collection = (MyCollectionEntity.RecordsBean) getIntent().getSerializableExtra(COLLECTION);
        // If the extra is missing, a toast is shown and setup stops, leaving the views as the
        // layout defines them.
        if (collection == null) {
            toast("数据异常");
            return;
        }
        sourceName.setText(collection.name);
        time.setText(collection.createTime);

        // Only types 1 and 2 change visibility here; any other type leaves both views as the
        // layout defines them.
        switch (collection.type) {

            case 1:
                text.setVisibility(View.VISIBLE);
                image.setVisibility(View.GONE);
                text.setText(collection.context);
                break;
            case 2:
                // Glide loads asynchronously, showing the placeholder first and the error image if
                // loading fails; fitCenter scales the image to fit inside the view without
                // cropping.
                Glide.with(this).load(collection.context).
                        placeholder(ImageLoaderUtil.placeholderImg).
                        error(ImageLoaderUtil.errorImg).
                        fitCenter().
                        into(image);
                text.setVisibility(View.GONE);
                image.setVisibility(View.VISIBLE);
                break;
        }
    }

    @OnClick(R.id.menu)
    public void onViewClicked() {
        // A new popup and listener are built on every tap of the menu view.
        CollectionMenuPopWindow collectionMenuPopWindow = new CollectionMenuPopWindow(this);
        collectionMenuPopWindow.setOnMenuClickListener(new CollectionMenuPopWindow.OnMenuClickListener() {
            @Override
            public void sendClick() {
                messageInfo = new MessageInfo();
                switch (collection.type) {
                    case 0:
                        // Type 0 context is parsed as JSON into GoodsDetailsEntity and passed to
                        // ShareGoodsActivity under the key "goodsDeatils", so the receiver must
                        // read it with this exact spelling.
                        GoodsDetailsEntity entity = new Gson().fromJson(collection.context, GoodsDetailsEntity.class);
                        Intent intent = new Intent(CollectionDetailsActivity.this, ShareGoodsActivity.class);
                        intent.putExtra("goodsDeatils", entity);
                        startActivity(intent);



                        break;
                    case 1:
                        // messageType 0 marks a text message; the record's context becomes the
                        // text content.
                        messageInfo.messageType = 0;
                        MessageInfo.TextBean textBean = new MessageInfo.TextBean();
                        textBean.content = collection.context;
                        messageInfo.text = textBean;
                        Intent intent1 = new Intent(CollectionDetailsActivity.this, ForwardActivity.class);
                        intent1.putExtra("messageinfo", messageInfo);
                        intent1.putExtra("type", 1);
                        startActivity(intent1);
                        break;
                    case 2:
                        // messageType 1 marks an image message; the forward screen starts only
                        // once the bitmap has loaded, so width, height and the QR flag are filled
                        // in before it is sent.
                        messageInfo.messageType = 1;
                        MessageInfo.ImageBean imageBean = new MessageInfo.ImageBean();
                        // This progress dialog is dismissed in onResourceReady, just before the
                        // forward screen starts, or in onLoadFailed.
                        showProgress("正在获取图片");
                        Glide.with(CollectionDetailsActivity.this).asBitmap().load(collection.context).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                String qrStr;
                                // The loaded bitmap goes through ZxingCodeUtils.saveBitmap and
                                // BGAQRCodeUtil.getDecodeAbleBitmap before QRHelper reads it; a
                                // non-empty result sets isQr.
                                qrStr = QRHelper.getReult(BGAQRCodeUtil.getDecodeAbleBitmap(ZxingCodeUtils.saveBitmap(resource)));
                                imageBean.imageUrl = collection.context;
                                // The dimensions come from the bitmap Glide delivered, not from
                                // the ImageView on screen.
                                imageBean.width = resource.getWidth();
                                imageBean.height = resource.getHeight();
                                imageBean.isQr = !TextUtils.isEmpty(qrStr);
                                messageInfo.image = imageBean;
                                dismissProgress();
                                //jumpSelectFriend
                                Intent intent2 = new Intent(CollectionDetailsActivity.this, ForwardActivity.class);
                                intent2.putExtra("messageinfo", messageInfo);
                                // The type extra is 0 for image sends and 1 for text sends.
                                intent2.putExtra("type", 0);
                                startActivity(intent2);
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                dismissProgress();
                                toast("图片获取失败");
                            }
                        });
                        break;
                }

            }

            @Override
            public void deleteClick() {
                // The presenter takes a list of ids, so a single deletion is wrapped in a
                // one-element list; success arrives in onRemoveCollectionSuccess.
                List<String> ids = new ArrayList<>();
                ids.add(collection.id);
                getPresenter().doRemoveCollection(ids);
            }

            @Override
            public void saveClick() {
                // The save work sits in the callback given to the storage permission check, and
                // the image is fetched again from context instead of being read from the
                // ImageView.
                PermissionHelper.getInstance().checkPermission("STORAGE", "存储空间", () -> {
                    showProgress("正在保存图片");
                    Glide.with(CollectionDetailsActivity.this).asBitmap().load(collection.context).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                            ZxingCodeUtils.saveBitmap2file(resource, CollectionDetailsActivity.this);
                            dismissProgress();
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            dismissProgress();
                            toast("图片获取失败");
                        }
                    });
                });
            }
        });
        // The popup is anchored to sourceName; the boolean is true only for type 2 (image)
        // records.
        collectionMenuPopWindow.show(sourceName, getWindow(), collection.type == 2);

    }

    @Override
    public void onRemoveCollectionSuccess() {
        toast("删除成功");
        // Closes the screen after the presenter reports the record removed, so it is not shown
        // again.
        finish();
    }

    /**
     * 返回资源id
     *
     * @return 资源id
     */
    @Override
    public int getResId() {
        return R.layout.activity_collection_details;
    }
}
