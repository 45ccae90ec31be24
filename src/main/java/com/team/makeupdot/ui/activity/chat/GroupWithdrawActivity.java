/*
 * Shows the members who left a group, in two tabs whose lists the presenter fetches with the type
 * "self" or "del", for the group id taken from the launching intent. initWidget sets up the list,
 * an item click that opens a member's details page as group manager, and the empty view, then
 * loads the "self" list. Tab clicks swap which divider is visible and reload the list. Each result
 * arrives in onGetGroupWithdrawSuccess, which puts in local remark names before handing the list
 * to the adapter.
 */
package com.team.makeupdot.ui.activity.chat;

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

import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.GroupWithdrawContract;
import com.team.makeupdot.entity.GroupDetailsEntity;
import com.team.makeupdot.entity.UserMark;
import com.team.makeupdot.presenter.GroupWithdrawPresenter;
import com.team.makeupdot.ui.adapter.GroupWithdrawAdapter;
import com.team.makeupdot.utils.config.LocalConfig;

import java.util.List;

public class GroupWithdrawActivity extends BaseActivity<GroupWithdrawPresenter> implements GroupWithdrawContract.IGroupWithdrawView {
    @BindView(R.id.divider_active)
    View dividerActive;
    @BindView(R.id.divider_passive)
    View dividerPassive;
    @BindView(R.id.user_list)
    RecyclerView userList;
    /**
     * Created in initWidget; setEmpty and the presenter callback both need it to exist already.
     */
    private GroupWithdrawAdapter adapter;
    /**
     * Read once from the intent, 0 when the extra is absent, and reused for every list request and
     * detail launch.
     */
    private long groupId;

    @Override
    public GroupWithdrawPresenter initPresenter() {
        return new GroupWithdrawPresenter(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        groupId = getIntent().getLongExtra("groupId", 0);
        userList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GroupWithdrawAdapter();
        // The body reads this.adapter because the lambda's first parameter has the same name as
        // the field. userId must parse as a long or parseLong throws, and groupId is passed on as
        // a String extra.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent i = new Intent(GroupWithdrawActivity.this, DetailedInfoActivity.class);
            i.putExtra("firendId", Long.parseLong(this.adapter.getData().get(position).userId));
            i.putExtra("isGroupManager", true);
            i.putExtra("groupId", groupId + "");
            startActivity(i);
        });
        userList.setAdapter(adapter);
        // The first load uses the same type as the active tab.
        getPresenter().getGroupWithdrawList(groupId, "self");
        setEmpty();
    }

    @Override
    public int getResId() {
        return R.layout.activity_group_withdraw;
    }

    /**
     * Builds the placeholder the adapter shows while it has no rows, sized to fill the list, with
     * the group-empty image and a no-members tip.
     */
    private void setEmpty() {
        View view = getLayoutInflater().inflate(R.layout.layout_empty, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView img = view.findViewById(R.id.img);
        img.setBackgroundResource(R.mipmap.bg_empty_group);
        TextView tip = view.findViewById(R.id.tip);
        tip.setText("暂无退群成员");
        adapter.setEmptyView(view);
    }

    @OnClick({R.id.lay_active, R.id.lay_passive})
    public void onViewClicked(View view) {
        // Each tab shows only its own divider and requests its own list; tapping the current tab
        // again reloads it.
        switch (view.getId()) {
            case R.id.lay_active:
                dividerActive.setVisibility(View.VISIBLE);
                dividerPassive.setVisibility(View.GONE);
                getPresenter().getGroupWithdrawList(groupId, "self");
                break;
            case R.id.lay_passive:
                dividerActive.setVisibility(View.GONE);
                dividerPassive.setVisibility(View.VISIBLE);
                getPresenter().getGroupWithdrawList(groupId, "del");
                break;
        }
    }

    /**
     * A member whose numeric userId matches a stored remark with non-empty text gets that text as
     * nickName. If several remarks match, the last non-empty one wins; otherwise the server
     * nickname stays.
     */
    @Override
    public void onGetGroupWithdrawSuccess(List<GroupDetailsEntity.MembersBean> users) {
        //遍历数据源,填充昵称
        for (int i = 0; i < users.size(); i++) {
            List<UserMark> userMarks = LocalConfig.getInstance().getUserMark();
            if (userMarks != null && userMarks.size() > 0) {
                for (UserMark userMark : userMarks) {
                    if (userMark.userId == Long.parseLong(users.get(i).userId)) {
                        if (!TextUtils.isEmpty(userMark.mark))
                            users.get(i).nickName = userMark.mark;
                    }
                }
            }
        }
        // Replaces whatever rows the other tab was showing.
        adapter.setNewData(users);
    }
}
