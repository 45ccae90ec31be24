/*
 * Lists muted group members with avatar, name and the mute end time after the 禁言至 label. Clicks on
 * the remove view go to the base adapter's child-click callback, which lets the host act on that
 * row's position.
 */
package com.team.makeupdot.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.team.makeupdot.R;
import com.team.makeupdot.entity.ForbiddenEntity;
import com.team.makeupdot.utils.ImageLoaderUtil;

public class ForbiddenAdapter extends BaseQuickAdapter<ForbiddenEntity, BaseViewHolder> {

    public ForbiddenAdapter() {
        super(R.layout.item_forbidden);
    }

    @Override
    protected void convert(BaseViewHolder helper, ForbiddenEntity item) {
        helper.addOnClickListener(R.id.remove);

        ImageLoaderUtil.loadImageUser(helper.itemView.getContext(), item.head, helper.getView(R.id.header));

        helper.setText(R.id.name, item.name)
                .setText(R.id.time, "禁言至" + item.expireTime);

    }
}
