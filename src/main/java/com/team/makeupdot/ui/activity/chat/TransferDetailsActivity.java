/*
 * Shows one money transfer's details and lets the receiving side confirm it or give it back.
 * initWidget reads the transfer id from the launching Intent and asks the presenter for the
 * record. The presenter answers through onGetTransferDetailsSuccess, which picks the icon, texts,
 * times and button visibility from the status and from whether the logged-in user matches the
 * record's userId. Confirm and return clicks go back through the presenter with the same
 * transferId. Their success callbacks broadcast a TransferStatusEvent and close the screen.
 */
package com.team.makeupdot.ui.activity.chat;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.TransferDetailsContract;
import com.team.makeupdot.entity.TransferDetailsEntity;
import com.team.makeupdot.entity.UserEntity;
import com.team.makeupdot.event.TransferStatusEvent;
import com.team.makeupdot.presenter.TransferDetailsPresenter;
import com.team.makeupdot.ui.activity.center.WalletActivity;
import com.team.makeupdot.ui.widget.StateButton;
import com.team.makeupdot.utils.config.LocalConfig;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

public class TransferDetailsActivity extends BaseActivity<TransferDetailsPresenter> implements TransferDetailsContract.ITransferDetailsView {
    /**
     * Intent extra key under which callers pass the transfer id as a long; a missing extra reads
     * as 0 and is treated as bad data.
     */
    public static final String TRANSFERID = "transferId";
    @BindView(R.id.img_status)
    ImageView imgStatus;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.amount)
    TextView amount;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.sure)
    StateButton sure;
    @BindView(R.id.tv_return)
    TextView tvReturn;
    @BindView(R.id.look_money)
    TextView lookMoney;
    @BindView(R.id.lay_return)
    LinearLayout layReturn;
    @BindView(R.id.lay_return_tip)
    LinearLayout layReturnTip;
    @BindView(R.id.bt_return)
    TextView btReturn;
    @BindView(R.id.transfer_time)
    TextView transferTime;
    @BindView(R.id.return_time)
    TextView returnTime;
    @BindView(R.id.collection_time)
    TextView collectionTime;
    /**
     * Read once in initWidget and reused by every presenter call and posted event, so all actions
     * on this screen target the same transfer.
     */
    private long transferId;

    @Override
    public TransferDetailsPresenter initPresenter() {
        return new TransferDetailsPresenter(this);
    }

    @Override
    public int getResId() {
        return R.layout.activity_transfer_details;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // getLongExtra falls back to 0 when the extra is absent, which is why 0 is the value
        // checked next.
        transferId = getIntent().getLongExtra(TRANSFERID, 0);
        // On a missing id the screen shows a data-error toast and returns without requesting
        // details, so the views keep their layout defaults.
        if (transferId == 0) {
            toast("数据异常");
            return;
        }
        getPresenter().doGetTransferDetails(transferId);
    }


    /**
     * One handler serves the three clickable views: look_money opens the wallet, sure confirms
     * receipt and bt_return gives the money back, each acting on the stored transferId.
     */
    @OnClick({R.id.look_money, R.id.sure, R.id.bt_return})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.look_money:
                startActivity(new Intent(this, WalletActivity.class));
                break;
            case R.id.sure:
                getPresenter().doConfirmTransfer(transferId);
                break;
            case R.id.bt_return:
                getPresenter().doGiveBackTransfer(transferId);
                break;
        }
    }


    /**
     * Fills the screen from the fetched record. The price is formatted to two decimals, so 5
     * becomes "¥5.00" and 0.5 becomes "¥0.50". Each status branch splits on whether data.userId
     * equals the logged-in user's id. That side sees the transfer named after transferNickName and
     * never gets the confirm button, while the other side may see the return button or the return
     * row.
     */
    @Override
    public void onGetTransferDetailsSuccess(TransferDetailsEntity data) {
        UserEntity userInfo = LocalConfig.getInstance().getUserInfo();
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String price = decimalFormat.format(data.price);

        // Four statuses are handled; any other string leaves every view as the layout defines it,
        // and a null status would throw when switched on.
        switch (data.status) {
            case "receivable":
                // Matching ids put the current user on the side waiting for transferNickName to
                // accept, so the confirm and return buttons are hidden.
                if (data.userId.equals(userInfo.id)) {//自己
                    imgStatus.setBackgroundResource(R.mipmap.ic_transfer_confirmed);
                    tvStatus.setText("待" + data.transferNickName + "确认收款");
                    amount.setText("¥" + price);
                    sure.setVisibility(View.GONE);
                    tip.setText("1天内朋友未确认，将退还给你。");
                    btReturn.setVisibility(View.GONE);
                    transferTime.setText("转账时间：" + data.createTime);
                } else {//对方
                    // For the other side of a pending transfer the return button is shown and
                    // confirm keeps its layout visibility, so this user can accept or give back.
                    imgStatus.setBackgroundResource(R.mipmap.ic_transfer_confirmed);
                    tvStatus.setText("待确认收款");
                    amount.setText("¥" + price);
                    tip.setText("1天内朋友未确认，将退还给对方。");
                    btReturn.setVisibility(View.VISIBLE);
                    transferTime.setText("转账时间：" + data.createTime);
                }
                break;
            // Completed transfer: both sides get the receive-time line and lose the confirm button
            // and the one-day tip row.
            case "receivables":
                if (data.userId.equals(userInfo.id)) {//自己
                    imgStatus.setBackgroundResource(R.mipmap.ic_success);
                    tvStatus.setText(data.transferNickName + "已收到钱");
                    amount.setText("¥" + price);
                    sure.setVisibility(View.GONE);
                    layReturnTip.setVisibility(View.GONE);
                    transferTime.setText("转账时间：" + data.createTime);
                    returnTime.setText("收款时间：" + data.receiveTime);
                    returnTime.setVisibility(View.VISIBLE);
                } else {//对方
                    imgStatus.setBackgroundResource(R.mipmap.ic_success);
                    tvStatus.setText("已收款");
                    amount.setText("¥" + price);
                    layReturn.setVisibility(View.VISIBLE);
                    // The return row is made visible with its text cleared.
                    tvReturn.setText("");
                    sure.setVisibility(View.GONE);
                    layReturnTip.setVisibility(View.GONE);
                    transferTime.setText("转账时间：" + data.createTime);
                    returnTime.setText("收款时间：" + data.receiveTime);
                    returnTime.setVisibility(View.VISIBLE);
                }
                break;
            // Refunded transfer: both sides show the refund time in collectionTime, and only the
            // matching-id side also shows the layReturn row.
            case "refundAlready":
                if (data.userId.equals(userInfo.id)) {//自己
                    imgStatus.setBackgroundResource(R.mipmap.ic_transfer_details_return);
                    tvStatus.setText(data.transferNickName + "已退还");
                    amount.setText("¥" + price);
                    layReturn.setVisibility(View.VISIBLE);
                    sure.setVisibility(View.GONE);
                    layReturnTip.setVisibility(View.GONE);
                    transferTime.setText("转账时间：" + data.createTime);
                    collectionTime.setText("退还时间：" + data.refundTime);
                    collectionTime.setVisibility(View.VISIBLE);
                } else {//对方
                    imgStatus.setBackgroundResource(R.mipmap.ic_transfer_details_return);
                    tvStatus.setText("已退还");
                    amount.setText("¥" + price);
                    sure.setVisibility(View.GONE);
                    layReturnTip.setVisibility(View.GONE);
                    transferTime.setText("转账时间：" + data.createTime);
                    collectionTime.setText("退还时间：" + data.refundTime);
                    collectionTime.setVisibility(View.VISIBLE);
                }
                break;
            // An expired transfer is laid out like a refund but takes its time from expireTime.
            // The matching-id side reads it as returned, while the other side reads it as expired.
            case "timeOut":
                if (data.userId.equals(userInfo.id)) {//自己
                    imgStatus.setBackgroundResource(R.mipmap.ic_transfer_details_return);
                    tvStatus.setText(data.transferNickName + "已退还");
                    amount.setText("¥" + price);
                    layReturn.setVisibility(View.VISIBLE);
                    sure.setVisibility(View.GONE);
                    layReturnTip.setVisibility(View.GONE);
                    transferTime.setText("转账时间：" + data.createTime);
                    collectionTime.setText("退还时间：" + data.expireTime);
                    collectionTime.setVisibility(View.VISIBLE);
                } else {//对方
                    imgStatus.setBackgroundResource(R.mipmap.ic_transfer_details_return);
                    tvStatus.setText("已过期");
                    amount.setText("¥" + price);
                    sure.setVisibility(View.GONE);
                    layReturnTip.setVisibility(View.GONE);
                    transferTime.setText("转账时间：" + data.createTime);
                    collectionTime.setText("退还时间：" + data.expireTime);
                    collectionTime.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * After the presenter confirms receipt, code 1 with this transferId is posted on the default
     * EventBus so subscribers can update that transfer, then the screen closes.
     */
    @Override
    public void onConfirmTransferSuccess() {
        EventBus.getDefault().post(new TransferStatusEvent(transferId, 1));
        finish();
    }

    @Override
    public void onGiveBackTransferSuccess() {
        // Code 2 marks a given-back transfer in the same event type, so subscribers tell confirm
        // and return apart only by this number.
        EventBus.getDefault().post(new TransferStatusEvent(transferId, 2));
        finish();
    }
}
