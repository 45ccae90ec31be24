/*
 * Loads the blocked-user list and removes one user from it, both through PrivacySettingModel. The
 * two requests are independent. After a removal the view is told only that it succeeded, so it
 * must drop the row itself or call getBlackList again. Both requests run on the io scheduler and
 * call the view on the main thread.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.BlackListContract;
import com.team.makeupdot.entity.BlackListEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.PrivacySettingModel;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the blacklist and removes a user from it.
 */
public class BlackListPresenter extends HttpPresenter<BlackListContract.IBlackListView> implements BlackListContract.IBlackListPresenter {

    public BlackListPresenter(BlackListContract.IBlackListView view) {
        super(view);
    }

    @Override
    public void getBlackList() {
        // The list is passed on as received, with no sorting or filtering.
        getRetrofit().create(PrivacySettingModel.class).getBlackList()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<List<BlackListEntity>, HttpDataEntity<List<BlackListEntity>>>(this) {
                    @Override
                    public void onSuccess(List<BlackListEntity> data) {
                        super.onSuccess(data);
                        getView().onGetBlackListSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void removeBlackList(String userId) {
        // The user id is sent as a string. The callback carries no id back, so the view has to
        // remember which user it asked to remove.
        getRetrofit().create(PrivacySettingModel.class).removeBlackList(userId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        getView().onRemoveSuccess();
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }
}
