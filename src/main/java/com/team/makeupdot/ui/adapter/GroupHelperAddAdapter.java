/*
 * Binds group helper entries into item_helper_add rows with only their image and name. Unlike
 * GroupHelperAdapter, it shows no add button and no isAdd state.
 */
package com.team.makeupdot.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.team.makeupdot.R;
import com.team.makeupdot.entity.GroupHelperEntity;
import com.team.makeupdot.utils.ImageLoaderUtil;

public class GroupHelperAddAdapter extends BaseQuickAdapter<GroupHelperEntity, BaseViewHolder> {

    public GroupHelperAddAdapter() {
        super(R.layout.item_helper_add);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupHelperEntity item) {
        ImageLoaderUtil.loadLocalImage(helper.itemView.getContext(), item.img, helper.getView(R.id.header));
        helper.setText(R.id.name, item.name);
    }
}
