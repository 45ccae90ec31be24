/*
 * Fetches the signed-in user's profile with one Retrofit call on the io scheduler and returns it
 * on the main thread. The base HttpSubscriber sees the reply first, then the view gets the
 * UserEntity, and failures stay with the base handler.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.MineContract;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.UserEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.UserInfoModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the signed-in user's profile for the "mine" tab.
 */
public class MinePresenter extends HttpPresenter<MineContract.IMineView> implements MineContract.IMinePresenter {

    public MinePresenter(MineContract.IMineView view) {
        super(view);
    }

    @Override
    public void getInfo() {
        // getUserInfo takes no arguments, so this presenter never chooses whose profile is loaded.
        getRetrofit().create(UserInfoModel.class).getUserInfo()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<UserEntity, HttpDataEntity<UserEntity>>(this) {
                    @Override
                    public void onSuccess(UserEntity data) {
                        super.onSuccess(data);
                        // The entity goes to the view as received, and nothing is cached here, so
                        // each getInfo call makes a fresh request.
                        getView().onGetInfoSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }
}
