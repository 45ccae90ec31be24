/*
 * Binds the seller's own listed goods into rows with image, stock, shipping text, prices and a
 * shelf toggle, and registers delete, edit and shelf as child clicks.
 */
package com.team.makeupdot.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.team.makeupdot.R;
import com.team.makeupdot.entity.GoodsEntity;
import com.team.makeupdot.utils.ImageLoaderUtil;

public class MyReleaseAdapter extends BaseQuickAdapter<GoodsEntity, BaseViewHolder> {
    public MyReleaseAdapter() {
        super(R.layout.item_release_goods);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsEntity item) {
        helper.addOnClickListener(R.id.delete);
        helper.addOnClickListener(R.id.edit);
        helper.addOnClickListener(R.id.shelf);
        ImageLoaderUtil.loadLocalImage(helper.itemView.getContext(), item.firstImg, helper.getView(R.id.header));
        String freight = "";
        // deliveryType is switched on directly, so it must not be null; unknown types give empty
        // freight text, and noFree with logisticsPrice 8 gives "邮费8".
        switch (item.deliveryType){
            case "free":
                freight = "包邮";
                break;
            case "noFree":
                freight = "邮费"+item.logisticsPrice;
                break;
            case "self":
                freight = "自取";
                break;
        }
        // goodsStatus must not be null for equals; "down" means off shelf, so the button offers to
        // list the goods again and delete is shown, while any other status offers delisting and
        // hides delete.
        helper.setText(R.id.name, item.goodsName)
                .setText(R.id.stock, "库存"+item.goodsNum)
                .setText(R.id.freight, freight)
                .setText(R.id.original_price, !TextUtils.isEmpty(item.originalPrice) ? "原价"+item.originalPrice : "")
                .setText(R.id.price, "¥"+item.goodsPrice)
                .setText(R.id.shelf, item.goodsStatus.equals("down") ? "上架" : "下架")
                .setGone(R.id.isNew, item.isNew)
                .setGone(R.id.delete, item.goodsStatus.equals("down"));
    }
}
