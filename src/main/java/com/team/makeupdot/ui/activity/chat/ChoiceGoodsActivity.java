/*
 * The presenter loads the user's goods page by page into the adapter. page is the index of the
 * last page asked for; refresh sets it to 1, load-more bumps it, and onFailure undoes a failed
 * bump. Check boxes write isCheck onto the goods objects themselves, so getCheckedNum and send see
 * checks on every loaded page. The per-row price edit round-trips through the presenter, and
 * onUpdatePriceSuccess patches the row in place.
 */
package com.team.makeupdot.ui.activity.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.ChoiceGoodsContract;
import com.team.makeupdot.entity.GoodsEntity;
import com.team.makeupdot.entity.MessageInfo;
import com.team.makeupdot.entity.MyReleaseEntity;
import com.team.makeupdot.presenter.ChoiceGoodsPresenter;
import com.team.makeupdot.ui.adapter.ChoiceGoodsAdapter;
import com.team.makeupdot.ui.widget.EditDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * [选择商品] The user's goods on sale, ten a page. Checked goods are posted on EventBus as goods
 * messages for the open chat to send, as MyCollectionActivity does; a row's update button changes
 * that goods' price first.
 */
public class ChoiceGoodsActivity extends BaseActivity<ChoiceGoodsPresenter> implements ChoiceGoodsContract.IChoiceGoodsView {

    private SmartRefreshLayout refresh;
    private TextView sure;
    private ChoiceGoodsAdapter adapter;
    /**
     * A response of page 1 replaces the list, and any later page is appended.
     */
    private int page = 1;

    @Override
    public ChoiceGoodsPresenter initPresenter() {
        return new ChoiceGoodsPresenter(this);
    }

    @Override
    public int getResId() {
        return R.layout.activity_choice_goods;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        refresh = findViewById(R.id.refresh);
        sure = findViewById(R.id.sure);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        RecyclerView goodsList = findViewById(R.id.goods_list);
        goodsList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChoiceGoodsAdapter();
        goodsList.setAdapter(adapter);
        adapter.setOnCheckedChangeListener((position, isCheck) -> {
            // Positions outside the current data are dropped. This covers callbacks that arrive
            // after the list was replaced.
            if (position < 0 || position >= adapter.getData().size()) {
                return;
            }
            adapter.getData().get(position).isCheck = isCheck;
            sure.setText("发送(" + getCheckedNum() + ")");
        });
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            GoodsEntity goods = adapter.getData().get(position);
            EditDialog dialog = new EditDialog(this);
            dialog.setOnDialogClickListener(price -> {
                dialog.dismiss();
                // The row position is passed to the presenter and comes back in
                // onUpdatePriceSuccess, which checks it again because the list may have been
                // refreshed meanwhile.
                getPresenter().doUpdatePrice(goods.id, price, position);
            });
            // The dialog opens prefilled with the current price.
            dialog.show("修改价格", "请输入价格", goods.goodsPrice);
        });
        refresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getPresenter().doGetGoodsList(page);
        });
        refresh.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getPresenter().doGetGoodsList(page);
        });
        sure.setOnClickListener(v -> send());
        View empty = getLayoutInflater().inflate(R.layout.layout_empty, null);
        empty.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView img = empty.findViewById(R.id.img);
        img.setBackgroundResource(R.mipmap.bg_empty_release);
        TextView tip = empty.findViewById(R.id.tip);
        tip.setText("暂无在售商品");
        // The empty view appears whenever the adapter data is empty, including after a refresh
        // that returns no goods.
        adapter.setEmptyView(empty);
        getPresenter().doGetGoodsList(page);
    }

    private int getCheckedNum() {
        int num = 0;
        for (GoodsEntity goods : adapter.getData()) {
            if (goods.isCheck) {
                num++;
            }
        }
        return num;
    }

    /**
     * Each checked goods becomes a goods message (messageType 7) with its bean as JSON content.
     */
    private void send() {
        // With nothing checked, a toast is shown and the screen stays open.
        if (getCheckedNum() <= 0) {
            toast("请选择商品");
            return;
        }
        for (GoodsEntity goods : adapter.getData()) {
            if (!goods.isCheck) {
                continue;
            }
            MessageInfo messageInfo = new MessageInfo();
            messageInfo.messageType = 7;
            MessageInfo.GoodsBean goodsBean = new MessageInfo.GoodsBean();
            goodsBean.goodsId = goods.id;
            goodsBean.title = goods.goodsName;
            goodsBean.price = goods.goodsPrice;
            goodsBean.imageUrl = goods.firstImg;
            messageInfo.goods = goodsBean;
            messageInfo.content = new Gson().toJson(goodsBean);
            // Each checked goods is posted as its own event, in list order, so three checked rows
            // give three messages.
            EventBus.getDefault().post(messageInfo);
        }
        finish();
    }

    @Override
    public void onGetGoodsListSuccess(MyReleaseEntity data) {
        if (page == 1) {
            refresh.finishRefresh();
            // The counter goes back to 0 because the checked rows are replaced along with the
            // list.
            adapter.setNewData(data.records);
            sure.setText("发送(0)");
        } else {
            refresh.finishLoadMore();
            adapter.addData(data.records);
        }
        // Paging stops once the pages fetched so far cover the total. For example, with total 23
        // and size 10: page 2 gives 23 <= 20, false, so more can load; page 3 gives 23 <= 30,
        // true.
        refresh.setNoMoreData(data.total <= page * data.size);
    }

    @Override
    public void onUpdatePriceSuccess(String price, int position) {
        toast("修改成功");
        if (position >= 0 && position < adapter.getData().size()) {
            // Only the local copy's price changes, then the row redraws; the list is not reloaded.
            adapter.getData().get(position).goodsPrice = price;
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onFailure(String msg, int code) {
        // Only a failed load-more rolls page back, so the next pull retries the same page.
        if (page > 1 && refresh.isLoading()) {
            page--;
        }
        // Both indicators are stopped, since the failed request could have been either a refresh
        // or a load-more.
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }
}
