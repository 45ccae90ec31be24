/*
 * Requests the app setting through HomeModel on an IO thread and delivers it on the Android main
 * thread. An HttpSubscriber bound to this presenter receives the result. On success its base
 * handling runs before the data reaches the view, and on failure only the base handling runs.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.AboutContract;
import com.team.makeupdot.entity.AppConfig;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.HomeModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the app setting (service phone, H5 domain...) for the about and system message screens.
 */
public class AboutPresenter extends HttpPresenter<AboutContract.IAboutView> implements AboutContract.IAboutPresenter {

    public AboutPresenter(AboutContract.IAboutView view) {
        super(view);
    }

    @Override
    public void getAppSetting() {
        getRetrofit().create(HomeModel.class).getAppSetting()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<AppConfig, HttpDataEntity<AppConfig>>(this) {
                    @Override
                    public void onSuccess(AppConfig data) {
                        super.onSuccess(data);
                        getView().onGetAppSettingSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        // There is no view callback on failure; the base class decides what
                        // happens, and its return value is passed back unchanged.
                        return super.onFailure(message, code);
                    }
                });
    }
}
