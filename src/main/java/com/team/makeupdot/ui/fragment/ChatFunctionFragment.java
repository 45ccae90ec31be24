/*
 * Shows the chat's "more" panel as a four-column grid of action items, rebuilt each time the
 * presenter reports the server's feature switches. The list depends on the session: toId -1 gets a
 * fixed short set, group sessions depend on the group red-packet switch and an optional listener,
 * and personal sessions depend on the personal red-packet and transfer switches. Taps either start
 * other screens, post EventBus messages, or open the picture selector. Picked images come back
 * through onActivityResult and are sent as upload events one at a time. The fragment registers
 * with EventBus in initWidget and unregisters in onDestroy, so an UpdateMenuEvent can refresh the
 * menu at any point between those calls.
 */
package com.team.makeupdot.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseFragment;
import com.team.makeupdot.contract.ChatFunctionContract;
import com.team.makeupdot.entity.ChatMenuEntity;
import com.team.makeupdot.entity.ChatSwitchEntity;
import com.team.makeupdot.entity.MessageInfo;
import com.team.makeupdot.entity.SessionInfo;
import com.team.makeupdot.event.SendUploadMessageEvent;
import com.team.makeupdot.event.UpdateMenuEvent;
import com.team.makeupdot.presenter.ChatFunctionPresenter;
import com.team.makeupdot.ui.activity.center.MyCollectionActivity;
import com.team.makeupdot.ui.activity.chat.ChoiceCardActivity;
import com.team.makeupdot.ui.activity.chat.ChoiceGoodsActivity;
import com.team.makeupdot.ui.activity.chat.TransferActivity;
import com.team.makeupdot.ui.adapter.ChatMenuAdapter;
import com.team.makeupdot.utils.GlideEngine;
import com.team.makeupdot.utils.PermissionHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatFunctionFragment extends BaseFragment<ChatFunctionPresenter>
        implements ChatFunctionContract.IChatFunctionView {
    @BindView(R.id.menu_list)
    RecyclerView menuList;

    private OnItemClickListener onItemClickListener;
    private ChatMenuAdapter menuAdapter;
    private List<ChatMenuEntity> menuEntities = new ArrayList<>();
    /**
     * Set only when a group session's menu includes the poke item; the personal branch builds a
     * local item of the same name and leaves this field unchanged.
     */
    private ChatMenuEntity remind;
    /**
     * Set through showTwist; while null, group menus always include the poke item.
     */
    private OnGetSwitchSuccessListener listener;
    private SessionInfo sessionInfo;

    @Override
    public int getResId() {
        // The fragment must be created with a "sessionInfo" argument; the menu builder and the
        // transfer and collection actions all read it.
        sessionInfo = (SessionInfo) getArguments().getSerializable("sessionInfo");
        return R.layout.fragment_chat_function;
    }

    @Override
    public ChatFunctionPresenter initPresenter() {
        return new ChatFunctionPresenter(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Paired with the unregister call in onDestroy; it lets UpdateMenuEvent trigger a menu
        // refresh.
        EventBus.getDefault().register(this);
        menuList.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        menuAdapter = new ChatMenuAdapter();
        menuList.setAdapter(menuAdapter);

        menuList.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed on the first call, so the adapter is given the list's measured
                        // height only once, after layout has produced a real value.
                        menuList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        menuAdapter.setHeight(menuList.getHeight());
                    }
                });
        menuAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Fires for every tap before the action itself, so the host can react to any menu use,
            // such as closing the panel.
            if (onItemClickListener != null) onItemClickListener.onClick();
            switch (menuAdapter.getData().get(position).chatMenu) {
                case PHOTO:
                    // The gallery allows one to nine images; it shares request code 188 with the
                    // camera, so onActivityResult treats both sources the same way.
                    PermissionHelper.getInstance()
                            .checkPermission("STORAGE", "存储空间",
                                    () -> PictureSelector.create(this)
                                            .openGallery(PictureMimeType.ofImage())
                                            .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                                            .maxSelectNum(9)// 最大图片选择数量 int
                                            .minSelectNum(1)// 最小选择数量 int
                                            .imageSpanCount(4)// 每行显示个数 int
                                            .selectionMode(2)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                                            .previewImage(true)// 是否可预览图片 true or false
                                            .isCamera(false)// 是否显示拍照按钮 true or false
                                            .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                                            .enableCrop(false)// 是否裁剪 true or false
                                            .compress(true)// 是否压缩 true or false
                                            .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                                            .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                                            .rotateEnabled(false)
                                            .forResult(188));
                    break;
                case PHOTOGRAPH:
                    // Both camera and storage permission are requested before the camera opens.
                    PermissionHelper.getInstance()
                            .checkPermissions(true, "拍摄",
                                    () -> PictureSelector.create(this)
                                            .openCamera(PictureMimeType.ofImage())
                                            .compress(true)
                                            .forResult(188), new PermissionHelper.Permission("相机", "CAMERA"),
                                    new PermissionHelper.Permission("存储空间", "STORAGE"));
                    break;
                case REDPACKET:
                    // Red packets are left entirely to the host; nothing opens here.
                    if (onItemClickListener != null) onItemClickListener.onRedClick();
                    break;
                case TRANSFER:
                    Intent intent = new Intent(getActivity(), TransferActivity.class);
                    intent.putExtra("sessionInfo", sessionInfo);
                    startActivity(intent);
                    break;
                case CARD:
                    Intent card = new Intent(getActivity(), ChoiceCardActivity.class);
                    startActivity(card);
                    break;
                case GOODS:
                    Intent goods = new Intent(getActivity(), ChoiceGoodsActivity.class);
                    startActivity(goods);
                    break;
                case REMIND:
                    MessageInfo messageInfo = new MessageInfo();
                    // The posted message carries only type 11; the subscribers that handle it
                    // decide what a poke does.
                    messageInfo.messageType = 11;
                    EventBus.getDefault().post(messageInfo);
                    break;
                case COLLECTION:
                    Intent myCollection = new Intent(getContext(), MyCollectionActivity.class);
                    myCollection.putExtra("sessionInfo", sessionInfo);
                    startActivity(myCollection);
                    break;
            }
        });
        // The menu is filled only by onGetSwitchSuccess, so the grid stays empty until the
        // presenter reports success.
        getPresenter().getSwitch();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick sends nothing.
        if (resultCode != Activity.RESULT_OK)
            return;

        if (requestCode == 188) {
            List<LocalMedia> pictureList = PictureSelector.obtainMultipleResult(data);
            for (int i = 0; i < pictureList.size(); i++) {
                String path;
                // Takes the compressed file first, then the cropped one, then the original path.
                if (pictureList.get(i).isCompressed()) {
                    path = pictureList.get(i).getCompressPath();
                } else if (pictureList.get(i).isCut()) {
                    path = pictureList.get(i).getCutPath();
                } else {
                    path = pictureList.get(i).getPath();
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decoding reads the image size into options; if decoding fails, outWidth and
                // outHeight are -1 and are sent that way.
                BitmapFactory.decodeFile(path, options);
                MessageInfo imageInfo = new MessageInfo();
                imageInfo.messageType = 1;
                MessageInfo.ImageBean imageBean = new MessageInfo.ImageBean();
                imageBean.imageUrl = path;
                imageBean.width = options.outWidth;
                imageBean.height = options.outHeight;
                imageInfo.image = imageBean;
                // The content is the image bean as JSON, so the message carries the path and size
                // both as fields and as text.
                imageInfo.content = new Gson().toJson(imageBean);
                EventBus.getDefault().post(new SendUploadMessageEvent(imageInfo, imageInfo.messageType));
                try {
                    // Waits 100 ms after each posted image, on the thread running this callback,
                    // so nine images take about 0.9 s in total.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEventBus(UpdateMenuEvent event) {
        if (getPresenter() != null)
            getPresenter().getSwitch();
    }

    /**
     * The listener is stored before the refresh, so the next rebuild already asks it whether group
     * menus keep the poke item.
     */
    public void showTwist(OnGetSwitchSuccessListener listener) {
        this.listener = listener;
        if (getPresenter() != null)
            getPresenter().getSwitch();
    }

    @Override
    public void onGetSwitchSuccess(ChatSwitchEntity entity) {
        // The list is rebuilt from scratch, so repeated refreshes never add duplicate items.
        menuEntities.clear();
        ChatMenuEntity photo = new ChatMenuEntity();
        photo.chatMenu = ChatMenuEntity.ChatMenu.PHOTO;
        photo.header = R.mipmap.icon_chat_photo;
        photo.title = "相册";
        menuEntities.add(photo);

        ChatMenuEntity photograph = new ChatMenuEntity();
        photograph.chatMenu = ChatMenuEntity.ChatMenu.PHOTOGRAPH;
        photograph.header = R.mipmap.icon_chat_photograph;
        photograph.title = "拍摄";
        menuEntities.add(photograph);

        // toId -1 yields photo, shoot, goods, card and collection: five items, no matter what the
        // switches say.
        if (sessionInfo.toId == -1) {
            ChatMenuEntity goods = new ChatMenuEntity();
            goods.chatMenu = ChatMenuEntity.ChatMenu.GOODS;
            goods.header = R.mipmap.icon_chat_goods;
            goods.title = "宝贝";
            menuEntities.add(goods);

            ChatMenuEntity card = new ChatMenuEntity();
            card.chatMenu = ChatMenuEntity.ChatMenu.CARD;
            card.header = R.mipmap.icon_chat_card;
            card.title = "名片";
            menuEntities.add(card);
        } else if (sessionInfo.sessionType == SessionInfo.GROUP) {//群组
            if (entity.groupRed) {
                ChatMenuEntity redPacket = new ChatMenuEntity();
                redPacket.chatMenu = ChatMenuEntity.ChatMenu.REDPACKET;
                redPacket.header = R.mipmap.icon_chat_red;
                redPacket.title = "红包";
                menuEntities.add(redPacket);
            }

            ChatMenuEntity goods = new ChatMenuEntity();
            goods.chatMenu = ChatMenuEntity.ChatMenu.GOODS;
            goods.header = R.mipmap.icon_chat_goods;
            goods.title = "宝贝";
            menuEntities.add(goods);

            // A null listener counts as yes; otherwise onTwistOpen decides whether the poke item
            // is added.
            if (listener == null || listener.onTwistOpen()) {
                remind = new ChatMenuEntity();
                remind.chatMenu = ChatMenuEntity.ChatMenu.REMIND;
                remind.header = R.mipmap.icon_chat_remind;
                remind.title = "戳一戳";
                menuEntities.add(remind);
            }

        } else {//个人
            // With every switch on, a personal chat gets eight items, which fill two rows of the
            // four-column grid.
            if (entity.personalRed) {
                ChatMenuEntity redPacket = new ChatMenuEntity();
                redPacket.chatMenu = ChatMenuEntity.ChatMenu.REDPACKET;
                redPacket.header = R.mipmap.icon_chat_red;
                redPacket.title = "红包";
                menuEntities.add(redPacket);
            }

            if (entity.personalTransfer) {
                ChatMenuEntity transfer = new ChatMenuEntity();
                transfer.chatMenu = ChatMenuEntity.ChatMenu.TRANSFER;
                transfer.header = R.mipmap.icon_chat_transfer;
                transfer.title = "转账";
                menuEntities.add(transfer);
            }

            ChatMenuEntity remind = new ChatMenuEntity();
            remind.chatMenu = ChatMenuEntity.ChatMenu.REMIND;
            remind.header = R.mipmap.icon_chat_remind;
            remind.title = "戳一戳";
            menuEntities.add(remind);

            ChatMenuEntity goods = new ChatMenuEntity();
            goods.chatMenu = ChatMenuEntity.ChatMenu.GOODS;
            goods.header = R.mipmap.icon_chat_goods;
            goods.title = "宝贝";
            menuEntities.add(goods);

            ChatMenuEntity card = new ChatMenuEntity();
            card.chatMenu = ChatMenuEntity.ChatMenu.CARD;
            card.header = R.mipmap.icon_chat_card;
            card.title = "名片";
            menuEntities.add(card);
        }

        // Collection is added last in every branch, so it always ends the grid.
        ChatMenuEntity collection = new ChatMenuEntity();
        collection.chatMenu = ChatMenuEntity.ChatMenu.COLLECTION;
        collection.header = R.mipmap.icon_chat_collection;
        collection.title = "收藏";
        menuEntities.add(collection);

        menuAdapter.setNewData(menuEntities);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears the picture selector's cache folder, which removes the compressed copies made for
        // earlier picks.
        PictureFileUtils.deleteAllCacheDirFile(Objects.requireNonNull(getActivity()));
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick();

        /**
         * Called only for the red-packet item, after onClick.
         */
        void onRedClick();
    }

    public interface OnGetSwitchSuccessListener {
        /**
         * Returning false drops the poke item from group menus on the next rebuild.
         */
        boolean onTwistOpen();
    }
}
