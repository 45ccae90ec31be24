/*
 * Sends the entered pay password to the server for checking and reports a yes or no to the view.
 * The call runs off the main thread and is answered on it. Success reports true, and any failure
 * reports false before the base subscriber handles it.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.UpdateGestureContract;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.UpdateGestureModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Checks the pay password when the user unlocks with it instead of the gesture.
 */
public class UpdateGesturePresenter extends HttpPresenter<UpdateGestureContract.IUpdateGestureView> implements UpdateGestureContract.IUpdateGesturePresenter {

    public UpdateGesturePresenter(UpdateGestureContract.IUpdateGestureView view) {
        super(view);
    }

    @Override
    public void doCheckTradePwd(String pwd) {
        getRetrofit().create(UpdateGestureModel.class).checkTradePwd(pwd)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        // The returned string is ignored: a successful reply alone counts as a
                        // matched password.
                        getView().onCheckTradePwdSuccess(true);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        // A wrong password, or no answer, is never taken as verified.
                        getView().onCheckTradePwdSuccess(false);
                        // The base result is passed back unchanged, so the shared failure handling
                        // still runs after the view is told.
                        return super.onFailure(message, code);
                    }
                });
    }
}
