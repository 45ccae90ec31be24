/*
 * Recharge screen: the user picks or types an amount and a payment method, then the presenter
 * creates an order and the activity drives the chosen payment path. initWidget requests the
 * recharge limits and the pay-method list; onGetRechargeSuccess and onGetPayList store them and
 * select a default method. A pay click calls doSaveRecharge, and onSaveRechargeSuccess branches on
 * payType: bank card through an SMS-code or password popup, Alipay H5 and 全民付 through
 * BankPayActivity answering in onActivityResult, and the SDK through SanDPayUtils. payType,
 * payBank and orderNo are shared state that the clicks, callbacks and popups read and overwrite.
 */
package com.team.makeupdot.ui.activity.center;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.RechargeContract;
import com.team.makeupdot.entity.BankEntity;
import com.team.makeupdot.entity.OrderEntity;
import com.team.makeupdot.entity.PayListEntity;
import com.team.makeupdot.entity.RechargeEntity;
import com.team.makeupdot.presenter.RechargePresenter;
import com.team.makeupdot.ui.activity.market.BankPayActivity;
import com.team.makeupdot.ui.adapter.ChoseBankAdapter;
import com.team.makeupdot.ui.adapter.RechargeAdapter;
import com.team.makeupdot.ui.widget.BankCodePopWindow;
import com.team.makeupdot.ui.widget.PwdPopWindow;
import com.team.makeupdot.ui.widget.StateButton;
import com.team.makeupdot.utils.DoubleClickUtils;
import com.team.makeupdot.utils.SanDPayUtils;
import com.unionpay.UPPayAssistEx;

import java.util.ArrayList;

/**
 * [用户充值]
 */
public class RechargeActivity extends BaseActivity<RechargePresenter> implements RechargeContract.IRechargeView {


    /**
     * Shows either the allowed amount range or the maintenance notice.
     */
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.amount_list)
    RecyclerView amountList;
    @BindView(R.id.bank_list)
    RecyclerView bankList;
    @BindView(R.id.amount)
    EditText amount;
    @BindView(R.id.pay)
    StateButton pay;
    /**
     * Filled by onGetPayList; the bank item click reads its bankList by the same position as the
     * adapter.
     */
    private PayListEntity payListEntity;
    /**
     * Null until onGetRechargeSuccess; while null, the text watcher enables pay for any amount.
     */
    private RechargeEntity rechargeEntity;
    private ChoseBankAdapter choseBankAdapter;
    private RechargeAdapter adapter;
    /**
     * 2 bank card, 4 Alipay H5, 5 全民付, 6 SDK; 0 (initial) or -1 means none chosen, and the pay
     * click rejects any value <= 0.
     */
    private int payType;
    /**
     * Card used by both bank-card flows; its id, mobile and xsBindNo drive the SMS, password and
     * code requests.
     */
    private BankEntity payBank;
    private BankCodePopWindow codePopWindow;
    /**
     * Set in onSaveRechargeSuccess and reused by the SMS resend, the code popup and the
     * BankPayActivity extras.
     */
    private String orderNo;
    /**
     * Countdown handed over by the code popup on a resend, restarted once the new SMS is
     * confirmed.
     */
    private CountDownTimer countDownTimer;
    /**
     * The pay page (BankPayActivity) is started for this request code and answers with payStatus.
     */
    private final int REQUEST_PAY = 0x10;
    private final boolean isAddBank = false;
    /**
     * True while a resend SMS is pending; showCodePop then restarts the countdown on the open
     * popup instead of building a new one.
     */
    private boolean isAgain = false;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public RechargePresenter initPresenter() {
        return new RechargePresenter(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initPayType();
        // Pay stays disabled until the text watcher accepts an amount.
        pay.setClickable(false);
        // Preset amounts are laid out three per row.
        amountList.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new RechargeAdapter();
        amountList.setAdapter(adapter);
        amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field returns early, so the pay button keeps whatever state the last
                // edit left it in.
                if (TextUtils.isEmpty(s.toString())) {
                    return;
                }
                String temp = s.toString().trim();
                // ".5" becomes "0.5". Every edit to s runs afterTextChanged again, and that nested
                // pass checks the corrected text.
                if (temp.startsWith(".")) {
                    s.insert(0, "0");//添加0
                }
                // Keeps at most two decimals: for "12.345", posDot is 2 and 6-2-1 = 3 > 2, so the
                // character at index 5 is deleted, giving "12.34".
                int posDot = temp.indexOf(".");
                if (posDot > 0) {
                    if (temp.length() - posDot - 1 > 2) {
                        s.delete(posDot + 3, posDot + 4);
                    }
                } else if (temp.length() > 10) {
                    s.delete(temp.length() - 1, temp.length());
                }
                //删掉整数位最前面的0
                if (temp.length() > 1 && temp.startsWith("0") && posDot <= 0) {
                    s.delete(0, 1);
                }
                // Limits not loaded yet, so any amount is accepted for now.
                if (rechargeEntity == null) {
                    pay.setNormalBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    pay.setPressedBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    pay.setClickable(true);
                    return;
                }
                if (!rechargeEntity.rechargeOpen) {
                    pay.setNormalBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    pay.setPressedBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    pay.setClickable(false);
                    tip.setText("系统维护中");
                    return;
                }

                // Range check against the server strings: with min "10" and max "5000", typing "8"
                // disables pay and shows "充值金额为10~5000元".
                if (Double.parseDouble(s.toString()) >= Double.parseDouble(rechargeEntity.rechargeMinPrice) &&
                        Double.parseDouble(s.toString()) <= Double.parseDouble(rechargeEntity.rechargeMaxPrice)) {
                    pay.setNormalBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    pay.setPressedBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    pay.setClickable(true);
                    tip.setText("");
                } else {
                    pay.setNormalBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    pay.setPressedBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    pay.setClickable(false);
                    tip.setText("充值金额为" + rechargeEntity.rechargeMinPrice + "~" + rechargeEntity.rechargeMaxPrice + "元");
                }
                // A preset stays checked only when its value string equals the text exactly, so
                // "100" matches but "100.0" does not.
                if (adapter.getData().size() > 0) {
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        adapter.getData().get(i).isCheck = TextUtils.equals(adapter.getData().get(i).value, s.toString());
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // setText runs the watcher, which validates the amount; the loop below then marks only the
        // tapped preset.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            amount.setText(this.adapter.getData().get(position).value);
            amount.setSelection(amount.getText().length());
            for (int i = 0; i < this.adapter.getData().size(); i++) {
                this.adapter.getData().get(i).isCheck = false;
            }
            this.adapter.getData().get(position).isCheck = true;
            this.adapter.notifyDataSetChanged();

        });
        // The results come back through onGetRechargeSuccess and onGetPayList.
        getPresenter().doGetRecharge();
        getPresenter().doGetPayList();
    }

    /**
     * The list order is the index that checkPayType uses: 0 SDK with wallet, 1 全民付, 2 Alipay, 3
     * SDK without wallet.
     */
    private ArrayList<CheckBox> checkBoxes;

    private void initPayType() {
        // Built once; the bank list and its adapter are recreated on every call.
        if (checkBoxes == null) {
            checkBoxes = new ArrayList<>();
            checkBoxes.add((CheckBox) findViewById(R.id.cb_sd_sy_install));
            checkBoxes.add((CheckBox) findViewById(R.id.cb_kuaijie_aliPay));
            checkBoxes.add((CheckBox) findViewById(R.id.cb_lay_aliPay));
            checkBoxes.add((CheckBox) findViewById(R.id.cb_sd_sy));
        }

        bankList.setLayoutManager(new LinearLayoutManager(getContext()));
        choseBankAdapter = new ChoseBankAdapter();
        bankList.setAdapter(choseBankAdapter);
        // Selecting a card checks only that card, switches to bank payment and unchecks every
        // method checkbox.
        choseBankAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (int i = 0; i < choseBankAdapter.getData().size(); i++) {
                choseBankAdapter.getData().get(i).isCheck = i == position;
            }
            payBank = payListEntity.bankList.get(position);
            payType = 2;
            choseBankAdapter.notifyDataSetChanged();
            checkPayType(-1);
        });
    }

    private void noChoseBank() {
        for (int i = 0; i < choseBankAdapter.getData().size(); i++) {
            choseBankAdapter.getData().get(i).isCheck = false;
        }
        choseBankAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.kuaijie_aliPay, R.id.lay_add, R.id.lay_aliPay, R.id.pay, R.id.sd_sy, R.id.sd_sy_install})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.kuaijie_aliPay://全民付
                checkPayType(1);
                payType = 5;
                break;
            case R.id.lay_add:
                ActivityUtils.startActivity(AddBankActivity.class);
                break;
            case R.id.lay_aliPay:
                checkPayType(2);//支付宝
                payType = 4;
                break;
            case R.id.pay:
                // Ignores a second tap before the first has created its order.
                if (DoubleClickUtils.isDouble()) {
                    return;
                }
                if (TextUtils.isEmpty(amount.getText().toString())) {
                    toast("请选择或输入充值金额");
                    return;
                }
                // Catches both the initial 0 and the -1 that onGetPayList sets when no method is
                // offered.
                if (payType <= 0) {
                    toast("请选择支付方式");
                    return;
                }
                // Creates the order; payment starts in onSaveRechargeSuccess.
                getPresenter().doSaveRecharge(Double.parseDouble(amount.getText().toString()));
                break;
            case R.id.sd_sy:
                checkPayType(3);
                payType = 6;
                break;
            case R.id.sd_sy_install://闪电支付
                payType = 6;
                checkPayType(0);
                break;
        }
    }

    /**
     * @param index 0闪电支付(安装) 1全民付 2支付宝 3闪电支付 -1全部取消(已选银行卡)
     */
    private void checkPayType(int index) {
        // Any index other than -1 checks only that box and clears the bank selection; -1 unchecks
        // every box but leaves the chosen card checked.
        for (int i = 0; i < checkBoxes.size(); i++) {
            if (index != -1) {
                checkBoxes.get(i).setChecked(index == i);
                noChoseBank();
            } else {
                checkBoxes.get(i).setChecked(false);
            }
        }
    }


    /**
     * 显示短信验证码输入弹窗
     */
    private void showCodePop() {
        // Resend confirmed while the popup is still open: restart its countdown and clear the
        // pending flag.
        if (isAgain && codePopWindow != null) {
            countDownTimer.start();
            isAgain = false;
            return;
        }
        // A new popup each time; finishClick submits the code with orderNo and the card id, then
        // drops the popup.
        codePopWindow = new BankCodePopWindow(this);
        codePopWindow.setOnCodeClickListener(new BankCodePopWindow.OnCodeClickListener() {
            @Override
            public void finishClick(String code) {
                showProgress("支付中，请稍等");
                getPresenter().dealBankCardPayNew(orderNo, code, payBank.id + "");
                codePopWindow.dismiss();
                codePopWindow = null;
            }

            @Override
            public void againClick(TextView view, CountDownTimer countDownTimer) {
                // Only one resend request is sent until onSendBankMsgSuccess comes back and
                // showCodePop clears the flag.
                if (!isAgain) {
                    isAgain = true;
                    RechargeActivity.this.countDownTimer = countDownTimer;
                    getPresenter().dealBankCardPaySms(orderNo, payBank.id + "");
                }
            }
        });
        // The popup shows the card's phone number and anchors on the amount field.
        codePopWindow.show(true, payBank.mobile, amount, getWindow());

    }

    @Override
    public void onGetRechargeSuccess(RechargeEntity entity) {
        this.rechargeEntity = entity;
        if (!entity.rechargeOpen) {
            pay.setText("系统维护");
        }
        adapter.setNewData(entity.advList);
        // Setting the same text again runs the watcher now that limits and presets exist, so an
        // amount typed earlier is checked again.
        amount.setText(amount.getText());
        amount.setSelection(amount.getText().length());
    }

    @Override
    public void onGetPayList(PayListEntity payListEntity) {
        this.payListEntity = payListEntity;
        bankList.setVisibility(payListEntity.bankList == null || payListEntity.bankList.size() == 0 ? View.GONE : View.VISIBLE);//是否显示银行卡列表
        choseBankAdapter.setNewData(payListEntity.bankList);
        // Default order: first bank card, otherwise Alipay H5, otherwise 全民付, otherwise the SDK
        // row for no wallet, otherwise -1 (none).
        if (payListEntity.bankList != null && payListEntity.bankList.size() > 0) {
            payListEntity.bankList.get(0).isCheck = true;
            payBank = payListEntity.bankList.get(0);
            payType = 2;
            checkPayType(-1);
            choseBankAdapter.notifyItemChanged(0);
        } else if (payListEntity.aliPayH5) {//是否开启支付宝H5
            payType = 4;
            checkPayType(2);
        } else if (payListEntity.sdYPay) {//全民付
            payType = 5;
            checkPayType(1);
        } else if (payListEntity.sdkPay) {//SDK
            payType = 6;
            findViewById(R.id.sd_sy_install).setVisibility(View.GONE);
            findViewById(R.id.sd_sy).setVisibility(View.VISIBLE);
            checkPayType(3);
        } else {
            payType = -1;
        }

        //默认数据
        if (payListEntity.sdkPay && UPPayAssistEx.checkWalletInstalled(Utils.getApp())) {//闪电支付SDK

            payType = 6;
            findViewById(R.id.sd_sy_install).setVisibility(View.VISIBLE);
            findViewById(R.id.sd_sy).setVisibility(View.GONE);
            checkPayType(0);
        }


        // Final visibility follows the server flags alone; of the two SDK rows, the wallet check
        // picks which one shows.
        bankList.setVisibility(payListEntity.bankList == null || payListEntity.bankList.size() == 0 ? View.GONE : View.VISIBLE);//是否显示银行卡列表
        findViewById(R.id.lay_aliPay).setVisibility(payListEntity.aliPayH5 ? View.VISIBLE : View.GONE);//是否开启支付宝H5
        findViewById(R.id.kuaijie_aliPay).setVisibility(payListEntity.sdYPay ? View.VISIBLE : View.GONE);//全民付
        findViewById(R.id.sd_sy_install).setVisibility(UPPayAssistEx.checkWalletInstalled(Utils.getApp()) && payListEntity.sdkPay ? View.VISIBLE : View.GONE);//闪电支付SDK
        findViewById(R.id.sd_sy).setVisibility(!UPPayAssistEx.checkWalletInstalled(Utils.getApp()) && payListEntity.sdkPay ? View.VISIBLE : View.GONE);//闪电支付(未安装云闪付)
    }


    /**
     * 生成充值订单成功，按支付方式发起支付
     */
    @Override
    public void onSaveRechargeSuccess(String orderNo) {
        this.orderNo = orderNo;
        // Any other payType starts no payment, though the order already exists.
        switch (payType) {
            case 2:
                // A card without xsBindNo needs an SMS code first (onSendBankMsgSuccess then opens
                // the code popup); a bound card asks for a password instead.
                if (TextUtils.isEmpty(payBank.xsBindNo)) {
                    getPresenter().dealBankCardPaySms(orderNo, payBank.id + "");
                } else {
                    PwdPopWindow pwdPopWindow = new PwdPopWindow(this);
                    pwdPopWindow.setOnCodeClickListener(code -> {
                        showProgress("正在发起支付...");
                        getPresenter().dealBankCardPay(orderNo, code, payBank.id + "");
                    });
                    pwdPopWindow.show(amount, getWindow(), amount.getText().toString(), false);
                }
                break;
            case 4://支付宝
                getPresenter().aliPayH5(orderNo);
                break;
            case 5://全民付
                getPresenter().dealSdYPay(orderNo);
                break;
            case 6://闪电支付SDK
                getPresenter().dealSDKPay(orderNo);
                break;
        }
    }

    @Override
    public void onCreateBankCardOrderSuccess(String orderId) {


    }

    /**
     * 发送短信验证码成功，显示输入验证码弹窗
     */
    @Override
    public void onSendBankMsgSuccess() {
        showCodePop();
    }

    @Override
    public void onBankCardPaySuccess(String orderId) {
        // Either bank-card path ends here or in onDealBankCardPaySuccess, both closing the screen.
        dismissProgress();
        toast("充值成功");
        finish();
    }

    @Override
    public void onDealBankCardPaySuccess(OrderEntity orderEntity) {
        dismissProgress();
        toast("充值成功");
        finish();
    }

    /**
     * 支付宝H5支付页面
     */
    @Override
    public void onAliPayH5Success(String html) {
        // BankPayActivity reads these extras and replies under REQUEST_PAY with payStatus.
        Intent intent = new Intent(this, BankPayActivity.class);
        intent.putExtra("html", html);
        intent.putExtra("payType", 4);
        intent.putExtra("ordereNo", orderNo);
        startActivityForResult(intent, REQUEST_PAY);
    }

    @Override
    public void onSdYPaySuccess(String html) {
        Intent intent = new Intent(this, BankPayActivity.class);
        intent.putExtra("html", html);
        intent.putExtra("payType", 5);
        intent.putExtra("ordereNo", orderNo);
        startActivityForResult(intent, REQUEST_PAY);
    }

    /**
     * SDK 支付
     */
    @Override
    public void onSDKPaySuccess(String info) {
        // The outcome arrives through SanDPayUtils, which onActivityResult forwards results to.
        SanDPayUtils.getInstance().cashierPay(info);
    }

    @Override
    public int getResId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void onDestroy() {
        // Clears the callback so the shared SanDPayUtils instance no longer refers to this
        // activity.
        SanDPayUtils.getInstance().setCallBack(null);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The callback is set before the result is forwarded, so an SDK success can close this
        // screen.
        SanDPayUtils.getInstance().setCallBack(() -> finish());
        SanDPayUtils.getInstance().onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_PAY:
                if (resultCode == RESULT_OK) {
                    // payStatus 0 means success, 1 failure and 2 cancel; a missing extra defaults
                    // to 0, so it counts as success.
                    int type = data.getIntExtra("payStatus", 0);
                    switch (type) {
                        case 0:
                            toast("充值成功");
                            finish();
                            break;
                        case 1:
                            toast("支付失败");
                            break;
                        case 2:
                            toast("取消支付");
                            break;
                    }
                }
                break;
        }
    }


}
