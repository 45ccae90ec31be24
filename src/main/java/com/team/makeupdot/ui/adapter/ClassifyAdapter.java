/*
 * Binds goods categories into item_classify rows, loading each category's logo and showing its
 * name. It keeps no state and adds no click handling beyond what the base adapter provides.
 */
package com.team.makeupdot.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.team.makeupdot.R;
import com.team.makeupdot.entity.GoodsClassifyEntity;
import com.team.makeupdot.utils.ImageLoaderUtil;

public class ClassifyAdapter extends BaseQuickAdapter<GoodsClassifyEntity, BaseViewHolder> {

    public ClassifyAdapter() {
        super(R.layout.item_classify);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsClassifyEntity item) {
        ImageLoaderUtil.loadLocalImage(helper.itemView.getContext(), item.logo, helper.getView(R.id.img));
        helper.setText(R.id.name, item.name);
    }

}
