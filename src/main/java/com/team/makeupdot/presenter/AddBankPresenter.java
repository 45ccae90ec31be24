/*
 * Each method creates a WalletModel request from getRetrofit(), subscribes and unsubscribes on an
 * IO thread, and observes on the Android main thread, so the view callbacks run where the UI can
 * be touched. Results come back through an HttpSubscriber tied to this presenter, whose own
 * onSuccess and onFailure run before, or instead of, the view call. sendCode and both bind methods
 * only signal success to the view and drop the server's string, while doGetBalance forwards the
 * balance entity.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.AddBankContract;
import com.team.makeupdot.entity.BalanceEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.WalletModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Binding a bank card: an SMS code to the card's phone, then the card is saved. A user who passed
 * real-name verification and one who did not bind through different requests.
 */
public class AddBankPresenter extends HttpPresenter<AddBankContract.IAddBankView> implements AddBankContract.IAddBankPresenter {

    public AddBankPresenter(AddBankContract.IAddBankView view) {
        super(view);
    }

    @Override
    public void doAuthBindBank(String phone, String bankCard, String bankMark, String code, String bankName) {
        // This differs from doUnAuthBindBank only in the WalletModel request it calls; both pass
        // phone, card, bank mark, code and bank name in that order and report the same
        // onBindBankSuccess.
        getRetrofit().create(WalletModel.class).authBindBank(phone, bankCard, bankMark, code, bankName)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        // HttpSubscriber's shared success handling runs first; the returned string
                        // is not used.
                        super.onSuccess(data);
                        getView().onBindBankSuccess();
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        // Failure handling is left wholly to HttpSubscriber, and its return value
                        // is passed back unchanged.
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void doUnAuthBindBank(String phone, String bankCard, String bankMark, String code, String bankName) {
        getRetrofit().create(WalletModel.class).noAuthBindBank(phone, bankCard, bankMark, code, bankName)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        // The view cannot tell which bind request succeeded, since both end in
                        // this same call.
                        getView().onBindBankSuccess();
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void doGetBalance() {
        getRetrofit().create(WalletModel.class).getBalance()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<BalanceEntity, HttpDataEntity<BalanceEntity>>(this) {
                    @Override
                    public void onSuccess(BalanceEntity data) {
                        super.onSuccess(data);
                        // The balance is handed to the view as received.
                        getView().onGetBalanceSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        // Failure goes to HttpSubscriber's default handling, so the view gets no
                        // balance callback on error.
                        return super.onFailure(message, code);
                    }
                });
    }

    /**
     * The first argument is the phone number the card is registered with.
     */
    @Override
    public void sendCode(String phone, String bankCard, String bankMark, String bankName) {
        // The card number, bank mark and bank name travel with the phone here; the bind methods
        // then take the same four values plus a code.
        getRetrofit().create(WalletModel.class).sendBankCode(phone, bankCard, bankMark, bankName)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        getView().onSendCodeSuccess();
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }
}
