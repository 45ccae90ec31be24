/*
 * Loads one order's refund case from the "orderNo" extra, shows it when the presenter answers, and
 * lets the seller act on it. initWidget reads the extra, binds the views, wires the two audit
 * buttons to their dialogs and asks for the details. onGetRefundDetailsSuccess turns the
 * refundStatus code into a status line, fills goods, amounts, reason and the step history, and
 * decides whether the agree/refuse row is shown. Each audit ends in auditRefund.
 * onAuditRefundSuccess then fetches the details again, so the screen, including the action row,
 * shows the server's new state. orderNo is the one piece of state that every request shares.
 */
package com.team.makeupdot.ui.activity.center;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.SaleDetailsContract;
import com.team.makeupdot.entity.SaleDetailsEntity;
import com.team.makeupdot.presenter.SaleDetailsPresenter;
import com.team.makeupdot.ui.widget.EditDialog;
import com.team.makeupdot.ui.widget.TipDialog;
import com.team.makeupdot.utils.DoubleClickUtils;
import com.team.makeupdot.utils.ImageLoaderUtil;

/**
 * [退款详情] The refund case of one order, opened with its "orderNo": goods, amount, reason and the
 * history of the case. While the refund waits for the seller, the seller can agree or refuse
 * with a reason; the buyer only reads.
 */
public class SaleDetailsActivity extends BaseActivity<SaleDetailsPresenter> implements SaleDetailsContract.ISaleDetailsView {

    private TextView status;
    private ImageView header;
    private TextView name;
    private TextView payPrice;
    private TextView refundPrice;
    private TextView reason;
    private TextView explain;
    private LinearLayout messageList;
    private View layHandle;
    /**
     * Read once in initWidget; both the detail fetch and the audit call send it, and it is null if
     * the extra is absent.
     */
    private String orderNo;

    @Override
    public SaleDetailsPresenter initPresenter() {
        return new SaleDetailsPresenter(this);
    }

    @Override
    public int getResId() {
        return R.layout.activity_sale_details;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        orderNo = getIntent().getStringExtra("orderNo");
        status = findViewById(R.id.status);
        header = findViewById(R.id.header);
        name = findViewById(R.id.name);
        payPrice = findViewById(R.id.pay_price);
        refundPrice = findViewById(R.id.refund_price);
        reason = findViewById(R.id.reason);
        explain = findViewById(R.id.explain);
        messageList = findViewById(R.id.message_list);
        layHandle = findViewById(R.id.lay_handle);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.agree).setOnClickListener(v -> {
            // Ignores a tap that DoubleClickUtils reports as too soon after the last, so two
            // confirmation dialogs do not open one over the other.
            if (DoubleClickUtils.isDouble()) {
                return;
            }
            TipDialog dialog = new TipDialog(this);
            // Agreeing needs no reason, so an empty string is sent; the request is made only from
            // the dialog's click listener, not from the button itself.
            dialog.setOnDialogClickListener(() -> getPresenter().auditRefund(orderNo, true, ""));
            dialog.show("提示", "确定要同意退款吗？", "取消", "确定");
        });
        findViewById(R.id.refuse).setOnClickListener(v -> {
            if (DoubleClickUtils.isDouble()) {
                return;
            }
            EditDialog dialog = new EditDialog(this);
            // An empty reason keeps the dialog open with a hint; only a non-empty reason is sent,
            // and the dialog is closed right after the request is made, before any answer arrives.
            dialog.setOnDialogClickListener(s -> {
                if (TextUtils.isEmpty(s)) {
                    toast("请输入拒绝原因");
                    return;
                }
                getPresenter().auditRefund(orderNo, false, s);
                dialog.dismiss();
            });
            dialog.show("拒绝退款", "请输入拒绝原因", "");
        });
        // First fetch; the answer arrives in onGetRefundDetailsSuccess, which also runs again
        // after every audit.
        getPresenter().getRefundDetails(orderNo);
    }

    @Override
    public void onGetRefundDetailsSuccess(SaleDetailsEntity entity) {
        // A null result only shows a toast; the views keep whatever they showed before.
        if (entity == null) {
            toast("未查询到退款信息");
            return;
        }
        // A missing orderVo counts as an empty status, which matches no case below, so the status
        // line is blanked and the action row is hidden.
        String refundStatus = entity.orderVo == null ? "" : entity.orderVo.refundStatus;
        String statusText = "";
        // TextUtils.isEmpty also covers null, so the switch never gets a null string, which would
        // throw. Example: "refuse" gives the refused text, while an unlisted code leaves
        // statusText empty.
        switch (TextUtils.isEmpty(refundStatus) ? "" : refundStatus) {
            case "newCreate":
                // Only newCreate depends on who is looking: isBuyerId true shows the buyer's
                // waiting text, false shows the seller's to-do text.
                statusText = entity.isBuyerId ? "已申请退款，等待卖家处理" : "买家申请退款，待处理";
                break;
            case "refuse":
                statusText = "卖家拒绝退款申请";
                break;
            case "success":
                statusText = "已退款";
                break;
            case "error":
                statusText = "申请退款失败";
                break;
            case "lose":
                statusText = "退款关闭";
                break;
        }
        status.setText(statusText);
        // Image and name are set only when goods are present; otherwise they keep their earlier
        // values.
        if (entity.orderVo != null && entity.orderVo.orderGoods != null) {
            ImageLoaderUtil.loadImageRound(this, entity.orderVo.orderGoods.firstImg, header);
            name.setText(entity.orderVo.orderGoods.goodsName);
        }
        // Each label stays and only its value is left blank when missing.
        payPrice.setText("实付款：¥" + (entity.orderVo == null ? "" : entity.orderVo.realPayPrice));
        refundPrice.setText("退款金额：¥" + (TextUtils.isEmpty(entity.refundPrice) ? "" : entity.refundPrice));
        reason.setText("退款原因：" + (TextUtils.isEmpty(entity.reason) ? "" : entity.reason));
        explain.setText("退款说明：" + (TextUtils.isEmpty(entity.refundExplain) ? "" : entity.refundExplain));

        // The case history, oldest first, one line per step.
        messageList.removeAllViews();
        // Rows must be cleared first because this method runs again after every audit; without
        // that, the history would be added a second time.
        if (entity.refundMessageList != null) {
            for (SaleDetailsEntity.RefundMessageListBean message : entity.refundMessageList) {
                TextView item = new TextView(this);
                // setPadding takes raw pixels, not dp.
                item.setPadding(0, 12, 0, 12);
                item.setTextColor(getResources().getColor(R.color.text_black));
                // A step's explanation wins over its reason; the reason is shown only when the
                // explanation is empty.
                String content = TextUtils.isEmpty(message.refundExplain) ? message.reason : message.refundExplain;
                // Each part is left out with its separator when empty; for example, a step with no
                // nickname reads as the time, two spaces, then the content.
                item.setText((TextUtils.isEmpty(message.createTime) ? "" : message.createTime + "  ")
                        + (TextUtils.isEmpty(message.nickName) ? "" : message.nickName + "：")
                        + (TextUtils.isEmpty(content) ? "" : content));
                messageList.addView(item);
            }
        }
        // The agree/refuse row shows only to the seller (isBuyerId false) while the status is
        // newCreate; once an audit changes the status, the fetch that follows hides the row.
        layHandle.setVisibility(!entity.isBuyerId && TextUtils.equals(refundStatus, "newCreate") ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAuditRefundSuccess(boolean isAudit) {
        toast(isAudit ? "已同意退款" : "已拒绝退款");
        // Fetching again refreshes the status, history and action row after the audit.
        getPresenter().getRefundDetails(orderNo);
    }
}
