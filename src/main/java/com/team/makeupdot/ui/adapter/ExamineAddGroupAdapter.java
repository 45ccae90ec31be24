/*
 * Shows the users invited in a group join request, one per row, with avatar and nickname. It
 * reuses the item_home_menu layout, so that layout must provide the header and name views.
 */
package com.team.makeupdot.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.team.makeupdot.R;
import com.team.makeupdot.entity.ExamineAddGroupEntity;
import com.team.makeupdot.utils.ImageLoaderUtil;

public class ExamineAddGroupAdapter extends BaseQuickAdapter<ExamineAddGroupEntity.InviteUsersBean, BaseViewHolder> {

    public ExamineAddGroupAdapter() {
        super(R.layout.item_home_menu);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamineAddGroupEntity.InviteUsersBean item) {
        ImageLoaderUtil.loadImageUser(helper.itemView.getContext(), item.headImg, helper.getView(R.id.header));
        helper.setText(R.id.name, item.nickName);

    }
}
