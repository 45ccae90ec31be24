/*
 * Pages the buyer's orders through MyBuyPresenter: pull-to-refresh and load-more set the page
 * field and request that page, and onGetMyBuyListSuccess reads the same field to choose between
 * replacing and appending rows. Row actions are confirmed in a TipDialog before the presenter is
 * called; their success callbacks either remove one row or refresh from page 1. Contacting the
 * seller takes two steps: the presenter reports whether the seller is a friend, and the answer
 * picks between a chat and the seller's profile. On failure the page counter goes through
 * pageAfterFailure.
 */
package com.team.makeupdot.ui.activity.center;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.MyBuyContract;
import com.team.makeupdot.entity.MyBuyEntity;
import com.team.makeupdot.entity.SessionInfo;
import com.team.makeupdot.presenter.MyBuyPresenter;
import com.team.makeupdot.ui.activity.chat.ChatActivity;
import com.team.makeupdot.ui.activity.chat.DetailedInfoActivity;
import com.team.makeupdot.ui.adapter.MyBuyAdapter;
import com.team.makeupdot.ui.widget.TipDialog;
import com.team.makeupdot.utils.DoubleClickUtils;
import com.team.makeupdot.utils.LiteOrmDBUtil;
import com.team.makeupdot.utils.config.LocalConfig;

/**
 * [我买到的] The user's purchase orders, paged, with the buyer's actions per row: refund before
 * delivery, after-sales and receipt confirmation after delivery, delete once closed, contact the
 * seller. A row opens the order details; its refund tip opens the refund details.
 */
public class MyBuyActivity extends BaseActivity<MyBuyPresenter> implements MyBuyContract.IMyBuyView {

    private RecyclerView goodList;
    private SmartRefreshLayout refresh;
    private MyBuyAdapter adapter;
    /**
     * 1-based page number shared by both refresh listeners and the success callback, so a reply is
     * treated as belonging to the page last requested.
     */
    private int page = 1;

    @Override
    public MyBuyPresenter initPresenter() {
        return new MyBuyPresenter(this);
    }

    @Override
    public int getResId() {
        return R.layout.activity_my_buy;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        findViewById(R.id.back).setOnClickListener(v -> finish());
        goodList = findViewById(R.id.good_list);
        refresh = findViewById(R.id.refresh);
        goodList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyBuyAdapter();
        goodList.setAdapter(adapter);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Drops repeated taps so one press does not open two dialogs or screens.
            if (DoubleClickUtils.isDouble()) {
                return;
            }
            MyBuyEntity.RecordsBean item = this.adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.tip:
                    Intent intent = new Intent(MyBuyActivity.this, SaleDetailsActivity.class);
                    intent.putExtra("orderNo", item.orderNo);
                    startActivity(intent);
                    break;
                case R.id.contact:
                    // The row goes along with the friend check so the callback gets the seller's
                    // name and avatar back with the answer.
                    getPresenter().isFriend(item.sellerId, item);
                    break;
                case R.id.refund:
                    TipDialog refundDialog = new TipDialog(this);
                    refundDialog.setOnDialogClickListener(() -> getPresenter().doApplyRefund(item.orderNo));
                    refundDialog.show("提示", "确定要申请退款吗？", "取消", "确定");
                    break;
                case R.id.after_sales:
                    TipDialog afterSalesDialog = new TipDialog(this);
                    // After-sales sends the same refund request as the refund button; only the
                    // dialog wording differs.
                    afterSalesDialog.setOnDialogClickListener(() -> getPresenter().doApplyRefund(item.orderNo));
                    afterSalesDialog.show("提示", "确定要申请售后吗？", "取消", "确定");
                    break;
                case R.id.sure:
                    TipDialog sureDialog = new TipDialog(this);
                    sureDialog.setOnDialogClickListener(() -> getPresenter().doConfirmReceipt(item.orderNo));
                    sureDialog.show("提示", "确认已收到商品吗？", "取消", "确定");
                    break;
                case R.id.delete:
                    TipDialog deleteDialog = new TipDialog(this);
                    // Deletes by the order id inside orderGoods, not by orderNo, and carries the
                    // position captured at tap time so onDeleteOrderSuccess can drop that row
                    // without reloading.
                    deleteDialog.setOnDialogClickListener(() -> getPresenter().doDeleteOrder(item.orderGoods.orderId, position));
                    deleteDialog.show("提示", "确定要删除该订单吗？", "取消", "确定");
                    break;
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(MyBuyActivity.this, OrderDetailsActivity.class);
            intent.putExtra("orderNo", this.adapter.getData().get(position).orderNo);
            startActivity(intent);
        });
        refresh.setOnRefreshListener(refreshLayout -> {
            // Restarting at page 1 makes the reply replace the list instead of appending.
            page = 1;
            getPresenter().doGetMyBuyList(page);
        });
        refresh.setOnLoadMoreListener(refreshLayout -> {
            // Incremented before the request is sent; onFailure hands the raised value to
            // pageAfterFailure.
            page++;
            getPresenter().doGetMyBuyList(page);
        });
        setEmpty();
    }

    private void setEmpty() {
        View empty = getLayoutInflater().inflate(R.layout.layout_empty, null);
        empty.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView imageView = empty.findViewById(R.id.img);
        imageView.setBackgroundResource(R.mipmap.bg_empty_order);
        TextView tip = empty.findViewById(R.id.tip);
        tip.setText("暂无相关订单");
        adapter.setEmptyView(empty);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 on every return, so changes made in the detail screens show.
        refresh.autoRefresh();
    }

    @Override
    public void onGetMyBuyListSuccess(MyBuyEntity entity) {
        // Page 1 means a refresh, so the refresh animation ends and the rows are replaced; any
        // later page ends load-more and appends.
        if (page == 1) {
            refresh.finishRefresh();
            adapter.setNewData(entity.records);
        } else {
            refresh.finishLoadMore();
            adapter.addData(entity.records);
        }
        // Stops load-more once the rows covered reach the total: with total 23 and size 10, page 2
        // gives 23 <= 20, false, so more can load; page 3 gives 23 <= 30, true, and it stops.
        refresh.setNoMoreData(entity.total <= page * entity.size);
    }

    @Override
    public void onDeleteOrderSuccess(int position) {
        toast("删除订单成功");
        // Removes only that row locally; page and the counts used by setNoMoreData stay as they
        // were.
        adapter.remove(position);
    }

    @Override
    public void onApplyRefundSuccess() {
        toast("申请成功，请等待卖家处理");
        // Refreshes from page 1 so the row shows its new refund state and buttons.
        refresh.autoRefresh();
    }

    @Override
    public void onConfirmReceiptSuccess() {
        toast("确认收货成功");
        refresh.autoRefresh();
    }

    @Override
    public void onIsFriendSuccess(boolean isFriend, MyBuyEntity.RecordsBean entity) {
        if (isFriend) {
            // Reuses the single chat with the seller, creating it from the order's seller fields
            // when none is stored yet.
            SessionInfo sessionInfo = LiteOrmDBUtil.getInstance().getSessionInfo(entity.sellerId, SessionInfo.SINGLE);
            if (sessionInfo == null) {
                sessionInfo = new SessionInfo();
                sessionInfo.toId = entity.sellerId;
                sessionInfo.header = entity.sellerHeadImg;
                sessionInfo.name = entity.sellerNickName;
                sessionInfo.sessionType = SessionInfo.SINGLE;
                sessionInfo.latelyTime = System.currentTimeMillis();
                // Stamps the new session with the logged-in user's id before storing it.
                sessionInfo.userId = LocalConfig.getInstance().getUserInfo().id;
                LiteOrmDBUtil.getInstance().insert(sessionInfo);
            }
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("sessionInfo", sessionInfo);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, DetailedInfoActivity.class);
            intent.putExtra("firendId", entity.sellerId);
            intent.putExtra("addType", "market");
            startActivity(intent);
        }
    }

    @Override
    public void onFailure(String msg, int code) {
        super.onFailure(msg, code);
        // The base-class helper gets the refresh layout and the current page, and its result
        // replaces page, so the next load-more or refresh continues from the value it returns.
        page = pageAfterFailure(refresh, page);
    }
}
