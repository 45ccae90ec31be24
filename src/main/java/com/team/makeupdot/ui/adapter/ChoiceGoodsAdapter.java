/*
 * Renders selectable goods rows with image, name and a ¥-prefixed price, and reports each checkbox
 * change to the one listener set through setOnCheckedChangeListener. The listener receives the
 * adapter position and the new checked state. The shown code does not write isCheck back to the
 * item, so the host must update its data, or the next bind restores the old item.isCheck.
 */
package com.team.makeupdot.ui.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.team.makeupdot.R;
import com.team.makeupdot.entity.GoodsEntity;
import com.team.makeupdot.utils.ImageLoaderUtil;

public class ChoiceGoodsAdapter extends BaseQuickAdapter<GoodsEntity, BaseViewHolder> {

    public interface OnCheckedChangeListener {
        void onCheckClick(int position, boolean isCheck);
    }

    private OnCheckedChangeListener onCheckedChangeListener;

    public ChoiceGoodsAdapter() {
        super(R.layout.item_choice_goods);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsEntity item) {
        ImageLoaderUtil.loadLocalImage(helper.itemView.getContext(), item.firstImg, helper.getView(R.id.goods_header));

        helper.setText(R.id.goods_name, item.goodsName)
                .setText(R.id.goods_price, "¥" + item.goodsPrice);

        // Clicks on the update view go to the base adapter's child-click callback, not to this
        // listener.
        helper.addOnClickListener(R.id.update);

        CheckBox checkBox = helper.getView(R.id.checkbox);

        checkBox.setChecked(item.isCheck);
        checkBox.setOnClickListener(v -> {
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.onCheckClick(helper.getAdapterPosition(), checkBox.isChecked());
            }
        });

        // A tap anywhere on the row flips the checkbox first and then reports the flipped state,
        // so row taps and direct box taps produce the same callback.
        helper.itemView.setOnClickListener(v -> {
            checkBox.setChecked(!checkBox.isChecked());
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.onCheckClick(helper.getAdapterPosition(), checkBox.isChecked());
            }
        });
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }
}
