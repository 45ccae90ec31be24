/*
 * Lists recharge amounts labelled in yuan, e.g. value 50 as "50元", with the item whose isCheck is
 * true drawn selected.
 */
package com.team.makeupdot.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.team.makeupdot.R;
import com.team.makeupdot.entity.RechargeEntity;

/**
 * Suggested recharge amounts; the checked one is outlined.
 */
public class RechargeAdapter extends BaseQuickAdapter<RechargeEntity.AdvListBean, BaseViewHolder> {

    public RechargeAdapter() {
        super(R.layout.item_recharge_amount);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeEntity.AdvListBean item) {
        helper.setText(R.id.amount, item.value + "元");
        // Set on every bind, so a recycled row drops a selection it showed before.
        helper.getView(R.id.amount).setSelected(item.isCheck);
    }
}
