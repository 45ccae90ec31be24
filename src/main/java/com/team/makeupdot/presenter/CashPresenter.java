/*
 * Three wallet requests that don't depend on each other, all through RechargeModel. Each is
 * subscribed on an io thread and observed on the main thread, so view callbacks can touch the UI.
 * The screen can load the withdraw setting and the card list, then call saveWithdraw with an
 * amount, a card id taken from that list and the pay password; nothing in this class enforces that
 * order. Failures go only to the base HttpSubscriber handler, and its return value is passed back
 * unchanged.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.CashContract;
import com.team.makeupdot.entity.CashEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.PayListEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.RechargeModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Withdrawing from the wallet to a bound bank card, within the limits of the withdraw setting.
 */
public class CashPresenter extends HttpPresenter<CashContract.ICashView> implements CashContract.ICashPresenter {

    public CashPresenter(CashContract.ICashView view) {
        super(view);
    }

    @Override
    public void saveWithdraw(double money, int bankId, String payPwd) {
        // money, bankId and payPwd are sent exactly as given. The amount is not checked against
        // the withdraw limits here, so any such check rests with the caller or the server.
        getRetrofit().create(RechargeModel.class).saveWithdraw(money, bankId, payPwd)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        // The String the server returns is dropped, so the view learns only that
                        // the withdrawal succeeded, not any detail from the reply.
                        getView().onSaveWithdrawSuccess();
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void getTxSetting() {
        getRetrofit().create(RechargeModel.class).getTxSetting()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<CashEntity, HttpDataEntity<CashEntity>>(this) {
                    @Override
                    public void onSuccess(CashEntity data) {
                        super.onSuccess(data);
                        // The whole CashEntity with the withdraw setting goes to the view
                        // unchanged.
                        getView().onGetTxSettingSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void doGetPayList() {
        // Only the bound cards of the list are used here.
        getRetrofit().create(RechargeModel.class).getPayList("withdraw")
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<PayListEntity, HttpDataEntity<PayListEntity>>(this) {
                    @Override
                    public void onSuccess(PayListEntity data) {
                        super.onSuccess(data);
                        // The PayListEntity reaches the view unfiltered.
                        getView().onGetPayList(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }
}
