/*
 * Drives the VIP purchase screen: it loads the payment options, creates a membership-grade order
 * and pays an order from the account balance. The list and order-creation requests go through
 * GoodsDetailsModel, and the balance payment goes through SingleRedModel. Each request runs on the
 * IO scheduler and reports to the matching IVIPView callback on the main thread. Failures fall
 * through to HttpSubscriber's default handling without any extra view callback.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.VIPContract;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.PayListEntity;
import com.team.makeupdot.entity.VIPOrderEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.GoodsDetailsModel;
import com.team.makeupdot.model.SingleRedModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VIPPresenter extends HttpPresenter<VIPContract.IVIPView> implements VIPContract.IVIPPresenter {

    public VIPPresenter(VIPContract.IVIPView view) {
        super(view);
    }

    @Override
    public void getPayList() {
        // Fetches the available payment options and passes the PayListEntity unchanged to
        // onGetPayListSuccess.
        this.getRetrofit().create(GoodsDetailsModel.class)
                .getPayList()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<PayListEntity, HttpDataEntity<PayListEntity>>(this){
                    @Override
                    public void onSuccess(PayListEntity data) {
                        super.onSuccess(data);
                        getView().onGetPayListSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String msg, int code) {
                        return super.onFailure(msg, code);
                    }
                });
    }

    @Override
    public void bankCardPay(String bankCode, String orderNo) {

    }

    @Override
    public void doPayBalance(String orderNo, String tradePass) {
        // orderNo and tradePass go to the server unchanged; success carries no data to the view,
        // only the onPayBalanceSuccess signal.
        this.getRetrofit().create(SingleRedModel.class)
                .doPayBalance(orderNo, tradePass)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this){
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        // The String payload is ignored; the view is only told that the payment
                        // went through.
                        getView().onPayBalanceSuccess();
                    }

                    @Override
                    public boolean onFailure(String msg, int code) {
                        return super.onFailure(msg, code);
                    }
                });
    }

    @Override
    public void createGradeOrder(String userGradeId, String activityId, String couponId, String payWay) {
        // All four arguments are passed through as strings in the same order to createGradeOrder;
        // the resulting VIPOrderEntity goes to onCreateGradeOrder.
        this.getRetrofit().create(GoodsDetailsModel.class)
                .createGradeOrder(userGradeId, activityId, couponId, payWay)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<VIPOrderEntity, HttpDataEntity<VIPOrderEntity>>(this){
                    @Override
                    public void onSuccess(VIPOrderEntity data) {
                        super.onSuccess(data);
                        getView().onCreateGradeOrder(data);
                    }

                    @Override
                    public boolean onFailure(String msg, int code) {
                        return super.onFailure(msg, code);
                    }
                });
    }
}
