/*
 * Shows the signed-in user's red-packet history in two tabs, received and sent, with a summary
 * header above a paged list. The userRedType string and the page counter are the shared state that
 * every list request uses. Each tab switch or pull-to-refresh resets page to 1 and asks the
 * presenter for both the list and the totals, while load-more advances page before asking. The
 * presenter answers through onGetUserRedsSuccess and onGetUserRedCountSuccess, which read the same
 * state to choose between replacing and appending rows and between received and sent wording.
 */
package com.team.makeupdot.ui.activity.center;

import android.content.Intent;
import android.text.TextUtils;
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
import com.team.makeupdot.contract.RedStatisticsContract;
import com.team.makeupdot.entity.UserMark;
import com.team.makeupdot.entity.UserRedCountEntity;
import com.team.makeupdot.entity.UserRedRecordEntity;
import com.team.makeupdot.presenter.RedStatisticsPresenter;
import com.team.makeupdot.ui.activity.chat.RedPacketDetailsActivity;
import com.team.makeupdot.ui.adapter.RedStatisticsAdapter;
import com.team.makeupdot.utils.ImageLoaderUtil;
import com.team.makeupdot.utils.config.LocalConfig;

import java.util.List;

public class RedStatisticsActivity extends BaseActivity<RedStatisticsPresenter> implements RedStatisticsContract.IRedStatisticsView {
    @BindView(R.id.header)
    ImageView header;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.amount)
    TextView amount;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.tv_receive)
    TextView tvReceive;
    @BindView(R.id.divider_receive)
    View dividerReceive;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.divider_send)
    View dividerSend;
    @BindView(R.id.record_list)
    RecyclerView recordList;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private RedStatisticsAdapter adapter;
    /**
     * Either "received" or "send"; the same string goes to the presenter, to the adapter and to
     * the header wording checks.
     */
    private String userRedType = "received";
    /**
     * 1-based number of the last page requested; it is compared with the page number in each list
     * response.
     */
    private int page = 1;

    @Override
    public RedStatisticsPresenter initPresenter() {
        return new RedStatisticsPresenter(this);
    }

    @Override
    public int getResId() {
        return R.layout.activity_red_statistics;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        recordList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RedStatisticsAdapter();
        recordList.setAdapter(adapter);
        // The adapter is told the tab type here and again on every tab switch, before the new rows
        // arrive.
        adapter.setUserRedType(userRedType);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            Intent intent = new Intent(this, RedPacketDetailsActivity.class);
            // Opens the details screen for the tapped row, passing that row's id under the extra
            // key redId.
            intent.putExtra("redId", adapter.getData().get(position).id);
            startActivity(intent);
        });
        refresh.setOnLoadMoreListener(refreshLayout -> {
            // The page counter moves forward before the request, so the response's current page
            // can be matched against it; for example, after pages 1 and 2 have loaded, a load-more
            // asks for page 3.
            page++;
            getPresenter().getUserReds(page, userRedType);
        });
        refresh.setOnRefreshListener(refreshLayout -> {
            // A refresh starts over from page 1 and also reloads the header totals.
            page = 1;
            getPresenter().getUserReds(page, userRedType);
            getPresenter().getUserRedCount(userRedType);
        });

        getPresenter().getUserReds(page, userRedType);
        getPresenter().getUserRedCount(userRedType);
        // setEmpty reads the adapter field, so it must run after the adapter is created above.
        setEmpty();
    }

    private void setEmpty() {
        // The empty view gets full-size layout params because it is inflated without a parent.
        View empty = getLayoutInflater().inflate(R.layout.layout_empty, null);
        empty.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ImageView) empty.findViewById(R.id.img)).setBackgroundResource(R.mipmap.bg_empty_red);
        ((TextView) empty.findViewById(R.id.tip)).setText("暂无红包记录");
        adapter.setEmptyView(empty);
    }

    @OnClick({R.id.lay_receive, R.id.lay_send})
    public void onViewClicked(View view) {
        // Each tab branch swaps which title is highlighted and which underline shows, then resets
        // paging and refetches the list and totals for the new type.
        switch (view.getId()) {
            case R.id.lay_receive:
                tvReceive.setTextColor(getResources().getColor(R.color.text_black_title));
                dividerReceive.setVisibility(View.VISIBLE);
                tvSend.setTextColor(getResources().getColor(R.color.text_black));
                dividerSend.setVisibility(View.GONE);
                userRedType = "received";
                adapter.setUserRedType(userRedType);
                // Without this reset the new tab's list would start at a later page, and its first
                // response would be appended to the old rows instead of replacing them.
                page = 1;
                getPresenter().getUserReds(page, userRedType);
                getPresenter().getUserRedCount(userRedType);
                break;
            case R.id.lay_send:
                tvReceive.setTextColor(getResources().getColor(R.color.text_black));
                dividerReceive.setVisibility(View.GONE);
                tvSend.setTextColor(getResources().getColor(R.color.text_black_title));
                dividerSend.setVisibility(View.VISIBLE);
                userRedType = "send";
                adapter.setUserRedType(userRedType);
                page = 1;
                getPresenter().getUserReds(page, userRedType);
                getPresenter().getUserRedCount(userRedType);
                break;
        }
    }

    @Override
    public void onGetUserRedCountSuccess(UserRedCountEntity entity) {
        ImageLoaderUtil.loadImageUser(this, entity.headImg, header);
        // The wording follows the tab that is selected when the response arrives, not the tab that
        // was selected when it was requested.
        title.setText(entity.nickName + (userRedType.equals("received") ? "共收到" : "共发出"));
        amount.setText(entity.redTotalPrice + "元");
        num.setText((userRedType.equals("received") ? "收到红包总数" : "发出红包总数") + entity.redNum + "个");
    }

    @Override
    public void onGetUserRedsSuccess(UserRedRecordEntity data) {
        // A page other than the one asked for last is a late load-more from before a tab switch:
        // end its spinner and keep the current list.
        if (data.current != page) {
            refresh.finishLoadMore();
            return;
        }
        // Replaces each record's nickname with the user's own note for its owner when the note is
        // non-empty; if several notes match, the last one in the list wins.
        for (int i = 0; i < data.records.size(); i++) {
            // The note list is read again for every record, and a null or empty list leaves the
            // names untouched.
            List<UserMark> userMark = LocalConfig.getInstance().getUserMark();
            if (userMark != null && userMark.size() > 0) {
                for (UserMark mark : userMark) {
                    if (mark.userId == data.records.get(i).redOwnerId && !TextUtils.isEmpty(mark.mark)) {
                        data.records.get(i).nickName = mark.mark;
                    }
                }
            }
        }
        // Page 1 replaces the rows and ends the refresh spinner; any later page appends its rows
        // and ends the load-more spinner.
        if (page == 1) {
            refresh.finishRefresh();
            adapter.setNewData(data.records);
        } else {
            refresh.finishLoadMore();
            adapter.addData(data.records);
        }
        // No more pages once the total is at most page times page size. Example: total 25, size
        // 10 → page 3 gives 25 <= 30, so loading stops; total 30 stops on page 3 too (30 <= 30).
        if (data.total <= page * data.size) {
            refresh.setNoMoreData(true);
        } else {
            refresh.setNoMoreData(false);
        }
    }

    @Override
    public void onFailure(String msg, int code) {
        super.onFailure(msg, code);
        // The page counter becomes whatever pageAfterFailure returns for this refresh layout and
        // the current page.
        page = pageAfterFailure(refresh, page);
    }
}
