/*
 * Backs the screen of orders the user sold, with four Retrofit calls that share no state and can
 * run in any order. Each call runs on the io scheduler, replies on the main thread, and on success
 * lets the base HttpSubscriber act before the view is called, while failures stay with the base
 * handler. Deletion returns the adapter position it was given, and isFriend returns the order
 * record it was given, so the view can match each answer to its row. Its calls mirror those of the
 * bought-orders screen, apart from the role tag and the refund step.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.MySaleContract;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.MySaleEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.DeliverModel;
import com.team.makeupdot.model.GoodsDetailsModel;
import com.team.makeupdot.model.SaleDetailsModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Orders of goods the user sold: the list, deleting an order, agreeing to a refund, and checking
 * whether the buyer is a friend before opening a chat.
 */
public class MySalePresenter extends HttpPresenter<MySaleContract.IMySaleView> implements MySaleContract.IMySalePresenter {

    public MySalePresenter(MySaleContract.IMySaleView view) {
        super(view);
    }

    @Override
    public void doGetMySaleList(int pageIndex) {
        // Pages are 10 orders long, and the role tag "sell" asks for sales rather than purchases;
        // pageIndex is passed through as given.
        getRetrofit().create(DeliverModel.class).getMySaleList(pageIndex, 10, "sell")
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<MySaleEntity, HttpDataEntity<MySaleEntity>>(this) {
                    @Override
                    public void onSuccess(MySaleEntity data) {
                        super.onSuccess(data);
                        getView().onGetMySaleListSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void doDeleteOrder(String orderId, int position) {
        // The same deleteOrder endpoint serves bought and sold orders; only the order id is sent.
        getRetrofit().create(DeliverModel.class).deleteOrder(orderId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        // position was captured at call time, so it may not match the row any more
                        // if the list changed meanwhile.
                        getView().onDeleteOrderSuccess(position);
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
        // The approve flag is fixed to true, so this method can only agree to a refund, and no
        // reason text of its own is supplied.
        getRetrofit().create(SaleDetailsModel.class).auditRefund(orderNo, true, "")
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        // The view gets no order number back and must know which order it was
                        // auditing.
                        getView().onAuditRefundSuccess();
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void isFriend(long userId, MySaleEntity.RecordsBean entity) {
        // The record is kept in the closure, not sent, and comes back with the answer so the view
        // knows which order the check was for.
        getRetrofit().create(GoodsDetailsModel.class).isFriend(userId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<Boolean, HttpDataEntity<Boolean>>(this) {
                    @Override
                    public void onSuccess(Boolean data) {
                        super.onSuccess(data);
                        // A null reply becomes false through Boolean.TRUE.equals, so a missing
                        // value counts as not a friend and nothing unboxes null.
                        getView().onIsFriendSuccess(Boolean.TRUE.equals(data), entity);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }
}
