/*
 * Drives the forgotten-password flows for the login password, using ForgetPwdModel. sendPwdMsg and
 * sendCode each request an SMS code. findPwd and findLoginPwd each set a new password using a
 * code. Each pair shares one view callback, so the view gets the same signal whichever variant it
 * used. Every request runs on the IO scheduler with a payload typed as Object that is never read.
 * Success is reported on the main thread, and failures are left to HttpSubscriber.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.ForgetPwdContract;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.ForgetPwdModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForgetPwdPresenter extends HttpPresenter<ForgetPwdContract.IForgetPwdView> implements ForgetPwdContract.IForgetPwdPresenter {

    public ForgetPwdPresenter(ForgetPwdContract.IForgetPwdView view) {
        super(view);
    }

    @Override
    public void sendPwdMsg() {
        // This sends no phone number, unlike sendCode, which passes the phone explicitly.
        getRetrofit().create(ForgetPwdModel.class).sendPwdMsg()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<Object, HttpDataEntity<Object>>(this) {
                    @Override
                    public void onSuccess(Object result) {
                        super.onSuccess(result);
                        getView().onSendPwdMsgSuccess();
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        // This override only delegates, so the view receives no failure callback
                        // from this class.
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void findPwd(String code, String pwd) {
        // Only the code and the new password are sent; no phone number is passed, unlike
        // findLoginPwd.
        getRetrofit().create(ForgetPwdModel.class).findPwd(code, pwd)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<Object, HttpDataEntity<Object>>(this) {
                    @Override
                    public void onSuccess(Object result) {
                        super.onSuccess(result);
                        getView().onFindPwdSuccess();
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void sendCode(String phone) {
        // "userPwd" is fixed as the second argument to sendMsg. It is the only value that tells
        // the server which kind of code this is.
        getRetrofit().create(ForgetPwdModel.class).sendMsg(phone, "userPwd")
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<Object, HttpDataEntity<Object>>(this) {
                    @Override
                    public void onSuccess(Object result) {
                        super.onSuccess(result);
                        // This reuses onSendPwdMsgSuccess, so the view handles a sent code the
                        // same way whether sendPwdMsg or sendCode was called.
                        getView().onSendPwdMsgSuccess();
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void findLoginPwd(String phone, String code, String newPwd) {
        // The phone, the code and the new password go in one request, in that order and without
        // any checks.
        getRetrofit().create(ForgetPwdModel.class).findLoginPwd(phone, code, newPwd)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<Object, HttpDataEntity<Object>>(this) {
                    @Override
                    public void onSuccess(Object result) {
                        super.onSuccess(result);
                        // This shares onFindPwdSuccess with findPwd, so the view cannot tell which
                        // reset path finished.
                        getView().onFindPwdSuccess();
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }
}
