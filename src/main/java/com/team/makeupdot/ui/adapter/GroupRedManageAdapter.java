/*
 * Lists group members by avatar and nickname, each with a cancel control whose taps are forwarded
 * to the item-child click listener so the host can act on that member.
 */
package com.team.makeupdot.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.team.makeupdot.R;
import com.team.makeupdot.entity.GroupDetailsEntity;
import com.team.makeupdot.utils.ImageLoaderUtil;

public class GroupRedManageAdapter extends BaseQuickAdapter<GroupDetailsEntity.MembersBean, BaseViewHolder> {

    public GroupRedManageAdapter() {
        super(R.layout.item_group_red_manage);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupDetailsEntity.MembersBean item) {
        ImageLoaderUtil.loadImageUser(helper.itemView.getContext(), item.headImg, helper.getView(R.id.header));
        helper.setText(R.id.title, item.nickName);
        // Registering here routes taps on cancel through the adapter's item-child click callback
        // along with the row position.
        helper.addOnClickListener(R.id.cancel);

    }
}
