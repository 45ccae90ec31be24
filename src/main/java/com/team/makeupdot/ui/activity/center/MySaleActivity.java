/*
 * Lists the user's sale orders page by page and turns each row's buttons into navigation or
 * presenter requests. Buttons open the sale, delivery or order detail screens, confirm deletion or
 * refund approval in a dialog, or contact the buyer. The 1-based page counter is the only list
 * state. Refresh, load-more and the first load set it and call doGetMySaleList, and
 * onGetMySaleListSuccess replaces or appends rows based on it. Contacting a buyer first asks the
 * presenter whether they are a friend; onIsFriendSuccess then opens a chat session or the buyer's
 * profile.
 */
package com.team.makeupdot.ui.activity.center;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.MySaleContract;
import com.team.makeupdot.entity.MySaleEntity;
import com.team.makeupdot.entity.SessionInfo;
import com.team.makeupdot.presenter.MySalePresenter;
import com.team.makeupdot.ui.activity.chat.ChatActivity;
import com.team.makeupdot.ui.activity.chat.DetailedInfoActivity;
import com.team.makeupdot.ui.adapter.MySaleAdapter;
import com.team.makeupdot.ui.widget.TipDialog;
import com.team.makeupdot.utils.DoubleClickUtils;
import com.team.makeupdot.utils.LiteOrmDBUtil;
import com.team.makeupdot.utils.config.LocalConfig;

public class MySaleActivity extends BaseActivity<MySalePresenter> implements MySaleContract.IMySaleView{

    @BindView(R.id.good_list)
    RecyclerView goodList;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private MySaleAdapter adapter;
    /**
     * 1-based page of the last list request. A value of 1 replaces the rows and higher values
     * append.
     */
    private int page = 1;

    @Override
    public MySalePresenter initPresenter() {
        return new MySalePresenter(this);
    }

    @Override
    public int getResId() {
        return R.layout.activity_my_sale;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        goodList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MySaleAdapter();
        goodList.setAdapter(adapter);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Every row button returns early when DoubleClickUtils.isDouble() is true. Plain row
            // taps below have no such check.
            if (DoubleClickUtils.isDouble()){
                return;
            }
            switch (view.getId()){
                // The tip label and both handle buttons share one target: SaleDetailsActivity for
                // the row's orderNo.
                case R.id.tip:
                case R.id.handle_sale:
                case R.id.handle_refund:
                    Intent intent1 = new Intent(MySaleActivity.this,SaleDetailsActivity.class);
                    intent1.putExtra("orderNo",((MySaleEntity.RecordsBean)this.adapter.getData().get(position)).orderNo);
                    startActivity(intent1);
                    break;
                case R.id.contact:
                    // The whole record is passed along with buyerId, so onIsFriendSuccess has the
                    // buyer's name and avatar to build a chat session.
                    getPresenter().isFriend(((MySaleEntity.RecordsBean)this.adapter.getData().get(position)).buyerId,(MySaleEntity.RecordsBean)this.adapter.getData().get(position));
                    break;
                case R.id.deliver:
                    Intent intent = new Intent(MySaleActivity.this,DeliverActivity.class);
                    intent.putExtra("orderNo",((MySaleEntity.RecordsBean)this.adapter.getData().get(position)).orderNo);
                    startActivity(intent);
                    break;
                case R.id.delete:
                    TipDialog dialog1 = new TipDialog(this);
                    dialog1.setOnDialogClickListener(() -> {
                        // Deletion is keyed by orderGoods.orderId, not orderNo. The row is read
                        // from the adapter only when the dialog is confirmed, and position is
                        // passed on for removal in onDeleteOrderSuccess.
                        getPresenter().doDeleteOrder(((MySaleEntity.RecordsBean)this.adapter.getData().get(position)).orderGoods.orderId,position);
                    });
                    dialog1.show("提示","确定要删除该订单吗？","取消","确定");
                    break;
                case R.id.refund:
                    TipDialog dialog = new TipDialog(this);
                    // Refund approval is keyed by orderNo. onAuditRefundSuccess reloads the whole
                    // list through autoRefresh instead of editing this one row.
                    dialog.setOnDialogClickListener(() ->  getPresenter().doAuditRefund(((MySaleEntity.RecordsBean)this.adapter.getData().get(position)).orderNo));
                    dialog.show("提示","确定要同意退款吗？","取消","确定");
                    break;
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(MySaleActivity.this,OrderDetailsActivity.class);
            intent.putExtra("orderNo",((MySaleEntity.RecordsBean)this.adapter.getData().get(position)).orderNo);
            startActivity(intent);
        });
        // Refresh restarts at page 1. Load-more below raises page first, and onFailure passes the
        // counter through pageAfterFailure.
        refresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getPresenter().doGetMySaleList(page);
        });
        refresh.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getPresenter().doGetMySaleList(page);
        });
        page = 1;
        // First load of page 1, then the empty placeholder is attached.
        getPresenter().doGetMySaleList(page);
        setEmpty();
    }

    private void setEmpty(){
        // Inflated without a parent, so MATCH_PARENT is set explicitly for the placeholder to fill
        // the list.
        View empty = getLayoutInflater().inflate(R.layout.layout_empty,null);
        empty.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView imageView = empty.findViewById(R.id.img);
        imageView.setBackgroundResource(R.mipmap.bg_empty_order);
        TextView tip = empty.findViewById(R.id.tip);
        tip.setText("暂无相关订单");
        adapter.setEmptyView(empty);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 each time the screen resumes, including after returning from any
        // screen opened here.
        refresh.autoRefresh();
    }

    @Override
    public void onGetMySaleListSuccess(MySaleEntity data) {
        // Page 1 replaces the rows and ends the refresh spinner; later pages append and end the
        // load-more spinner.
        if (page == 1){
            refresh.finishRefresh();
            adapter.setNewData(data.records);
        }else{
            refresh.finishLoadMore();
            adapter.addData(data.records);
        }
        // Pages are 1-based: with total 15, size 10, page 2, 15 <= 20 so no more data is offered.
        if (data.total <= page * data.size){
            refresh.setNoMoreData(true);
        }else{
            refresh.setNoMoreData(false);
        }
    }

    @Override
    public void onAuditRefundSuccess() {
        toast("退款成功");
        refresh.autoRefresh();
    }

    @Override
    public void onDeleteOrderSuccess(int position) {
        toast("删除订单成功");
        // Removes the row at the position captured when delete was tapped.
        adapter.remove(position);
    }

    @Override
    public void onIsFriendSuccess(boolean isFriend,MySaleEntity.RecordsBean recordsBean) {
        if (isFriend){
            // For a friend, the single-chat session is looked up in the local database. If none
            // exists, one is built from the record's buyer fields, stamped with the current time
            // and the logged-in user's id, and stored before the chat opens.
            SessionInfo mSessionInfo = LiteOrmDBUtil.getInstance().
                    getSessionInfo(recordsBean.buyerId, SessionInfo.SINGLE);
            if (mSessionInfo == null) {
                mSessionInfo = new SessionInfo();
                mSessionInfo.toId = recordsBean.buyerId;
                mSessionInfo.header = recordsBean.buyerHeadImg;
                mSessionInfo.name = recordsBean.buyerNickName;
                mSessionInfo.sessionType = SessionInfo.SINGLE;
                mSessionInfo.latelyTime = System.currentTimeMillis();
                mSessionInfo.userId = LocalConfig.getInstance().getUserInfo().id;
                LiteOrmDBUtil.getInstance().insert(mSessionInfo);
            }
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("sessionInfo", mSessionInfo);
            startActivity(intent);
        }else{
            // A buyer who is not a friend gets the profile screen instead of a chat, keyed by the
            // buyer id.
            Intent intent = new Intent(this, DetailedInfoActivity.class);
            intent.putExtra("firendId", recordsBean.buyerId);
            intent.putExtra("addType","market");
            startActivity(intent);
        }
    }

    @Override
    public void onFailure(String msg, int code) {
        super.onFailure(msg, code);
        // The page returned by pageAfterFailure is stored back for the next refresh or load-more.
        page = pageAfterFailure(refresh, page);
    }
}
