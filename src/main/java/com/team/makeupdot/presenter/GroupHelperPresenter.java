/*
 * Backs the group-helper list screen with two independent GroupManageModel requests: one fetches
 * the helpers for a group and one adds a helper by its int id. Both run on an IO thread and
 * deliver results on the Android main thread. On failure there is no view callback; only
 * HttpSubscriber's handling runs.
 */
package com.team.makeupdot.presenter;

import com.team.makeupdot.contract.GroupHelperContract;
import com.team.makeupdot.entity.GroupHelperEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.http.HttpSubscriber;
import com.team.makeupdot.model.GroupManageModel;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Lists the group helpers (bots) available to a group and adds one to it.
 */
public class GroupHelperPresenter extends HttpPresenter<GroupHelperContract.IGroupHelperView> implements GroupHelperContract.IGroupHelperPresenter {

    public GroupHelperPresenter(GroupHelperContract.IGroupHelperView view) {
        super(view);
    }

    @Override
    public void addHelper(long groupId, int aideId) {
        // The reply's String data is dropped and the view learns only that the add succeeded. The
        // helper list is not fetched again here.
        getRetrofit().create(GroupManageModel.class).addAide(groupId, aideId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String, HttpDataEntity<String>>(this) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        getView().onAddHelperSuccess();
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }

    @Override
    public void getHelper(long groupId) {
        // The list goes to the view exactly as the server returned it. There is no sorting or
        // filtering here, and an empty group yields whatever list the reply holds.
        getRetrofit().create(GroupManageModel.class).getGroupAide(groupId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<List<GroupHelperEntity>, HttpDataEntity<List<GroupHelperEntity>>>(this) {
                    @Override
                    public void onSuccess(List<GroupHelperEntity> data) {
                        super.onSuccess(data);
                        getView().onGetHelperSuccess(data);
                    }

                    @Override
                    public boolean onFailure(String message, int code) {
                        return super.onFailure(message, code);
                    }
                });
    }
}
