/*
 * Shows the group's member list with an optional multi-select mode for removing members. Each
 * row's checked state lives on its GroupMemberEntity in the adapter's data, so the remove counter
 * and the removal request both come from scanning that list with getCheckedIds. A confirmed
 * removal sends one comma-joined id string to the presenter. Its success callback clears the
 * selection and leaves select mode before loading the list again.
 */
package com.team.makeupdot.ui.activity.chat;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.GroupInactiveContract;
import com.team.makeupdot.entity.GroupMemberEntity;
import com.team.makeupdot.presenter.GroupInactivePresenter;
import com.team.makeupdot.ui.adapter.GroupInactiveAdapter;
import com.team.makeupdot.ui.widget.TipDialog;
import com.team.makeupdot.utils.config.LocalConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * [群不活跃成员] The members of "groupId", least active first. "管理" turns on check boxes and the
 * remove button, which removes the checked members in one request and reloads the list. Tapping
 * an avatar opens that member's profile.
 */
public class GroupInactiveActivity extends BaseActivity<GroupInactivePresenter> implements GroupInactiveContract.IGroupInactiveView {

    private TextView manage;
    private TextView delete;
    private GroupInactiveAdapter adapter;
    private long groupId;
    /**
     * True while check boxes are shown; setManage is the only place that changes it, so the label,
     * button visibility and adapter stay in step.
     */
    private boolean isManage;

    @Override
    public GroupInactivePresenter initPresenter() {
        return new GroupInactivePresenter(this);
    }

    @Override
    public int getResId() {
        return R.layout.activity_group_inactive;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Defaults to 0 when the extra is missing, and that 0 is still sent to the presenter.
        groupId = getIntent().getLongExtra("groupId", 0);
        manage = findViewById(R.id.manage);
        delete = findViewById(R.id.delete);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        RecyclerView userList = findViewById(R.id.user_list);
        userList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GroupInactiveAdapter();
        userList.setAdapter(adapter);
        adapter.setOnCheckedChangeListener((position, isCheck) -> {
            // The adapter does not keep the state itself.
            if (position < 0 || position >= adapter.getData().size()) {
                // Ignores positions outside the current data, for example a callback for a row
                // that a reload has since removed.
                return;
            }
            adapter.getData().get(position).isCheck = isCheck;
            // The counter is rebuilt by scanning every row, so two checked rows show "移除(2)"
            // whichever order they were ticked in.
            delete.setText("移除(" + getCheckedIds().size() + ")");
        });
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            GroupMemberEntity member = adapter.getData().get(position);
            // TextUtils.equals treats two nulls as equal and does not throw on null.
            if (TextUtils.equals(member.userId, LocalConfig.getInstance().getUserInfo().id)) {
                return;
            }
            Intent intent = new Intent(this, DetailedInfoActivity.class);
            // Long.parseLong throws NumberFormatException if userId is not a decimal number.
            intent.putExtra("firendId", Long.parseLong(member.userId));
            // The group id travels as a String here, not as the long this screen received.
            intent.putExtra("groupId", groupId + "");
            startActivity(intent);
        });
        manage.setOnClickListener(v -> setManage(!isManage));
        delete.setOnClickListener(v -> {
            List<String> ids = getCheckedIds();
            // With nothing checked only a toast is shown and no dialog opens.
            if (ids.size() <= 0) {
                toast("请选择成员");
                return;
            }
            TipDialog dialog = new TipDialog(this);
            dialog.setOnDialogClickListener(() -> {
                dialog.dismiss();
                // Uses the ids captured when the button was tapped, for example ["12","34"]
                // becomes "12,34".
                getPresenter().deleteMembers(groupId, TextUtils.join(",", ids));
            });
            dialog.show("提示", "确定将选中的" + ids.size() + "位成员移出群聊？", "取消", "确定");
        });
        getPresenter().getActiveUserList(groupId);
    }

    /**
     * Turning select mode off clears every check, so a later select session starts from none and
     * the counter drops to "移除(0)".
     */
    private void setManage(boolean manage) {
        isManage = manage;
        this.manage.setText(manage ? "取消" : "管理");
        delete.setVisibility(manage ? View.VISIBLE : View.GONE);
        if (!manage) {
            for (GroupMemberEntity member : adapter.getData()) {
                member.isCheck = false;
            }
        }
        // The counter is recomputed after the clearing above, so it matches the rows still
        // checked.
        delete.setText("移除(" + getCheckedIds().size() + ")");
        adapter.setShowCheck(manage);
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
    public void onGetActiveUserListSuccess(List<GroupMemberEntity> list) {
        adapter.setNewData(list);
    }

    @Override
    public void onDeleteMembersSuccess() {
        toast("移除成功");
        // Select mode is left before the reload so the new rows appear without check boxes.
        setManage(false);
        getPresenter().getActiveUserList(groupId);
    }
}
