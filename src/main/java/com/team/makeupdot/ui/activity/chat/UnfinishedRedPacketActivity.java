/*
 * Lists the red packets still open to the user in one group, page by page, and lets them open one
 * or all of them. initWidget reads the group id and a show-money flag, wires the adapter and the
 * refresh and load-more listeners, and requests page 1. The presenter reports back through the
 * on...Success callbacks. Opening is gated twice, first on a paid wallet, then on real-name
 * verification, and both single and bulk opens end by refreshing the list. The page field is
 * shared state: listeners set it before each request, and onGetMayReceiveSuccess reads it to
 * choose between replacing and appending.
 */
package com.team.makeupdot.ui.activity.chat;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.UnfinishedRedPacketContract;
import com.team.makeupdot.entity.OpenAllRedPacketResultEntity;
import com.team.makeupdot.entity.RedDetailsEntity;
import com.team.makeupdot.entity.UnfinishedRedEntity;
import com.team.makeupdot.presenter.UnfinishedRedPacketPresenter;
import com.team.makeupdot.ui.activity.center.AuthenticationActivity;
import com.team.makeupdot.ui.activity.center.OpenWalletActivity;
import com.team.makeupdot.ui.adapter.UnfinishedRedpacketAdapter;
import com.team.makeupdot.ui.widget.RedPacketPopWindow;
import com.team.makeupdot.ui.widget.TipDialog;
import com.team.makeupdot.utils.config.LocalConfig;

import java.util.List;

public class UnfinishedRedPacketActivity extends BaseActivity<UnfinishedRedPacketPresenter> implements UnfinishedRedPacketContract.IUnfinishedRedPacketView {

    /**
     * Intent extra key for a boolean handed to the adapter; when it is absent the value is false.
     */
    public static final String ISSHOWMONEY = "isShowMoney";
    @BindView(R.id.red_list)
    RecyclerView redList;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.fab_red)
    FloatingActionButton fab_red;
    private UnfinishedRedpacketAdapter adapter;

    /**
     * Current page number, starting at 1; refresh resets it to 1 and load-more increments it
     * before the request goes out.
     */
    private int page = 1;
    private long groupId;
    private boolean isShowMoney;

    @Override
    public UnfinishedRedPacketPresenter initPresenter() {
        return new UnfinishedRedPacketPresenter(this);
    }

    @Override
    public int getResId() {
        return R.layout.activity_unfinished_red_packet;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_refresh, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar refresh item triggers the layout's own refresh, which runs the refresh
            // listener and reloads page 1.
            case R.id.refresh:
                refresh.autoRefresh();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        groupId = getIntent().getLongExtra("groupId", 0);
        isShowMoney = getIntent().getBooleanExtra(ISSHOWMONEY, false);
        // Without a group id the screen stops after a toast, before the adapter is created or any
        // listener is attached.
        if (groupId == 0) {
            toast("数据异常");
            return;
        }
        redList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new UnfinishedRedpacketAdapter(isShowMoney);
        redList.setAdapter(adapter);
        // A tapped item goes through the wallet check, then the real-name check, and only then
        // asks for that packet's details with isclose false so the result opens the popup.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (!LocalConfig.getInstance().getUserInfo().isPayWallet) {//未开通钱包
                TipDialog tipDialog = new TipDialog(this);
                tipDialog.setOnDialogClickListener(() -> {
                    startActivity(new Intent(this, OpenWalletActivity.class));
                    tipDialog.dismiss();
                });
                tipDialog.show("提示", "请先开通钱包功能", "暂不", "立即开通");
            } else {
                if (!LocalConfig.getInstance().getUserInfo().isRealNameAuth) {
                    TipDialog tipDialog = new TipDialog(this);
                    tipDialog.setOnDialogClickListener(() -> {
                        startActivity(new Intent(this, AuthenticationActivity.class));
                    });
                    tipDialog.show("提示", "未实名认证，请先进行实名认证", "暂不", "去实名");
                } else {
                    // The packet id is sent as a string, and the list position travels along so
                    // the success callback can remove the right row.
                    getPresenter().doGetRedDetails(adapter.getData().get(position).id + "", position, false);
                }
            }
        });
        refresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getPresenter().doGetMayReceive(groupId, page);
        });
        // page is incremented before the request, so the response callback sees a page above 1 and
        // appends.
        refresh.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getPresenter().doGetMayReceive(groupId, page);
        });
        fab_red.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LocalConfig.getInstance().getUserInfo().isPayWallet) {//未开通钱包
                    TipDialog tipDialog = new TipDialog(UnfinishedRedPacketActivity.this);
                    tipDialog.setOnDialogClickListener(() -> {
                        startActivity(new Intent(UnfinishedRedPacketActivity.this, OpenWalletActivity.class));
                        tipDialog.dismiss();
                    });
                    tipDialog.show("提示", "请先开通钱包功能", "暂不", "立即开通");
                } else {
                    if (!LocalConfig.getInstance().getUserInfo().isRealNameAuth) {
                        TipDialog tipDialog = new TipDialog(UnfinishedRedPacketActivity.this);
                        tipDialog.setOnDialogClickListener(() -> {
                            startActivity(new Intent(UnfinishedRedPacketActivity.this, AuthenticationActivity.class));
                        });
                        tipDialog.show("提示", "未实名认证，请先进行实名认证", "暂不", "去实名");
                    } else {
                        oneKeyOpen();
                    }
                }
            }
        });
        // The first load runs with page still 1, so its response replaces the adapter's data.
        getPresenter().doGetMayReceive(groupId, page);
        // Registers the placeholder view and text the adapter uses for an empty list.
        setEmpty();

    }


    // 一键领取
    private void oneKeyOpen() {
        // Joins the ids of every loaded row, so packets on pages not yet loaded are left out. Ids
        // 11, 12 and 13 give "11,12,13", and an empty list gives an empty string.
        List<UnfinishedRedEntity.RecordsBean> data = adapter.getData();
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < data.size(); i++) {
            stringBuilder.append(data.get(i).id);
            if (i != data.size() - 1) {
                stringBuilder.append(",");
            }
        }
        getPresenter().openAllRedPacket(stringBuilder.toString(), groupId);

    }

    private void setEmpty() {
        View emptyView = getLayoutInflater().inflate(R.layout.layout_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView img = emptyView.findViewById(R.id.img);
        img.setBackgroundResource(R.mipmap.bg_empty_red);
        TextView tip = emptyView.findViewById(R.id.tip);
        tip.setText("暂无红包记录");
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void onGetMayReceiveSuccess(UnfinishedRedEntity data) {
        // Page 1 ends a refresh and replaces the rows; later pages end a load-more and append.
        if (page == 1) {
            refresh.finishRefresh();
            adapter.setNewData(data.records);
        } else {
            refresh.finishLoadMore();
            adapter.addData(data.records);
        }
        // Loading stops once the server's total is not above page times page size. With total 25 and
        // size 10, page 2 gives 25 <= 20, which is false, so loading stays on; page 3 gives 25 <=
        // 30, which is true, so it stops.
        if (data.total <= page * data.size) {
            refresh.setNoMoreData(true);
        } else {
            refresh.setNoMoreData(false);
        }
    }

    @Override
    public void onOpenRedPacketSuccess(RedDetailsEntity entity, int position) {
        // A zero grabPrice reports the packet as already emptied; either way the row is removed.
        if (entity.grabPrice == 0) {
            toastCancel("领取失败，红包已抢完");
        } else {
            toastCancel("成功领取" + entity.grabPrice + "元");
        }
        adapter.remove(position);
        // Removing the last loaded row triggers a refresh so packets from later pages can show up.
        if (adapter.getData().size() == 0) {
            refresh.autoRefresh();
        }
    }

    @Override
    public void onGetRedDetailsSuccess(RedDetailsEntity entity, int position, boolean isclose) {
        // With isclose true the packet opens straight away; otherwise the popup shows the details,
        // and its open button makes the same presenter call with the saved position.
        if (isclose) {
            getPresenter().openRedPacket(entity, position);
        } else {
            RedPacketPopWindow popWindow = new RedPacketPopWindow(this);
            popWindow.setOnOpenRedClickListener(data -> getPresenter().openRedPacket(data, position));
            popWindow.show(redList, getWindow(), entity);
        }

    }

    @Override
    public void onOpenListRedPacketSuccess(OpenAllRedPacketResultEntity entity) {
        // A null result skips the summary toast, but the list is still reloaded from page 1.
        if (entity != null) {
            showToast("已领取红包" + entity.sumNum + "个,领取金额总共" + entity.sumPrice);
        }
        refresh.autoRefresh();
    }

    @Override
    public void onFailure(String msg, int code) {
        super.onFailure(msg, code);
        page = pageAfterFailure(refresh, page);
    }
}
