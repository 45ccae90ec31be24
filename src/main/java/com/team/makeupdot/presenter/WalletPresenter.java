/*
 * Fetches the user's wallet balance through WalletModel on the IO scheduler and passes the
 * BalanceEntity to the view's onGetBalanceSuccess on the main thread. Failures get only
 * HttpSubscriber's default handling, and the view receives no extra callback.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.WalletContract;
import com.team.makeupdot.entity.BalanceEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.WalletModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WalletPresenter extends HttpPresenter<WalletContract.IWalletView> implements WalletContract.IWalletPresenter {

    public WalletPresenter(WalletContract.IWalletView view) {
        super(view);
    }

    @Override
    public void doGetBalance() {
        // Every call creates a new WalletModel service from the shared Retrofit instance; no
        // request state is kept between calls.
        getRetrofit().create(WalletModel.class)
                .getBalance()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<BalanceEntity, HttpDataEntity<BalanceEntity>>(this) {

                    @Override
                    public void onSuccess(BalanceEntity entity) {
                        super.onSuccess(entity);
                        getView().onGetBalanceSuccess(entity);
                    }

                    @Override
                    public boolean onFailure(String msg, int code) {
                        return super.onFailure(msg, code);
                    }

                });
    }

}
