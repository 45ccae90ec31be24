/*
 * Drives the login screen: requesting an SMS code, four ways of signing in, loading the area list
 * and registering the device's push id. Each login method only builds its Retrofit call and hands
 * the unsent Observable to login, so scheduling and reply handling are written once and behave the
 * same for code, password, one-key token and WeChat code. The other calls repeat the same pattern
 * inline: work on the io scheduler, replies on the main thread, then the base HttpSubscriber
 * followed by the view. Nothing is stored between calls.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.LoginContract;
import com.team.makeupdot.entity.AreasEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.LoginEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.LoginModel;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Signing in by SMS code, password, carrier one-key token or WeChat code; also the area list and
 * the push id of the device.
 */
public class LoginPresenter extends HttpPresenter<LoginContract.ILoginView> implements LoginContract.ILoginPresenter {

    public LoginPresenter(LoginContract.ILoginView view) {
        super(view);
    }

    @Override
    public void sendCode(String phone) {
        // The second argument is the fixed tag "login", which marks this code request as part of
        // signing in.
        getRetrofit().create(LoginModel.class).sendCode(phone, "login")
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        // The server's string reply is dropped; the view only learns that the code
                        // was sent.
                        getView().onSendCodeSuccess();
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void doLogin(String phone, String code) {
        // The Retrofit Observable is cold, so building it here sends nothing; the request starts
        // only when login subscribes to it.
        login(getRetrofit().create(LoginModel.class).doLogin(phone, code));
    }

    @Override
    public void savePushId(String pushId) {
        // The platform goes out as the fixed string "android" next to the push id.
        getRetrofit().create(LoginModel.class).savePushId("android", pushId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<Object, HttpDataEntity<Object>>(this) {
                    @Override
                    public void onSuccess(Object data) {
                        // There is no view callback, so the push id is saved silently and the
                        // screen is not told whether it worked.
                        super.onSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void getAreas() {
        getRetrofit().create(LoginModel.class).getAreas()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<List<AreasEntity>, HttpDataEntity<List<AreasEntity>>>(this) {
                    @Override
                    public void onSuccess(List<AreasEntity> data) {
                        super.onSuccess(data);
                        // The area list goes to the view as received, with no filtering or sorting
                        // here.
                        getView().onGetAreasSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void doPwdLogin(String phone, String password) {
        // Same route as doLogin: only the endpoint and its arguments differ, and the reply is
        // handled by login.
        login(getRetrofit().create(LoginModel.class).doPwdLogin(phone, password));
    }

    @Override
    public void doOneKeyLogin(String token) {
        login(getRetrofit().create(LoginModel.class).doOneKeyLogin(token));
    }

    @Override
    public void doWeChatLogin(String code) {
        login(getRetrofit().create(LoginModel.class).doWeChatLogin(code));
    }

    /** The four ways to log in share one answer: the view gets the login, or the refusal with its code. */
    private void login(Observable<HttpDataEntity<LoginEntity>> call) {
        // One subscriber serves all four login calls because each returns
        // HttpDataEntity<LoginEntity>, so a new login method needs only another call routed here.
        call.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<LoginEntity, HttpDataEntity<LoginEntity>>(this) {
                    @Override
                    public void onSuccess(LoginEntity data) {
                        super.onSuccess(data);
                        getView().onLoginSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        // The view hears of the failure, with its code, before the base handler
                        // runs, so the screen can react to particular codes; the base result is
                        // still returned.
                        getView().onLoginFail(code, message);
                        return super.onFailure(message, code);
                    }
                });
    }
}
