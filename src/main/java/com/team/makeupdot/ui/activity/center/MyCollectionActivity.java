/*
 * Shows the user's saved collection items in a paged, pull-to-refresh list filtered by kind, and
 * opens, deletes or forwards them. When the intent carries a session, tapping an item forwards it
 * through a dialog for that session instead. The presenter does all loading and removal, and its
 * callbacks onGetMyBuyListSuccess, onRemoveCollectionSuccess and onFailure bring results back
 * here. The fields page and type are shared by every request: tab switches, refresh, resume and
 * batch delete reset page to 1 first, load-more increments it, and the success callback compares
 * the returned page with page to drop stale answers.
 */
package com.team.makeupdot.ui.activity.center;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.MyCollectionContract;
import com.team.makeupdot.entity.GoodsDetailsEntity;
import com.team.makeupdot.entity.MessageInfo;
import com.team.makeupdot.entity.MyCollectionEntity;
import com.team.makeupdot.entity.SessionInfo;
import com.team.makeupdot.presenter.MyCollectionPresenter;
import com.team.makeupdot.ui.activity.market.GoodsDetailsActivity;
import com.team.makeupdot.ui.adapter.MyCollectionAdapter;
import com.team.makeupdot.ui.widget.CollectionLongPopWindow;
import com.team.makeupdot.ui.widget.ForwardDialog;
import com.team.makeupdot.ui.widget.ShareGoodsDialog;
import com.team.makeupdot.utils.QRHelper;
import com.team.makeupdot.utils.ZxingCodeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyCollectionActivity extends BaseActivity<MyCollectionPresenter> implements MyCollectionContract.IMyCollectionView {

    @BindView(R.id.good_list)
    RecyclerView goodList;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.choice)
    TextView choice;
    @BindView(R.id.all_choice)
    TextView allChoice;
    @BindView(R.id.divider_all)
    View dividerAll;
    @BindView(R.id.divider_image)
    View dividerImage;
    @BindView(R.id.divider_text)
    View dividerText;
    @BindView(R.id.divider_goods)
    View dividerGoods;
    @BindView(R.id.lay_bottom)
    RelativeLayout layBottom;

    private MyCollectionAdapter adapter;
    /**
     * One-based page number of the most recent list request, compared with entity.current when the
     * answer arrives.
     */
    private int page = 1;
    /**
     * Kind filter sent with every list request: the empty string for all kinds, "0" goods, "1"
     * text and "2" image, as set by the tab clicks.
     */
    private String type = "";
    /**
     * Shared by single delete from the popup and batch delete; each path clears it before filling
     * it.
     */
    private List<String> ids = new ArrayList<>();

    /**
     * Rebuilt on every forward tap and posted when the dialog is confirmed.
     */
    private MessageInfo messageInfo;
    /**
     * Non-null only when the intent carries one, and that switches item taps from opening details
     * to forwarding.
     */
    private SessionInfo sessionInfo;

    @Override
    protected void onResume() {
        super.onResume();
        // The first page is refetched with the current filter each time the screen comes back to
        // the front.
        page = 1;
        getPresenter().doGetMyCollectionList(page, type);
    }

    @Override
    public int getResId() {
        return R.layout.activity_my_collection;
    }

    @Override
    public MyCollectionPresenter initPresenter() {
        return new MyCollectionPresenter(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();

        sessionInfo = (SessionInfo) getIntent().getSerializableExtra("sessionInfo");
        // In forward mode the multi-select toggle is hidden, so checkboxes never appear and every
        // tap forwards.
        if (sessionInfo != null) {
            choice.setVisibility(View.GONE);
        }

        goodList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyCollectionAdapter();
        goodList.setAdapter(adapter);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {

            // Taps are dispatched in this order: forward mode first, then multi-select toggles the
            // row's check, otherwise the row opens a details screen chosen by its type.
            if (sessionInfo != null) {
                showForwardDialog(adapter.getData().get(position));
            } else {
                if (adapter.isShowCheckBox()) {
                    adapter.getData().get(position).isCheck = !adapter.getData().get(position).isCheck;
                    adapter.notifyItemChanged(position);
                } else {
                    if (adapter.getData().get(position).type == 0) {
                        Intent intent = new Intent(this, GoodsDetailsActivity.class);
                        // Goods rows keep their id as text in targerId, so it must be numeric or
                        // parseInt throws NumberFormatException.
                        intent.putExtra("goodsId", Integer.parseInt(adapter.getData().get(position).targerId));
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, CollectionDetailsActivity.class);
                        // Every other kind passes the whole record, which requires RecordsBean to
                        // be Serializable for the cast to succeed.
                        intent.putExtra("collection", (Serializable) adapter.getData().get(position));
                        startActivity(intent);
                    }
                }
            }
        });

        adapter.setOnItemLongClickListener((quickAdapter, view, position) -> {

            CollectionLongPopWindow collectionLongPopWindow = new CollectionLongPopWindow(this, adapter.getData().get(position));
            // Measuring with zero specs (UNSPECIFIED) makes the content view report its natural
            // height before it is shown; without it the measured height is 0 and the offset below
            // would not lift the popup.
            collectionLongPopWindow.getContentView().measure(0, 0);
            collectionLongPopWindow.setHeight(collectionLongPopWindow.getContentView().getMeasuredHeight());

            collectionLongPopWindow.setOnMessageClickListener(messageId -> {
                // The popup deletes one message id and passes the row position, so the success
                // callback removes just that row without reloading.
                ids.clear();
                ids.add(messageId);
                getPresenter().doRemoveCollection(ids, position);
            });

            // Show the popup just above the pressed item
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // The popup's top is placed its own height above the item's top edge; an item at y 800
            // with a 120 pixel popup gives y 680.
            collectionLongPopWindow.showAtLocation(view, Gravity.TOP, location[0], location[1] - collectionLongPopWindow.getHeight());
            // Returning true consumes the long press so the item click does not also fire.
            return true;
        });

        refresh.setOnRefreshListener(refreshLayout -> {
            // A pull resets to the first page so the success callback replaces the list rather
            // than appending.
            page = 1;
            getPresenter().doGetMyCollectionList(page, type);
        });
        refresh.setOnLoadMoreListener(refreshLayout -> {
            // The page is advanced before the request; onFailure hands it to pageAfterFailure
            // afterwards.
            page++;
            getPresenter().doGetMyCollectionList(page, type);
        });

        // The empty view is set once; the adapter shows it whenever its data is empty.
        setEmpty();
    }

    private void showForwardDialog(MyCollectionEntity.RecordsBean item) {
        messageInfo = new MessageInfo();
        switch (item.type) {
            case 0:
                // A goods record's context holds JSON of the goods details, copied into a
                // GoodsBean with message type 7 and serialized again as the message content.
                GoodsDetailsEntity goodsDetails = new Gson().fromJson(item.context, GoodsDetailsEntity.class);

                messageInfo.messageType = 7;
                MessageInfo.GoodsBean goods = new MessageInfo.GoodsBean();
                goods.goodsId = goodsDetails.id;
                goods.imageUrl = goodsDetails.firstImg;
                goods.title = goodsDetails.goodsName;
                goods.price = goodsDetails.goodsPrice;
                messageInfo.goods = goods;
                messageInfo.content = new Gson().toJson(goods);

                ShareGoodsDialog shareGoodsDialog = new ShareGoodsDialog(this);
                shareGoodsDialog.setOnDialogClickListener(() -> {
                    // Confirming posts the built message on the default EventBus and closes this
                    // screen.
                    EventBus.getDefault().post(messageInfo);
                    finish();
                });
                shareGoodsDialog.show(sessionInfo, goodsDetails);
                break;
            case 1:
                // A text record's context is the plain text itself, sent as message type 0 with
                // the TextBean's JSON as content.
                messageInfo.messageType = 0;
                MessageInfo.TextBean textBean = new MessageInfo.TextBean();
                textBean.content = item.context;
                messageInfo.text = textBean;
                messageInfo.content = new Gson().toJson(textBean);

                ForwardDialog firstDialog = new ForwardDialog(this);
                firstDialog.setOnDialogClickListener(() -> {
                    EventBus.getDefault().post(messageInfo);
                    finish();
                });
                firstDialog.show(sessionInfo, messageInfo, 1);
                break;
            case 2:
                messageInfo.messageType = 1;
                // The local pins the instance built for this tap, because the bitmap arrives later
                // and another tap could replace messageInfo meanwhile.
                MessageInfo imageMessage = messageInfo;
                MessageInfo.ImageBean image = new MessageInfo.ImageBean();
                // An image record's context is the image URL; the forward dialog is built only
                // after Glide delivers the bitmap.
                Glide.with(this).asBitmap().load(item.context).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // Decode the image to find out whether it holds a QR code
                        String icon = QRHelper.getReult(BGAQRCodeUtil.getDecodeAbleBitmap(ZxingCodeUtils.saveBitmap(resource)));
                        // Width and height come from the decoded bitmap, and isQr is true exactly
                        // when the QR decode returned non-empty text.
                        image.imageUrl = item.context;
                        image.width = resource.getWidth();
                        image.height = resource.getHeight();
                        image.isQr = !TextUtils.isEmpty(icon);
                        imageMessage.image = image;
                        imageMessage.content = new Gson().toJson(image);

                        ForwardDialog forwardDialog = new ForwardDialog(MyCollectionActivity.this);
                        forwardDialog.setOnDialogClickListener(() -> {
                            EventBus.getDefault().post(imageMessage);
                            finish();
                        });
                        forwardDialog.show(sessionInfo, imageMessage, 0);
                    }
                });
                break;
            // Other types show no dialog, though messageInfo has already been replaced with an
            // empty message.
            default:
                break;
        }
    }

    private void setEmpty() {
        View view = getLayoutInflater().inflate(R.layout.layout_empty, null);
        // Match-parent size lets the empty layout fill the list area.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView img = view.findViewById(R.id.img);
        img.setBackgroundResource(R.mipmap.bg_empty_collection);
        TextView tip = view.findViewById(R.id.tip);
        tip.setText("暂无收藏");
        adapter.setEmptyView(view);
    }

    @Override
    public void onGetMyBuyListSuccess(MyCollectionEntity entity) {

        // A page other than the one asked for last is a late load-more from before page went back
        // to 1 (type switch, return to the screen, batch delete): end its spinner, keep the list.
        if (entity.current != page) {
            refresh.finishLoadMore();
            return;
        }
        // The first page replaces the adapter's data and ends the refresh spinner; later pages are
        // appended and end the load-more spinner.
        if (page == 1) {
            refresh.finishRefresh();
            adapter.setNewData(entity.records);
        } else {
            refresh.finishLoadMore();
            adapter.addData(entity.records);
        }

        // More data is offered only while total > page * size. For example, total 25 and size 10
        // gives no more data on page 3 (25 <= 30), and total 20 gives none on page 2 (20 <= 20).
        if (entity.total <= page * entity.size) {
            // True stops further load-more on the layout; false re-enables it, which matters after
            // a refresh following an exhausted list.
            refresh.setNoMoreData(true);
        } else {
            refresh.setNoMoreData(false);
        }
    }

    @Override
    public void onRemoveCollectionSuccess(int position) {

        // Position -1 marks a batch delete; any other value is the row the popup was opened on.
        if (position != -1) {
            adapter.remove(position);
        } else {
            page = 1;
            // After a batch delete the list reloads from the first page and multi-select mode is
            // left: toggle label, bottom bar, checkboxes and select-all label all return to their
            // defaults.
            getPresenter().doGetMyCollectionList(page, type);
            choice.setText("多选");
            layBottom.setVisibility(View.GONE);
            adapter.setShowCheckBox(false);
            allChoice.setText("全选");
        }
    }

    @OnClick({R.id.lay_all, R.id.lay_image, R.id.lay_text, R.id.lay_goods, R.id.choice, R.id.delete, R.id.all_choice})
    public void onViewClicked(View view) {
        // Each of the four tab cases shows only its own divider, resets page to 1 and reloads with
        // that tab's type code.
        switch (view.getId()) {
            case R.id.lay_all:

                dividerAll.setVisibility(View.VISIBLE);
                dividerImage.setVisibility(View.GONE);
                dividerText.setVisibility(View.GONE);
                dividerGoods.setVisibility(View.GONE);

                page = 1;
                type = "";
                getPresenter().doGetMyCollectionList(page, type);

                break;
            case R.id.lay_image:

                dividerAll.setVisibility(View.GONE);
                dividerImage.setVisibility(View.VISIBLE);
                dividerText.setVisibility(View.GONE);
                dividerGoods.setVisibility(View.GONE);

                page = 1;
                type = "2";
                getPresenter().doGetMyCollectionList(page, type);

                break;
            case R.id.lay_text:

                dividerAll.setVisibility(View.GONE);
                dividerImage.setVisibility(View.GONE);
                dividerText.setVisibility(View.VISIBLE);
                dividerGoods.setVisibility(View.GONE);

                page = 1;
                type = "1";
                getPresenter().doGetMyCollectionList(page, type);

                break;
            case R.id.lay_goods:

                dividerAll.setVisibility(View.GONE);
                dividerImage.setVisibility(View.GONE);
                dividerText.setVisibility(View.GONE);
                dividerGoods.setVisibility(View.VISIBLE);

                page = 1;
                type = "0";
                getPresenter().doGetMyCollectionList(page, type);

                break;
            case R.id.choice:

                // With an empty list, multi-select is refused with a toast.
                if (adapter.getData().size() == 0) {
                    toast("暂无收藏");
                    return;
                }
                // The bottom bar's visibility is the multi-select state; leaving clears every
                // check so re-entering starts with nothing selected.
                if (layBottom.getVisibility() == View.VISIBLE) {
                    choice.setText("多选");
                    layBottom.setVisibility(View.GONE);
                    adapter.setShowCheckBox(false);
                    allChoice.setText("全选");
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        adapter.getData().get(i).isCheck = false;
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    choice.setText("取消");
                    layBottom.setVisibility(View.VISIBLE);
                    adapter.setShowCheckBox(true);
                }
                break;
            case R.id.all_choice:
                // The select-all label text doubles as its toggle state, so each place that leaves
                // multi-select sets it back to the select-all label.
                if (allChoice.getText().toString().equals("全选")) {
                    allChoice.setText("取消全选");
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        adapter.getData().get(i).isCheck = true;
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    allChoice.setText("全选");
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        adapter.getData().get(i).isCheck = false;
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.delete:

                ids.clear();
                // Collects the record ids of checked rows; with rows 0 and 2 checked, ids holds
                // those two records' ids in list order.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if (adapter.getData().get(i).isCheck) {
                        ids.add(adapter.getData().get(i).id);
                    }
                }
                if (ids.size() == 0) {
                    toast("请选择需要删除的收藏");
                    return;
                }

                // Passing -1 makes the success callback reload the list instead of removing a
                // single row.
                getPresenter().doRemoveCollection(ids, -1);

                break;
        }
    }

    @Override
    public void onFailure(String msg, int code) {
        super.onFailure(msg, code);
        // The page returned by pageAfterFailure for this refresh layout becomes the page used by
        // the next request.
        page = pageAfterFailure(refresh, page);
    }
}
