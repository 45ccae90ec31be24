/*
 * Drives the recharge screen: loading the recharge setting and the pay methods, creating a
 * recharge order for an amount, and paying that order through one of several channels.
 * doSaveRecharge returns the new order number, and every pay method afterwards is keyed by that
 * number. There are three card flows: createBankCardOrder and bankCardPay, dealBankCardPay with
 * the pay password, or dealBankCardPaySms followed by dealBankCardPayNew with the SMS code. The
 * other channels are dealSdYPay, aliPayH5 and dealSDKPay. Every request runs on the io scheduler
 * and reports on the main thread. The presenter holds no state of its own, so the view must carry
 * the order number between steps.
 */
package com.team.makeupdot.presenter;

import com.google.gson.Gson;
import com.team.makeupdot.contract.RechargeContract;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.OrderEntity;
import com.team.makeupdot.entity.PayListEntity;
import com.team.makeupdot.entity.RechargeEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.PaymentModel;
import com.team.makeupdot.model.RechargeModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Topping up the wallet: the recharge setting and pay methods, creating the recharge order and
 * paying it by bank card or through the H5 and SDK pay channels.
 */
public class RechargePresenter extends HttpPresenter<RechargeContract.IRechargeView> implements RechargeContract.IRechargePresenter {

    /**
     * The view passed here receives every callback below through getView(), and getBaseView() is
     * also used for closing the progress dialog.
     */
    public RechargePresenter(RechargeContract.IRechargeView view) {
        super(view);
    }

    @Override
    public void doGetRecharge() {
        // Loads the RechargeEntity, which is passed on unchanged to the view.
        getRetrofit().create(RechargeModel.class).doGetRecharge()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<RechargeEntity, HttpDataEntity<RechargeEntity>>(this) {
                    @Override
                    public void onSuccess(RechargeEntity data) {
                        super.onSuccess(data);
                        getView().onGetRechargeSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void doGetPayList() {
        // The pay list is always requested with the fixed value "recharge"; callers cannot choose
        // another.
        getRetrofit().create(RechargeModel.class).getPayList("recharge")
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<PayListEntity, HttpDataEntity<PayListEntity>>(this) {
                    @Override
                    public void onSuccess(PayListEntity data) {
                        super.onSuccess(data);
                        getView().onGetPayList(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void dealSdYPay(String orderNo) {
        getRetrofit().create(PaymentModel.class).dealSdYPay(orderNo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        // The returned string goes to the view as it is; the presenter does not
                        // interpret it.
                        getView().onSdYPaySuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void aliPayH5(String orderNo) {
        // Same pattern as dealSdYPay: only the order number is sent, and the resulting string is
        // handed to the view untouched.
        getRetrofit().create(PaymentModel.class).aliPayH5(orderNo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        getView().onAliPayH5Success(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void doSaveRecharge(double amount) {
        // amount is sent as a double, with no rounding or range check in this class.
        getRetrofit().create(RechargeModel.class).doSaveRecharge(amount)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        // data is the new recharge order number.
                        getView().onSaveRechargeSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void createBankCardOrder(String orderNo, int bankCardId) {
        getRetrofit().create(PaymentModel.class).createBankCardOrder(orderNo, bankCardId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        // The view gets back the orderNo argument captured by the anonymous class,
                        // not the response string, so it can continue with the same order.
                        getView().onCreateBankCardOrderSuccess(orderNo);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void bankCardPay(String orderNo, String payPwd, int bankId) {
        // The card id here is an int, whereas dealBankCardPay and dealBankCardPayNew take it as a
        // String, so callers must convert accordingly.
        getRetrofit().create(PaymentModel.class).bankCardPay(orderNo, payPwd, bankId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        // Again the caller's order number is reported, not anything from the
                        // response.
                        getView().onBankCardPaySuccess(orderNo);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        // The screen shows a progress dialog while paying; it must not stay up.
                        getBaseView().dismissProgress();
                        // The dialog is already closed by this point, and the result of the shared
                        // failure handling is returned.
                        return super.onFailure(message, code);
                    }
                });
    }

    /**
     * Pays with a card that is already bound for quick pay, confirmed by the pay password.
     */
    @Override
    public void dealBankCardPay(String orderNo, String payPwd, String bankCardId) {
        // Unlike the other card calls, this one returns an OrderEntity describing the paid order.
        getRetrofit().create(PaymentModel.class).dealBankCardPay(orderNo, payPwd, bankCardId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<OrderEntity, HttpDataEntity<OrderEntity>>(this) {
                    @Override
                    public void onSuccess(OrderEntity data) {
                        super.onSuccess(data);
                        // dealBankCardPayNew reports through this same view method, so the view
                        // handles both card flows alike.
                        getView().onDealBankCardPaySuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        // The screen shows a progress dialog while paying; it must not stay up.
                        getBaseView().dismissProgress();
                        return super.onFailure(message, code);
                    }
                });
    }

    /**
     * For a card not yet bound for quick pay: the server sends an SMS code, which the screen then
     * asks for and passes to dealBankCardPayNew.
     */
    @Override
    public void dealBankCardPaySms(String orderNo, String bankCardId) {
        // The Object payload is never read; only success matters.
        getRetrofit().create(PaymentModel.class).dealBankCardPaySms(orderNo, bankCardId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<Object, HttpDataEntity<Object>>(this) {
                    @Override
                    public void onSuccess(Object data) {
                        super.onSuccess(data);
                        // This is the same callback sendBankMsg uses, so the view cannot tell the
                        // first send from a resend.
                        getView().onSendBankMsgSuccess();
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void dealBankCardPayNew(String orderNo, String code, String bankCardId) {
        // Inside the onFailure override below, code refers to the int error code, which shadows
        // this method's String SMS code parameter.
        getRetrofit().create(PaymentModel.class).dealBankCardPayNew(orderNo, code, bankCardId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<OrderEntity, HttpDataEntity<OrderEntity>>(this) {
                    @Override
                    public void onSuccess(OrderEntity data) {
                        super.onSuccess(data);
                        // Reuses onDealBankCardPaySuccess, so the result looks the same as paying
                        // with a bound card.
                        getView().onDealBankCardPaySuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        // The screen shows a progress dialog while paying; it must not stay up.
                        getBaseView().dismissProgress();
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void dealSDKPay(String orderNo) {
        // The payload is typed as Object because it is only serialised for the SDK, never read
        // field by field.
        getRetrofit().create(PaymentModel.class).dealSDKPay(orderNo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<Object, HttpDataEntity<Object>>(this) {
                    @Override
                    public void onSuccess(Object data) {
                        super.onSuccess(data);
                        // The pay SDK takes the order info as a JSON string.
                        getView().onSDKPaySuccess(new Gson().toJson(data));
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    /**
     * Sends the bank card SMS code of an order again.
     */
    @Override
    public void sendBankMsg(String orderNo) {
        // Only the order number is sent; which card receives the code is settled by the server.
        getRetrofit().create(PaymentModel.class).sendBankMsg(orderNo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        getView().onSendBankMsgSuccess();
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        // Failure here closes no dialog, unlike the three card pay calls.
                        return super.onFailure(message, code);
                    }
                });
    }
}
