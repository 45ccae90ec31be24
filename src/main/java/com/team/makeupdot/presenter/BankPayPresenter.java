/*
 * Backs the H5 payment page with three independent requests, each keyed by an order number.
 * getOrderDetails reads the order through PaymentModel and passes it to the view. withdrawTransfer
 * and withdrawRed revoke an order through TransferModel and SendRedPacketModel respectively. All
 * three run on the io scheduler and return on the main thread.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.BankPayContract;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.OrderEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.PaymentModel;
import com.team.makeupdot.model.SendRedPacketModel;
import com.team.makeupdot.model.TransferModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Backs the H5 pay page: reads a pay order, and revokes a red packet or transfer order; the
 * revoke results are not shown.
 */
public class BankPayPresenter extends HttpPresenter<BankPayContract.IBankPayView> implements BankPayContract.IBankPayPresenter {

    public BankPayPresenter(BankPayContract.IBankPayView view) {
        super(view);
    }

    @Override
    public void withdrawTransfer(String orderNo) {
        // Only the shared HttpSubscriber handling runs on either outcome. The caller gets no
        // signal of its own, so it should not wait for one before leaving the page.
        getRetrofit().create(TransferModel.class).revokeTransfer(orderNo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void withdrawRed(String orderNo) {
        // Works like withdrawTransfer but for red packets. Nothing checks the order type, so
        // whatever order number is passed goes to the red-packet service.
        getRetrofit().create(SendRedPacketModel.class).revokeRed(orderNo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void getOrderDetails(String orderNo) {
        // The OrderEntity goes to the view unchanged. This is the only request in the class whose
        // result the view receives.
        getRetrofit().create(PaymentModel.class).getOrder(orderNo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<OrderEntity, HttpDataEntity<OrderEntity>>(this) {
                    @Override
                    public void onSuccess(OrderEntity data) {
                        super.onSuccess(data);
                        getView().onGetOrderDetailsSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }
}
