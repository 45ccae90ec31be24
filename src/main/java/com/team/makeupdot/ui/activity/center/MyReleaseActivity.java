/*
 * Lists goods in two tabs keyed by status "up" (on sale) and "down" (off shelf), and lets each row
 * be deleted, moved to the other tab or edited. The current tab is held in goodsStatus and the
 * 1-based page counter in page. Pull-to-refresh, load-more and tab clicks each reset or advance
 * page and ask the presenter for that page of that status. The presenter answers through
 * onGetGoodsListSuccess, which replaces or appends rows depending on page. The delete and toggle
 * callbacks drop the affected row by the position sent with the request.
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
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.MyReleaseContract;
import com.team.makeupdot.entity.GoodsEntity;
import com.team.makeupdot.entity.MyReleaseEntity;
import com.team.makeupdot.presenter.MyReleasePresenter;
import com.team.makeupdot.ui.activity.market.GoodsDetailsActivity;
import com.team.makeupdot.ui.activity.market.GoodsReleaseActivity;
import com.team.makeupdot.ui.adapter.MyReleaseAdapter;
import com.team.makeupdot.ui.widget.TipDialog;

public class MyReleaseActivity extends BaseActivity<MyReleasePresenter> implements MyReleaseContract.IMyReleaseView{

    @BindView(R.id.sale)
    TextView sale;
    @BindView(R.id.divider_sale)
    View dividerSale;
    @BindView(R.id.shelf)
    TextView shelf;
    @BindView(R.id.divider_shelf)
    View dividerShelf;
    @BindView(R.id.good_list)
    RecyclerView goodList;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private MyReleaseAdapter adapter;
    /**
     * 1-based page of the list shown. It is reset to 1 on refresh and tab switch, raised on
     * load-more, and checked in the success callback to choose between replacing and appending.
     */
    private int page = 1;
    /**
     * Status filter sent with every list request and matched against the records that come back.
     */
    private String goodsStatus = "up";

    @Override
    public MyReleasePresenter initPresenter() {
        return new MyReleasePresenter(this);
    }

    @Override
    public int getResId() {
        return R.layout.activity_my_release;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        goodList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyReleaseAdapter();
        goodList.setAdapter(adapter);
        // The position captured here is sent with delete and toggle requests, so the success
        // callbacks remove that same row.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            GoodsEntity entity = (GoodsEntity) this.adapter.getData().get(position);
            switch (view.getId()){
                case R.id.delete:
                    TipDialog tipDialog1 = new TipDialog(this);
                    // The delete request is sent from the dialog's confirm callback, not straight
                    // from the tap.
                    tipDialog1.setOnDialogClickListener(() ->  getPresenter().doDeleteGoods(entity.id,position));
                    tipDialog1.show("提示","确定删除该宝贝吗？","取消","确定");
                    break;
                case R.id.shelf:
                    // Zero stock blocks the toggle in either direction, so such an item stays in
                    // its current tab.
                    if (Integer.parseInt(entity.goodsNum) == 0){
                        toast("库存不足");
                        return;
                    }
                    // Flips the status: "up" becomes "down" and any other value becomes "up". On
                    // success the row leaves this tab.
                    getPresenter().doGoodsUpDown(entity.id,entity.goodsStatus.equals("up") ? "down" : "up",position);
                    break;
                case R.id.edit:
                    Intent intent = new Intent(this,GoodsReleaseActivity.class);
                    intent.putExtra("GoodsId",entity.id);
                    intent.putExtra("isReturn",true);
                    startActivity(intent);
                    break;
            }

        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Details open only from the on-sale tab; taps on off-shelf rows do nothing.
            if (goodsStatus.equals("up")){
                Intent intent = new Intent(this, GoodsDetailsActivity.class);
                intent.putExtra("goodsId",((GoodsEntity)this.adapter.getData().get(position)).id);
                startActivity(intent);
            }
        });
        // Refresh restarts at page 1, so the success callback replaces the list.
        refresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getPresenter().doGetGoodsList(page,goodsStatus);
        });
        // Load-more raises page before the request; on failure, onFailure passes the counter
        // through pageAfterFailure.
        refresh.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getPresenter().doGetGoodsList(page,goodsStatus);
        });
        // Loads the first page of the default "up" tab once the views are set up, then attaches
        // the empty placeholder.
        page = 1;
        getPresenter().doGetGoodsList(page,goodsStatus);
        setEmpty();
    }

    private void setEmpty(){
        // The view is inflated with no parent, so its root layout params are dropped and
        // MATCH_PARENT is set by hand to let the placeholder fill the list.
        View empty = getLayoutInflater().inflate(R.layout.layout_empty,null);
        empty.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView imageView = empty.findViewById(R.id.img);
        imageView.setBackgroundResource(R.mipmap.bg_empty_release);
        TextView tip = empty.findViewById(R.id.tip);
        tip.setText("暂无商品");
        adapter.setEmptyView(empty);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // autoRefresh fires the refresh listener each time the screen resumes, so the current tab
        // reloads from page 1, for example after returning from GoodsReleaseActivity.
        refresh.autoRefresh();
    }

    @OnClick({R.id.lay_sale, R.id.lay_shelf})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Each tab case restyles both labels and dividers, switches goodsStatus and reloads
            // from page 1. The rows change only when that response arrives.
            case R.id.lay_sale:
                sale.setTextColor(getResources().getColor(R.color.text_black_title));
                dividerSale.setVisibility(View.VISIBLE);
                shelf.setTextColor(getResources().getColor(R.color.text_black));
                dividerShelf.setVisibility(View.GONE);
                goodsStatus = "up";
                page = 1;
                getPresenter().doGetGoodsList(page,goodsStatus);
                break;
            case R.id.lay_shelf:
                shelf.setTextColor(getResources().getColor(R.color.text_black_title));
                dividerShelf.setVisibility(View.VISIBLE);
                sale.setTextColor(getResources().getColor(R.color.text_black));
                dividerSale.setVisibility(View.GONE);
                goodsStatus = "down";
                page = 1;
                getPresenter().doGetGoodsList(page,goodsStatus);
                break;
        }
    }

    @Override
    public void onGetGoodsListSuccess(MyReleaseEntity datas) {
        // A result whose records belong to the other tab is a late load-more from before a tab
        // switch: end its spinner and keep the current list.
        if (!datas.records.isEmpty() && !goodsStatus.equals(((GoodsEntity) datas.records.get(0)).goodsStatus)){
            refresh.finishLoadMore();
            return;
        }
        // Page 1 means a refresh or tab switch, so the rows are replaced; any later page is
        // appended below them.
        if (page == 1){
            refresh.finishRefresh();
            adapter.setNewData(datas.records);
        }else {
            refresh.finishLoadMore();
            adapter.addData(datas.records);
        }
        // Pages are 1-based, so the list is exhausted once the server total is at most page times
        // page size, e.g. total 25, size 10, page 3 gives 25 <= 30 and load-more stops.
        if (datas.total <= page*datas.size){
            refresh.setNoMoreData(true);
        }else{
            refresh.setNoMoreData(false);
        }
    }

    @Override
    public void onDeleteGoodsSuccess(int positon) {
        toast("删除成功");
        adapter.remove(positon);
    }

    @Override
    public void onGoodsUpDownSuccess(int position) {
        // After a successful toggle the item belongs to the other tab, so it is dropped from this
        // list without a reload.
        adapter.remove(position);
    }

    @Override
    public void onFailure(String msg, int code) {
        super.onFailure(msg, code);
        // The page returned by pageAfterFailure is stored back, so the next load-more or refresh
        // builds on it.
        page = pageAfterFailure(refresh, page);
    }
}
