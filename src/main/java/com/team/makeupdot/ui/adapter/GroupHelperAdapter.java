/*
 * Lists group helper tools, each with a logo, a name and an add button whose text, color and
 * background follow isAdd: 已添加 in black on the gray shape, or 添加 in white on the orange shape.
 * Button clicks go to the base adapter's child-click callback, and the host must change isAdd and
 * rebind to update the button.
 */
package com.team.makeupdot.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.team.makeupdot.R;
import com.team.makeupdot.entity.GroupHelperEntity;
import com.team.makeupdot.utils.ImageLoaderUtil;

public class GroupHelperAdapter extends BaseQuickAdapter<GroupHelperEntity, BaseViewHolder> {

    public GroupHelperAdapter() {
        super(R.layout.item_group_helper);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupHelperEntity item) {
        ImageLoaderUtil.loadLocalImage(helper.itemView.getContext(), item.img, helper.getView(R.id.logo));
        helper.setText(R.id.title, item.name)
                .setText(R.id.add, item.isAdd ? "已添加" : "添加")
                .setTextColor(R.id.add, helper.itemView.getResources().getColor(item.isAdd ? R.color.text_black : R.color.white));

        helper.setBackgroundRes(R.id.add, item.isAdd ? R.drawable.circular_gray : R.drawable.round_orange);
        helper.addOnClickListener(R.id.add);
    }
}
