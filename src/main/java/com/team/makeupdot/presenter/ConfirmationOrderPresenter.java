/*
 * Each method sends one request through one of four Retrofit services and reports success to the
 * view on the main thread. The presenter keeps no state, so the view carries order numbers, card
 * ids and the chosen address between calls. A purchase starts with doCreateOrder, whose result is
 * the order number that every pay method takes. It then follows one pay route: balance with the
 * pay password, a quick-pay card, a card confirmed by a server-sent SMS code, a card by id, or an
 * H5 page or SDK payload. Failures in order creation and the card pay calls also close the
 * progress dialog; the other failure handlers only forward to the base handler.
 */
package com.team.makeupdot.presenter;

import com.google.gson.Gson;
import com.team.makeupdot.contract.ConfirmationOrderContract;
import com.team.makeupdot.entity.AddressEntity;
import com.team.makeupdot.entity.BalanceEntity;
import com.team.makeupdot.entity.GoodsDetailsEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.OrderEntity;
import com.team.makeupdot.entity.PayListEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.GoodsDetailsModel;
import com.team.makeupdot.model.PaymentModel;
import com.team.makeupdot.model.UserInfoModel;
import com.team.makeupdot.model.WalletModel;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Buying a goods item: the buyer's addresses, the pay methods and balance, creating the order and
 * paying it from the balance (with the pay password), by bank card, or through the H5 and SDK pay
 * channels, whose results come back to the screen.
 */
public class ConfirmationOrderPresenter extends HttpPresenter<ConfirmationOrderContract.IConfirmationOrderView> implements ConfirmationOrderContract.IConfirmationOrderPresenter {

    /**
     * The view is handed to HttpPresenter, and getView and getBaseView read it back in every
     * callback below.
     */
    public ConfirmationOrderPresenter(ConfirmationOrderContract.IConfirmationOrderView view) {
        super(view);
    }

    @Override
    public void getMyAddress() {
        // The address list goes to the view as returned. Picking the address whose id is later
        // passed to doCreateOrder is up to the view.
        getRetrofit().create(UserInfoModel.class).getMyAddress()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<List<AddressEntity>, HttpDataEntity<List<AddressEntity>>>(this) {
                    @Override
                    public void onSuccess(List<AddressEntity> data) {
                        super.onSuccess(data);
                        getView().onGetAddressSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void doCreateOrder(int goodsId, String addressId) {
        // goodsId and addressId are sent as given. The order number returned here is the orderNo
        // argument of every pay method below.
        getRetrofit().create(GoodsDetailsModel.class).createOrder(goodsId, addressId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        // data is the new order number.
                        getView().onCreateOrderSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        // The screen shows a progress dialog while paying; it must not stay up.
                        getBaseView().dismissProgress();
                        // The dialog is dismissed before the base handler reacts to the error.
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void isFriend(long userId, GoodsDetailsEntity entity) {
        // The entity is not sent to the server. The callback captures it and hands it back to the
        // view with the answer, so the view continues with the same goods item.
        getRetrofit().create(GoodsDetailsModel.class).isFriend(userId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<Boolean, HttpDataEntity<Boolean>>(this) {
                    @Override
                    public void onSuccess(Boolean data) {
                        super.onSuccess(data);
                        // Boolean.TRUE.equals maps a null body to false instead of failing on
                        // unboxing. For example, data null gives false, and data true gives true.
                        getView().onIsFriendSuccess(Boolean.TRUE.equals(data), entity);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void getPayList() {
        // This list comes from GoodsDetailsModel and takes no argument, unlike the wallet's list
        // request, which passes "withdraw".
        getRetrofit().create(GoodsDetailsModel.class).getPayList()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<PayListEntity, HttpDataEntity<PayListEntity>>(this) {
                    @Override
                    public void onSuccess(PayListEntity data) {
                        super.onSuccess(data);
                        getView().onGetPayListSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        // Neither a dialog nor the view is touched here; only the base handler
                        // sees the error.
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void doGetBalance() {
        // The same WalletModel balance request as on the cancellation screen; the BalanceEntity
        // goes to the view unchanged.
        getRetrofit().create(WalletModel.class).getBalance()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<BalanceEntity, HttpDataEntity<BalanceEntity>>(this) {
                    @Override
                    public void onSuccess(BalanceEntity data) {
                        super.onSuccess(data);
                        getView().onGetBalanceSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void doPayBalance(String orderNo, String payPwd) {
        // Balance pay needs only the order number and the pay password. Unlike the card routes,
        // its failure handler closes no dialog, so only the base handler reacts.
        getRetrofit().create(GoodsDetailsModel.class).doPayBalance(orderNo, payPwd)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<OrderEntity, HttpDataEntity<OrderEntity>>(this) {
                    @Override
                    public void onSuccess(OrderEntity data) {
                        super.onSuccess(data);
                        getView().onPayBalanceSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void createBankCardOrder(String orderNo, int bankCardId) {
        // Links the card to the order. The String reply is dropped, and the view is told only that
        // it succeeded.
        getRetrofit().create(GoodsDetailsModel.class).createBankCardOrder(orderNo, bankCardId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        getView().onCreateBankCardOrderSuccess();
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
     * Sends the bank card SMS code of an order again.
     */
    @Override
    public void sendBankMsg(String orderNo) {
        // This uses GoodsDetailsModel.sendBankMsg. It reports through onSendBankMsgSuccess, the
        // same callback as the two-argument overload, so the view cannot tell which of the two
        // requests sent the code.
        getRetrofit().create(GoodsDetailsModel.class).sendBankMsg(orderNo)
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
                        return super.onFailure(message, code);
                    }
                });
    }

    /**
     * Pays with a card that is already bound for quick pay, confirmed by the pay password.
     */
    @Override
    public void dealBankCardPay(String orderNo, String payPwd, String bankCardId) {
        // bankCardId is a String here, while createBankCardOrder and bankCardPay take an int id.
        // Success goes to onDealBankCardPaySuccess, the same callback dealBankCardPayNew uses.
        getRetrofit().create(GoodsDetailsModel.class).dealBankCardPay(orderNo, payPwd, bankCardId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<OrderEntity, HttpDataEntity<OrderEntity>>(this) {
                    @Override
                    public void onSuccess(OrderEntity data) {
                        super.onSuccess(data);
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
    public void bankCardPay(String orderNo, String payPwd, int bankId) {
        // Unlike dealBankCardPay, the result is a String passed to onBankCardPaySuccess rather
        // than an OrderEntity.
        getRetrofit().create(GoodsDetailsModel.class).bankCardPay(orderNo, payPwd, bankId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        getView().onBankCardPaySuccess(data);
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
    public void aliPayH5(String orderNo) {
        // The returned String goes to the view unchanged; no dialog is closed if this request
        // fails.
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

    /**
     * Not in the contract. For a card not yet bound for quick pay the server first sends an SMS
     * code; the screen then asks for it and calls dealBankCardPayNew.
     */
    public void sendBankMsg(String orderNo, String bankCardId) {
        // It has the same name as the contract's sendBankMsg but calls a different service,
        // dealBankCardPaySms on PaymentModel. Java chooses the overload by argument count, so
        // passing a bankCardId selects this route. The body is typed Object and ignored.
        getRetrofit().create(PaymentModel.class).dealBankCardPaySms(orderNo, bankCardId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<Object, HttpDataEntity<Object>>(this) {
                    @Override
                    public void onSuccess(Object data) {
                        super.onSuccess(data);
                        getView().onSendBankMsgSuccess();
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    /**
     * Not in the contract. Pays by card with the SMS code sent by sendBankMsg(orderNo, bankCardId).
     */
    public void dealBankCardPayNew(String orderNo, String code, String bankCardId) {
        // The code argument is the SMS code the user typed, not a status code. Reporting through
        // onDealBankCardPaySuccess lets the view handle both card routes with one callback.
        getRetrofit().create(PaymentModel.class).dealBankCardPayNew(orderNo, code, bankCardId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<OrderEntity, HttpDataEntity<OrderEntity>>(this) {
                    @Override
                    public void onSuccess(OrderEntity data) {
                        super.onSuccess(data);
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
     * Not in the contract. Gets the H5 pay page of the order; the screen opens it.
     */
    public void sandPay(String orderNo) {
        // The String result goes to onSDPayH5Success; the presenter neither opens nor checks it.
        getRetrofit().create(PaymentModel.class).dealSdYPay(orderNo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        getView().onSDPayH5Success(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    /**
     * Not in the contract. Gets the order info for the pay SDK; the screen hands it to the SDK.
     */
    public void dealSDKPay(String orderNo) {
        // The body is typed Object because the presenter only turns it back into JSON.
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
                        // No dialog is closed here, unlike the card routes.
                        return super.onFailure(message, code);
                    }
                });
    }
}
