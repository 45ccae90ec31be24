/*
 * Sends the old and new pay password to FindPayPwdModel in one request, off the main thread, and
 * tells the view on the main thread when it succeeds. No state is kept, and failures go only
 * through HttpSubscriber.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.PayPwdManageContract;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.FindPayPwdModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Changes the pay password, checked against the old one.
 */
public class PayPwdManagePresenter extends HttpPresenter<PayPwdManageContract.IPayPwdManageView> implements PayPwdManageContract.IPayPwdManagePresenter {

    public PayPwdManagePresenter(PayPwdManageContract.IPayPwdManageView view) {
        super(view);
    }

    @Override
    public void updatePayPwd(String oldPwd, String newPwd) {
        // Both strings go to the server exactly as received; this presenter does no checks on
        // them.
        getRetrofit().create(FindPayPwdModel.class).updatePayPwd(oldPwd, newPwd)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        // The response string is not read, and success alone triggers the
                        // callback.
                        getView().onUpdatePayPwdSuccess();
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }
}
