package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.FindPayPwdContract;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.FindPayPwdModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter for the pay-password recovery flow. sendCode requests a verification code,
 * retrievePayPwd checks the phone and code, and setPayPwd stores the new password.
 */
public class FindPayPwdPresenter extends HttpPresenter<FindPayPwdContract.IFindPayPwdView> implements FindPayPwdContract.IFindPayPwdPresenter {


    public FindPayPwdPresenter(FindPayPwdContract.IFindPayPwdView view) {
        super(view);
    }

    @Override
    public void setPayPwd(String code, String phone, String newPwd) {
        // The argument order here is code, phone, newPwd, while retrievePayPwd takes phone, code.
        // Swapping them still compiles because all are Strings.
        getRetrofit().create(FindPayPwdModel.class).setPayPwd(code, phone, newPwd)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String noData) {
                        super.onSuccess(noData);
                        getView().onSetPayPwdSuccess();
                    }

                    @Override
                    public boolean onFailure(String hint, int code) {
                        return super.onFailure(hint, code);
                    }
                });
    }

    @Override
    public void sendCode(String phone,boolean isRetrieve) {
        // isRetrieve is forwarded as given. Its meaning is decided by FindPayPwdModel and the
        // server.
        getRetrofit().create(FindPayPwdModel.class).sendCode(phone,isRetrieve)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String noData) {
                        super.onSuccess(noData);
                        getView().onSendCodeSuccess();
                    }

                    @Override
                    public boolean onFailure(String hint, int code) {
                        return super.onFailure(hint, code);
                    }
                });
    }

    @Override
    public void retrievePayPwd(String phone,String code) {
        // Success here reports only that the server accepted the phone and code. The new password
        // is sent later through setPayPwd.
        getRetrofit().create(FindPayPwdModel.class).retrievePayPwd(phone,code)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String noData) {
                        super.onSuccess(noData);
                        getView().onRetrievePayPwd();
                    }
                    @Override
                    public boolean onFailure(String hint, int code) {
                        return super.onFailure(hint, code);
                    }
                });
    }
}
