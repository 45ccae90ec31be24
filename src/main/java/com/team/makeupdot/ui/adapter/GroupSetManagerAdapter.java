/*
 * Rows for a group's owner and managers. The label's color and text come from userType: "myCreate"
 * gets the orange background and "群主", and every other type gets the dark background and "管理员".
 * The cancel control is hidden on the "myCreate" row, and taps on it go to the item-child click
 * listener.
 */
package com.team.makeupdot.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.team.makeupdot.R;
import com.team.makeupdot.entity.GroupDetailsEntity;
import com.team.makeupdot.utils.ImageLoaderUtil;

public class GroupSetManagerAdapter  extends BaseQuickAdapter<GroupDetailsEntity.MembersBean, BaseViewHolder> {


    public GroupSetManagerAdapter() {
        super(R.layout.item_setting_manager);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupDetailsEntity.MembersBean item) {

        helper.setBackgroundRes(R.id.label,item.userType.equals("myCreate")?R.drawable.circular_orange:R.drawable.circular_orange_dark)
                .setText(R.id.label,item.userType.equals("myCreate")?"群主":"管理员")
        .setText(R.id.title,item.nickName);

        // Only non-owner rows show cancel, so owner rows cannot raise a cancel click.
        helper.setGone(R.id.cancel,!item.userType.equals("myCreate"));

        ImageLoaderUtil.loadImageUser(helper.itemView.getContext(), item.headImg, helper.getView(R.id.header));

        helper.addOnClickListener(R.id.cancel);

    }
}
