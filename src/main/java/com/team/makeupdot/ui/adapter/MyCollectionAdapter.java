/*
 * Binds saved favorites of three kinds (goods, text and image), each showing its own part of the
 * row, plus an optional checkbox for multi-select. Each record's isCheck field holds the checkbox
 * state, so a selection survives scrolling and can be read back from the data list.
 */
package com.team.makeupdot.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.team.makeupdot.R;
import com.team.makeupdot.entity.GoodsEntity;
import com.team.makeupdot.entity.MyCollectionEntity;
import com.team.makeupdot.utils.ImageLoaderUtil;

public class MyCollectionAdapter extends BaseQuickAdapter<MyCollectionEntity.RecordsBean, BaseViewHolder> {
    /**
     * Toggled through setShowCheckBox, which rebinds every row so all checkboxes appear or
     * disappear together.
     */
    private boolean showCheckBox = false;
    public MyCollectionAdapter() {
        super(R.layout.item_collection_goods);
    }

    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
        notifyDataSetChanged();
    }

    public boolean isShowCheckBox() {
        return showCheckBox;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCollectionEntity.RecordsBean item) {
        helper.setGone(R.id.checkbox, showCheckBox);
        // The old listener is removed before setChecked; otherwise, restoring this item's state on
        // a recycled view would write it into the record bound before.
        helper.setOnCheckedChangeListener(R.id.checkbox, null);
        helper.setChecked(R.id.checkbox, item.isCheck);
        helper.setText(R.id.source_name, item.name)
                .setText(R.id.time, item.createTime);
        // Types other than 0, 1 and 2 leave the three content views as the recycled row had them.
        switch (item.type){
            case 0://商品
                // For goods, context holds a GoodsEntity as JSON and is parsed again on every
                // bind.
                GoodsEntity entity = new Gson().fromJson(item.context, GoodsEntity.class);
                ImageLoaderUtil.loadLocalImage(helper.itemView.getContext(), entity.firstImg, helper.getView(R.id.header));
                helper.setText(R.id.name, entity.goodsName)
                        .setText(R.id.price, "¥"+entity.goodsPrice);
                helper.setGone(R.id.lay_goods, true);
                helper.setGone(R.id.text, false);
                helper.setGone(R.id.image, false);
                break;
            case 1://文字收藏
                helper.setText(R.id.text, item.context);
                helper.setGone(R.id.lay_goods, false);
                helper.setGone(R.id.text, true);
                helper.setGone(R.id.image, false);
                break;
            case 2://图片收藏
                ImageLoaderUtil.loadLocalImage(helper.itemView.getContext(), item.context, helper.getView(R.id.image));
                helper.setGone(R.id.lay_goods, false);
                helper.setGone(R.id.text, false);
                helper.setGone(R.id.image, true);
                break;
        }
        // Attached only after the state is set, so only user changes update this record's isCheck.
        helper.setOnCheckedChangeListener(R.id.checkbox, (compoundButton, b) -> {
            item.isCheck = b;
        });
    }
}
