/*
 * The member list comes from the presenter and is filtered in onGetGroupMembersSuccess before it
 * reaches the adapter, which shows check boxes. Check changes store isCheck on each
 * GroupMemberEntity. getCheckedIds collects the checked ids, which feed both the button label and
 * the delete request. Confirming in a TipDialog sends one deleteMembers call, and success closes
 * with RESULT_OK.
 */
package com.team.makeupdot.ui.activity.chat;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.DeleteMembersContract;
import com.team.makeupdot.entity.GroupDetailsEntity;
import com.team.makeupdot.entity.GroupMemberEntity;
import com.team.makeupdot.presenter.DeleteMembersPresenter;
import com.team.makeupdot.ui.adapter.GroupInactiveAdapter;
import com.team.makeupdot.ui.widget.TipDialog;
import com.team.makeupdot.utils.config.LocalConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * [删除成员] Picks members of "groupId" to remove. The owner ("isOwner") may remove anyone but
 * himself; a manager only plain members. The picked ids go out comma-joined in one request; on
 * success the screen closes with RESULT_OK.
 */
public class DeleteMembersActivity extends BaseActivity<DeleteMembersPresenter> implements DeleteMembersContract.IDeleteMembersView {

    private TextView sure;
    private GroupInactiveAdapter adapter;
    private long groupId;
    /**
     * Read from the "isOwner" extra with a default of false. That default gives the narrower,
     * non-owner list.
     */
    private boolean isOwner;

    @Override
    public DeleteMembersPresenter initPresenter() {
        return new DeleteMembersPresenter(this);
    }

    @Override
    public int getResId() {
        return R.layout.activity_delete_members;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        groupId = getIntent().getLongExtra("groupId", 0);
        isOwner = getIntent().getBooleanExtra("isOwner", false);
        sure = findViewById(R.id.sure);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        RecyclerView userList = findViewById(R.id.user_list);
        userList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GroupInactiveAdapter();
        userList.setAdapter(adapter);
        adapter.setShowCheck(true);
        adapter.setOnCheckedChangeListener((position, isCheck) -> {
            // The adapter does not keep the state itself.
            if (position < 0 || position >= adapter.getData().size()) {
                return;
            }
            adapter.getData().get(position).isCheck = isCheck;
            // The label shows the count of checked members, such as "删除(3)".
            sure.setText("删除(" + getCheckedIds().size() + ")");
        });
        sure.setOnClickListener(v -> {
            List<String> ids = getCheckedIds();
            // With nothing checked, no dialog opens and no request is sent.
            if (ids.size() <= 0) {
                toast("请选择成员");
                return;
            }
            TipDialog dialog = new TipDialog(this);
            dialog.setOnDialogClickListener(() -> {
                dialog.dismiss();
                // Checked ids are joined in list order, such as "12,40,7", and sent in a single
                // request for this group.
                getPresenter().deleteMembers(groupId, TextUtils.join(",", ids));
            });
            dialog.show("提示", "确定将选中的" + ids.size() + "位成员移出群聊？", "取消", "确定");
        });
        getPresenter().getGroupMembers(groupId);
    }

    private List<String> getCheckedIds() {
        List<String> ids = new ArrayList<>();
        for (GroupMemberEntity member : adapter.getData()) {
            if (member.isCheck) {
                ids.add(member.userId);
            }
        }
        return ids;
    }

    @Override
    public void onGetGroupMembersSuccess(List<GroupDetailsEntity.MembersBean> data) {
        List<GroupMemberEntity> members = new ArrayList<>();
        if (data != null) {
            for (GroupDetailsEntity.MembersBean bean : data) {
                // The logged-in user is always left out, whatever the role.
                if (TextUtils.equals(bean.userId, LocalConfig.getInstance().getUserInfo().id)) {
                    continue;
                }
                // When isOwner is false, only members whose userType is "myJoin" stay. The owner
                // keeps every member except himself.
                if (!isOwner && !"myJoin".equals(bean.userType)) {
                    continue;
                }
                // New entities are created from the server beans, so each member starts unchecked.
                GroupMemberEntity member = new GroupMemberEntity();
                member.userId = bean.userId;
                member.nickName = bean.nickName;
                member.headImg = bean.headImg;
                members.add(member);
            }
        }
        adapter.setNewData(members);
        // The counter resets because the list was replaced with unchecked members.
        sure.setText("删除(0)");
    }

    @Override
    public void onDeleteMembersSuccess() {
        toast("移除成功");
        // RESULT_OK is set only after a successful delete; closing with back leaves the default
        // result.
        setResult(RESULT_OK);
        finish();
    }
}
