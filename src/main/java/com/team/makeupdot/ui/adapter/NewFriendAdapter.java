package com.team.makeupdot.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.team.makeupdot.R;
import com.team.makeupdot.entity.ApplyEntity;
import com.team.makeupdot.utils.ImageLoaderUtil;

/**
 * Friend requests: avatar, name and the first line of the request. A pending request (status 0)
 * shows the agree button, whose clicks go to the item-child click listener; a handled one shows
 * its state instead.
 */
public class NewFriendAdapter extends BaseQuickAdapter<ApplyEntity.RecordsBean, BaseViewHolder> {

    public NewFriendAdapter() {
        super(R.layout.item_new_friend);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApplyEntity.RecordsBean item) {
        ImageLoaderUtil.loadImageUser(helper.itemView.getContext(), item.headImg, helper.getView(R.id.header));
        helper.setText(R.id.name, item.nickName)
                .setText(R.id.content, item.contents != null && item.contents.size() > 0 ? item.contents.get(0) : "");

        helper.setGone(R.id.agree, item.status == 0)
                .setGone(R.id.status, item.status != 0)
                .setText(R.id.status, item.status == 1 ? "已添加" : "已过期");

        helper.addOnClickListener(R.id.agree);
    }
}
