package com.team.makeupdot.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.team.makeupdot.R;
import com.team.makeupdot.entity.GoodsClassifyEntity;

/**
 * First-level category menu; the clicked item gets a white background and shows its divider
 * (the accent bar), the others stay gray with the divider hidden.
 */
public class ClassifyFirstAdapter extends BaseQuickAdapter<GoodsClassifyEntity, BaseViewHolder> {

    public ClassifyFirstAdapter() {
        super(R.layout.item_classify_first);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsClassifyEntity item) {
        helper.setGone(R.id.divider, item.isClick);
        helper.itemView.setBackgroundResource(item.isClick ? R.color.white : R.color.bg_gray);
        helper.setText(R.id.name, item.name);
    }

}
