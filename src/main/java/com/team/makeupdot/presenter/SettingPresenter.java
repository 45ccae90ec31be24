/*
 * Sends the logout request for the settings screen. It reads the current token from the
 * LocalConfig singleton, calls SettingModel through Retrofit on the RxJava io scheduler, and
 * notifies the view on the Android main thread once the server accepts the request.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.SettingContract;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.SettingModel;
import com.team.makeupdot.utils.config.LocalConfig;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Logs the user out from the settings screen.
 */
public class SettingPresenter extends HttpPresenter<SettingContract.ISettingView> implements SettingContract.ISettingPresenter {

    public SettingPresenter(SettingContract.ISettingView view) {
        super(view);
    }

    @Override
    public void doLoginOut() {
        // The token is read at call time rather than stored in the presenter, so it reflects
        // whatever LocalConfig holds at the moment the user taps log out.
        getRetrofit().create(SettingModel.class).loginOut(LocalConfig.getInstance().getToken())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        // No data from the response reaches the view; it gets only a callback
                        // saying that logout succeeded.
                        getView().onLoginOutSuccess();
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }
}
