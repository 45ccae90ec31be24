/*
 * Shows each matching group as one row of item_chat_search: its avatar loaded through
 * ImageLoaderUtil, its name, and a member-count mark.
 */
package com.team.makeupdot.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.team.makeupdot.R;
import com.team.makeupdot.entity.GroupEntity;
import com.team.makeupdot.utils.ImageLoaderUtil;

/**
 * Groups matching a search: avatar, name and member count.
 */
public class ChatSearchGroupAdapter extends BaseQuickAdapter<GroupEntity, BaseViewHolder> {

    public ChatSearchGroupAdapter() {
        super(R.layout.item_chat_search);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupEntity item) {
        ImageLoaderUtil.loadImageGroup(helper.itemView.getContext(), item.headImg, helper.getView(R.id.header));
        helper.setText(R.id.name, item.name);
        // setGone shows the mark only when memberNum > 0; at 0 it is gone, though the next line
        // still writes "0人" into it. A group of 12 reads "12人".
        helper.setGone(R.id.mark, item.memberNum > 0);
        helper.setText(R.id.mark, item.memberNum + "人");
    }
}
