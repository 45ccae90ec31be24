/*
 * Lists group members with avatar, nickname and their createTime string, which is shown exactly as
 * received with no parsing or formatting.
 */
package com.team.makeupdot.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.team.makeupdot.R;
import com.team.makeupdot.entity.GroupDetailsEntity;
import com.team.makeupdot.utils.ImageLoaderUtil;

public class GroupWithdrawAdapter extends BaseQuickAdapter<GroupDetailsEntity.MembersBean, BaseViewHolder> {

    public GroupWithdrawAdapter() {
        super(R.layout.item_group_withdraw);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupDetailsEntity.MembersBean item) {

        ImageLoaderUtil.loadImageUser(helper.itemView.getContext(), item.headImg, helper.getView(R.id.header));

        helper.setText(R.id.name, item.nickName)
        .setText(R.id.time, item.createTime);
    }
}
