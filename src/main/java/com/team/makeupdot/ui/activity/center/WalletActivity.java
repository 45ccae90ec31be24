/*
 * Shows the wallet balance and opens the money screens only for an opened wallet. onResume asks
 * the presenter for the balance each time the screen comes back. onGetBalanceSuccess keeps the
 * result in balanceEntity and copies its isPayWallet into the stored user when the two differ.
 * isWalletOpen reads that flag, preferring the fetched balance over the stored user, and offers
 * OpenWalletActivity when it is false. Recharge, withdraw and bank cards go through that check,
 * while red-packet records and the pay password do not.
 */
package com.team.makeupdot.ui.activity.center;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.WalletContract;
import com.team.makeupdot.entity.BalanceEntity;
import com.team.makeupdot.entity.UserEntity;
import com.team.makeupdot.presenter.WalletPresenter;
import com.team.makeupdot.ui.widget.TipDialog;
import com.team.makeupdot.utils.config.LocalConfig;

/**
 * [我的钱包] The balance, read again on every return, and the way to recharge, withdraw, the bank
 * cards, the red-packet records and the pay password. Money actions need an opened wallet.
 */
public class WalletActivity extends BaseActivity<WalletPresenter> implements WalletContract.IWalletView {

    private TextView balance;
    /**
     * Null until the first balance arrives; until then isWalletOpen falls back to the stored user.
     */
    private BalanceEntity balanceEntity;

    @Override
    public WalletPresenter initPresenter() {
        return new WalletPresenter(this);
    }

    @Override
    public int getResId() {
        return R.layout.activity_wallet;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        balance = findViewById(R.id.balance);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        View.OnClickListener listener = this::onViewClicked;
        findViewById(R.id.recharge).setOnClickListener(listener);
        findViewById(R.id.cash).setOnClickListener(listener);
        findViewById(R.id.lay_bank).setOnClickListener(listener);
        findViewById(R.id.lay_red).setOnClickListener(listener);
        findViewById(R.id.lay_pay_pwd).setOnClickListener(listener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in initWidget picks up changes made on the recharge, withdraw
        // or open-wallet screens.
        getPresenter().doGetBalance();
    }

    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.recharge:
                if (isWalletOpen()) {
                    startActivity(new Intent(this, RechargeActivity.class));
                }
                break;
            case R.id.cash:
                if (isWalletOpen()) {
                    startActivity(new Intent(this, CashActivity.class));
                }
                break;
            case R.id.lay_bank:
                if (isWalletOpen()) {
                    startActivity(new Intent(this, BankActivity.class));
                }
                break;
            case R.id.lay_red:
                startActivity(new Intent(this, RedStatisticsActivity.class));
                break;
            case R.id.lay_pay_pwd:
                // Goes to password management if one is set, otherwise to the set-up flow with
                // isSetPayPwd true.
                if (LocalConfig.getInstance().getUserInfo().isSetPayPwd) {
                    startActivity(new Intent(this, PayPwdManageActivity.class));
                } else {
                    Intent intent = new Intent(this, FindPayPwdActivity.class);
                    intent.putExtra("isSetPayPwd", true);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Offers to open the wallet when it is not open yet.
     */
    private boolean isWalletOpen() {
        // The fetched flag is used whenever a balance has arrived; the stored user is only the
        // fallback.
        boolean isOpen = balanceEntity != null ? balanceEntity.isPayWallet : LocalConfig.getInstance().getUserInfo().isPayWallet;
        if (!isOpen) {
            TipDialog dialog = new TipDialog(this);
            // The dialog is closed after the opener starts; coming back here runs onResume, which
            // fetches the balance and the flag again.
            dialog.setOnDialogClickListener(() -> {
                startActivity(new Intent(this, OpenWalletActivity.class));
                dialog.dismiss();
            });
            dialog.show("提示", "请先开通钱包功能", "暂不", "立即开通");
        }
        return isOpen;
    }

    @Override
    public void onGetBalanceSuccess(BalanceEntity entity) {
        balanceEntity = entity;
        // An empty or null balance shows "0.00".
        balance.setText(TextUtils.isEmpty(entity.balance) ? "0.00" : entity.balance);
        // Keeps the stored user's wallet state in step with the server's.
        UserEntity user = LocalConfig.getInstance().getUserInfo();
        // The stored user is rewritten only when the flag changed, not on every resume.
        if (user.isPayWallet != entity.isPayWallet) {
            user.isPayWallet = entity.isPayWallet;
            LocalConfig.getInstance().setUserInfo(new Gson().toJson(user));
        }
    }
}
