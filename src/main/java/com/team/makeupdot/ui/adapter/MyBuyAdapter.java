/*
 * Binds a buyer's order into a row whose status label, action buttons and refund tip depend on the
 * order status code and the refund status. Each status case sets the visibility of the refund,
 * after-sales, confirm and delete buttons itself, and the refund status may then hide a button or
 * set the tip text. After the switch, the tip's visibility is decided from refundStatus, and then
 * shop name, status, price and goods are filled in. Button clicks are registered as child clicks
 * for the adapter's child-click listener.
 */
package com.team.makeupdot.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.team.makeupdot.R;
import com.team.makeupdot.entity.MyBuyEntity;
import com.team.makeupdot.utils.ImageLoaderUtil;

public class MyBuyAdapter extends BaseQuickAdapter<MyBuyEntity.RecordsBean, BaseViewHolder> {
    public MyBuyAdapter() {
        super(R.layout.item_buy_goods);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyBuyEntity.RecordsBean item) {
        ImageLoaderUtil.loadImageUser(helper.itemView.getContext(), item.sellerHeadImg, helper.getView(R.id.shop_header));
        // Cleared on every bind because rows are recycled and many branches set no tip text.
        helper.setText(R.id.tip, "");
        String status = "";
        // An orderStatus outside these codes leaves status empty and the four buttons as the
        // recycled view last had them; a null orderStatus makes this String switch throw
        // NullPointerException.
        switch (item.orderStatus){
            case "wzf":
                status = "未支付";
                helper.setGone(R.id.refund, false);
                helper.setGone(R.id.after_sales, false);
                helper.setGone(R.id.sure, false);
                helper.setGone(R.id.delete, false);
                break;
            case "ddgb":
                status = "订单作废";
                helper.setGone(R.id.refund, false);
                helper.setGone(R.id.after_sales, false);
                helper.setGone(R.id.sure, false);
                helper.setGone(R.id.delete, false);
                break;
            case "dfh":
                //申请订单退款
                helper.setGone(R.id.refund, true);
                // The emptiness check comes before the switch because switching on a null String
                // throws NullPointerException.
                if (!TextUtils.isEmpty(item.refundStatus)){
                    switch (item.refundStatus){
                        // While an order awaits shipment, a pending or completed refund hides the
                        // refund button, and a refused, failed or closed one leaves it visible.
                        case "newCreate":
                            helper.setGone(R.id.refund, false);
                            helper.setText(R.id.tip, "已申请退款");
                            break;
                        case "refuse":
                            helper.setText(R.id.tip, "卖家拒绝退款申请");
                            break;
                        case "success":
                            helper.setGone(R.id.refund, false);
                            // The amount is concatenated as it is: refundPrice 12.5 gives "已退款
                            // ¥12.5".
                            helper.setText(R.id.tip, "已退款 ¥"+item.refundPrice);
                            break;
                        case "error":
                            helper.setText(R.id.tip, "申请退款失败");
                            break;
                        case "lose":
                            helper.setText(R.id.tip, "退款关闭");
                            break;
                    }
                }
                status = "待发货";
                helper.setGone(R.id.after_sales, false);
                helper.setGone(R.id.sure, false);
                helper.setGone(R.id.delete, false);
                break;
            case "dsh":
                status = "待收货";
                //申请售后 确认收货
                helper.setGone(R.id.after_sales, true);
                if (!TextUtils.isEmpty(item.refundStatus)){
                    switch (item.refundStatus){
                        case "newCreate":
                            helper.setText(R.id.tip, "已申请售后");
                            helper.setGone(R.id.after_sales, false);
                            break;
                        case "refuse":
                            helper.setText(R.id.tip, "卖家拒绝售后申请");
                            break;
                        case "success":
                            helper.setGone(R.id.after_sales, false);
                            helper.setText(R.id.tip, "已退款 ¥"+item.refundPrice);
                            break;
                        case "error":
                            helper.setText(R.id.tip, "申请售后失败");
                            break;
                        case "lose":
                            helper.setText(R.id.tip, "售后关闭");
                            break;
                    }
                }
                helper.setGone(R.id.refund, false);
                helper.setGone(R.id.sure, true);
                helper.setGone(R.id.delete, false);
                break;
            case "jycg":
                //交易成功 删除订单
                helper.setGone(R.id.refund, false);
                helper.setGone(R.id.after_sales, false);
                helper.setGone(R.id.sure, false);
                helper.setGone(R.id.delete, true);
                // For a finished or closed order, only a successful refund sets tip text.
                if (TextUtils.equals(item.refundStatus, "success")) {
                    helper.setText(R.id.tip, "已退款 ¥" + item.refundPrice);
                }
                status = "交易成功";
                break;
            case "jygb":
                //订单关闭 删除订单
                helper.setGone(R.id.refund, false);
                helper.setGone(R.id.after_sales, false);
                helper.setGone(R.id.sure, false);
                helper.setGone(R.id.delete, true);
                if (TextUtils.equals(item.refundStatus, "success")) {
                    helper.setText(R.id.tip, "已退款 ¥" + item.refundPrice);
                }
                status = "订单关闭";
                break;
        }

        // Any non-empty refundStatus shows the tip, except a pending request on a successful
        // order: jycg with newCreate stays hidden, while dsh with newCreate shows "已申请售后".
        helper.setGone(R.id.tip, !TextUtils.isEmpty(item.refundStatus));
        if (TextUtils.equals(item.refundStatus, "newCreate") && TextUtils.equals(item.orderStatus, "jycg")){//交易成功后申请退款
            helper.setGone(R.id.tip, false);
        }
        helper.setText(R.id.shop_name, item.sellerNickName)
                .setText(R.id.status, status)
                .setText(R.id.price, "¥" + item.realPayPrice);
        // Without goods data the image and goods name are cleared and the row stops here,
        // leaving click bindings from whatever the view showed before.
        ImageLoaderUtil.loadImageRound(helper.itemView.getContext(), item.orderGoods == null ? null : item.orderGoods.firstImg, helper.getView(R.id.header));
        helper.setText(R.id.name, item.orderGoods == null ? "" : item.orderGoods.goodsName);
        if (item.orderGoods == null) return;
        // These ids reach the listener set through setOnItemChildClickListener, which receives the
        // clicked view and position.
        helper.addOnClickListener(R.id.refund);
        helper.addOnClickListener(R.id.after_sales);
        helper.addOnClickListener(R.id.sure);
        helper.addOnClickListener(R.id.delete);
        helper.addOnClickListener(R.id.tip);
        helper.addOnClickListener(R.id.contact);
    }
}
