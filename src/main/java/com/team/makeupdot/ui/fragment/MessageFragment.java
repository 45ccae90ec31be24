package com.team.makeupdot.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.litesuits.orm.db.model.ColumnsValue;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseFragment;
import com.team.makeupdot.entity.DisturbInfo;
import com.team.makeupdot.entity.MessageInfo;
import com.team.makeupdot.entity.SessionInfo;
import com.team.makeupdot.event.OfflineMessageEvent;
import com.team.makeupdot.event.ReceiveSessionEvent;
import com.team.makeupdot.event.TextSizeChangeEvent;
import com.team.makeupdot.event.UnReadeEvent;
import com.team.makeupdot.event.UnReadeSelectEvent;
import com.team.makeupdot.im.MessageProcessor;
import com.team.makeupdot.ui.activity.chat.ChatActivity;
import com.team.makeupdot.ui.activity.chat.ChatSearchActivity;
import com.team.makeupdot.ui.activity.chat.SystemMessageActivity;
import com.team.makeupdot.ui.adapter.MessageListAdapter;
import com.team.makeupdot.ui.widget.MessageAddPopWindow;
import com.team.makeupdot.utils.LiteOrmDBUtil;
import com.team.makeupdot.utils.config.LocalConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageFragment extends BaseFragment {

    @BindView(R.id.title_layout)
    RelativeLayout title_layout;
    @BindView(R.id.tongxunlu_layout)
    LinearLayout tongxunlu_layout;

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.message_list)
    RecyclerView messageList;
    private MessageListAdapter adapter;
    private List<SessionInfo> sessionInfos = new ArrayList<>();
    private List<SessionInfo> overHeadSessions = new ArrayList<>();
    private boolean isInit = false;
    private int unReadNum = 0;
    private int currentUnReadePosition = -1;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isInit == false) {
            return;
        }
        if (isVisibleToUser) {
            loadData();
        }
    }

    @Override
    public int getResId() {
        return R.layout.fragment_message;
    }

    @Override
    public void onResume() {
        super.onResume();
        MessageProcessor.getInstance().getOfflineMessage("");
        loadData();
    }

    @Override
    public void initWidget() {
        isInit = true;
        EventBus.getDefault().register(this);
        messageList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MessageListAdapter();
        messageList.setAdapter(adapter);
        adapter.setOnSwipeMenuClickListener((info, position, view) -> {
            switch (view.getId()) {
                case R.id.top:
                    if (info.overheadTime > 0) {
                        info.overheadTime = 0;
                    } else {
                        info.overheadTime = System.currentTimeMillis();
                    }
                    LiteOrmDBUtil.getInstance().insert(info);
                    loadData();
                    break;
                case R.id.read:
                    if (info == null || info.unReadNum == 0) {
                        return;
                    }
                    unReadNum -= info.unReadNum;
                    info.unReadNum = 0;
                    ColumnsValue cv = new ColumnsValue(new String[]{"unReadNum"});
                    LiteOrmDBUtil.getInstance().getLiteOrm().update(info, cv, ConflictAlgorithm.None);
                    adapter.notifyDataSetChanged();
                    //发送一个未读消息数量变化的事件广播
                    EventBus.getDefault().post(new UnReadeEvent(true, unReadNum));
                    break;
                case R.id.delete:
                    if (position < 0) {
                        toast(getActivity(), "数据异常");
                        return;
                    }
                    //减去被删除的消息的未读数
                    if (!info.undisturb) {
                        EventBus.getDefault().post(new UnReadeEvent(info.unReadNum));
                    }
                    LiteOrmDBUtil.getInstance().deleteSessionById(info.id);
                    if (overHeadSessions.size() > 0 && position <= overHeadSessions.size() - 1) {
                        overHeadSessions.remove(position);
                    }
                    sessionInfos.remove(position);
                    adapter.notifyDataSetChanged();
                    break;
            }
        });
        adapter.setOnItemClickListener((info) -> {
            if (!info.undisturb) {
                EventBus.getDefault().post(new UnReadeEvent(info.unReadNum));
            }
            if (info.hasRemind) {
                info.hasRemind = false;
                LiteOrmDBUtil.getInstance().insert(info);
            }
            Intent intent = null;
            if (info.sessionType == SessionInfo.SYSTEM) {
                intent = new Intent(getActivity(), SystemMessageActivity.class);
            } else {
                intent = new Intent(getActivity(), ChatActivity.class);
            }
            intent.putExtra("sessionInfo", info);
            startActivity(intent);
        });
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(refreshLayout -> loadData());

        setEmpty();
        super.initWidget();
    }

    private void setEmpty() {
        View view = getLayoutInflater().inflate(R.layout.layout_empty, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView img = view.findViewById(R.id.img);
        img.setBackgroundResource(R.mipmap.bg_empty_message);
        TextView tip = view.findViewById(R.id.tip);
        tip.setText("暂无数据");
        adapter.setEmptyView(view);
    }

    @Override
    public void loadData() {
        super.loadData();
        sessionInfos.clear();
        overHeadSessions.clear();
        unReadNum = 0;
        List<SessionInfo> sessionInfoByUserId = LiteOrmDBUtil.getInstance().getSessionInfoByUserId(LocalConfig.getInstance().getUserInfo().id);
        for (int i = 0; i < sessionInfoByUserId.size(); i++) {
            SessionInfo info = sessionInfoByUserId.get(i);
            if (!info.undisturb) {
                unReadNum += info.unReadNum;
            }
            if (info.overheadTime == 0) {
                sessionInfos.add(info);
            } else {
                overHeadSessions.add(info);
            }
        }

        //发送一个未读消息数量变化的事件广播
        EventBus.getDefault().post(new UnReadeEvent(true, unReadNum));
        sessionInfos.addAll(0, overHeadSessions);
        adapter.setNewData(sessionInfos);
        adapter.notifyDataSetChanged();

        for (int i = 0; i < sessionInfos.size(); i++) {
            if (!TextUtils.isEmpty(sessionInfos.get(i).latelyMessage)) {
                MessageInfo info = new Gson().fromJson(sessionInfos.get(i).latelyMessage, MessageInfo.class);
                if (info != null && info.messageType == 9) {
                    info.notice = new Gson().fromJson(info.content, MessageInfo.NoticeBean.class);
                    if (info.notice != null) {
                        if (info.notice.noticeType == 8 || info.notice.noticeType == 13) {
                            LiteOrmDBUtil.getInstance().deleteSessionById(sessionInfos.get(i).id);
                            Set<String> set = new HashSet<>();
                            set.add("" + sessionInfos.get(i).toId);
                            JPushInterface.deleteTags(requireActivity(), 1, set);
                            adapter.remove(i);
                            // 列表已移除该会话，下一条移到了当前位置
                            i--;
                            continue;
                        }
                    }
                }
            }

            //免打扰的会话若还没有免打扰记录则补存一条
            if (sessionInfos.get(i).undisturb || sessionInfos.get(i).undisturbRemind) {
                DisturbInfo disturbInfo = LiteOrmDBUtil.getInstance().getDisturbInfo(sessionInfos.get(i).toId, sessionInfos.get(i).sessionType);
                if (disturbInfo == null) {
                    disturbInfo = new DisturbInfo();
                    disturbInfo.sessionType = sessionInfos.get(i).sessionType;
                    disturbInfo.toId = sessionInfos.get(i).toId;
                    disturbInfo.userId = sessionInfos.get(i).userId;
                    disturbInfo.undisturb = sessionInfos.get(i).undisturb;
                    disturbInfo.undisturbRemind = sessionInfos.get(i).undisturbRemind;
                    LiteOrmDBUtil.getInstance().insert(disturbInfo);
                }
            }
        }

        refresh.finishRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEventBus(ReceiveSessionEvent event) {
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEventBus(OfflineMessageEvent event) {
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEventBus(TextSizeChangeEvent event) {
        adapter.notifyTextSizeChanged(event.index);
    }


    /**
     * 滚动到下一条有未读消息的会话
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEventBus(UnReadeSelectEvent event) {
        for (int i = 0; i < sessionInfos.size(); i++) {
            if (sessionInfos.get(i).unReadNum != 0) {
                if (i > currentUnReadePosition) {
                    currentUnReadePosition = i;
                } else {
                    continue;
                }
                messageList.scrollToPosition(i);
                return;
            }
        }
    }

    @OnClick({R.id.add, R.id.search, R.id.tongxunlu_img})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.search:
                startActivity(new Intent(getActivity(), ChatSearchActivity.class));
                break;
            case R.id.add:
                MessageAddPopWindow messageAddPopWindow = new MessageAddPopWindow(getActivity());
                messageAddPopWindow.show(v, requireActivity().getWindow());
                break;
            case R.id.tongxunlu_img:
                startActivity(new Intent(getActivity(), ContactsActivity.class));
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
