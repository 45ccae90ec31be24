/*
 * Lists the group members who may not grab red packets and lifts the ban one row at a time. Each
 * tap sends a request tagged with a fresh token and stores the member under that token. The
 * success callback uses the token to find the row again by identity, so removals that finish out
 * of order still drop the right row.
 */
package com.team.makeupdot.ui.activity.chat;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.GroupRedManageContract;
import com.team.makeupdot.entity.GroupDetailsEntity;
import com.team.makeupdot.presenter.GroupRedManagePresenter;
import com.team.makeupdot.ui.adapter.GroupRedManageAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * [红包管理] The members of "groupId" barred from grabbing red packets; each row's cancel button
 * lifts the bar and drops the row.
 */
public class GroupRedManageActivity extends BaseActivity<GroupRedManagePresenter> implements GroupRedManageContract.IGroupRedManageView {

    private GroupRedManageAdapter adapter;
    private long groupId;
    /**
     * Requests still in flight, keyed by token; an entry is taken out when its success callback
     * arrives.
     */
    private final Map<Integer, GroupDetailsEntity.MembersBean> pendingRemovals = new HashMap<>();
    /**
     * Raised once per tap, so each token is unique for this screen's lifetime.
     */
    private int removalSeq;

    @Override
    public GroupRedManagePresenter initPresenter() {
        return new GroupRedManagePresenter(this);
    }

    @Override
    public int getResId() {
        return R.layout.activity_group_red_manage;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        groupId = getIntent().getLongExtra("groupId", 0);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        RecyclerView userList = findViewById(R.id.user_list);
        userList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GroupRedManageAdapter();
        userList.setAdapter(adapter);
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            GroupDetailsEntity.MembersBean member = adapter.getData().get(position);
            // Two quick taps get tokens 1 and 2 even if they hit the same row.
            int token = ++removalSeq;
            pendingRemovals.put(token, member);
            getPresenter().delGroupNotRed(groupId, member.userId, token);
        });
        getPresenter().getGroupNotRed(groupId);
    }

    @Override
    public void onGetGroupNotRedSuccess(List<GroupDetailsEntity.MembersBean> list) {
        adapter.setNewData(list);
    }

    @Override
    public void ondelGroupNotRedSuccess(int position) {
        toast("允许领红包成功");
        // The parameter carries the token passed to delGroupNotRed, not a list position.
        GroupDetailsEntity.MembersBean member = pendingRemovals.remove(position);
        // The row is looked up again because earlier removals may have shifted it; -1 means it is
        // already gone, and nothing is removed.
        int index = adapter.getData().indexOf(member);
        if (index >= 0) {
            adapter.remove(index);
        }
    }
}
