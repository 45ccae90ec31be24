/*
 * Lists the group's members other than the viewer and hands ownership to the one picked. The list
 * is loaded once on setup and filtered in the success callback before it reaches the adapter. A
 * confirmed pick sends one transfer request, and the screen closes when it succeeds.
 */
package com.team.makeupdot.ui.activity.chat;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.SettingOwnerContract;
import com.team.makeupdot.entity.GroupDetailsEntity;
import com.team.makeupdot.presenter.SettingOwnerPresenter;
import com.team.makeupdot.ui.adapter.MembersSearchAdapter;
import com.team.makeupdot.ui.widget.TipDialog;
import com.team.makeupdot.utils.config.LocalConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * [群主管理权转让] The other members of "groupId"; tapping one and confirming makes that member the
 * owner, then the screen closes.
 */
public class SettingOwnerActivity extends BaseActivity<SettingOwnerPresenter> implements SettingOwnerContract.ISettingOwnerView {

    private MembersSearchAdapter adapter;
    private long groupId;

    @Override
    public SettingOwnerPresenter initPresenter() {
        return new SettingOwnerPresenter(this);
    }

    @Override
    public int getResId() {
        return R.layout.activity_setting_owner;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        groupId = getIntent().getLongExtra("groupId", 0);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        RecyclerView userList = findViewById(R.id.user_list);
        userList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MembersSearchAdapter();
        userList.setAdapter(adapter);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            GroupDetailsEntity.MembersBean member = adapter.getData().get(position);
            TipDialog dialog = new TipDialog(this);
            dialog.setOnDialogClickListener(() -> {
                dialog.dismiss();
                // The member is captured when the row is tapped, so the dialog transfers to that
                // person even if the list changes.
                getPresenter().transferGroup(groupId, member.userId);
            });
            dialog.show("提示", "确定将群主转让给" + member.nickName + "？", "取消", "确定");
        });
        getPresenter().getGroupMembers(groupId);
    }

    @Override
    public void onGetGroupMembersSuccess(List<GroupDetailsEntity.MembersBean> list) {
        // The owner's own row is left out.
        List<GroupDetailsEntity.MembersBean> members = new ArrayList<>();
        if (list != null) {
            for (GroupDetailsEntity.MembersBean member : list) {
                // Compares against the logged-in user's id. Example: three members including the
                // viewer leave two rows.
                if (!TextUtils.equals(member.userId, LocalConfig.getInstance().getUserInfo().id)) {
                    members.add(member);
                }
            }
        }
        // Always a non-null list, so a null response just shows no rows.
        adapter.setNewData(members);
    }

    @Override
    public void onTransferGroupSuccess() {
        toast("转让成功");
        // Closes without a result, so the caller has to reload the group to see the new owner.
        finish();
    }
}
