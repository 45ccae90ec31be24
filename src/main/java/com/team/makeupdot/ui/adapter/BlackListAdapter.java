package com.team.makeupdot.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.team.makeupdot.R;
import com.team.makeupdot.entity.BlackListEntity;
import com.team.makeupdot.utils.ImageLoaderUtil;

/**
 * Blacklisted users, each with a remove button (a child click); a tap on the row opens the
 * profile.
 */
public class BlackListAdapter extends BaseQuickAdapter<BlackListEntity, BaseViewHolder> {

    public BlackListAdapter() {
        super(R.layout.item_black_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, BlackListEntity item) {
        helper.setText(R.id.name, item.friendNickName);
        ImageLoaderUtil.loadImageUser(mContext, item.friendHead, helper.getView(R.id.header));
        helper.addOnClickListener(R.id.remove);
    }
}
