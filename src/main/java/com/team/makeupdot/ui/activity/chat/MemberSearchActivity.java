/*
 * Lists one member's messages in a chat session, reading them page by page from the local
 * database, and opens the chat at a tapped message. initWidget reads the session and member id
 * from the intent, sets up the list, empty view and pull-to-refresh, then loads page one. A tapped
 * row is turned into a scroll position on an IO thread, after which the open chat screens are
 * closed and a new ChatActivity starts at that position. After each load, messageInfos refers to
 * the adapter's data, so a tapped position indexes the list that is shown.
 */
package com.team.makeupdot.ui.activity.chat;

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
import com.team.makeupdot.base.MApplication;
import com.team.makeupdot.entity.MessageInfo;
import com.team.makeupdot.entity.MessagePageInfo;
import com.team.makeupdot.entity.SessionInfo;
import com.team.makeupdot.ui.adapter.MemberSearchAdapter;
import com.team.makeupdot.utils.LiteOrmDBUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 搜索指定会员消息记录
 */

public class MemberSearchActivity extends BaseActivity {

    /**
     * Intent extra key for the member whose messages are listed; a missing extra gives 0.
     */
    public static final String USERID = "userId";

    @BindView(R.id.record_list)
    RecyclerView recordList;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    SessionInfo sessionInfo;

    private MemberSearchAdapter chatAdapter;
    private long userId;

    private List<MessageInfo> messageInfos = new ArrayList<>();
    private int page = 1;
    /**
     * While set, this flag blocks load-more. It also stays set once every message is loaded, so it
     * doubles as the no-more-data flag.
     */
    private boolean isLoadingMore;

    @Override
    protected void onResume() {
        super.onResume();
        // The loading dialog shown on a row tap is not closed on success, so it is closed here
        // when this screen returns to the foreground.
        dismissLoading();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        sessionInfo = (SessionInfo) getIntent().getSerializableExtra("sessionInfo");
        userId = getIntent().getLongExtra(USERID, 0);
        chatAdapter = new MemberSearchAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recordList.setLayoutManager(linearLayoutManager);
        recordList.setAdapter(chatAdapter);
        chatAdapter.setOnItemClickListener((adapter, view, position) -> {
            showLoading();
            Observable.create(new Observable.OnSubscribe<Integer>() {
                @Override
                public void call(Subscriber<? super Integer> subscriber) {
                    subscriber.onStart();
                    try {
                        int socrllPosition = 0;
                        // Messages with a positive sendTime are looked up with
                        // getMessagePositionNew first. A result of 0 there, or a sendTime of 0 or
                        // less, falls back to getMessagePosition by time.
                        if (messageInfos.get(position).sendTime > 0) {
                            socrllPosition = LiteOrmDBUtil.getInstance().getMessagePositionNew(sessionInfo.id, messageInfos.get(position).sendTime);
                            if (socrllPosition == 0) {
                                socrllPosition = LiteOrmDBUtil.getInstance().getMessagePosition(sessionInfo.id, messageInfos.get(position).time);
                            }
                        } else {
                            socrllPosition = LiteOrmDBUtil.getInstance().getMessagePosition(sessionInfo.id, messageInfos.get(position).time);
                        }


                        subscriber.onNext(socrllPosition);
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Integer>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissLoading();
                            toast("消息记录查询失败");
                        }

                        @Override
                        public void onNext(Integer socrllPosition) {
                            // The earlier chat and chat-info screens are finished first, so only
                            // the new ChatActivity, opened at the computed position, remains.
                            MApplication.finishActivity(ChatActivity.class);
                            MApplication.finishActivity(ChatInfoActivity.class);
                            MApplication.finishActivity(SingleChatInfoActivity.class);
                            Intent intent = new Intent(MemberSearchActivity.this, ChatActivity.class);
                            intent.putExtra("sessionInfo", sessionInfo);
                            intent.putExtra("socrllPosition", socrllPosition);
                            startActivity(intent);
                        }
                    });

        });
        setEmpty();
        refresh.setOnRefreshListener(refreshLayout -> {
            // Refresh sets the flag so no load-more can start during it, then reloads from page 1.
            isLoadingMore = true;
            page = 1;
            getData();
        });
        refresh.setOnLoadMoreListener(refreshLayout -> {
            // Load-more is ignored while a load is running or when everything is loaded; otherwise
            // the page number advances.
            if (!isLoadingMore) {
                isLoadingMore = true;
                page++;
                getData();
            }
        });
        getData();
    }

    private void getData() {
        MessagePageInfo messagePageInfo = LiteOrmDBUtil.getInstance().getMemberMessageInfo(sessionInfo.id, userId, page);
        if (page == 1) {
            chatAdapter.setNewData(messagePageInfo.messageInfos);
            refresh.finishRefresh();
        } else {
            chatAdapter.addData(messagePageInfo.messageInfos);
            refresh.finishLoadMore();
        }
        messageInfos = chatAdapter.getData();
        // Once the adapter holds at least the total, such as 40 of 40, the flag stays true and the
        // footer shows no more data. Otherwise the flag is cleared so the next load-more can
        // proceed.
        if (messageInfos.size() >= messagePageInfo.total) {
            isLoadingMore = true;
        } else {
            isLoadingMore = false;
        }
        refresh.setNoMoreData(isLoadingMore);
    }

    private void setEmpty() {
        // The view is inflated without a parent, so fill-parent layout params are set by hand
        // before it becomes the adapter's empty view.
        View view = getLayoutInflater().inflate(R.layout.layout_empty, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        ImageView img = view.findViewById(R.id.img);
        img.setBackgroundResource(R.mipmap.bg_empty_message);
        TextView tip = view.findViewById(R.id.tip);
        tip.setText("暂无数据");

        chatAdapter.setEmptyView(view);
    }

    @Override
    public int getResId() {
        return R.layout.activity_member_search;
    }
}
