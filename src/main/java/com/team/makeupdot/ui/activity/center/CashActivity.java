/*
 * Loads the withdrawal limits once at start, and the balance and bound cards on every resume. The
 * card rows and payBank stay in step. A tap checks only that row, and each reload keeps the
 * earlier card if it is still bound, otherwise the first one. withdraw checks the amount against
 * the balance and the limits, needs a picked card and a pay password, then opens the password
 * popup. The popup's callback sends the request with loading shown; success closes the screen and
 * failure hides the loading.
 */
package com.team.makeupdot.ui.activity.center;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.CashContract;
import com.team.makeupdot.entity.BankEntity;
import com.team.makeupdot.entity.CashEntity;
import com.team.makeupdot.entity.PayListEntity;
import com.team.makeupdot.presenter.CashPresenter;
import com.team.makeupdot.ui.adapter.ChoseBankAdapter;
import com.team.makeupdot.ui.widget.PwdPopWindow;
import com.team.makeupdot.utils.DoubleClickUtils;
import com.team.makeupdot.utils.config.LocalConfig;

/**
 * [提现] Withdraws balance to one of the bound bank cards. The amount must lie within the
 * server's withdrawal limits and the balance; the pay password is asked in the password popup
 * before the request goes out.
 */
public class CashActivity extends BaseActivity<CashPresenter> implements CashContract.ICashView {

    private TextView balance;
    private EditText amount;
    private TextView tip;
    private ChoseBankAdapter adapter;
    /**
     * Withdrawal limits; null until the settings answer arrives, and the limit check is skipped
     * while it is null.
     */
    private CashEntity cashEntity;
    /**
     * The last balance and card list answer; the balance check and the all-balance button are
     * skipped until it arrives.
     */
    private PayListEntity payListEntity;
    /**
     * The card to withdraw to; null when no card is bound, which blocks withdraw.
     */
    private BankEntity payBank;

    @Override
    public CashPresenter initPresenter() {
        return new CashPresenter(this);
    }

    @Override
    public int getResId() {
        return R.layout.activity_cash;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        balance = findViewById(R.id.balance);
        amount = findViewById(R.id.amount);
        tip = findViewById(R.id.tip);
        RecyclerView bankList = findViewById(R.id.bank_list);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        bankList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChoseBankAdapter();
        bankList.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Exactly one row ends up checked, the tapped one; notifyDataSetChanged then redraws
            // every row so the old check disappears.
            for (int i = 0; i < this.adapter.getData().size(); i++) {
                this.adapter.getData().get(i).isCheck = i == position;
            }
            payBank = this.adapter.getData().get(position);
            this.adapter.notifyDataSetChanged();
        });
        // The new card shows up when this screen resumes and reloads the list.
        findViewById(R.id.lay_add).setOnClickListener(v -> startActivity(new Intent(this, AddBankActivity.class)));
        findViewById(R.id.all).setOnClickListener(v -> {
            if (payListEntity != null && !TextUtils.isEmpty(payListEntity.balance)) {
                // Fills in the whole balance as text and moves the cursor to its end.
                amount.setText(payListEntity.balance);
                amount.setSelection(amount.getText().length());
            }
        });
        findViewById(R.id.sure).setOnClickListener(v -> {
            if (DoubleClickUtils.isDouble()) {
                return;
            }
            withdraw();
        });
        getPresenter().getTxSetting();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return so a card added meanwhile can be picked.
        getPresenter().doGetPayList();
    }

    private void withdraw() {
        String text = amount.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            toast("请输入提现金额");
            return;
        }
        double money;
        try {
            // Text that is not a number, such as "1.2.3", shows the amount error instead of
            // throwing.
            money = Double.parseDouble(text);
        } catch (NumberFormatException e) {
            toast("请输入正确的提现金额");
            return;
        }
        if (money <= 0) {
            toast("请输入正确的提现金额");
            return;
        }
        // Skipped while the balance is unknown. With balance "100.00", an input of 150 is refused
        // here.
        if (payListEntity != null && !TextUtils.isEmpty(payListEntity.balance)
                && money > Double.parseDouble(payListEntity.balance)) {
            toast("余额不足");
            return;
        }
        // Applies only when both limits are present, and both ends are inclusive: with limits 10
        // and 5000, 10 and 5000 pass while 9.99 fails.
        if (cashEntity != null && !TextUtils.isEmpty(cashEntity.txMinPrice) && !TextUtils.isEmpty(cashEntity.txMaxPrice)
                && (money < Double.parseDouble(cashEntity.txMinPrice) || money > Double.parseDouble(cashEntity.txMaxPrice))) {
            toast("提现金额为" + cashEntity.txMinPrice + "~" + cashEntity.txMaxPrice + "元");
            return;
        }
        if (payBank == null) {
            toast("请选择提现银行卡");
            return;
        }
        // Without a pay password the user is sent to set one, and this attempt ends; the user has
        // to tap withdraw again afterwards.
        if (!LocalConfig.getInstance().getUserInfo().isSetPayPwd) {
            toast("请先设置支付密码");
            Intent intent = new Intent(this, FindPayPwdActivity.class);
            intent.putExtra("isSetPayPwd", true);
            startActivity(intent);
            return;
        }
        PwdPopWindow pwdPopWindow = new PwdPopWindow(this);
        pwdPopWindow.setOnCodeClickListener(pwd -> {
            showLoading();
            // payBank is read when the password is entered, not when the popup opened.
            getPresenter().saveWithdraw(money, payBank.id, pwd);
        });
        // The popup is anchored on the amount field and shows the typed amount text.
        pwdPopWindow.show(amount, getWindow(), text, false);
    }

    @Override
    public void onGetTxSettingSuccess(CashEntity data) {
        cashEntity = data;
        if (data != null && !TextUtils.isEmpty(data.txMinPrice) && !TextUtils.isEmpty(data.txMaxPrice)) {
            tip.setText("提现金额为" + data.txMinPrice + "~" + data.txMaxPrice + "元");
        }
    }

    @Override
    public void onGetPayList(PayListEntity data) {
        payListEntity = data;
        // Shows "0.00" when the balance field is empty; the answer itself is used without a null
        // check.
        balance.setText("可提现余额：¥" + (TextUtils.isEmpty(data.balance) ? "0.00" : data.balance));
        // The card picked before stays picked when it is still bound; otherwise the first is.
        BankEntity picked = null;
        if (data.bankList != null) {
            for (BankEntity bank : data.bankList) {
                // Cards are matched by id, so a fresh list with the same card id keeps it picked.
                // If the old card is gone, the first card in the list is picked instead.
                bank.isCheck = payBank != null && bank.id == payBank.id;
                if (bank.isCheck) {
                    picked = bank;
                }
            }
            if (picked == null && data.bankList.size() > 0) {
                picked = data.bankList.get(0);
                picked.isCheck = true;
            }
        }
        payBank = picked;
        // Set after the flags are updated, so the rows first draw with the right check.
        adapter.setNewData(data.bankList);
    }

    @Override
    public void onSaveWithdrawSuccess() {
        dismissLoading();
        toast("提现申请已提交");
        finish();
    }

    @Override
    public void onFailure(String msg, int code) {
        super.onFailure(msg, code);
        dismissLoading();
    }
}
