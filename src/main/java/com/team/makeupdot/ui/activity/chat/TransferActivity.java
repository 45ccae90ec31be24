/*
 * Lets the user enter an amount and transfer it to the session's peer, identified by toId.
 * initWidget shows the peer's header image and name, asks the presenter for the transfer limits,
 * and installs a watcher that shapes the amount text and writes any out-of-range message into
 * amountTip. The transfer button accepts the amount only while amountTip is empty, then runs the
 * auth and pay-password checks and asks the presenter to create the transfer.
 * onCreateTransferSuccess hands the returned order to PaymentManager and closes the screen when
 * payment succeeds.
 */
package com.team.makeupdot.ui.activity.chat;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.TransferContract;
import com.team.makeupdot.entity.OrderEntity;
import com.team.makeupdot.entity.SessionInfo;
import com.team.makeupdot.entity.TransferEntity;
import com.team.makeupdot.entity.TransferSettingEntity;
import com.team.makeupdot.presenter.TransferPresenter;
import com.team.makeupdot.ui.activity.center.AuthenticationActivity;
import com.team.makeupdot.ui.activity.center.FindPayPwdActivity;
import com.team.makeupdot.utils.DoubleClickUtils;
import com.team.makeupdot.utils.ImageLoaderUtil;
import com.team.makeupdot.utils.PaymentManager;
import com.team.makeupdot.utils.SanDPayUtils;
import com.team.makeupdot.utils.config.LocalConfig;

/**
 * 转账页面
 */
public class TransferActivity extends BaseActivity<TransferPresenter> implements TransferContract.ITransferView {

    @BindView(R.id.header)
    ImageView header;
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.amount)
    EditText amount;
    @BindView(R.id.amount_tip)
    TextView amountTip;
    /**
     * Peer session from the "sessionInfo" extra; while it is null the click handler refuses to
     * transfer.
     */
    private SessionInfo sessionInfo;
    /**
     * Transfer limits; null until onGetTransferSettingSuccess runs, and until then the watcher
     * only formats the text and sets no tip.
     */
    private TransferSettingEntity settingEntity;

    @Override
    public int getResId() {
        return R.layout.activity_transfer;
    }

    @Override
    public TransferPresenter initPresenter() {
        return new TransferPresenter(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        sessionInfo = (SessionInfo) getIntent().getSerializableExtra("sessionInfo");
        if (sessionInfo == null) {
            toast("数据异常");
            return;
        }
        ImageLoaderUtil.loadImageUser(this, sessionInfo.header, header);
        nickname.setText(sessionInfo.name);
        getPresenter().doGetTransferSetting();
        amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString().trim();
                if (TextUtils.isEmpty(string)) return;
                // A leading dot gets a zero in front, so ".5" becomes "0.5".
                if (string.startsWith("."))
                    s.insert(0, "0");

                // With a dot after the first character, a third decimal is cut: for "1.234" the
                // dot is at 1, there are 3 decimals, and delete(4, 5) leaves "1.23"; with no dot,
                // text longer than 10 characters loses its last character.
                int index = string.indexOf(".");
                if (index > 0) {
                    if (string.length() - index - 1 > 2) {
                        s.delete(index + 3, index + 4);
                    }
                } else if (string.length() > 10) {
                    s.delete(string.length() - 1, string.length());
                }

                // A leading zero followed by more digits and no dot after it is removed, so "05"
                // becomes "5", while "0.5" is kept because its dot index is 1.
                if (string.length() > 1 && string.startsWith("0") && index <= 0) {
                    s.delete(0, 1);
                }
                if (settingEntity == null) return;
                double price = 0;
                // Text that does not parse leaves price at 0, which is then checked against the
                // minimum.
                try {
                    price = Double.parseDouble(string);
                } catch (Exception e) {
                }
                // The tip also serves as the validity flag: onViewClicked blocks the transfer
                // whenever it is not empty.
                if (price > settingEntity.transferMaxPrice) {
                    amountTip.setText("转账金额不可超过" + settingEntity.transferMaxPrice + "元");
                } else if (price < settingEntity.transferMinPrice) {
                    amountTip.setText("转账金额不低于" + settingEntity.transferMinPrice + "元");
                } else {
                    amountTip.setText("");
                }
            }
        });
    }

    @OnClick(R.id.transfer)
    public void onViewClicked() {
        // The checks run in this order: payee present, amount present, amount in range, not a
        // double tap, real-name auth done, pay password set, and only then the transfer is created.
        if (sessionInfo == null) {
            toast("数据异常");
            return;
        }
        if (TextUtils.isEmpty(amount.getText().toString())) {
            toast("请输入转账金额");
            return;
        }
        if (!TextUtils.isEmpty(amountTip.getText().toString())) {
            toast("请输入正确的金额");
            return;
        }
        // The double-tap check comes after input validation, so invalid input shows its toast on
        // every tap.
        if (DoubleClickUtils.isDouble()) return;
        if (!LocalConfig.getInstance().getUserInfo().isRealNameAuth) {
            startActivity(new Intent(this, AuthenticationActivity.class));
            return;
        }
        if (!LocalConfig.getInstance().getUserInfo().isSetPayPwd) {
            Intent intent = new Intent(this, FindPayPwdActivity.class);
            intent.putExtra("isSetPayPwd", true);
            startActivity(intent);
            return;
        }
        getPresenter().doCreateTransfer(sessionInfo.toId, amount.getText().toString());
    }

    @Override
    public void onGetTransferSettingSuccess(TransferSettingEntity transferSettingEntity) {
        this.settingEntity = transferSettingEntity;
        // Re-run the amount watcher so text typed before the limits arrived is checked too.
        amount.setText(amount.getText());
        amount.setSelection(amount.getText().length());
    }

    @Override
    public void onCreateTransferSuccess(TransferEntity transferEntity) {
        // Payment uses the price and order number returned with the created transfer, not the
        // typed text.
        PaymentManager paymentManager = new PaymentManager(this, transferEntity.price, transferEntity.orderNo, getWindow(), amount, false, 5);
        paymentManager.setPayClickListener(new PaymentManager.PayClickListener() {
            @Override
            public void paySuccess(OrderEntity orderEntity) {
                finish();
            }

            @Override
            public void payFails(String msg) {
                toast(msg);
            }
        });
        // The listener is attached before getPayList is called, so the callbacks are in place when
        // the flow starts.
        paymentManager.getPayList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results also go to SanDPayUtils, so a payment it started can receive them.
        SanDPayUtils.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
