/*
 * Serves the ban-explanation screen with two unrelated requests. One reads the user's current
 * status for the view, and the other logs the user out. Both run on the io scheduler and call the
 * view on the main thread.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.BanExplainContract;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.UserEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.SettingModel;
import com.team.makeupdot.model.UserInfoModel;
import com.team.makeupdot.utils.config.LocalConfig;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shows why the account is banned and lets the user log out from the ban screen.
 */
public class BanExplainPresenter extends HttpPresenter<BanExplainContract.IBanExplainView> implements BanExplainContract.IBanExplainPresenter {

    public BanExplainPresenter(BanExplainContract.IBanExplainView view) {
        super(view);
    }

    @Override
    public void doLoginOut() {
        // Logout sends the token stored in LocalConfig. The presenter does not clear that token,
        // so any local clean-up after logout belongs in the view's onLoginOutSuccess.
        getRetrofit().create(SettingModel.class).loginOut(LocalConfig.getInstance().getToken())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        getView().onLoginOutSuccess();
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void getUserStatus() {
        // Reads status through UserInfoModel and hands the UserEntity over as is. The view decides
        // what to show from it.
        getRetrofit().create(UserInfoModel.class).getUserStatus()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<UserEntity, HttpDataEntity<UserEntity>>(this) {
                    @Override
                    public void onSuccess(UserEntity data) {
                        super.onSuccess(data);
                        getView().onGetUserStatusSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }
}
