/*
 * Builds expandable title-and-content rows in which the content is visible and the arrow points up
 * only while isClick is true. Title taps go to the item-child click listener. The host must flip
 * isClick and refresh the row, because the adapter never changes it.
 */
package com.team.makeupdot.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.team.makeupdot.R;
import com.team.makeupdot.entity.HelpEntity;

public class HelpAdapter extends BaseQuickAdapter<HelpEntity, BaseViewHolder> {

    public HelpAdapter() {
        super(R.layout.item_help);
    }

    @Override
    protected void convert(BaseViewHolder helper, HelpEntity item) {
        helper.setText(R.id.title, item.title)
                .setText(R.id.content, item.content);

        helper.setGone(R.id.content, item.isClick);

        helper.setBackgroundRes(R.id.arrow, item.isClick ? R.mipmap.ic_arrow_up : R.mipmap.ic_arrow_down);

        helper.addOnClickListener(R.id.lay_title);
    }
}
