/*
 * Binds second-level goods categories as plain text rows, writing each item's name into the name
 * view, with no image, state or click handling of its own.
 */
package com.team.makeupdot.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.team.makeupdot.R;
import com.team.makeupdot.entity.GoodsClassifyEntity;

public class GoodsClassifySecondaryAdapter extends BaseQuickAdapter<GoodsClassifyEntity, BaseViewHolder> {

    public GoodsClassifySecondaryAdapter() {
        super(R.layout.item_goods_classify_secondary);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsClassifyEntity item) {
        helper.setText(R.id.name, item.name);
    }

}
