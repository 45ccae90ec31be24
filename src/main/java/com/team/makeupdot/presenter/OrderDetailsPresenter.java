/*
 * Backs the order details screen with five independent requests, each keyed by one identifier and
 * spread over three Retrofit services. DeliverModel loads the order and confirms receipt,
 * SaleDetailsModel handles the refund request and its approval, and GoodsDetailsModel answers the
 * friend check. Every request runs on the io scheduler, and its callback runs on the main thread.
 * A success leads to one view method, mostly without the response payload. Failures go only
 * through HttpSubscriber's own handling, and no state is shared between the calls, so the view
 * decides which action to offer and when.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.OrderDetailsContract;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.OrderDetailsEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.DeliverModel;
import com.team.makeupdot.model.GoodsDetailsModel;
import com.team.makeupdot.model.SaleDetailsModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One order: its details, and for the buyer a refund request or confirmation of receipt, for the
 * seller agreeing to a refund; also whether the other side is a friend.
 */
public class OrderDetailsPresenter extends HttpPresenter<OrderDetailsContract.IOrderDetailsView> implements OrderDetailsContract.IOrderDetailsPresenter {

    /**
     * Each success callback below reaches this view through getView() of HttpPresenter.
     */
    public OrderDetailsPresenter(OrderDetailsContract.IOrderDetailsView view) {
        super(view);
    }

    @Override
    public void doGetOrderDetails(String orderNo) {
        // The details come from DeliverModel, the same service that confirms receipt, not from the
        // refund service.
        getRetrofit().create(DeliverModel.class).getOrderDetails(orderNo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<OrderDetailsEntity, HttpDataEntity<OrderDetailsEntity>>(this) {
                    @Override
                    public void onSuccess(OrderDetailsEntity data) {
                        super.onSuccess(data);
                        // The OrderDetailsEntity is passed through untouched; any refresh after an
                        // action is up to the view, which must call this method again.
                        getView().onGetOrderDetailsSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        // No view callback on failure; the outcome depends entirely on
                        // HttpSubscriber's return value.
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void doApplyRefund(String orderNo) {
        // Only the order number is sent; the response string is not read, and success alone
        // triggers onApplyRefundSuccess.
        getRetrofit().create(SaleDetailsModel.class).applyRefund(orderNo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        getView().onApplyRefundSuccess();
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    /**
     * The seller agrees to the buyer's refund request.
     */
    @Override
    public void doAuditRefund(String orderNo) {
        // The flag is always true here, so this presenter can only approve a refund and has no
        // path that sends a rejection. The third argument is fixed and never taken from the
        // caller.
        getRetrofit().create(SaleDetailsModel.class).auditRefund(orderNo, true, "")
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        getView().onAuditRefundSuccess();
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void doConfirmReceipt(String orderNo) {
        // The response payload is ignored; the view only learns that the confirmation succeeded.
        getRetrofit().create(DeliverModel.class).confirmReceipt(orderNo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        getView().onConfirmReceiptSuccess();
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void isFriend(long userId) {
        // userId is the other party of the order, checked through GoodsDetailsModel.
        getRetrofit().create(GoodsDetailsModel.class).isFriend(userId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<Boolean, HttpDataEntity<Boolean>>(this) {
                    @Override
                    public void onSuccess(Boolean data) {
                        super.onSuccess(data);
                        // Boolean.TRUE.equals turns the boxed result into a plain boolean without
                        // unboxing a null. For example, TRUE gives true, while FALSE or a missing
                        // value both give false.
                        getView().onIsFriendSuccess(Boolean.TRUE.equals(data));
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        // As in the other calls, a failed check gives the view no answer at all,
                        // not even false.
                        return super.onFailure(message, code);
                    }
                });
    }
}
