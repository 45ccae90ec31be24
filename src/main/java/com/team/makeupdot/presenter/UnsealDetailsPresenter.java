/*
 * Fetches the details of one ban appeal, picked by a type and a group id, and hands them to the
 * view. The request is built from the Retrofit model on each call, runs on the IO thread and
 * reports on the main thread. There the subscriber passes a success to the view and a failure only
 * to the shared HttpSubscriber handling.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.UnsealDetailsContract;
import com.team.makeupdot.entity.AppealDetailsEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.UnsealDetailsModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shows the state of a ban appeal, for the user's account or for a group.
 */
public class UnsealDetailsPresenter extends HttpPresenter<UnsealDetailsContract.IUnsealDetailsView> implements UnsealDetailsContract.IUnsealDetailsPresenter {

    public UnsealDetailsPresenter(UnsealDetailsContract.IUnsealDetailsView view) {
        super(view);
    }

    @Override
    public void getAppealDetails(String type, String groupId) {
        getRetrofit().create(UnsealDetailsModel.class).banAppealDetails(type, groupId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<AppealDetailsEntity, HttpDataEntity<AppealDetailsEntity>>(this) {
                    @Override
                    public void onSuccess(AppealDetailsEntity data) {
                        super.onSuccess(data);
                        getView().onGetAppealDetailsSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        // Failure goes only to the base subscriber. This presenter tells the view
                        // nothing, so the screen keeps whatever it showed before.
                        return super.onFailure(message, code);
                    }
                });
    }
}
