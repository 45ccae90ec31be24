/*
 * Shows the group's managers and lets the owner remove or add them. The list is loaded in
 * onResume, so it also refreshes after AddManagerActivity closes, and again after each successful
 * removal. The add button passes on the cap and the number of managers counted from the currently
 * loaded rows.
 */
package com.team.makeupdot.ui.activity.chat;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.GroupSetManagerContract;
import com.team.makeupdot.entity.GroupDetailsEntity;
import com.team.makeupdot.presenter.GroupSetManagerPresenter;
import com.team.makeupdot.ui.adapter.GroupSetManagerAdapter;
import com.team.makeupdot.ui.widget.TipDialog;

import java.util.List;

/**
 * [管理员] The managers of "groupId". A row's cancel button removes that manager after a
 * confirmation; add opens AddManagerActivity with the cap "maxManager" and the current count. The
 * list is loaded again on every return.
 */
public class GroupSetManagerActivity extends BaseActivity<GroupSetManagerPresenter> implements GroupSetManagerContract.IGroupSetManagerView {

    private GroupSetManagerAdapter adapter;
    private long groupId;
    /**
     * Falls back to 5 when the caller does not pass a cap.
     */
    private int maxManager;

    @Override
    public GroupSetManagerPresenter initPresenter() {
        return new GroupSetManagerPresenter(this);
    }

    @Override
    public int getResId() {
        return R.layout.activity_group_set_manager;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        groupId = getIntent().getLongExtra("groupId", 0);
        maxManager = getIntent().getIntExtra("maxManager", 5);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        RecyclerView managerList = findViewById(R.id.manager_list);
        managerList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GroupSetManagerAdapter();
        managerList.setAdapter(adapter);
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            GroupDetailsEntity.MembersBean member = adapter.getData().get(position);
            TipDialog dialog = new TipDialog(this);
            dialog.setOnDialogClickListener(() -> {
                dialog.dismiss();
                // Uses the member captured when the row was tapped, not whatever sits at that
                // position when the dialog is confirmed.
                getPresenter().deleteManager(groupId, member.userId);
            });
            dialog.show("提示", "确定取消" + member.nickName + "的管理员身份？", "取消", "确定");
        });
        findViewById(R.id.add).setOnClickListener(v -> {
            Intent intent = new Intent(this, AddManagerActivity.class);
            intent.putExtra("groupId", groupId);
            intent.putExtra("maxManager", maxManager);
            // Counted at tap time from the loaded rows, so it is 0 if the list has not arrived
            // yet.
            intent.putExtra(AddManagerActivity.MANGERNUM, getManagerNum());
            startActivity(intent);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first load happens here, as initWidget starts none.
        getPresenter().getManagerList(groupId);
    }

    /**
     * Managers in the list, the owner's row not counted.
     */
    private int getManagerNum() {
        int num = 0;
        for (GroupDetailsEntity.MembersBean member : adapter.getData()) {
            // Constant-first equals also handles a null userType. Example: rows for the owner and
            // two managers give 2.
            if (!"myCreate".equals(member.userType)) {
                num++;
            }
        }
        return num;
    }

    @Override
    public void onGetManagerSuccess(List<GroupDetailsEntity.MembersBean> list) {
        adapter.setNewData(list);
    }

    @Override
    public void onDeleteManagerSuccess() {
        toast("已取消管理员");
        // Reloads rather than editing the adapter, so the rows match the server.
        getPresenter().getManagerList(groupId);
    }
}
