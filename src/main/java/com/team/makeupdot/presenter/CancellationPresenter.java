/*
 * Two requests that don't depend on each other. Each builds a Retrofit service, runs on an io
 * thread and delivers its result on the Android main thread, so every view callback here runs on
 * the UI thread. doGetBalance and doCancellation share no state, and nothing here makes one wait
 * for the other; the screen decides when to call each. Each success handler lets the base
 * HttpSubscriber see the data first, then passes the entity to the view. Each failure handler only
 * forwards to the base, so the view gets no failure callback from this class.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.CancellationContract;
import com.team.makeupdot.entity.BalanceEntity;
import com.team.makeupdot.entity.CancellationEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.SettingModel;
import com.team.makeupdot.model.WalletModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Account cancellation: the balance is fetched first so the screen can warn about money left in
 * the wallet, then the cancellation request is sent.
 */
public class CancellationPresenter extends HttpPresenter<CancellationContract.ICancellationView> implements CancellationContract.ICancellationPresenter {

    public CancellationPresenter(CancellationContract.ICancellationView view) {
        super(view);
    }

    @Override
    public void doGetBalance() {
        // The view receives the whole BalanceEntity; deciding whether money is left is done by the
        // view, not here.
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
                        // Returns the base handler's result unchanged.
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void doCancellation() {
        // The cancellation goes through the logout call of SettingModel, and the view receives the
        // returned CancellationEntity unchanged.
        getRetrofit().create(SettingModel.class).logout()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<CancellationEntity, HttpDataEntity<CancellationEntity>>(this) {
                    @Override
                    public void onSuccess(CancellationEntity data) {
                        super.onSuccess(data);
                        getView().onCancellationSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }
}
