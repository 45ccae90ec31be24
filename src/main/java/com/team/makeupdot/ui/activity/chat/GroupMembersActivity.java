/*
 * Lists every member of a group in a five-column grid and opens a member's profile on tap.
 * Permissions come from the serialized GroupDetailsEntity the caller passes: its userType is the
 * viewer's role and its isProtect flag limits what plain members may open. Search hands the
 * members loaded so far to MembersSearchActivity. The list is loaded once, when the screen is set
 * up.
 */
package com.team.makeupdot.ui.activity.chat;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.GroupMembersContract;
import com.team.makeupdot.entity.GroupDetailsEntity;
import com.team.makeupdot.presenter.GroupMembersPresenter;
import com.team.makeupdot.ui.adapter.GroupMembersAdapter;
import com.team.makeupdot.utils.config.LocalConfig;

import java.io.Serializable;
import java.util.List;

/**
 * [群成员] Every member of "groupId". The search bar opens MembersSearchActivity over the loaded
 * members; a tap opens the member's profile with the same rules as ChatInfoActivity's grid, read
 * from the "groupEntity" extra.
 */
public class GroupMembersActivity extends BaseActivity<GroupMembersPresenter> implements GroupMembersContract.IGroupMembersView {

    private TextView title;
    private GroupMembersAdapter adapter;
    private long groupId;
    /**
     * openMember reads userType, isProtect and id from this object without a null check, so
     * callers must pass the "groupEntity" extra.
     */
    private GroupDetailsEntity groupEntity;

    @Override
    public GroupMembersPresenter initPresenter() {
        return new GroupMembersPresenter(this);
    }

    @Override
    public int getResId() {
        return R.layout.activity_group_members;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        groupId = getIntent().getLongExtra("groupId", 0);
        groupEntity = (GroupDetailsEntity) getIntent().getSerializableExtra("groupEntity");
        title = findViewById(R.id.title);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        RecyclerView userList = findViewById(R.id.user_list);
        userList.setLayoutManager(new GridLayoutManager(this, 5));
        adapter = new GroupMembersAdapter();
        userList.setAdapter(adapter);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> openMember(adapter.getData().get(position)));
        findViewById(R.id.search).setOnClickListener(v -> {
            Intent intent = new Intent(this, MembersSearchActivity.class);
            intent.putExtra("groupEntity", groupEntity);
            // Sends whatever is loaded at tap time, an empty list before the first response
            // arrives. The cast only works when the adapter's list is itself Serializable, such as
            // an ArrayList.
            intent.putExtra(MembersSearchActivity.MEMBERS, (Serializable) adapter.getData());
            startActivity(intent);
        });
        getPresenter().getGroupMembers(groupId);
    }

    private void openMember(GroupDetailsEntity.MembersBean member) {
        // The viewer's own entry opens nothing.
        if (TextUtils.equals(member.userId, LocalConfig.getInstance().getUserInfo().id)) {
            return;
        }
        // 开启好友保护时，普通成员只能查看好友、群主和管理员的资料
        if (groupEntity.userType.equals("myJoin") && groupEntity.isProtect && !member.isFriend && member.userType.equals("myJoin")) {
            return;
        }
        Intent intent = new Intent(this, DetailedInfoActivity.class);
        intent.putExtra("firendId", Long.parseLong(member.userId));
        // The owner gets manager actions on anyone, a manager only on plain members.
        if (groupEntity.userType.equals("myCreate") || (groupEntity.userType.equals("myManager") && member.userType.equals("myJoin"))) {
            intent.putExtra("isGroupManager", true);
        }
        // The group id comes from the entity as a String, not from the long groupId field.
        intent.putExtra("groupId", groupEntity.id + "");
        startActivity(intent);
    }

    @Override
    public void onGetGroupMembersSuccess(List<GroupDetailsEntity.MembersBean> list) {
        // A null list is counted as 0 in the title and handed to the adapter unchanged.
        title.setText("群成员(" + (list == null ? 0 : list.size()) + ")");
        adapter.setNewData(list);
    }
}
