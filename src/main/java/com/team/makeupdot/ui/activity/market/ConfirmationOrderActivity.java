/*
 * Checkout screen for one marketplace item: it shows the goods, the seller, the delivery and the
 * total, picks a payment method, creates the order, and then runs the payment flow for that
 * method. Data comes from the launching intent and from presenter callbacks (pay list, addresses,
 * balance), and these callbacks fill shared fields such as payListEntity, addressEntity,
 * bankEntity and payType. Pressing confirm asks the presenter to create an order.
 * onCreateOrderSuccess then branches on payType into balance, card, SMS-code, Alipay H5, SanD or
 * SDK payment. Results return through presenter callbacks or onActivityResult, and success opens
 * PaySuccessActivity and closes this screen.
 */
package com.team.makeupdot.ui.activity.market;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.pay.paytypelibrary.PayUtil;
import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.ConfirmationOrderContract;
import com.team.makeupdot.entity.AddressEntity;
import com.team.makeupdot.entity.BalanceEntity;
import com.team.makeupdot.entity.BankEntity;
import com.team.makeupdot.entity.GoodsDetailsEntity;
import com.team.makeupdot.entity.OrderEntity;
import com.team.makeupdot.entity.PayListEntity;
import com.team.makeupdot.entity.SessionInfo;
import com.team.makeupdot.presenter.ConfirmationOrderPresenter;
import com.team.makeupdot.ui.activity.center.AddBankActivity;
import com.team.makeupdot.ui.activity.center.AddressActivity;
import com.team.makeupdot.ui.activity.center.MyAddressActivity;
import com.team.makeupdot.ui.activity.center.OpenWalletActivity;
import com.team.makeupdot.ui.activity.center.RechargeActivity;
import com.team.makeupdot.ui.activity.chat.ChatActivity;
import com.team.makeupdot.ui.activity.chat.DetailedInfoActivity;
import com.team.makeupdot.ui.widget.BankCodePopWindow;
import com.team.makeupdot.ui.widget.PayTypePopWindow;
import com.team.makeupdot.ui.widget.PwdPopWindow;
import com.team.makeupdot.ui.widget.StateButton;
import com.team.makeupdot.ui.widget.TipDialog;
import com.team.makeupdot.utils.DoubleClickUtils;
import com.team.makeupdot.utils.ImageLoaderUtil;
import com.team.makeupdot.utils.LiteOrmDBUtil;
import com.team.makeupdot.utils.SanDPayUtils;
import com.team.makeupdot.utils.config.LocalConfig;
import com.unionpay.UPPayAssistEx;

import java.math.BigDecimal;
import java.util.List;

/**
 * 确认订单
 */
public class ConfirmationOrderActivity extends BaseActivity<ConfirmationOrderPresenter> implements ConfirmationOrderContract.IConfirmationOrderView {

    /**
     * Request codes that tell the two address screens' results apart in onActivityResult: choosing
     * from existing addresses versus adding the first one.
     */
    private final int REQUEST_ADDRESS_CHOOSE = 16;
    private final int REQUEST_ADDRESS_ADD = 17;

    /**
     * Request code for the BankPayActivity web-payment page; onActivityResult reads its payStatus
     * extra only for this code.
     */
    public static final int REQUEST_PAY = 9;

    /**
     * Intent extra keys read in initWidget; GOODSDEATILS must carry a serializable
     * GoodsDetailsEntity or the screen only shows an error toast.
     */
    public static final String GOODSDEATILS = "goodsDeatils";
    public static final String ADDRESSENTITY = "addressEntity";
    public static final String SHOWCHAT = "showChat";

    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.next)
    ImageView next;
    @BindView(R.id.recharge)
    TextView recharge;
    @BindView(R.id.not_balance)
    TextView notBalance;
    @BindView(R.id.lay_payment)
    RelativeLayout layPayment;
    @BindView(R.id.lay_add_bank)
    RelativeLayout layAddBank;
    @BindView(R.id.goods_price)
    TextView goodsPrice;
    @BindView(R.id.label)
    TextView label;
    @BindView(R.id.pay_price)
    TextView payPrice;
    @BindView(R.id.sure)
    StateButton sure;
    @BindView(R.id.goods_header)
    ImageView goodsHeader;
    @BindView(R.id.goods_name)
    TextView goodsName;
    @BindView(R.id.shop_header)
    ImageView shopHeader;
    @BindView(R.id.shop_name)
    TextView shopName;

    @BindView(R.id.lay_address)
    LinearLayout layAddress;
    @BindView(R.id.lay_address_content)
    LinearLayout layAddressContent;
    @BindView(R.id.add_address)
    TextView addAddress;
    @BindView(R.id.receive_name)
    TextView receiveName;
    @BindView(R.id.receive_phone)
    TextView receivePhone;
    @BindView(R.id.receive_address)
    TextView receiveAddress;
    @BindView(R.id.contact)
    ImageView contact;
    @BindView(R.id.delivery_way)
    TextView deliveryWay;
    @BindView(R.id.tip)
    TextView tip;


    private BalanceEntity balanceEntity;
    private GoodsDetailsEntity detailsEntity;
    private AddressEntity addressEntity;
    private PayListEntity payListEntity;
    private boolean showChat;

    private double realPrice;
    /**
     * Values 3 to 6 also occur: 3 default bank card (no action after order creation), 4 Alipay H5,
     * 5 SanD pay, 6 cloud-pay SDK; onCreateOrderSuccess dispatches on this value.
     */
    private int payType = 0;//0为禁止支付  1余额支付 2银行卡支付
    /**
     * Set when the SMS popup's resend button is pressed, so the next SMS success restarts the
     * existing countdown instead of opening a new popup.
     */
    private boolean isAgain = false;
    /**
     * Filled by onCreateOrderSuccess; every later payment call and the BankPayActivity intent
     * reuse it.
     */
    private String orderNo; //订单号
    private BankCodePopWindow codePopWindow;
    private BankEntity bankEntity;
    private CountDownTimer countDownTimer;
    /**
     * Set by onBankCardPaySuccess so the next onResume skips reloading the pay list and addresses;
     * onResume clears it, so only one resume is skipped.
     */
    private boolean isBankPay = false;
    /**
     * Passed on to PaySuccessActivity by onDealBankCardPaySuccess.
     */
    private boolean isReturn;
    /**
     * Once the user picks a method in the popup, later pay-list refreshes store the new data but
     * leave the chosen method and its row unchanged.
     */
    private boolean isPayTypeChosen = false;

    @Override
    public ConfirmationOrderPresenter initPresenter() {
        return new ConfirmationOrderPresenter(this);
    }

    @Override
    public int getResId() {
        return R.layout.activity_confirmation_order;
    }

    @Override
    protected void onResume() {
        // Reloads on every return to the screen, so a card added in AddBankActivity or an address
        // added elsewhere shows up, except right after a bank-card payment callback.
        super.onResume();
        if (!isBankPay) {
            getPresenter().getPayList();
            getPresenter().getMyAddress();
        }
        isBankPay = false;

    }

    @Override
    public void initWidget() {
        super.initWidget();

        detailsEntity = (GoodsDetailsEntity) getIntent().getSerializableExtra(GOODSDEATILS);
        isReturn = getIntent().getBooleanExtra("isReturn", false);
        showChat = getIntent().getBooleanExtra(SHOWCHAT, true);
        contact.setVisibility(showChat ? View.VISIBLE : View.GONE);

        // Without goods details nothing else can be shown or priced, so the rest of setup is
        // skipped and the views keep their layout defaults.
        if (detailsEntity == null) {
            toast("数据异常");
            return;
        }
        // deliveryType "self" means pickup: the address block is hidden and the confirm button
        // does not require an address. Any other type shows the address block.
        if (detailsEntity.deliveryType.equals("self")) {
            tip.setVisibility(View.VISIBLE);
            layAddress.setVisibility(View.GONE);
            deliveryWay.setText("自提");
        } else {
            tip.setVisibility(View.GONE);
            layAddress.setVisibility(View.VISIBLE);
            deliveryWay.setText(detailsEntity.deliveryType.equals("free") ? "包邮" : "快递 " + detailsEntity.logisticsPrice + "元");
        }
        ImageLoaderUtil.loadImageUser(this, detailsEntity.sellUser.headImg, shopHeader);
        ImageLoaderUtil.loadImageRound(this, detailsEntity.firstImg, goodsHeader);
        shopName.setText(detailsEntity.sellUser.nickName);
        goodsName.setText(detailsEntity.goodsName);
        goodsPrice.setText("¥" + detailsEntity.goodsPrice);
        label.setVisibility(detailsEntity.isNew ? View.VISIBLE : View.GONE);
        // Shipping is added only for "noFree"; any other type charges the goods price alone.
        // Example: goodsPrice "10.5", logisticsPrice "6", noFree gives 10.5 + 6 = 16.5;
        // BigDecimal.valueOf keeps the sum from picking up binary rounding noise.
        realPrice =detailsEntity.deliveryType.equals("noFree") ?  BigDecimal.valueOf(Double.parseDouble(detailsEntity.goodsPrice)).add(BigDecimal.valueOf(Double.parseDouble(detailsEntity.logisticsPrice))).doubleValue():Double.parseDouble(detailsEntity.goodsPrice);
        BigDecimal decimal = new BigDecimal(realPrice);
        // The total is rounded half-up to two places for display only, so 16.5 shows as "¥16.50元"
        // and realPrice itself stays unrounded for the balance comparisons.
        payPrice.setText("¥" + decimal.setScale(2, BigDecimal.ROUND_HALF_UP) + "元");
        sure.setText("确认支付 ¥" + decimal.setScale(2, BigDecimal.ROUND_HALF_UP));
        getPresenter().getPayList();
        getPresenter().getMyAddress();
    }

    @OnClick({R.id.lay_payment, R.id.recharge, R.id.sure, R.id.lay_add_bank, R.id.lay_address, R.id.contact})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.contact:
                // The presenter checks the friendship and answers in onIsFriendSuccess, which
                // opens either a chat or the seller's profile.
                getPresenter().isFriend(detailsEntity.sellUser.id, detailsEntity);
                break;
            case R.id.lay_add_bank:
                startActivity(new Intent(this, AddBankActivity.class));
                break;
            case R.id.lay_address:
                // With an address already loaded the user picks from the list; with none, the
                // add-address screen opens. Both results are handled in onActivityResult.
                if (addressEntity != null) {
                    Intent intent = new Intent(this, MyAddressActivity.class);
                    intent.putExtra("isChoice", true);
                    startActivityForResult(intent, REQUEST_ADDRESS_CHOOSE);
                } else {
                    Intent intent = new Intent(this, AddressActivity.class);
                    intent.putExtra("isChoice", true);
                    startActivityForResult(intent, REQUEST_ADDRESS_ADD);
                }
                break;
            case R.id.lay_payment:
                // The popup needs the pay list to fill its options, so taps before
                // onGetPayListSuccess are ignored.
                if(payListEntity == null){
                    return;
                }
                PayTypePopWindow window = new PayTypePopWindow(this);
                // The callback records the picked method in payType and redraws the payment row.
                // Only type 2 carries a concrete card, which is kept in bankEntity for the card
                // and SMS flows.
                window.setOnDialogClickListener((type, bankEntity) -> {
                    isPayTypeChosen = true;
                    switch (type) {
                        case 1:
                            payType = 1;
                            img.setImageResource(R.mipmap.ic_change);
                            title.setText("零钱(余额¥" + payListEntity.balance + ")");
                            break;
                        case 2:
                            payType = 2;
                            ImageLoaderUtil.loadLocalImage(this, bankEntity.bankLogo, img);
                            title.setText(bankEntity.bankName + "(" + bankEntity.bankNo + ")");
                            this.bankEntity = bankEntity;
                            break;
                        case 3:
                            payType = 3;
                            img.setImageResource(R.mipmap.ic_bank_deflut);
                            title.setText("银行卡支付");
                            break;
                        case 4:
                            payType = 4;
                            img.setImageResource(R.mipmap.ic_alipay);
                            title.setText("支付宝支付");
                            break;
                        case 5:
                            payType = 5;
                            img.setImageResource(R.mipmap.kuaijie_zhifu);
                            title.setText("银行卡支付");
                            break;
                        case 6:
                            payType = 6;
                            img.setImageResource(R.mipmap.cloudpay);
                            title.setText("云闪付");
                            break;

                    }
                });
                // The last-but-one argument tells the popup whether the balance covers the total;
                // for example a balance of "20.00" against 16.5 passes true.
                window.show(layAddBank, getWindow(), payListEntity, Double.parseDouble(payListEntity.balance) >= realPrice,false);
                break;
            case R.id.recharge:
                TipDialog dialog = new TipDialog(this);
                // Recharging needs a bound card first and then an opened wallet; each missing step
                // gets its own prompt leading to the screen that sets it up, and only when both
                // are in place does RechargeActivity open.
                dialog.setOnDialogClickListener(() -> {
                    if (!balanceEntity.isBindCard) {
                        TipDialog dialog1 = new TipDialog(this);
                        dialog1.setOnDialogClickListener(() -> {
                            startActivity(new Intent(this, AddBankActivity.class));
                            dialog1.dismiss();
                        });
                        dialog1.show("提示", "请先添加银行卡", "暂不", "立即添加");
                    } else if (!balanceEntity.isPayWallet) {
                        TipDialog dialog1 = new TipDialog(this);
                        dialog1.setOnDialogClickListener(() -> {
                            startActivity(new Intent(this, OpenWalletActivity.class));
                        });
                        dialog1.show("提示", "请先开通钱包功能", "暂不", "立即开通");
                    } else {
                        startActivity(new Intent(this, RechargeActivity.class));
                    }
                });
                dialog.show("提示", "零钱余额不足、请先充值", "取消", "充值");
                break;
            case R.id.sure:
                // Repeated taps within the utility's double-click window are dropped, so one press
                // cannot create two orders.
                if(DoubleClickUtils.isDouble()){
                    return;
                }
                // Pickup orders may go ahead without an address; they send an empty string as the
                // address id.
                if (!detailsEntity.deliveryType.equals("self") &&addressEntity == null) {
                    toast("请选择收货地址");
                    return;
                }
                // payType 0 is set only when onGetPayListSuccess finds no usable method; the
                // button is also made non-clickable then.
                if (payType == 0) {
                    toast("余额不足");
                    return;
                }
                showProgress("正在发起支付，请稍等");
                // The progress dialog stays up until onCreateOrderSuccess dismisses it.
                getPresenter().doCreateOrder(detailsEntity.id,addressEntity == null ? "" : addressEntity.id);
                break;
        }
    }

    @Override
    public void onCreateOrderSuccess(String orderNo) {
        this.orderNo = orderNo;
        dismissProgress();
        switch (payType) {
            case 1:
                PwdPopWindow window = new PwdPopWindow(this);
                window.show(label, getWindow(), realPrice + "", false);
                window.setOnCodeClickListener(code -> getPresenter().doPayBalance(orderNo, code));
                break;
            case 2:
                // 未绑定快捷支付时先发送短信验证码
                if (TextUtils.isEmpty(bankEntity.xsBindNo)) {
                    getPresenter().sendBankMsg(orderNo, bankEntity.id + "");
                } else {
                    PwdPopWindow popWindow = new PwdPopWindow(this);
                    popWindow.show(label, getWindow(), realPrice + "", false);
                    popWindow.setOnCodeClickListener(code -> {
                        showProgress("发起支付中...");
                        getPresenter().dealBankCardPay(orderNo, code, bankEntity.id + "");

                    });
                }
                break;
            case 3:
                break;
            case 4:
                getPresenter().aliPayH5(orderNo);
                break;
            case 5:
                getPresenter().sandPay(orderNo);
                break;
            case 6:
                getPresenter().dealSDKPay(orderNo);
                break;
        }
    }

    @Override
    public void onSDKPaySuccess(String payInfo) {
        try {
            // payInfo is the string the presenter returned from dealSDKPay; any exception while
            // launching the cashier is reported to the user as a payment failure.
            PayUtil.CashierPay(this, payInfo);
        }catch (Exception e){
            e.getStackTrace();
            toast("支付失败");
        }

    }

    /**
     * Called on every SMS send success. The first call builds the code popup; after a resend it
     * only restarts the popup's own countdown and clears isAgain, so exactly one popup is open per
     * order.
     */
    private void showCodePop() {
        if (isAgain && (codePopWindow != null)) {
            countDownTimer.start();
            isAgain = false;
        } else {
            codePopWindow = new BankCodePopWindow(this);
            codePopWindow.setOnCodeClickListener(new BankCodePopWindow.OnCodeClickListener() {
                @Override
                public void againClick(TextView textView, CountDownTimer cdTime) {
                    // Ignores further resend taps while one send is still pending; isAgain is
                    // cleared only when that send succeeds and showCodePop runs.
                    if(!isAgain) {
                        isAgain = true;
                        countDownTimer = cdTime;
                        getPresenter().sendBankMsg(orderNo, bankEntity.id + "");

                    }
                }

                @Override
                public void finishClick(String code) {
                    showProgress("支付中，请稍等");
                    // The popup is dismissed and dropped right after submitting, so a later SMS
                    // success builds a fresh popup instead of restarting a stale timer.
                    getPresenter().dealBankCardPayNew(orderNo, code, bankEntity.id + "");
                    codePopWindow.dismiss();
                    codePopWindow = null;
                }
            });
            // The card's phone number is passed so the popup can show where the code was sent.
            codePopWindow.show(true, bankEntity.mobile, layAddBank, getWindow());
        }
    }

    @Override
    public void onPayBalanceSuccess(OrderEntity entity) {
        Intent intent = new Intent(this, PaySuccessActivity.class);
        intent.putExtra("orderEntity", entity);
        startActivity(intent);
        finish();
    }

    @Override
    public void onGetAddressSuccess(List<AddressEntity> list) {
        if (list != null && list.size() > 0) {
            if (addressEntity == null) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isDefault) {
                        addressEntity = list.get(i);
                    }
                }
            }
            // addressEntity keeps any earlier value. On reload, the previous selection stays.
            if (addressEntity == null) {
                addressEntity = list.get(0);
            }
            addAddress.setVisibility(View.GONE);
            layAddressContent.setVisibility(View.VISIBLE);
            receiveName.setText(addressEntity.name);
            receivePhone.setText(addressEntity.mobile);
            // Missing province, city or area parts are replaced by empty text so "null" never
            // appears in the label.
            receiveAddress.setText((TextUtils.isEmpty(addressEntity.provinceName) ? "" : addressEntity.provinceName) + (TextUtils.isEmpty(addressEntity.cityName) ? "" : addressEntity.cityName) + (TextUtils.isEmpty(addressEntity.areaName) ? "" : addressEntity.areaName));
        }
    }

    @Override
    public void onIsFriendSuccess(boolean isFriend, GoodsDetailsEntity entity) {
        // For a friend, reuses the stored single-chat session with the seller or creates one
        // stamped with the current time and the logged-in user's id, so the chat list sees it.
        // Non-friends get the seller's profile page tagged with addType "market".
        if (isFriend) {
            SessionInfo sessionInfo = LiteOrmDBUtil.getInstance().getSessionInfo(entity.sellUser.id, SessionInfo.SINGLE);
            if (sessionInfo == null) {
                sessionInfo = new SessionInfo();
                sessionInfo.toId = entity.sellUser.id;
                sessionInfo.header = entity.sellUser.headImg;
                sessionInfo.name = entity.sellUser.nickName;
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
            intent.putExtra("firendId", entity.sellUser.id);
            intent.putExtra("addType", "market");
            startActivity(intent);
        }
    }

    @Override
    public void onGetBalanceSuccess(BalanceEntity balanceEntity) {
        this.balanceEntity = balanceEntity;
        if (Double.parseDouble(balanceEntity.balance) >= realPrice) {
            layPayment.setVisibility(View.VISIBLE);
            img.setImageResource(R.mipmap.ic_change);
            title.setText("零钱(余额¥" + balanceEntity.balance + ")");
            notBalance.setVisibility(View.GONE);
            recharge.setVisibility(View.GONE);
            next.setVisibility(View.VISIBLE);
            payType = 1;
            sure.setClickable(true);
            sure.setNormalBackgroundColor(getResources().getColor(R.color.colorPrimary));
            sure.setPressedBackgroundColor(getResources().getColor(R.color.colorPrimary));
        } else {
            layPayment.setVisibility(View.VISIBLE);
            img.setImageResource(R.mipmap.ic_change_dark);
            title.setText("零钱(余额¥" + balanceEntity.balance + ")");
            notBalance.setVisibility(View.VISIBLE);
            recharge.setVisibility(View.VISIBLE);
            next.setVisibility(View.GONE);
            payType = 1;
            sure.setClickable(false);
            sure.setNormalBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            sure.setPressedBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        }
    }

    @Override
    public void onGetPayListSuccess(PayListEntity payListEntity) {
        this.payListEntity = payListEntity;
        if (isPayTypeChosen) {
            return;
        }
        // Example: balance "20.00" and realPrice 16.5 select balance payment; balance "5.00" falls
        // through to the next checks.
        if (Double.parseDouble(payListEntity.balance) >= realPrice) {
            layPayment.setVisibility(View.VISIBLE);
            img.setImageResource(R.mipmap.ic_change);
            title.setText("零钱(余额¥" + payListEntity.balance + ")");
            notBalance.setVisibility(View.GONE);
            recharge.setVisibility(View.GONE);
            next.setVisibility(View.VISIBLE);
            payType = 1;
            sure.setClickable(true);
            sure.setNormalBackgroundColor(getResources().getColor(R.color.colorPrimary));
            sure.setPressedBackgroundColor(getResources().getColor(R.color.colorPrimary));
        } else if(payListEntity.sdkPay && UPPayAssistEx.checkWalletInstalled(Utils.getApp())){
            payType = 6;
            layPayment.setVisibility(View.VISIBLE);
            layAddBank.setVisibility(View.GONE);
            img.setImageResource(R.mipmap.cloudpay);
            title.setText("云闪付");
            sure.setClickable(true);
            sure.setNormalBackgroundColor(getResources().getColor(R.color.colorPrimary));
            sure.setPressedBackgroundColor(getResources().getColor(R.color.colorPrimary));
        } else if (payListEntity.aliPayH5) {
            layPayment.setVisibility(View.VISIBLE);
            layAddBank.setVisibility(View.GONE);
            img.setImageResource(R.mipmap.ic_alipay);
            title.setText("支付宝支付");
            payType = 4;
            sure.setClickable(true);
            sure.setNormalBackgroundColor(getResources().getColor(R.color.colorPrimary));
            sure.setPressedBackgroundColor(getResources().getColor(R.color.colorPrimary));
        } else if (payListEntity.bankList != null && payListEntity.bankList.size() > 0) {
            layPayment.setVisibility(View.VISIBLE);
            layAddBank.setVisibility(View.GONE);
            ImageLoaderUtil.loadLocalImage(this, payListEntity.bankList.get(0).bankLogo, img);
            title.setText(payListEntity.bankList.get(0).bankName + "(" + payListEntity.bankList.get(0).bankNo + ")");
            payType = 2;
            sure.setClickable(true);
            sure.setNormalBackgroundColor(getResources().getColor(R.color.colorPrimary));
            sure.setPressedBackgroundColor(getResources().getColor(R.color.colorPrimary));
            // The first card is kept so the card and SMS flows in onCreateOrderSuccess have a
            // bankEntity to use.
            bankEntity = payListEntity.bankList.get(0);
        } else {
            payType = 0;
            layPayment.setVisibility(View.GONE);
            layAddBank.setVisibility(View.VISIBLE);
            sure.setClickable(false);
            sure.setNormalBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            sure.setPressedBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        }

    }

    @Override
    public void onCreateBankCardOrderSuccess() {
        dismissProgress();

    }

    @Override
    public void onSendBankMsgSuccess() {
        showCodePop();
    }

    @Override
    public void onDealBankCardPaySuccess(OrderEntity entity) {
        dismissProgress();
        Intent intent = new Intent(this, PaySuccessActivity.class);
        intent.putExtra("orderEntity", entity);
        intent.putExtra("isReturn", isReturn);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBankCardPaySuccess(String result) {
        // Keeps the following onResume from refreshing the pay list and addresses.
        isBankPay = true;
        dismissLoading();
    }

    @Override
    public void onAliPayH5Success(String html) {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), BankPayActivity.class);
        intent.putExtra("html", html);
        intent.putExtra("payType", 0);
        intent.putExtra("ordereNo", orderNo);
        ActivityUtils.getTopActivity().startActivityForResult(intent, REQUEST_PAY);
    }

    @Override
    public void onSDPayH5Success(String html) {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), BankPayActivity.class);
        intent.putExtra("html", html);
        intent.putExtra("payType", 0);
        intent.putExtra("ordereNo", orderNo);
        ActivityUtils.getTopActivity().startActivityForResult(intent, REQUEST_PAY);
    }

    @Override
    protected void onDestroy() {
        // The SanD utility is a singleton; clearing the callback stops it from holding on to and
        // calling back into this finished activity.
        SanDPayUtils.getInstance().setCallBack(null);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The callback is registered before the result is forwarded, so a SanD completion reported
        // during this call lands in the common success path.
        SanDPayUtils.getInstance().setCallBack(() -> onDealBankCardPaySuccess(new OrderEntity()));
        SanDPayUtils.getInstance().onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_PAY && resultCode == RESULT_OK) {
            // A missing payStatus extra reads as 0 and is treated as success; 1 means failure and
            // 2 means the user cancelled.
            int payStatus = intent.getIntExtra("payStatus", 0);
            switch (payStatus) {
                case 0:
                    toast("支付成功");
                    onDealBankCardPaySuccess(new OrderEntity());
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

        if (requestCode == REQUEST_ADDRESS_CHOOSE && resultCode == RESULT_OK) {
            // Replaces the current selection with the address picked on the list screen; a null
            // extra clears the selection and leaves the views as they were.
            addressEntity = (AddressEntity) intent.getSerializableExtra("addressEntity");
            if (addressEntity != null) {
                addAddress.setVisibility(View.GONE);
                layAddressContent.setVisibility(View.VISIBLE);
                receiveName.setText(addressEntity.name);
                receivePhone.setText(addressEntity.mobile);
                receiveAddress.setText(addressEntity.provinceName + addressEntity.cityName + addressEntity.areaName + addressEntity.address);
            }
        } else if (requestCode == REQUEST_ADDRESS_ADD && resultCode == RESULT_OK) {
            // Only reached when no address existed, so addressEntity is still null and
            // onGetAddressSuccess will pick the default or the first address from the reloaded
            // list.
            getPresenter().getMyAddress();
        }
    }

}
