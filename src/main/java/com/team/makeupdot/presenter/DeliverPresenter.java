/*
 * Four requests on DeliverModel that don't depend on each other, each subscribed on an io thread
 * and observed on the main thread. The view can load the order and the carrier list, then ship
 * with one of two calls. Both shipping calls end in the same onGetDeliverySuccess, so the view
 * cannot tell which path shipped. The presenter keeps no state, so the view carries the order id
 * and the carrier key it picked from the loaded list. Failures go only to the base handler, and
 * its result is returned unchanged.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.DeliverContract;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.LogisticsEntity;
import com.team.makeupdot.entity.OrderDetailsEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.DeliverModel;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Ships a sold order, either with a carrier and tracking number or without logistics, after
 * loading the order and the list of logistics companies.
 */
public class DeliverPresenter extends HttpPresenter<DeliverContract.IDeliverView> implements DeliverContract.IDeliverPresenter {

    /**
     * The view is handed to HttpPresenter, and getView reads it back in every callback below.
     */
    public DeliverPresenter(DeliverContract.IDeliverView view) {
        super(view);
    }

    @Override
    public void doDelivery(String id) {
        // Shipping without logistics needs only the order id. The server's String reply is
        // dropped.
        getRetrofit().create(DeliverModel.class).delivery(id)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        getView().onGetDeliverySuccess();
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    /**
     * companyCode is the key of the chosen logistics company, logisticsNo the tracking number.
     */
    @Override
    public void doDeliveryLogistics(String id, String companyCode, String logisticsNo) {
        // Both strings are sent as given, without trimming or checks, so an empty tracking number
        // would reach the server unchanged.
        getRetrofit().create(DeliverModel.class).deliveryLogistics(id, companyCode, logisticsNo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        getView().onGetDeliverySuccess();
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void doGetLogistics() {
        // The dictionary key of the logistics companies.
        getRetrofit().create(DeliverModel.class).getLogistics("logistics")
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<List<LogisticsEntity>, HttpDataEntity<List<LogisticsEntity>>>(this) {
                    @Override
                    public void onSuccess(List<LogisticsEntity> data) {
                        super.onSuccess(data);
                        // The LogisticsEntity list goes to the view unchanged. The key the view
                        // picks from it becomes the companyCode passed to doDeliveryLogistics.
                        getView().onGetLogisticsSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void doGetOrderDetails(String orderId) {
        // orderId here and id in the two delivery calls are both Strings. Nothing in this class
        // checks that they name the same order.
        getRetrofit().create(DeliverModel.class).getOrderDetails(orderId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<OrderDetailsEntity, HttpDataEntity<OrderDetailsEntity>>(this) {
                    @Override
                    public void onSuccess(OrderDetailsEntity data) {
                        super.onSuccess(data);
                        getView().onGetOrderDetailsSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        // As with every failure handler here, the view gets no callback; the base
                        // handler's result is passed through.
                        return super.onFailure(message, code);
                    }
                });
    }
}
