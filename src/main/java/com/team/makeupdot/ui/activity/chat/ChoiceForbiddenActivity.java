/*
 * initWidget reads "groupId", loads the group's members through the presenter and lists them in
 * onGetGroupMembersSuccess. A tap launches SettingForbiddenActivity with the member's id and waits
 * for a result. onActivityResult passes the returned user id and time to addForbidden, and
 * onForbiddenSuccess closes the screen.
 */
package com.team.makeupdot.ui.activity.chat;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.ChoiceForbiddenContract;
import com.team.makeupdot.entity.GroupDetailsEntity;
import com.team.makeupdot.presenter.ChoiceForbiddenPresenter;
import com.team.makeupdot.ui.adapter.MembersSearchAdapter;

import java.util.List;

/**
 * [选择禁言成员] The plain members of "groupId". Tapping one asks SettingForbiddenActivity for the
 * length of the mute, then mutes that member and closes; ForbiddenActivity reloads its list on
 * return.
 */
public class ChoiceForbiddenActivity extends BaseActivity<ChoiceForbiddenPresenter> implements ChoiceForbiddenContract.IChoiceForbiddenView {

    /**
     * The request code that ties the SettingForbiddenActivity result back to this screen.
     */
    private static final int REQUEST_TIME = 16;
    private MembersSearchAdapter adapter;
    /**
     * Read with a default of 0 when the extra is missing, and reused for both the member load and
     * the mute call.
     */
    private long groupId;

    @Override
    public ChoiceForbiddenPresenter initPresenter() {
        return new ChoiceForbiddenPresenter(this);
    }

    @Override
    public int getResId() {
        return R.layout.activity_choice_forbidden;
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
            Intent intent = new Intent(this, SettingForbiddenActivity.class);
            intent.putExtra("userId", adapter.getData().get(position).userId);
            // The user id is sent out, and the one used for the mute is the one read back from the
            // result, not this row.
            startActivityForResult(intent, REQUEST_TIME);
        });
        getPresenter().getGroupMembers(groupId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a null intent leaves the member unmuted and
        // the screen open.
        if (requestCode == REQUEST_TIME && resultCode == RESULT_OK && data != null) {
            // A result without "time" mutes with a time of 0.
            getPresenter().addForbidden(groupId, data.getStringExtra("userId"), data.getIntExtra("time", 0));
        }
    }

    @Override
    public void onGetGroupMembersSuccess(List<GroupDetailsEntity.MembersBean> data) {
        adapter.setNewData(data);
    }

    @Override
    public void onForbiddenSuccess() {
        toast("禁言成功");
        // The screen closes only after the server confirms; on failure it stays open for another
        // pick.
        finish();
    }
}
