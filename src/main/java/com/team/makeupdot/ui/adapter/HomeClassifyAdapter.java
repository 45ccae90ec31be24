/*
 * Shows goods categories as a logo and a name, loading the logo through loadLocalImage rather than
 * the user-avatar loader the member lists use.
 */
package com.team.makeupdot.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.team.makeupdot.R;
import com.team.makeupdot.entity.GoodsClassifyEntity;
import com.team.makeupdot.utils.ImageLoaderUtil;

public class HomeClassifyAdapter extends BaseQuickAdapter<GoodsClassifyEntity, BaseViewHolder> {

    public HomeClassifyAdapter() {
        super(R.layout.item_classify_home);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsClassifyEntity item) {
        ImageLoaderUtil.loadLocalImage(helper.itemView.getContext(), item.logo, helper.getView(R.id.img));
        helper.setText(R.id.name, item.name);
    }
}
