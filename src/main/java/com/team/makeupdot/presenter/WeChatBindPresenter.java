/*
 * Supports binding a mobile number after a WeChat login. The steps are: request a verification
 * code for a phone number, submit the phone, code and WeChat openId to get back a LoginEntity,
 * then register a push id. The first two requests use WeChatBindModel and the push id uses
 * LoginModel. Each runs on the IO scheduler, and its result is observed on the main thread.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.WeChatBindContract;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.LoginEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.LoginModel;
import com.team.makeupdot.model.WeChatBindModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WeChatBindPresenter extends HttpPresenter<WeChatBindContract.IWeChatBindView> implements WeChatBindContract.IWeChatBindPresenter{

    public WeChatBindPresenter(WeChatBindContract.IWeChatBindView view) {
        super(view);
    }

    @Override
    public void sendCode(String phone) {
        // Sends the fixed tag "bindMobile" as the second argument; on success the view is only
        // told that the code was sent.
        this.getRetrofit().create(WeChatBindModel.class)
                .sendCode(phone, "bindMobile")
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        getView().onSendCodeSuccess();
                    }

                    @Override
                    public boolean onFailure(String msg, int code) {
                        return super.onFailure(msg, code);
                    }

                });
    }

    @Override
    public void doBindPhone(String phone, String code, String openId) {
        // openId comes from the caller; the LoginEntity returned for the bound account goes to
        // onBindPhoneSuccess.
        this.getRetrofit().create(WeChatBindModel.class)
                .doBindPhone(phone, code, openId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<LoginEntity, HttpDataEntity<LoginEntity>>(this) {

                    @Override
                    public void onSuccess(LoginEntity entity) {
                        super.onSuccess(entity);
                        getView().onBindPhoneSuccess(entity);
                    }

                    @Override
                    public boolean onFailure(String msg, int code) {
                        return super.onFailure(msg, code);
                    }

                });
    }

    @Override
    public void savePushId(String pushId) {
        // The platform argument is fixed to "android". Success triggers nothing beyond the default
        // handling, so the view gets no callback either way.
        getRetrofit().create(LoginModel.class)
                .savePushId("android", pushId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<Object, HttpDataEntity<Object>>(this) {

                    @Override
                    public void onSuccess(Object result) {
                        super.onSuccess(result);
                    }

                    @Override
                    public boolean onFailure(String msg, int code) {
                        return super.onFailure(msg, code);
                    }

                });
    }

}
