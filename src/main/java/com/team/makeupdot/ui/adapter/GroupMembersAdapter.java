/*
 * Shows each group member's avatar and nickname with a role badge. Members whose userType is
 * "myJoin" get no badge, "myCreate" gets "群主", and any other type gets "管理员".
 */
package com.team.makeupdot.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.team.makeupdot.R;
import com.team.makeupdot.entity.GroupDetailsEntity;
import com.team.makeupdot.utils.ImageLoaderUtil;

public class GroupMembersAdapter extends BaseQuickAdapter<GroupDetailsEntity.MembersBean, BaseViewHolder> {


    public GroupMembersAdapter() {
        super(R.layout.item_group_user);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupDetailsEntity.MembersBean item) {

        ImageLoaderUtil.loadImageUser(helper.itemView.getContext(), item.headImg, helper.getView(R.id.header));
        helper.setText(R.id.nickname, item.nickName);

        // setGone with true makes the nickname visible, so it is always shown here.
        helper.setGone(R.id.nickname, true);

        helper.setGone(R.id.manager, !item.userType.equals("myJoin"));

        helper.setText(R.id.manager, item.userType.equals("myCreate") ? "群主" : "管理员");
    }
}
