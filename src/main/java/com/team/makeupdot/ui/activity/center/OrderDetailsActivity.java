/*
 * Loads one order through OrderDetailsPresenter and redraws the screen in
 * onGetOrderDetailsSuccess, which also works out whether the user is buyer or seller and which
 * action buttons show. All clicks go through onViewClicked and are ignored until the first load
 * has stored entity. Each action is confirmed in a TipDialog and sent by orderNo, and its success
 * callback loads the order again, so the buttons follow the server's new state. The contact button
 * uses the other-party fields filled during the load to open either a stored or new chat or the
 * profile.
 */
package com.team.makeupdot.ui.activity.center;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.OrderDetailsContract;
import com.team.makeupdot.entity.OrderDetailsEntity;
import com.team.makeupdot.entity.SessionInfo;
import com.team.makeupdot.presenter.OrderDetailsPresenter;
import com.team.makeupdot.ui.activity.chat.ChatActivity;
import com.team.makeupdot.ui.activity.chat.DetailedInfoActivity;
import com.team.makeupdot.ui.widget.TipDialog;
import com.team.makeupdot.utils.DoubleClickUtils;
import com.team.makeupdot.utils.ImageLoaderUtil;
import com.team.makeupdot.utils.LiteOrmDBUtil;
import com.team.makeupdot.utils.config.LocalConfig;

/**
 * [订单详情] One order, opened with its "orderNo". The buyer can ask for a refund before delivery,
 * for after-sales or confirm receipt after delivery; the seller (opened from the sales list) can
 * agree to a pending refund. Either side can contact the other. Every action reloads the order.
 */
public class OrderDetailsActivity extends BaseActivity<OrderDetailsPresenter> implements OrderDetailsContract.IOrderDetailsView {

    private TextView status;
    private TextView tip;
    private TextView receiveName;
    private TextView receivePhone;
    private TextView receiveAddress;
    private ImageView shopHeader;
    private TextView shopName;
    private ImageView header;
    private TextView name;
    private View isNew;
    private TextView payPrice;
    private TextView orderNoText;
    private View refund;
    private View afterSales;
    private View sure;
    private View audit;

    /**
     * Taken from the opening intent; it keys every request and is shown as the order number.
     */
    private String orderNo;
    /**
     * Null until the first load, which keeps onViewClicked from acting on a screen with no order.
     */
    private OrderDetailsEntity entity;
    /**
     * The other side of the order: the seller for the buyer, the buyer for the seller.
     */
    private long otherId;
    private String otherName;
    private String otherHead;

    @Override
    public OrderDetailsPresenter initPresenter() {
        return new OrderDetailsPresenter(this);
    }

    @Override
    public int getResId() {
        return R.layout.activity_order_details;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        orderNo = getIntent().getStringExtra("orderNo");
        status = findViewById(R.id.status);
        tip = findViewById(R.id.tip);
        receiveName = findViewById(R.id.receive_name);
        receivePhone = findViewById(R.id.receive_phone);
        receiveAddress = findViewById(R.id.receive_address);
        shopHeader = findViewById(R.id.shop_header);
        shopName = findViewById(R.id.shop_name);
        header = findViewById(R.id.header);
        name = findViewById(R.id.name);
        isNew = findViewById(R.id.isNew);
        payPrice = findViewById(R.id.pay_price);
        orderNoText = findViewById(R.id.order_no);
        refund = findViewById(R.id.refund);
        afterSales = findViewById(R.id.after_sales);
        sure = findViewById(R.id.sure);
        audit = findViewById(R.id.audit);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        // One listener serves all action views; onViewClicked tells them apart by view id.
        View.OnClickListener listener = this::onViewClicked;
        tip.setOnClickListener(listener);
        findViewById(R.id.contact).setOnClickListener(listener);
        refund.setOnClickListener(listener);
        afterSales.setOnClickListener(listener);
        sure.setOnClickListener(listener);
        audit.setOnClickListener(listener);
        // First load of the order; the only other loads are the reloads after a successful action.
        getPresenter().doGetOrderDetails(orderNo);
    }

    private void onViewClicked(View view) {
        // No action runs before the order has loaded, and double taps are dropped.
        if (entity == null || DoubleClickUtils.isDouble()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tip:
                Intent intent = new Intent(this, SaleDetailsActivity.class);
                intent.putExtra("orderNo", orderNo);
                startActivity(intent);
                break;
            case R.id.contact:
                getPresenter().isFriend(otherId);
                break;
            case R.id.refund:
                TipDialog refundDialog = new TipDialog(this);
                refundDialog.setOnDialogClickListener(() -> getPresenter().doApplyRefund(orderNo));
                refundDialog.show("提示", "确定要申请退款吗？", "取消", "确定");
                break;
            case R.id.after_sales:
                TipDialog afterSalesDialog = new TipDialog(this);
                // After-sales sends the same refund request as the refund button; only the wording
                // differs.
                afterSalesDialog.setOnDialogClickListener(() -> getPresenter().doApplyRefund(orderNo));
                afterSalesDialog.show("提示", "确定要申请售后吗？", "取消", "确定");
                break;
            case R.id.sure:
                TipDialog sureDialog = new TipDialog(this);
                sureDialog.setOnDialogClickListener(() -> getPresenter().doConfirmReceipt(orderNo));
                sureDialog.show("提示", "确认已收到商品吗？", "取消", "确定");
                break;
            case R.id.audit:
                TipDialog auditDialog = new TipDialog(this);
                // The audit button only agrees to the refund; no other audit outcome is sent from
                // here.
                auditDialog.setOnDialogClickListener(() -> getPresenter().doAuditRefund(orderNo));
                auditDialog.show("提示", "确定要同意退款吗？", "取消", "确定");
                break;
        }
    }

    @Override
    public void onGetOrderDetailsSuccess(OrderDetailsEntity entity) {
        this.entity = entity;
        OrderDetailsEntity.OrderVoBean order = entity.orderVo;
        // The stored user id is a string, so the buyer id is turned into text for the comparison:
        // buyerId 42 matches "42" and makes the user the buyer. Any other id, including an unset
        // one, is treated as the seller.
        boolean isBuyer = TextUtils.equals(String.valueOf(order.buyerId), LocalConfig.getInstance().getUserInfo().id);
        if (isBuyer) {
            otherId = order.sellerId;
            otherName = order.sellerNickName;
            otherHead = order.sellerHeadImg;
        } else {
            otherId = order.buyerId;
            otherName = order.buyerNickName;
            otherHead = order.buyerHeadImg;
        }
        // The shop views show the other party: a buyer sees the seller, a seller sees the buyer.
        ImageLoaderUtil.loadImageUser(this, otherHead, shopHeader);
        shopName.setText(otherName);

        if (entity.orderAddress != null) {
            receiveName.setText(entity.orderAddress.name);
            receivePhone.setText(entity.orderAddress.mobile);
            // Empty parts are left out instead of printed as "null", so a missing city gives just
            // province, area and street joined with no separator.
            receiveAddress.setText((TextUtils.isEmpty(entity.orderAddress.provinceName) ? "" : entity.orderAddress.provinceName)
                    + (TextUtils.isEmpty(entity.orderAddress.cityName) ? "" : entity.orderAddress.cityName)
                    + (TextUtils.isEmpty(entity.orderAddress.areaName) ? "" : entity.orderAddress.areaName)
                    + (TextUtils.isEmpty(entity.orderAddress.address) ? "" : entity.orderAddress.address));
        }
        if (order.orderGoods != null) {
            ImageLoaderUtil.loadImageRound(this, order.orderGoods.firstImg, header);
            name.setText(order.orderGoods.goodsName);
            isNew.setVisibility(order.orderGoods.isNew ? View.VISIBLE : View.GONE);
        }
        // realPayPrice is shown as it arrives, after a yen sign, with no formatting.
        payPrice.setText("¥" + order.realPayPrice);
        orderNoText.setText("订单编号：" + orderNo);

        String statusText = "";
        // A null status becomes "", and any code not listed leaves statusText empty, so the status
        // line goes blank.
        switch (TextUtils.isEmpty(order.orderStatus) ? "" : order.orderStatus) {
            case "wzf":
                statusText = "未支付";
                break;
            case "ddgb":
                statusText = "订单作废";
                break;
            case "dfh":
                statusText = "待发货";
                break;
            case "dsh":
                statusText = "待收货";
                break;
            case "jycg":
                statusText = "交易成功";
                break;
            case "jygb":
                statusText = "订单关闭";
                break;
        }
        status.setText(statusText);

        // Null becomes "" because switching on a null String throws, and the equality checks below
        // reuse this value.
        String refundStatus = TextUtils.isEmpty(order.refundStatus) ? "" : order.refundStatus;
        String refundText = "";
        switch (refundStatus) {
            case "newCreate":
                // Only the pending state is worded differently for buyer and seller.
                refundText = isBuyer ? "已申请退款，等待卖家处理" : "买家申请退款，待处理";
                break;
            case "refuse":
                refundText = "卖家拒绝退款申请";
                break;
            case "success":
                refundText = "已退款 ¥" + order.refundPrice;
                break;
            case "error":
                refundText = "申请退款失败";
                break;
            case "lose":
                refundText = "退款关闭";
                break;
        }
        tip.setText(refundText);
        // The tip hides when no refund state matched, for example when no refund was ever asked
        // for.
        tip.setVisibility(TextUtils.isEmpty(refundText) ? View.GONE : View.VISIBLE);

        // A refund that is pending or paid closes the buyer's refund actions.
        boolean canRefund = !TextUtils.equals(refundStatus, "newCreate") && !TextUtils.equals(refundStatus, "success");
        // Refund shows to the buyer only while the order awaits delivery (dfh); after-sales and
        // confirm only while it awaits receipt (dsh). A dsh order with refundStatus "refuse" shows
        // both after-sales and confirm, but with "newCreate" it shows only confirm.
        refund.setVisibility(isBuyer && canRefund && TextUtils.equals(order.orderStatus, "dfh") ? View.VISIBLE : View.GONE);
        afterSales.setVisibility(isBuyer && canRefund && TextUtils.equals(order.orderStatus, "dsh") ? View.VISIBLE : View.GONE);
        sure.setVisibility(isBuyer && TextUtils.equals(order.orderStatus, "dsh") ? View.VISIBLE : View.GONE);
        // Only the seller side sees audit, and only while the buyer's refund is pending.
        audit.setVisibility(!isBuyer && TextUtils.equals(refundStatus, "newCreate") ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onApplyRefundSuccess() {
        toast("申请成功，请等待卖家处理");
        // Reloads so the status, refund tip and buttons follow the new refund state.
        getPresenter().doGetOrderDetails(orderNo);
    }

    @Override
    public void onAuditRefundSuccess() {
        toast("退款成功");
        // Reloading hides the audit button, since the refund is no longer pending.
        getPresenter().doGetOrderDetails(orderNo);
    }

    @Override
    public void onConfirmReceiptSuccess() {
        toast("确认收货成功");
        // Reloading moves the order out of dsh, which hides confirm and after-sales.
        getPresenter().doGetOrderDetails(orderNo);
    }

    @Override
    public void onIsFriendSuccess(boolean isFriend) {
        if (isFriend) {
            // The chat is looked up by otherId, so a seller reaches the buyer the same way a buyer
            // reaches the seller.
            SessionInfo sessionInfo = LiteOrmDBUtil.getInstance().getSessionInfo(otherId, SessionInfo.SINGLE);
            if (sessionInfo == null) {
                sessionInfo = new SessionInfo();
                sessionInfo.toId = otherId;
                sessionInfo.header = otherHead;
                sessionInfo.name = otherName;
                sessionInfo.sessionType = SessionInfo.SINGLE;
                sessionInfo.latelyTime = System.currentTimeMillis();
                sessionInfo.userId = LocalConfig.getInstance().getUserInfo().id;
                LiteOrmDBUtil.getInstance().insert(sessionInfo);
            }
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("sessionInfo", sessionInfo);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, DetailedInfoActivity.class);
            intent.putExtra("firendId", otherId);
            intent.putExtra("addType", "market");
            startActivity(intent);
        }
    }
}
