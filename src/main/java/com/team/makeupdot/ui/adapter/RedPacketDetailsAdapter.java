/*
 * Renders each claim of a red packet as avatar, nickname, claim time and amount.
 */
package com.team.makeupdot.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.team.makeupdot.R;
import com.team.makeupdot.entity.RedDetailsEntity;
import com.team.makeupdot.utils.ImageLoaderUtil;

import java.text.DecimalFormat;

/**
 * Who took a share of a red packet, when, and how much.
 */
public class RedPacketDetailsAdapter extends BaseQuickAdapter<RedDetailsEntity.RecordsBean, BaseViewHolder> {

    public RedPacketDetailsAdapter() {
        super(R.layout.item_red_packet_details);
    }

    @Override
    protected void convert(BaseViewHolder helper, RedDetailsEntity.RecordsBean item) {
        ImageLoaderUtil.loadImageUser(helper.itemView.getContext(), item.headImg, helper.getView(R.id.header));
        helper.setText(R.id.name, item.nickName)
                .setText(R.id.time, item.time)
                .setText(R.id.amount, new DecimalFormat("0.00").format(item.gainPrice) + "元");
    }
}
