package com.team.makeupdot.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.gson.Gson;
import com.team.makeupdot.entity.BankEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.OrderEntity;
import com.team.makeupdot.entity.PayListEntity;
import com.team.makeupdot.http.HttpProxy;
import com.team.makeupdot.model.PaymentModel;
import com.team.makeupdot.ui.activity.market.BankPayActivity;
import com.team.makeupdot.ui.widget.BankCodePopWindow;
import com.team.makeupdot.ui.widget.PayTypePopWindow;
import com.team.makeupdot.ui.widget.ProgressDialog;
import com.team.makeupdot.ui.widget.PwdPopWindow;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Pays an order that has already been created (goods, red packet or transfer): loads the pay
 * methods, lets the user choose one in PayTypePopWindow and runs that method.
 * <p>
 * Balance: the pay password is asked in PwdPopWindow and checked by the server, which takes the
 * money. Saved bank card: an unbound card is paid with an SMS code, a bound one with the pay
 * password, both through the server. Alipay H5 and quick pay open the page the server returns in
 * BankPayActivity; UnionPay goes to the cashier SDK, whose result comes back through SanDPayUtils.
 * Only a payment the server or the SDK confirms reaches paySuccess.
 */
public class PaymentManager {

    private final Activity activity;
    private final String price;
    private final String orderNo;
    private final Window window;
    private final View anchor;
    private final boolean isTip;
    private final PaymentModel paymentModel;
    private final int type;
    private PayClickListener payClickListener;
    private ProgressDialog progressDialog;

    /**
     * price is the amount shown to the user; anchor is any view of the screen, used to place the
     * pop-ups; isTip shows the pay method window's tip line. type says what is paid for (2 goods, 3
     * group red packet, 4 red packet, 5 transfer); the flow is the same for all of them, except that
     * the pay page withdraws a red packet or transfer left unpaid.
     */
    public PaymentManager(Activity activity, String price, String orderNo, Window window, View anchor, boolean isTip, int type) {
        this.activity = activity;
        this.price = price;
        this.orderNo = orderNo;
        this.window = window;
        this.anchor = anchor;
        this.isTip = isTip;
        this.type = type;
        this.paymentModel = HttpProxy.getInstance().getRetrofit().create(PaymentModel.class);
    }

    public void setPayClickListener(PayClickListener payClickListener) {
        this.payClickListener = payClickListener;
    }

    /**
     * Loads the pay methods and the balance, then shows the choice.
     */
    public void getPayList() {
        request(paymentModel.getPayList(), "加载中...", data -> {
            if (data == null) {
                payFails("获取支付方式失败");
                return;
            }
            showPayType(data);
        });
    }

    private void showPayType(PayListEntity payListEntity) {
        PayTypePopWindow popWindow = new PayTypePopWindow(activity);
        popWindow.setOnDialogClickListener(this::onPayTypeChosen);
        popWindow.show(anchor, window, payListEntity, isBalanceEnough(payListEntity.balance), isTip);
    }

    private boolean isBalanceEnough(String balance) {
        try {
            return Double.parseDouble(balance) >= Double.parseDouble(price);
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }

    private void onPayTypeChosen(int type, BankEntity bankEntity) {
        switch (type) {
            case 1://零钱支付
                showPwd(pwd -> request(paymentModel.payBalance(orderNo, pwd), "支付中，请稍等", this::paySuccess));
                break;
            case 2://银行卡支付
                if (bankEntity == null) {
                    return;
                }
                if (TextUtils.isEmpty(bankEntity.xsBindNo)) {
                    // 未绑定快捷支付时先发送短信验证码
                    request(paymentModel.dealBankCardPaySms(orderNo, bankEntity.id + ""), "发送验证码中...", data -> showCode(bankEntity));
                } else {
                    showPwd(pwd -> request(paymentModel.dealBankCardPay(orderNo, pwd, bankEntity.id + ""), "支付中，请稍等", this::paySuccess));
                }
                break;
            case 4://支付宝支付
                request(paymentModel.aliPayH5(orderNo), "发起支付中...", this::openPayPage);
                break;
            case 5://快捷支付
                request(paymentModel.dealSdYPay(orderNo), "发起支付中...", this::openPayPage);
                break;
            case 6://云闪付
                request(paymentModel.dealSDKPay(orderNo), "发起支付中...", data -> {
                    if (data == null) {
                        payFails("支付失败");
                        return;
                    }
                    SanDPayUtils.getInstance().setCallBack(() -> paySuccess(new OrderEntity()));
                    SanDPayUtils.getInstance().cashierPay(data instanceof String ? (String) data : new Gson().toJson(data));
                });
                break;
            default:
                break;
        }
    }

    private void showPwd(PwdPopWindow.OnCodeClickListener listener) {
        PwdPopWindow pwdPopWindow = new PwdPopWindow(activity);
        pwdPopWindow.setOnCodeClickListener(listener);
        pwdPopWindow.show(anchor, window, price, false);
    }

    private void showCode(BankEntity bankEntity) {
        BankCodePopWindow codePopWindow = new BankCodePopWindow(activity);
        codePopWindow.setOnCodeClickListener(new BankCodePopWindow.OnCodeClickListener() {
            @Override
            public void againClick(TextView textView, CountDownTimer cdTime) {
                request(paymentModel.sendBankMsg(orderNo), "发送验证码中...", data -> cdTime.start());
            }

            @Override
            public void finishClick(String code) {
                codePopWindow.dismiss();
                request(paymentModel.dealBankCardPayNew(orderNo, code, bankEntity.id + ""), "支付中，请稍等", PaymentManager.this::paySuccess);
            }
        });
        codePopWindow.show(true, bankEntity.mobile, anchor, window);
    }

    /**
     * The server answers with the pay page (html or a link), shown in BankPayActivity.
     */
    private void openPayPage(String html) {
        if (TextUtils.isEmpty(html)) {
            payFails("支付失败");
            return;
        }
        Intent intent = new Intent(activity, BankPayActivity.class);
        intent.putExtra("html", html);
        intent.putExtra("payType", 0);
        intent.putExtra("orderType", type);
        intent.putExtra("ordereNo", orderNo);
        activity.startActivity(intent);
    }

    private void paySuccess(OrderEntity orderEntity) {
        if (payClickListener != null) {
            payClickListener.paySuccess(orderEntity == null ? new OrderEntity() : orderEntity);
        }
    }

    private void payFails(String message) {
        if (payClickListener != null) {
            payClickListener.payFails(message);
        }
    }

    /**
     * Runs a pay call with a progress dialog; status 0 goes to onData, anything else to payFails.
     */
    private <T> void request(Observable<HttpDataEntity<T>> observable, String progressText, OnData<T> onData) {
        showProgress(progressText);
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpDataEntity<T>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgress();
                        payFails("网络连接不可用，请稍后再试！");
                    }

                    @Override
                    public void onNext(HttpDataEntity<T> entity) {
                        dismissProgress();
                        if (entity != null && entity.status == 0) {
                            onData.onData(entity.data);
                        } else {
                            payFails(entity == null || TextUtils.isEmpty(entity.message) ? "支付失败" : entity.message);
                        }
                    }
                });
    }

    private void showProgress(String msg) {
        if (activity.isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
        }
        progressDialog.show(msg);
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private interface OnData<T> {
        void onData(T data);
    }

    public interface PayClickListener {
        void paySuccess(OrderEntity orderEntity);

        void payFails(String message);
    }
}
