/*
 * Lists complaint reasons one per row, writing each item's name into the reason view. Any
 * selection handling is left to the base adapter's item-click support.
 */
package com.team.makeupdot.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.team.makeupdot.R;
import com.team.makeupdot.entity.ComplaintResonEntity;

public class ComplaintAdapter extends BaseQuickAdapter<ComplaintResonEntity, BaseViewHolder> {

    public ComplaintAdapter() {
        super(R.layout.item_complaint_resion);
    }

    @Override
    protected void convert(BaseViewHolder helper, ComplaintResonEntity item) {
        helper.setText(R.id.reason, item.name);
    }

}
