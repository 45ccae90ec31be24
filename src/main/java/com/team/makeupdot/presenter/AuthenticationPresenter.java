package com.team.makeupdot.presenter;

import android.text.TextUtils;

import com.team.makeupdot.contract.AuthenticationContract;
import com.team.makeupdot.entity.BalanceEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.SmsSerialEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.WalletModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Real-name verification: reads the verified name and ID card from the balance info, asks for an
 * SMS serial number and sends the name and ID card number for verification.
 */
public class AuthenticationPresenter extends HttpPresenter<AuthenticationContract.IAuthenticationView> implements AuthenticationContract.IAuthenticationPresenter {

    public AuthenticationPresenter(AuthenticationContract.IAuthenticationView view) {
        super(view);
    }

    @Override
    public void getAuthInfo() {
        getRetrofit().create(WalletModel.class).getBalance()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<BalanceEntity, HttpDataEntity<BalanceEntity>>(this) {
                    @Override
                    public void onSuccess(BalanceEntity data) {
                        super.onSuccess(data);
                        getView().onGetAuthInfoSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    /**
     * The screen passes the entered name and ID card number.
     */
    @Override
    public void doAuth(String realName, String idCard) {
        getRetrofit().create(WalletModel.class).realNameAuth(realName, idCard)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        getView().onAuthSuccess();
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    /**
     * Not in the contract: the screen calls it on the presenter directly. A failure re-enables the
     * resend button through onErrorSmsSerialNo.
     */
    public void realNameCode() {
        getRetrofit().create(WalletModel.class).realNameCode()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<SmsSerialEntity, HttpDataEntity<SmsSerialEntity>>(this) {
                    @Override
                    public void onSuccess(SmsSerialEntity data) {
                        super.onSuccess(data);
                        // No serial number: the countdown must not start, so it counts as a failure.
                        if (data == null || TextUtils.isEmpty(data.smsSerialNo)) {
                            getView().onErrorSmsSerialNo();
                            return;
                        }
                        getView().onGetSmsSerialNo(data.smsSerialNo);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        getView().onErrorSmsSerialNo();
                        return super.onFailure(message, code);
                    }
                });
    }
}
