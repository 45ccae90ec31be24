/*
 * Backs the screen of orders the user bought, with five Retrofit calls that share no state and can
 * run in any order. Each one runs on the io scheduler, replies on the main thread, and on success
 * lets the base HttpSubscriber act before the view is called, while failures stay with the base
 * handler. Row actions take the adapter position and hand it back on success, and isFriend hands
 * back the order record it was given, so the view can apply the result to the right row.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.MyBuyContract;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.MyBuyEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.DeliverModel;
import com.team.makeupdot.model.GoodsDetailsModel;
import com.team.makeupdot.model.SaleDetailsModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Orders of goods the user bought: the list, deleting an order, asking for a refund, confirming
 * receipt, and checking whether the seller is a friend before opening a chat.
 */
public class MyBuyPresenter extends HttpPresenter<MyBuyContract.IMyBuyView> implements MyBuyContract.IMyBuyPresenter {

    public MyBuyPresenter(MyBuyContract.IMyBuyView view) {
        super(view);
    }

    @Override
    public void doGetMyBuyList(int pageIndex) {
        // Pages are 10 orders long and the role tag "buy" asks for purchases; pageIndex is passed
        // through as given, so the screen decides where counting starts.
        getRetrofit().create(DeliverModel.class).getMyBuyList(pageIndex, 10, "buy")
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<MyBuyEntity, HttpDataEntity<MyBuyEntity>>(this) {
                    @Override
                    public void onSuccess(MyBuyEntity data) {
                        super.onSuccess(data);
                        getView().onGetMyBuyListSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void doDeleteOrder(String orderId, int position) {
        // Only the order id goes to the server; position never leaves the app.
        getRetrofit().create(DeliverModel.class).deleteOrder(orderId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        // position is the value captured when the call was made, so if the list
                        // changed in the meantime it may no longer point at the same order.
                        getView().onDeleteOrderSuccess(position);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void doApplyRefund(String orderNo) {
        // The refund request goes through SaleDetailsModel, not DeliverModel, and is keyed by
        // order number rather than the order id used for deletion.
        getRetrofit().create(SaleDetailsModel.class).applyRefund(orderNo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        // No position comes back, so the view has to refresh or find the order
                        // itself.
                        getView().onApplyRefundSuccess();
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void doConfirmReceipt(String orderNo) {
        // Receipt is confirmed by order number; the view gets a bare success signal.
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
    public void isFriend(long userId, MyBuyEntity.RecordsBean entity) {
        // The record is not sent; it is kept in the closure and returned with the answer, so the
        // view knows which order the check was for.
        getRetrofit().create(GoodsDetailsModel.class).isFriend(userId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<Boolean, HttpDataEntity<Boolean>>(this) {
                    @Override
                    public void onSuccess(Boolean data) {
                        super.onSuccess(data);
                        // Boolean.TRUE.equals turns a null reply into false, so a missing value is
                        // treated as not a friend and no unboxing of null can occur.
                        getView().onIsFriendSuccess(Boolean.TRUE.equals(data), entity);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }
}
