/*
 * Runs the two network calls behind a seller's refund screen: loading the refund details for an
 * order number, and sending the seller's decision on it. Each call creates a Retrofit service for
 * SaleDetailsModel, subscribes on the RxJava io scheduler and observes on the Android main thread,
 * so the view callbacks run on the UI thread. An HttpSubscriber bound to this presenter handles
 * each response. Its base onSuccess runs before the matching view method is called. The presenter
 * keeps no state of its own between the two calls.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.SaleDetailsContract;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.SaleDetailsEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.SaleDetailsModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The seller's view of a refund request: its details, and agreeing to or refusing it.
 */
public class SaleDetailsPresenter extends HttpPresenter<SaleDetailsContract.ISaleDetailsView> implements SaleDetailsContract.ISaleDetailsPresenter {

    /**
     * The view goes to the base class, and the callbacks below reach it through getView().
     */
    public SaleDetailsPresenter(SaleDetailsContract.ISaleDetailsView view) {
        super(view);
    }

    @Override
    public void getRefundDetails(String orderNo) {
        // The order number is sent unchanged, and on success the parsed SaleDetailsEntity goes
        // straight to the view.
        getRetrofit().create(SaleDetailsModel.class).getRefundDetails(orderNo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<SaleDetailsEntity, HttpDataEntity<SaleDetailsEntity>>(this) {
                    @Override
                    public void onSuccess(SaleDetailsEntity data) {
                        super.onSuccess(data);
                        getView().onGetRefundDetailsSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        // No refund-specific failure handling is added here; whatever the base
                        // handling returns is passed back unchanged.
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void auditRefund(String orderNo, boolean isAudit, String msg) {
        // orderNo, isAudit and msg are forwarded as given. The string the server returns is
        // dropped, and the view gets back only the isAudit flag this method was called with,
        // captured by the anonymous subscriber, so it can tell which decision went through.
        getRetrofit().create(SaleDetailsModel.class).auditRefund(orderNo, isAudit, msg)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        getView().onAuditRefundSuccess(isAudit);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }
}
