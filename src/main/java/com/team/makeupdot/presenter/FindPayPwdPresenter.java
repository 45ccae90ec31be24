/*
 * Drives the pay-password flows: asking for an SMS code, setting a pay password with phone,
 * password and code, and resetting it with a new password and code. Each method builds a
 * FindPayPwdModel service, runs the request on the IO scheduler and calls one view method on the
 * main thread when it succeeds. In the expected order, the view calls sendCode first and passes
 * the code the user received to setPayPwd or retrievePayPwd. Failures are left to HttpSubscriber's
 * default handling.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.FindPayPwdContract;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.FindPayPwdModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FindPayPwdPresenter extends HttpPresenter<FindPayPwdContract.IFindPayPwdView> implements FindPayPwdContract.IFindPayPwdPresenter {


    public FindPayPwdPresenter(FindPayPwdContract.IFindPayPwdView view) {
        super(view);
    }

    @Override
    public void setPayPwd(String mobile, String payPwd, String code) {
        // mobile, payPwd and code are forwarded unchecked in this order. Swapping arguments at a
        // call site would not be caught here.
        getRetrofit().create(FindPayPwdModel.class).setPayPwd(mobile, payPwd, code)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String noData) {
                        super.onSuccess(noData);
                        // The view is told only that the request succeeded; the response String is
                        // ignored.
                        getView().onSetPayPwdSuccess();
                    }

                    @Override
                    public boolean onFailure(String hint, int code) {
                        return super.onFailure(hint, code);
                    }
                });
    }

    @Override
    public void sendCode(String phone,boolean isSetTradePwd) {
        // isSetTradePwd is true for a code to set a first pay password, false for a reset (see
        // FindPayPwdModel).
        getRetrofit().create(FindPayPwdModel.class).sendCode(phone,isSetTradePwd)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String noData) {
                        super.onSuccess(noData);
                        // sendCode sends the request for an SMS code and reports only that the
                        // send succeeded. The code itself is never returned to the app.
                        getView().onSendCodeSuccess();
                    }

                    @Override
                    public boolean onFailure(String hint, int code) {
                        return super.onFailure(hint, code);
                    }
                });
    }

    @Override
    public void retrievePayPwd(String payPwd,String smsCode) {
        // Resets the pay password: the new password and the SMS code go in one request; the
        // session identifies the user.
        getRetrofit().create(FindPayPwdModel.class).retrievePayPwd(payPwd,smsCode)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String noData) {
                        super.onSuccess(noData);
                        // Unlike the other callbacks, this view method has no "Success" suffix,
                        // but it is still reached only on success.
                        getView().onRetrievePayPwd();
                    }
                    @Override
                    public boolean onFailure(String hint, int code) {
                        return super.onFailure(hint, code);
                    }
                });
    }
}
