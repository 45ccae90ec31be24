/*
 * Binds one seller order per row: the order and refund codes are mapped to a status label, a tip
 * line and flags that decide which action buttons are visible, then the buyer, price and goods are
 * filled in. The buttons and the tip only report child clicks; the screen's listener decides what
 * each one does.
 */
package com.team.makeupdot.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.team.makeupdot.R;
import com.team.makeupdot.entity.MySaleEntity;
import com.team.makeupdot.utils.ImageLoaderUtil;

/**
 * The seller's orders. Each row shows the buyer, the goods and the state, and offers the seller's
 * next step as a child click: contact the buyer, ship, handle or accept a refund request, handle an
 * after-sale request, delete a finished order; the tip line opens the request.
 */
public class MySaleAdapter extends BaseQuickAdapter<MySaleEntity.RecordsBean, BaseViewHolder> {

    public MySaleAdapter() {
        super(R.layout.item_sale_goods);
    }

    @Override
    protected void convert(BaseViewHolder helper, MySaleEntity.RecordsBean item) {
        // A pending refund request; it picks the refund or after-sale branch below.
        boolean refundAsked = TextUtils.equals(item.refundStatus, "newCreate");
        String status = "";
        String tip = "";
        boolean deliver = false;
        boolean handleRefund = false;
        boolean handleSale = false;
        boolean delete = false;
        // A null status becomes "" because switching on a null String throws; an unknown code
        // matches no case, so status stays empty and every action flag stays false.
        switch (item.orderStatus == null ? "" : item.orderStatus) {
            case "wzf":
                status = "待付款";
                break;
            case "ddgb":
                status = "订单作废";
                delete = true;
                break;
            case "dfh":
                status = "待发货";
                if (refundAsked) {
                    tip = "买家申请退款";
                    handleRefund = true;
                } else {
                    // Not shippable once the refund has succeeded: dfh with refundStatus "success"
                    // hides the ship button and gets the 已退款 tip below.
                    deliver = !TextUtils.equals(item.refundStatus, "success");
                }
                break;
            case "dsh":
                status = "待收货";
                if (refundAsked) {
                    tip = "买家申请售后";
                    handleSale = true;
                }
                break;
            case "jycg":
                status = "交易成功";
                if (refundAsked) {
                    tip = "买家申请售后";
                    handleSale = true;
                } else {
                    delete = true;
                }
                break;
            case "jygb":
                status = "交易关闭";
                delete = true;
                break;
        }
        // The refund outcome is shown only when no request tip was set above; a null refundStatus
        // would throw in this switch, hence the check.
        if (TextUtils.isEmpty(tip) && item.refundStatus != null) {
            switch (item.refundStatus) {
                case "refuse":
                    tip = "已拒绝买家申请";
                    break;
                case "success":
                    tip = "已退款";
                    break;
                case "lose":
                    tip = "退款关闭";
                    break;
            }
        }
        ImageLoaderUtil.loadImageUser(helper.itemView.getContext(), item.buyerHeadImg, helper.getView(R.id.buyer_header));
        helper.setText(R.id.buyer_name, item.buyerNickName)
                .setText(R.id.status, status)
                .setText(R.id.price, "¥" + item.realPayPrice)
                .setText(R.id.tip, tip);
        if (item.orderGoods != null) {
            ImageLoaderUtil.loadImageRound(helper.itemView.getContext(), item.orderGoods.firstImg, helper.getView(R.id.header));
            helper.setText(R.id.name, item.orderGoods.goodsName);
        } else {
            // Rows are recycled, so image and name are reset here; otherwise a row without goods
            // would show the previous order's goods.
            ImageLoaderUtil.loadImageRound(helper.itemView.getContext(), null, helper.getView(R.id.header));
            helper.setText(R.id.name, "");
        }
        helper.setGone(R.id.tip, !TextUtils.isEmpty(tip));
        helper.setGone(R.id.deliver, deliver);
        helper.setGone(R.id.handle_refund, handleRefund);
        // The refund button appears together with the handle-refund button.
        helper.setGone(R.id.refund, handleRefund);
        helper.setGone(R.id.handle_sale, handleSale);
        // Deleting needs the order id, which comes with the goods.
        helper.setGone(R.id.delete, delete && item.orderGoods != null);
        // Clicks on these ids reach the adapter's item-child click listener; contact is never
        // hidden here, so its visibility is whatever the layout gives it.
        helper.addOnClickListener(R.id.tip, R.id.contact, R.id.deliver, R.id.handle_refund, R.id.refund, R.id.handle_sale, R.id.delete);
    }
}
