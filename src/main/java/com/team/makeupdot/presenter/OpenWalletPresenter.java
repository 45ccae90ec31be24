/*
 * Sends the three wallet requests of WalletModel used by the open-wallet screen: the SMS code, the
 * opening itself, and the balance. Each method builds the Retrofit service, runs the request on
 * the io scheduler and delivers the result on the Android main thread, so the view callbacks may
 * touch the UI. No fields are kept between calls, so the phone, name and ID card given to sendCode
 * must be passed again to doOpenWallet, together with the code the user received.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.OpenWalletContract;
import com.team.makeupdot.entity.BalanceEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.WalletModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Opening the wallet: an SMS code to the phone, then the phone, name, ID card and code are sent.
 */
public class OpenWalletPresenter extends HttpPresenter<OpenWalletContract.IOpenWalletView> implements OpenWalletContract.IOpenWalletPresenter {

    /**
     * The view is held by HttpPresenter, and each success callback below reaches it through
     * getView().
     */
    public OpenWalletPresenter(OpenWalletContract.IOpenWalletView view) {
        super(view);
    }

    @Override
    public void sendCode(String phone, String name, String idCard) {
        // The String payload of the response is not read; a successful response alone leads to
        // onSendCodeSuccess.
        getRetrofit().create(WalletModel.class).sendOpenWalletSms(phone, name, idCard)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        // The shared HttpSubscriber success handling runs first, then the view is
                        // told.
                        super.onSuccess(data);
                        getView().onSendCodeSuccess();
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        // Failure is left wholly to HttpSubscriber, and the boolean it returns is
                        // passed on. The view gets no failure callback of its own from this
                        // presenter.
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void doOpenWallet(String phone, String name, String idCard, String code) {
        // The SMS code from sendCode travels with the same identity fields; the String payload is
        // again ignored.
        getRetrofit().create(WalletModel.class).openWallet(phone, name, idCard, code)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        getView().onOpenWalletSuccess();
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void doGetBalance() {
        // This is the only call here with a typed payload: the BalanceEntity is handed unchanged
        // to the view.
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
                        return super.onFailure(message, code);
                    }
                });
    }
}
